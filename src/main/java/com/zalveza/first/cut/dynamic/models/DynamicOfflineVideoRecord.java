package com.zalveza.first.cut.dynamic.models;

import com.orm.SugarRecord;

/**
 * A downloaded video. Its id is the numeric content id; json holds {"listData": the widget shown in
 * the offline list, "offlineData": the player page}.
 */
public class DynamicOfflineVideoRecord extends SugarRecord {

    public DynamicOfflineVideoRecord() {
        super();
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getBannerLocalUrl() {
        return bannerLocalUrl;
    }

    public void setBannerLocalUrl(String bannerLocalUrl) {
        this.bannerLocalUrl = bannerLocalUrl;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    private String json;
    private String localUrl;
    private String bannerLocalUrl;
    private long downloadId;
}
