package com.ads;

/**
 * Keys of the stored ad configuration. Like AdConfig's own strings, their names are kept hidden:
 * each constant is the index of a name in a key table that this source does not hold, so decode
 * finds no name and every key reads as "" (and no stored configuration is ever matched).
 */
public final class AdKeys {
    public static final int ADS = 0;
    public static final int PLACEMENT = 1;
    public static final int IMPRESSION = 2;
    public static final int AMONG_IMPRESSION = 3;
    public static final int IMPRESSION_COUNT = 4;
    public static final int AD_ID = 5;
    public static final int AD_LINK = 6;
    public static final int LINK_SECTION = 7;
    public static final int ADMOB_TYPE = 8;
    public static final int FACEBOOK_TYPE = 9;
    public static final int NO_PRELOAD_TYPE = 10;

    private AdKeys() {
    }

    /**
     * The argument is ignored, so every key decodes to the same result and decoded keys cannot be
     * told apart.
     */
    public static String decode(int key) {
        return "";
    }
}
