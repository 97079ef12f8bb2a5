/*
 * Keeps a "shown" flag for each tutorial screen in the "PO_LINK_TUTORIAL" preferences, keyed by
 * the constant's string plus "_IS_SHOWN". isTutorialShown reads the flag and reports false when
 * there is no application context. setTutorialIsShown writes the flag, and clearTutorialIsShown
 * resets it to false for every constant.
 */
package com.privenex.common.constants;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.util.PreferencesUtil;

/**
 *
 * 화면의 Tutorial한 화면을 관리하기위한 enum type
 *
 */
public enum ETutorialType
{
    Unknown                         ( "Unknown" ),
    NEW_USER_GUIDE                  ( "NEW_USER_GUIDE" ),

    EDITOR_CHANGE_MODE              ( "EDITOR_CHANGE_MODE" ),
    EDITOR_EDIT_MODE                ( "EDITOR_EDIT_MODE" ),
    EDITOR_VIEW_MODE                ( "EDITOR_VIEW_MODE" ),

    EDITOR_INSERT_EDIT              ( "EDITOR_INSERT_EDIT" ),
    EDITOR_MOBILE_VIEW              ( "EDITOR_MOBILE_VIEW" ),
    EDITOR_FAVORITE_GUIDE           ( "EDITOR_FAVORITE_GUIDE" ),

    FB_NAVI_MY_DOC                  ( "FB_NAVI_MY_DOC" ),
    FB_NAVI_RECENT_DOC              ( "FB_NAVI_RECENT_DOC" ),
    FB_NAVI_SHARE_DOC               ( "FB_NAVI_SHARE_DOC" ),

    FB_SEARCH                       ( "FB_SEARCH" ),
    FB_LONG_PRESS                   ( "FB_LONG_PRESS" ),
    FB_UPLOAD_DOC                   ( "FB_UPLOAD_DOC" ),

    CHROME_CAST                     ( "CHROME_CAST" ),

    SHARE_PRESET                    ( "SHARE_PRESET" ),
    SHARE_PRESET_SPECIFIC_USER      ( "SHARE_PRESET_SPECIFIC_USER" ),
    SHARE_PRESET_ANONYMOUS_USER     ( "SHARE_PRESET_ANONYMOUS_USER" ),
    SHARE_PRESET_CUSTOM_MODE        ( "SHARE_PRESET_CUSTOM_MODE" ),

    CREATE_NEW_DOC                  ( "CREATE_NEW_DOC" ),

    EDITOR_DOCUMENT_FUNCTION        ( "EDITOR_DOCUMENT_FUNCTION" ),
    EDITOR_EDIT_MODE_CHANGE         ( "EDITOR_EDIT_MODE_CHANGE" );


    // 설정한 Tutorial 화면에 다시는 show 되지 않게 설정정보는 저장하기 위한 preference
    private final static String PREF_NAME = "PO_LINK_TUTORIAL";

    // data
    private String mType;

    private ETutorialType(String type)
    {
        mType = type;
    }

    @Override
    public String toString() { return mType; }

    /**
     *
     * <pre>
     * Tutorial type별로 이미 보여준 화면인지 반환한다.
     * </pre>
     */
    public boolean isTutorialShown()
    {
        // For example, FB_SEARCH reads the key "FB_SEARCH_IS_SHOWN".
        String key = getTutorialIsShownPrefKey();

        Context context = CommonContext.getApplicationContext();
        boolean isShow  = false;
        if( context != null )
            isShow = PreferencesUtil.getAppPreferencesBool(context, PREF_NAME, key);
        return isShow;
    }

    public void setTutorialIsShown( boolean isShown )
    {
        String key = getTutorialIsShownPrefKey();

        // Unlike the read path, this passes the application context on without a null check.
        PreferencesUtil.setAppPreferencesBool(CommonContext.getApplicationContext(), PREF_NAME, key, isShown);
    }

    private String getTutorialIsShownPrefKey()
    {
        return toString() + "_IS_SHOWN";
    }

    /**
     * Writes false for each constant, Unknown included, so every tutorial counts as not shown
     * afterwards.
     */
    public static void clearTutorialIsShown()
    {
        for( ETutorialType type : ETutorialType.values() )
            type.setTutorialIsShown( false );
    }
}
