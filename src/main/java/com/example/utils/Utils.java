/*
 * Wraps the app's private preferences file. The three theme savers all write a string under the
 * key joined to the package name, while the long helpers use the bare key.
 */
package com.example.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in the Constant.SHARED_PREFS preferences; a theme's values are kept under
 * the key followed by the theme's package name.
 */
public class Utils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Example: key id and package com.example.theme.neon store under id_com.example.theme.neon,
     * which ThemeActivityTest reads back. apply() writes asynchronously and reports no failure.
     */
    private static void saveForPackage(Context context, String key, String value, String packageName) {
        prefs(context).edit().putString(key + "_" + packageName, value).apply();
    }

    public static void saveThemeId(Context context, String key, String value, String packageName) {
        saveForPackage(context, key, value, packageName);
    }

    public static void saveThemeName(Context context, String key, String value, String packageName) {
        saveForPackage(context, key, value, packageName);
    }

    public static void saveUrl(Context context, String key, String value, String packageName) {
        saveForPackage(context, key, value, packageName);
    }

    public static long getLongFromUserDefaults(Context context, String key) {
        // A key never saved reads as 0, which RatingDialogueTest takes to mean no rate time has
        // been recorded.
        return prefs(context).getLong(key, 0);
    }

    public static void saveLongToUserDefaults(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
