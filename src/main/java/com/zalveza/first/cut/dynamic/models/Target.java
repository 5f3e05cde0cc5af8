package com.zalveza.first.cut.dynamic.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

/**
 * Where a tap leads: a screen type (video, channel, ...) or an action type of Actions, with the
 * content id, the params the receiver reads and the tracks sent with it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Target {

    public Target() {
        super();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    public Track[] getTrack() {
        return track;
    }

    public void setTrack(Track[] track) {
        this.track = track;
    }

    private String type;
    private String contentId;
    private HashMap<String, Object> params;
    private Track[] track;
}
