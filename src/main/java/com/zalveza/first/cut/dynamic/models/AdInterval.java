package com.zalveza.first.cut.dynamic.models;

import java.io.Serializable;

/**
 * A mid-roll ad of the player page: the ad unit, when it plays and whether it has played.
 */
public class AdInterval implements Serializable {

    public boolean isAdPlayed() {
        return isAdPlayed;
    }

    public void setAdPlayed(boolean adPlayed) {
        isAdPlayed = adPlayed;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    private boolean isAdPlayed;
    private String adUnitId;
    private int time;
}
