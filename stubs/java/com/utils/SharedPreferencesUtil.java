// Stand-in for com.utils.SharedPreferencesUtil of a third-party helper library: flags and counters kept in the app's default shared preferences.
package com.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreferencesUtil {
    public static boolean isTagEnable(Context context, String tag, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(tag, defaultValue);
    }

    public static void setTagEnable(Context context, String tag, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(tag, value).apply();
    }

    public static int getTagValueInt(Context context, String tag, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(tag, defaultValue);
    }

    public static void setTagValueInt(Context context, String tag, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(tag, value).apply();
    }
}
