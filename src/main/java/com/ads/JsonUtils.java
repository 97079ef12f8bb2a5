package com.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lenient reads of the ad configuration JSON.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static boolean isJson(String text) {
        try {
            // Only object text passes: a valid array text such as "[1]" still returns false.
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static int getInt(JSONObject object, String key, int defaultValue) {
        // optInt also parses numeric strings such as "7". A null object returns the default.
        return object == null ? defaultValue : object.optInt(key, defaultValue);
    }

    public static String getString(JSONObject object, String key, String defaultValue) {
        return object == null ? defaultValue : object.optString(key, defaultValue);
    }
}
