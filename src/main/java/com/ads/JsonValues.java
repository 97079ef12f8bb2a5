package com.ads;

import org.json.JSONObject;

/**
 * Typed reads of one section of the stored preferences, falling back to the default when the key
 * is missing or holds another type.
 */
public final class JsonValues {
    private JsonValues() {
    }

    public static int get(JSONObject section, String key, int defaultValue) {
        // section must not be null, because opt is called on it directly.
        Object value = section.opt(key);
        // Strings are not parsed, so "5" gives the default, and a Double of 2.9 is truncated to 2.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public static long get(JSONObject section, String key, long defaultValue) {
        Object value = section.opt(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public static float get(JSONObject section, String key, float defaultValue) {
        Object value = section.opt(key);
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }

    public static boolean get(JSONObject section, String key, boolean defaultValue) {
        Object value = section.opt(key);
        // Only a real Boolean counts; the string "true" gives the default.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public static String get(JSONObject section, String key, String defaultValue) {
        Object value = section.opt(key);
        return value instanceof String ? (String) value : defaultValue;
    }
}
