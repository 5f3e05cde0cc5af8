package com.zalveza.first.cut.promotion;

/**
 * One entry of the offer server's "banners" array, read by Gson.
 */
public class Banner {
    private String imageUrl;
    private String callbackUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }
}
