/*
 * Ten constants whose exact spelling, capitals included, forms each parameter name.
 */
package com.zalveza.first.cut.tracking;

/**
 * Event parameter names.
 */
public enum Args {
    videoId, categoryId, categoryName, playlistId, viewpagerPosition, Source, redeemType, versionName, versionCode,
    searchKey
}
