/*
 * Holds app-wide constants: two wallpaper drawable ids, the API address and theme-list endpoint,
 * and key names for stored preferences.
 */
package com.example.utils;

import com.selvedex.androidm.R;

public class Constant {
    public static int Image[] = new int[]{
            R.drawable.wall0,
            R.drawable.wall1};
    public static String BASE_URL = "http://api.example/applock_themes/index.php/api_theme/";
    public static final String PARAM_VALID_BACKGROUND = "param_valid_background";
    public static final String PARAM_VALID_BACKGROUND_NAME = "param_valid_background_name";

    public static final String RATE_TIME = "rate_time";
    public static final String APPINSTALL_FIRST = "app_install_first";
    /**
     * Built once when the class loads, so reassigning the non-final BASE_URL later leaves this
     * address unchanged.
     */
    public static String LIST_THEME = BASE_URL + "list_themes2";

    public static final String SHARED_PREFS = "ApplockPreferences";
}
