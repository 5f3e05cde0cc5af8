/*
 * A category entry and a video entry share this one type. It holds only Strings, with getters and
 * no setters or constructor, so every field stays null until it is filled from outside the class.
 * The subclasses for downloaded and related videos reuse these getters.
 */
package com.zalveza.first.cut.model;

/**
 * A category header or one of its videos, as the category and playlist lists show them.
 */
public class CategoryContentModel {
    /**
     * Its getter keeps the same underscore name, unlike the other getters.
     */
    private String category_name;
    /**
     * Kept as text, so a caller must parse it before doing any arithmetic.
     */
    private String catCount;
    private String categoryBanner;
    private String catPageIcon;
    private String contentTitle;
    private String contentDirectorName;
    private String contentDuration;
    private String productionHouse;
    private String contentPublishedDate;
    /**
     * Stored as text, like the duration and published date, with no format enforced.
     */
    private String contentView;
    private String contentPoster;
    private String contentId;

    public String getCategory_name() {
        return category_name;
    }

    public String getCatCount() {
        return catCount;
    }

    public String getCategoryBanner() {
        return categoryBanner;
    }

    public String getCatPageIcon() {
        return catPageIcon;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentDirectorName() {
        return contentDirectorName;
    }

    public String getContentDuration() {
        return contentDuration;
    }

    public String getProductionHouse() {
        return productionHouse;
    }

    public String getContentPublishedDate() {
        return contentPublishedDate;
    }

    public String getContentView() {
        return contentView;
    }

    public String getContentPoster() {
        return contentPoster;
    }

    public String getContentId() {
        return contentId;
    }
}
