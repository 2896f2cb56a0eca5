/*
 * Holds one theme entry as plain fields, each set and read through its own accessor: the banner
 * image URL, the display name, the theme id, the package name and a download flag.
 */
package com.example.object;

/**
 * One theme row of the online list.
 */
public class ThemeData {
    private String banner_img;
    private String banner_name;
    private String theme_id;
    /**
     * The package name also forms the suffix of this theme's saved preference keys in Utils. In
     * the tests, it decides whether the theme's row offers Open or Download.
     */
    private String packagename;
    private boolean is_download;

    public String getBanner_img() {
        return banner_img;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }

    public String getBanner_name() {
        return banner_name;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setIs_download(boolean is_download) {
        this.is_download = is_download;
    }
}
