/*
 * A plain Jackson bean for one tracking event, built through the no-argument constructor and
 * setters; other keys are ignored. param stays null when the JSON omits it, so readers must check
 * it.
 */
package com.zalveza.first.cut.dynamic.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

/**
 * An analytics event: its name and the params sent with it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Track {

    public Track() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HashMap<String, Object> getParam() {
        return param;
    }

    public void setParam(HashMap<String, Object> param) {
        this.param = param;
    }

    private String name;
    private HashMap<String, Object> param;
}
