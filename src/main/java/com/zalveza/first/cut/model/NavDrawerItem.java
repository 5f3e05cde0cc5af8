/*
 * Mutable holder for one entry. The no-argument constructor plus setters build server entries,
 * while the three-argument constructor fills a drawable id, title and load URL for local ones. Tab
 * icons come as two String URLs and two int counterparts with the L suffix. The remaining flags,
 * header title and content id are set separately, through setters.
 */
package com.zalveza.first.cut.model;

/**
 * A drawer entry; the dynamic ones are also pages of the home pager. A server category carries
 * icon URLs, a local entry drawable ids. An entry with a load URL opens that page.
 */
public class NavDrawerItem {
    private String title;
    /**
     * A drawable resource id; it stays 0 when the no-argument constructor is used and setIcon is
     * never called.
     */
    private int icon;
    private String contentId;
    private String iconUrl;
    private String sTabIconUrl;
    private String uSTabIconUrl;
    private int sTabIconUrlL;
    private int uSTabIconUrlL;
    private boolean isDynamic;
    private boolean isHeader;
    private String headerTitle;
    /**
     * No setter exists; only the three-argument constructor assigns it, so entries built the other
     * way return null.
     */
    private String loadUrl;
    /**
     * Nothing in this class assigns it, so it stays false unless it is set from outside.
     */
    private boolean counterVisibility;

    public NavDrawerItem() {
    }

    public NavDrawerItem(int icon, String title, String loadUrl) {
        this.icon = icon;
        this.title = title;
        this.loadUrl = loadUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Tests only for null, so any non-null string counts as an icon URL.
     */
    public boolean isIconUrl() {
        return iconUrl != null;
    }

    public String getsTabIconUrl() {
        return sTabIconUrl;
    }

    public void setsTabIconUrl(String sTabIconUrl) {
        this.sTabIconUrl = sTabIconUrl;
    }

    public String getuSTabIconUrl() {
        return uSTabIconUrl;
    }

    public void setuSTabIconUrl(String uSTabIconUrl) {
        this.uSTabIconUrl = uSTabIconUrl;
    }

    public int getsTabIconUrlL() {
        return sTabIconUrlL;
    }

    public void setsTabIconUrlL(int sTabIconUrlL) {
        this.sTabIconUrlL = sTabIconUrlL;
    }

    public int getuSTabIconUrlL() {
        return uSTabIconUrlL;
    }

    public void setuSTabIconUrlL(int uSTabIconUrlL) {
        this.uSTabIconUrlL = uSTabIconUrlL;
    }

    public boolean isDynamic() {
        return isDynamic;
    }

    public void setDynamic(boolean dynamic) {
        isDynamic = dynamic;
    }

    public boolean isHeader() {
        return isHeader;
    }

    /**
     * The setter is named setIsHeader, while the getter is isHeader, so any code that matches
     * accessors by name must use these exact names.
     */
    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public boolean getCounterVisibility() {
        return counterVisibility;
    }
}
