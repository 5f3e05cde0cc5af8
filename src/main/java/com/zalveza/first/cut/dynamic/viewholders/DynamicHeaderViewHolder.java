package com.zalveza.first.cut.dynamic.viewholders;

import android.view.View;

/**
 * Section header: shows the widget title (plain and series headers use their own layouts).
 */
public class DynamicHeaderViewHolder extends DynamicFieldsViewHolder {

    public DynamicHeaderViewHolder(View view) {
        super(view);
    }
}
