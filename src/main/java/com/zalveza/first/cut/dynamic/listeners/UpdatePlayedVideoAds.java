/*
 * The in-house player calls this with the adsInterval index of each interstitial it shows.
 */
package com.zalveza.first.cut.dynamic.listeners;

public interface UpdatePlayedVideoAds {

    void updatePlayedVideoAds(int adIntervalAdapterPosition);
}
