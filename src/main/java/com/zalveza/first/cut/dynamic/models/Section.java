/*
 * Flattens an optional header and an array of DynamicWidget items into one indexed list, built
 * from JSON by Jackson, which skips unknown fields. setHeader turns a non-empty header into a
 * widget of type "header" that takes position 0.
 */
package com.zalveza.first.cut.dynamic.models;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A section can contain a header item and multiple items
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Section {

    public Section() {
        super();
    }

    public String getHeader() {
        return header;
    }

    /**
     * A null or empty header leaves any earlier headerItem in place.
     */
    public void setHeader(String header) {
        this.header = header;

        if (!TextUtils.isEmpty(header)) {
            headerItem = new DynamicWidget();
            headerItem.setTitle(header);
            headerItem.setType("header");
        }
    }

    public DynamicWidget[] getItems() {
        return items;
    }

    public void setItems(DynamicWidget[] items) {
        this.items = items;
    }

    /**
     * For example, a header with three items gives 4, and no header with no items gives 0.
     */
    public int getCount() {
        int count = items != null ? items.length : 0;
        return headerItem != null ? count + 1 : count;
    }

    /**
     * Valid positions run from 0 to getCount() - 1; with a header, position 2 returns items[1].
     */
    public DynamicWidget getItem(int position) {
        if (position == 0 && headerItem != null) {
            return headerItem;
        }
        // the header takes position 0, so items are shifted by one
        return items[headerItem != null ? position - 1 : position];
    }

    public DynamicWidget getHeaderItem() {
        return headerItem;
    }

    private String header;
    private DynamicWidget items[];
    private DynamicWidget headerItem;
}
