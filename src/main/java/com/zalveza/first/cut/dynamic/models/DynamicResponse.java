package com.zalveza.first.cut.dynamic.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

/**
 * One page of a dynamic screen: its sections, the paging map ("current", "next", "serverParams")
 * and the page-wide settings in pageInfo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DynamicResponse {

    public DynamicResponse() {
        super();
    }

    public Section[] getSections() {
        return sections;
    }

    public void setSections(Section[] sections) {
        this.sections = sections;
    }

    public HashMap<String, Object> getPage() {
        return page;
    }

    public void setPage(HashMap<String, Object> page) {
        this.page = page;
    }

    public HashMap<String, Object> getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(HashMap<String, Object> pageInfo) {
        this.pageInfo = pageInfo;
    }

    private Section[] sections;
    private HashMap<String, Object> page;
    private HashMap<String, Object> pageInfo;
}
