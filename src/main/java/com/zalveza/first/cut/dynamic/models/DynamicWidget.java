/*
 * A plain bean that Jackson fills from the page JSON through the no-argument constructor and the
 * setters; unknown keys are dropped. The getters return the stored references, so changing a
 * returned map or array changes the widget itself. Object fields stay null when the JSON omits
 * them, so readers must null-check params, actionOnClick, itemStyle, target and track. The two
 * boolean flags default to false.
 */
package com.zalveza.first.cut.dynamic.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

/**
 * One row of a dynamic screen. type picks the view holder; target is the row's default tap and
 * actionOnClick maps a click key of the holder to the targets run for it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DynamicWidget {

    /**
     * Jackson needs this no-argument constructor to create the instance before it calls the
     * setters.
     */
    public DynamicWidget() {
        super();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle1() {
        return subTitle1;
    }

    public void setSubTitle1(String subTitle1) {
        this.subTitle1 = subTitle1;
    }

    public String getSubTitle2() {
        return subTitle2;
    }

    public void setSubTitle2(String subTitle2) {
        this.subTitle2 = subTitle2;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getVideoBanner() {
        return videoBanner;
    }

    public void setVideoBanner(String videoBanner) {
        this.videoBanner = videoBanner;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getCategoryIconUrl() {
        return categoryIconUrl;
    }

    public void setCategoryIconUrl(String categoryIconUrl) {
        this.categoryIconUrl = categoryIconUrl;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    /**
     * Keys are click names that a view holder maps from view ids, for example
     * "channelSubscription"; each value is the array of targets run in order for that click.
     */
    public HashMap<String, Target[]> getActionOnClick() {
        return actionOnClick;
    }

    public void setActionOnClick(HashMap<String, Target[]> actionOnClick) {
        this.actionOnClick = actionOnClick;
    }

    public ItemStyle getItemStyle() {
        return itemStyle;
    }

    public void setItemStyle(ItemStyle itemStyle) {
        this.itemStyle = itemStyle;
    }

    /**
     * Under Jackson's bean naming, getIsSelected and setIsSelected map to the JSON key
     * "isSelected", not "selected".
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Likewise, these accessors map to the JSON key "isDisabled"; the flag is false when the key
     * is absent.
     */
    public boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public Track[] getTrack() {
        return track;
    }

    public void setTrack(Track[] track) {
        this.track = track;
    }

    /**
     * The row's look, e.g. {"style": {"buttonColor": "#RRGGBB", "textStyle": "bold", "buttonAlign": "center"}}.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemStyle {

        public HashMap<String, Object> getStyle() {
            return style;
        }

        public void setStyle(HashMap<String, Object> style) {
            this.style = style;
        }

        private HashMap<String, Object> style;
    }

    private String type;
    private String title;
    private String subTitle1;
    private String subTitle2;
    private String badge;
    private String videoBanner;
    private String bannerUrl;
    private String categoryIconUrl;
    /**
     * A free-form map. Values keep the types Jackson gives untyped JSON: String, Integer, Long or
     * Double, Boolean, LinkedHashMap and ArrayList.
     */
    private HashMap<String, Object> params;
    private HashMap<String, Target[]> actionOnClick;
    private ItemStyle itemStyle;
    private boolean isSelected;
    private boolean isDisabled;
    private Target target;
    private Track[] track;
}
