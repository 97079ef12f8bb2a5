/*
 * Builds values for in-app media requests: a server language code from the current locale, the app
 * version from PoLinkServiceUtil, and a device-type number from DeviceUtil's Kindle and tablet
 * checks.
 */
package com.privenex.util;

import android.content.Context;

import java.util.Locale;

public class PoInappMediaReqDataUtil {

    public static String getServerLanguageType(Context activity)
    {
        String str = null;
        Locale loc = activity.getResources().getConfiguration().locale;

        // Checks run in order, and Locale.equals compares language, country and variant, so zh_TW
        // gives zhTW while zh_HK matches none of the branches and falls to the last one, returning
        // zh.
        if( loc.equals( Locale.KOREA ) || loc.equals( Locale.KOREAN ) )
            str = "ko";
        else if( loc.equals( Locale.JAPAN ) || loc.equals( Locale.JAPANESE ) )
            str = "ja";
        else if(loc.equals(Locale.CHINA) || loc.equals(Locale.PRC) || loc.equals(Locale.SIMPLIFIED_CHINESE))
            str = "zhCN";
        else if(loc.equals(Locale.TAIWAN) || loc.equals(Locale.TRADITIONAL_CHINESE))
            str = "zhTW";
        else if(loc.equals(Locale.GERMAN) || loc.equals(Locale.GERMANY))
            str = "de";
        else if( loc.getLanguage().equals( "es" ) )
            str = "es";
        else if(loc.equals(Locale.FRANCE) || loc.equals(Locale.FRENCH))
            str = "fr";
        else if( loc.getLanguage().equals( "ru" ) )
            str = "ru";
        else if(loc.equals(Locale.ITALIAN) || loc.equals(Locale.ITALY))
            str = "it";
        else if( loc.getLanguage().equals( "iw" ) )
            str = "iw";
        else if( loc.getLanguage().equals( "ar" ) )
            str = "ar";
        else if( loc.getLanguage().equals( "pt" ) )
            str = "pt";
        else if( loc.getLanguage().equals( "en" ) )
            str = "en";
        else
            str = loc.getLanguage();

        return str;
    }


    public static String getappVersion(Context mContext) {
        String strAppVer = PoLinkServiceUtil.getPackageVersion(mContext);

        return strAppVer;
    }


    /**
     * The ordinals are the values sent, so reordering constants changes them: ANDROID_PHONE is 2,
     * ANDROID_TABLET 3, FIRE_PHONE 8, FIRE_TABLET 9.
     */
    enum deviceType
    {
        WEB,
        MOBILE_WEB,
        ANDROID_PHONE,
        ANDROID_TABLET,
        APPLE_IPHONE,
        APPLE_IPAD,
        PC_AGENT,
        MAC,
        FIRE_PHONE,
        FIRE_TABLET
    }

    /**
     * Kindle devices map to the FIRE types and all others to the ANDROID types, so a Kindle tablet
     * yields 9.
     */
    public static int getDeviceType(Context mContext){

        int type = deviceType.ANDROID_PHONE.ordinal();

        if(DeviceUtil.isKindleDevice())
        {
            if(DeviceUtil.isTablet(mContext))
                type = deviceType.FIRE_TABLET.ordinal();
            else
                type = deviceType.FIRE_PHONE.ordinal();
        }
        else
        {
            if(DeviceUtil.isTablet(mContext))
                type = deviceType.ANDROID_TABLET.ordinal();
            else
                type = deviceType.ANDROID_PHONE.ordinal();
        }

        return type;
    }
}
