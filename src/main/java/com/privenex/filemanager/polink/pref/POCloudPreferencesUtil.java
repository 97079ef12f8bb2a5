/*
 * Static wrappers over one private SharedPreferences file that read and write string, int, long
 * and boolean values by key, and remove one key or all keys. Every method first checks context for
 * null: setters and removers then do nothing, and getters return a fallback value. Each write uses
 * commit, which stores the change synchronously before returning; its boolean result is discarded,
 * so a failed write goes unnoticed.
 */
package com.privenex.filemanager.polink.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class POCloudPreferencesUtil
{
    /**
     * Holds key strings whose values equal their names. Because they are compile-time constants,
     * they can be used without any instance of this inner class.
     */
    public class POCloudPreferenceKey
    {
        public static final String PO_LINK_CHROMECAST_NOTIFICATION          = "PO_LINK_CHROMECAST_NOTIFICATION";
        /**
         * The string value is what is stored on disk, so changing any of these values loses access
         * to data saved under the old key.
         */
        public static final String PO_LINK_LAST_SYNCHRONZIED                = "PO_LINK_LAST_SYNCHRONZIED";
        public static final String PO_LINK_DRIVE_ID                               = "PO_LINK_DRIVE_ID";
        public static final String PO_LINK_LAST_REVISION                  = "PO_LINK_LAST_REVISION";
        public static final String PO_LINK_SHARE_DATA_LOAD                  = "PO_LINK_SHARE_DATA_LOAD";
        public static final String PO_LINK_EXCEED_CAPACITY          = "PO_LINK_EXCEED_CAPACITY";
        public static final String PO_LINK_EXCEED_CONTENT_CAPACITY          = "PO_LINK_EXCEED_CONTENT_CAPACITY";
        public static final String PO_LINK_IS_ALLOW_UPLOAD_BIG_SIZE         = "PO_LINK_IS_ALLOW_UPLOAD_BIG_SIZE";
        public static final String PO_LASTEST_DRIVE_FULL_SYNC_TIME        = "PO_LASTEST_DRIVE_FULL_SYNC_TIME";
    }

    /**
     * Every method here reads or writes this one file, so all keys share a single namespace.
     */
    private static final String PREFERENCE_NAME = "POLink_pref";

    public static void setAppPreferencesString(Context context, String key, String value)
    {
        if( context == null )
            return;

        SharedPreferences pref = context.getSharedPreferences( PREFERENCE_NAME, 0 ); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value); // Storing string
        // commit blocks the calling thread until the write finishes, so calling it from the main
        // thread stalls it for that time.
        editor.commit(); // commit changes
    }

    public static void setAppPreferencesInt(Context context, String key, int value)
    {
        if( context == null )
            return;

        SharedPreferences pref = context.getSharedPreferences( PREFERENCE_NAME, 0 ); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value); // Storing int
        editor.commit(); // commit changes
    }

    public static void setAppPreferencesLong(Context context, String key, long value)
    {
        if( context == null )
            return;

        SharedPreferences pref = context.getSharedPreferences( PREFERENCE_NAME, 0 ); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong( key, value ); // Storing long
        editor.commit(); // commit changes
    }

    public static void setAppPreferencesBool(Context context, String key, boolean value)
    {
        if( context == null )
            return;

        SharedPreferences pref = context.getSharedPreferences( PREFERENCE_NAME, 0 ); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean( key, value ); // Storing boolean
        editor.commit(); // commit changes
    }

    /**
     * A missing key and a null context both give "", which cannot be told apart from a stored
     * empty string.
     */
    public static String getAppPreferencesString(Context context, String key)
    {
        if( context == null )
            return "";

        String returnValue = "";
        SharedPreferences pref = context.getSharedPreferences( PREFERENCE_NAME, 0 ); // 0 - for private mode
        returnValue = pref.getString( key, "");

        return returnValue;
    }

    /**
     * Falls back to 0 for a missing key. If the key holds a value of another type,
     * SharedPreferences throws ClassCastException rather than returning the fallback.
     */
    public static int getAppPreferencesInt(Context context, String key)
    {
        int returnValue = 0;
        if( context == null )
            return returnValue;

        SharedPreferences pref = context.getSharedPreferences( PREFERENCE_NAME, 0 ); // 0 - for private mode
        returnValue = pref.getInt( key, 0 ); // int

        return returnValue;
    }


    /**
     * Like the overload above, but the caller picks the value returned for a null context or a
     * missing key.
     */
    public static int getAppPreferencesInt(Context context, String key, int defValue)
    {
        int returnValue = defValue;

        if( context == null )
            return returnValue;

        SharedPreferences pref = context.getSharedPreferences( PREFERENCE_NAME, 0 ); // 0 - for private mode
        returnValue = pref.getInt( key, defValue ); // int

        return returnValue;
    }

    public static long getAppPreferencesLong(Context context, String key, long defValue)
    {
        long returnValue = defValue;

        if( context == null )
            return returnValue;

        SharedPreferences pref = context.getSharedPreferences( PREFERENCE_NAME, 0 ); // 0 - for private mode
        returnValue = pref.getLong( key, defValue ); // long

        return returnValue;
    }

    public static boolean getAppPreferencesBool(Context context, String key)
    {
        boolean returnValue = false;
        if( context == null )
            return returnValue;

        SharedPreferences pref = context.getSharedPreferences( PREFERENCE_NAME, 0 ); // 0 - for private mode
        returnValue = pref.getBoolean( key, returnValue );

        return returnValue;
    }

    /**
     * With a null context this returns false rather than defValue; with a valid context, a missing
     * key yields defValue.
     */
    public static boolean getAppPreferencesBool(Context context, String key, boolean defValue)
    {
        boolean returnValue = false;
        if( context == null )
            return returnValue;

        SharedPreferences pref = context.getSharedPreferences( PREFERENCE_NAME, 0 ); // 0 - for private mode
        returnValue = pref.getBoolean( key, defValue );

        return returnValue;
    }

    /**
     * Removing a key that is not present leaves the file unchanged.
     */
    public static void removePreferences(Context context, String key)
    {
        if( context == null )
            return;

        SharedPreferences pref = context.getSharedPreferences( PREFERENCE_NAME, 0 ); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        editor.commit(); // commit changes
    }

    /**
     * Clears every key in this preferences file, including all those named in
     * POCloudPreferenceKey; other preference files are untouched.
     */
    public static void removeAllPreferences(Context context)
    {
        if( context == null )
            return;

        SharedPreferences pref = context.getSharedPreferences( PREFERENCE_NAME, 0 ); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit(); // commit changes
    }
}
