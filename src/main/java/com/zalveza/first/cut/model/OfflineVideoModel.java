package com.zalveza.first.cut.model;

/**
 * A downloaded video; its poster is a local file path.
 */
public class OfflineVideoModel extends CategoryContentModel {
    private String localContentPoster;

    public String getLocalContentPoster() {
        return localContentPoster;
    }
}
