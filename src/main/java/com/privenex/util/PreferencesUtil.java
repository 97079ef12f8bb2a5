/*
 * Static helpers that read, write and remove typed values in named private SharedPreferences
 * files, plus nested classes holding the key strings and file names that callers pass in as pairs.
 * Each call reopens the file by name, so no handle or cache is kept between calls. Writes through
 * the named-file setters commit synchronously. The Uri pair at the end works on the default shared
 * preferences instead and writes asynchronously. With a null context the named-file setters do
 * nothing and the getters return their default.
 */
package com.privenex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

public class PreferencesUtil {

	/**
	 * Opens the named file in private mode, stages one string and commits it. commit() blocks
	 * until the value is on disk, and its boolean result is dropped. Per SharedPreferences.Editor,
	 * passing null contents removes the key instead of storing a value.
	 */
	public static void setAppPreferencesString( Context context, String pref_name, String name, String contents ) {

		if ( context != null ) {
			SharedPreferences.Editor pref_editor = context.getSharedPreferences( pref_name, Context.MODE_PRIVATE ).edit();
			pref_editor.putString( name, contents );
			pref_editor.commit();
		}
	}

	/**
	 * Works like the string setter, but for an int. A key must be read back with the getter of the
	 * same type. For example, reading this key through getAppPreferencesLong throws
	 * ClassCastException.
	 */
	public static void setAppPreferencesInt( Context context, String pref_name, String name, int contents ) {
		if ( context != null ) {
			SharedPreferences.Editor pref_editor = context.getSharedPreferences( pref_name, Context.MODE_PRIVATE ).edit();
			pref_editor.putInt( name, contents );
			pref_editor.commit();
		}
	}

	/**
	 * Stores a long with a synchronous commit. Read it back only through getAppPreferencesLong,
	 * because the int getters throw ClassCastException on a stored long.
	 */
	public static void setAppPreferencesLong( Context context, String pref_name, String name, long contents ) {
		if ( context != null ) {
			SharedPreferences.Editor pref_editor = context.getSharedPreferences( pref_name, Context.MODE_PRIVATE ).edit();
			pref_editor.putLong( name, contents );
			pref_editor.commit();
		}
	}

	/**
	 * Stores a boolean with a synchronous commit. The value is readable through either
	 * getAppPreferencesBool overload.
	 */
	public static void setAppPreferencesBool( Context context, String pref_name, String name, boolean contents ) {
		if ( context != null ) {
			SharedPreferences.Editor pref_editor = context.getSharedPreferences( pref_name, Context.MODE_PRIVATE ).edit();
			pref_editor.putBoolean( name, contents );
			pref_editor.commit();
		}
	}

	/**
	 * Returns "" both for a null context and for a missing key, so a stored empty string cannot be
	 * told apart from an absent one. A non-string value under the key makes getString throw
	 * ClassCastException.
	 */
	public static String getAppPreferencesString( Context context, String pref_name, String name ) {
		String return_value = "";
		if ( context == null ) {
			return return_value;
		}
		SharedPreferences preference = context.getSharedPreferences( pref_name, Context.MODE_PRIVATE );
		return_value = preference.getString( name, "" );
		return return_value;
	}

	/**
	 * Falls back to 0 for a null context or a missing key. Use the four-argument overload when 0
	 * is a meaningful stored value.
	 */
	public static int getAppPreferencesInt( Context context, String pref_name, String name ) {
		int return_value = 0;
		if ( context != null ) {
			SharedPreferences preference = context.getSharedPreferences( pref_name, Context.MODE_PRIVATE );
			return_value = preference.getInt( name, 0 );
		}
		return return_value;
	}

	/**
	 * Returns default_value for both a null context and a missing key. For example, passing -1
	 * lets a caller tell an absent count apart from a stored 0.
	 */
	public static int getAppPreferencesInt( Context context, String pref_name, String name, int default_value ) {
		if ( context != null ) {
			SharedPreferences preference = context.getSharedPreferences( pref_name, Context.MODE_PRIVATE );
			return preference.getInt( name, default_value );
		}
		return default_value;
	}

	/**
	 * Returns default_value when the context is null or the key is absent. A key written as an int
	 * throws ClassCastException here.
	 */
	public static long getAppPreferencesLong( Context context, String pref_name, String name, long default_value ) {
		if ( context != null ) {
			SharedPreferences preference = context.getSharedPreferences( pref_name, Context.MODE_PRIVATE );
			return preference.getLong( name, default_value );
		}
		return default_value;
	}

	/**
	 * Falls back to false for a null context or a missing key.
	 */
	public static boolean getAppPreferencesBool( Context context, String pref_name, String name ) {
		boolean return_value = false;
		if ( context == null ) {
			return return_value;
		}
		SharedPreferences setting = context.getSharedPreferences( pref_name, Context.MODE_PRIVATE );
		return_value = setting.getBoolean( name, false );
		return return_value;
	}

	/**
	 * Same as the three-argument version, with a caller-chosen fallback; for example, true makes
	 * an unset flag read as enabled.
	 */
	public static boolean getAppPreferencesBool( Context context, String pref_name, String name, boolean default_value ) {
		if ( context != null ) {
			SharedPreferences preference = context.getSharedPreferences( pref_name, Context.MODE_PRIVATE );
			return preference.getBoolean( name, default_value );
		}
		return default_value;
	}

	/**
	 * Removes one key from the named file and commits; a key that is not present leaves the file
	 * unchanged.
	 */
	public static void removePreferences( Context context, String pref_name, String name ) {
		if ( context != null ) {
			SharedPreferences.Editor pref_editor = context.getSharedPreferences( pref_name, Context.MODE_PRIVATE ).edit();
			pref_editor.remove( name );
			pref_editor.commit();
		}
	}

	/**
	 * clear() empties only the named file. Other named files and the default shared preferences
	 * keep their values.
	 */
	public static void removeAllPreferences( Context context, String pref_name ) {
		if ( context != null ) {
			SharedPreferences.Editor pref_editor = context.getSharedPreferences( pref_name, Context.MODE_PRIVATE ).edit();
			pref_editor.clear();
			pref_editor.commit();
		}
	}

	/**
	 * Key strings are grouped by feature. A key lives inside whichever file name the caller pairs
	 * it with, so the same string used in two files gives two independent values.
	 */
	public static class PREF_KEY_COMMON {
		public static final String COMMON_DEVICE_UUID = "COMMON_DEVICE_UUID";
		public static final String COMMON_CHINA_CTA_DATA_USAGE_CONFIRM = "COMMON_CHINA_CTA_DATA_USAGE_CONFIRM";
		public static final String COMMON_SEARCH_NETWORK_POPUP_SHOW = "SEARCH_NETWORK_POPUP_SHOW";
	}

	public static class PREF_KEY_SETTING {
		public static final String SETTING_START_SCENE = "SETTING_START_SCENE";
		public static final String SETTING_ENABLE_DELETE_FILE_CONFIRM_POPUP = "SETTING_ENABLE_DELETE_FILE_CONFIRM_POPUP";
		public static final String SETTING_SHOW_HIDDEN_FILE = "SETTING_SHOW_HIDDEN_FILE";
	}

	public static class PREF_KEY_AMAZONCLOUD {
		public static final String PREF_KEY_ACD_TIME = "KEY_ACD_TIME";
	}

	public static class PREF_KEY_DOWNLOAD_PORTRAIT_TIME {
		public static final String KEY_DOWNLOAD_PORTRAIT_TIME = "KEY_DOWNLOAD_PORTRAIT_TIME";
	}

	public static class PREF_KEY_OTF {
		public static final String PREF_KEY_SHOW_OTG = "KEY_SHOW_OTG";
	}

	public static class PREF_KEY_PC_INSTALL {
		public static final String PREF_KEY_HOME_PC_INSTALL_COUNT = "PREF_KEY_HOME_PC_INSTALL_COUNT";
		public static final String PREF_KEY_HOME_PC_INSTALL_SHOW_TIME = "PREF_KEY_HOME_PC_INSTALL_SHOW_TIME";
	}

	public static class PREF_KEY_EXTSDCARD_URI {
		public static final String PREF_INTERNAL_URI_EXTSDCARD = "PREF_INTERNAL_URI_EXTSDCARD";
	}
	public static class PREF_KEY_USB_URI {
		public static final String PREF_INTERNAL_URI_USB = "PREF_INTERNAL_URI_USB";
	}

	public static class PREF_NEW_NOTICE { //기본 pref를 사용하는 경우도 있으므로 SharedPreference의 키와 명칭은 중복시키지 말아주세요.
		public static final String PREF_NEW_ENABLE_NOTICE = "PREF_NEW_ENABLE_NOTICE";
		public static final String PREF_NEW_NOTICE_COUNT = "PREF_NEW_NOTICE_COUNT";
		public static final String PREF_NEW_NOTICE_TIME = "PREF_NEW_NOTICE_TIME";
		public static final String PREF_LAST_NOTICE_TIME = "PREF_LAST_NOTICE_TIME";
	}

	public static class EDITOR_ADVERTISEMENT_PREF {
		public static final String PREF_KEY_CAN_SHOW = "PREF_KEY_CAN_SHOW";
		public static final String PREF_KEY_REQUEST_AD_GROUP_INFO_TIME = "PREF_KEY_REQUEST_AD_GROUP_INFO_TIME";
		public static final String PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT = "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT";
	}

	public static class EDITOR_BANNER_PREF {
		public static final String PREF_KEY_SHOW_COUNT = "PREF_KEY_SHOW_COUNT";
	}

	public static class PREF_KEY_VOICE_MEMO_PERMISSION{
		public static final String REQUEST_VOICE_MEMO_PERMISSION = "REQUEST_VOICE_MEMO_PERMISSION";
	}

	public static class PREF_KEY_AD_FREE_EDITOR{
		public static final String VIEW_COUNT = "VIEW_COUNT";
		public static final String SHOW_TIME = "SHOW_TIME";
	}

	public static class PREF_KEY_BOOKMARK{
		public static final String PAGE_NUMBER = "PAGE_NUMBER";
	}


	public static class PREF_KEY_PURCHASE{
		public static final String IS_PURCHASE_AD_FREE = "IS_PURCHASE_AD_FREE";
		public static final String LAST_CHECK_PURCHASE_TIME = "LAST_CHECK_PURCHASE_TIME";

	}

	/**
	 * Each name selects a separate preferences file for the getters and setters above. Passing a
	 * different name reads or writes a different, empty-by-default store.
	 */
	public static class PREF_NAME {
		public static final String APP_PREF = "POLink_AppConfig_pref";
		public static final String COMMON_PREF = "PoLink_COMMON_pref";
		public static final String DOCSAVE_PREF = "POLink_DOCSAVE_pref";

		public static final String SETTING_PREF = "SETTING_PREF";
		public static final String NO_REVIEW_PREF = "POLink_NOREVIEW_pref";
		// Admin Center
		public static final String PO_RSS_NOTICE_PREF = "POLink_ADMINCENTER_NOTICE_NOTICE_pref";
		public static final String PO_TUTORIAL_PREF = "PO_LINK_TUTORIAL";
		public static final String PO_OTG_PREF = "PO_OTG_PREF";
		public static final String PO_AMAZON_CLOUD_PREF = "PO_Amazon_Cloud_Pref";
		public static final String PO_DOWNLOAD_PORTRAIT_TIME = "PO_Download_Portrait_Pref";
		public static final String PO_HOME_CARD_REMOVE_PREF= "PO_HOME_CARD_REMOVE_PREF";

		public static final String NOTICE_ANNOUNCE_PREF = "POLink_NOTICE_ANNOUNCE_pref";
		public static final String PO_NEW_NOTICE_PREF = "POLink_NEW_NOTICE_PREF";

		public static final String CROSS_MKT_PREF = "CROSS_MKT_PREF";
		public static final String DOC_BOOKMARK_PREF = "DOC_BOOKMARK_PREF";
		public static final String EDITOR_BANNER_PREF = "EDITOR_BANNER_PREF";
		public static final String EDITOR_ADVERTISEMENT_PREF = "EDITOR_ADVERTISEMENT_PREF";
		public static final String FINGERPRINT_ENABLE_PREF = "FINGERPRINT_ENABLE_PREF";
		public static final String PC_INSTALL_PREF = "PC_INSTALL_PREF";
		public static final String AD_FREE_EDITOR_PREF = "AD_FREE_EDITOR_PREF";
		public static final String PURCHASE_PREF = "PURCHASE_PREF";
		public static final String VOICE_MEMO_PERMISSION_PREF = "VOICE_MEMO_PERMISSION_PREF";
	}

	public static class PREF_KEY_REVIEW {
		public static final String REVIEW_PREF_KEY_DEFAULT = "KEY_REVIEW";
		public static final String REVIEW_PREF_KEY_NO_CRASH_WITHIN_MONTH = "KEY_NO_CRASH_WITHIN_MONTH";
		public static final String REVIEW_PREF_KEY_NO_CRASH_WITHIN_MONTH_STARTTIME = "KEY_NO_CRASH_WITHIN_MONTH_STARTTIME";
	}

	public static class PREF_KEY_FAVORITE_GUIDE {
		public static final String KEY_FAVORITE_GUIDE_SHOW = "KEY_FAVORITE_GUIDE_SHOW";
	}

	public static class PREF_CROSS_MKT {
		public static final String PREF_KEY_TOOLTIP_SHOW_COUNT = "PREF_KEY_TOOLTIP_SHOW_COUNT";
		public static final String PREF_KEY_TOOLTIP_PDF_SHOW_COUNT = "PREF_KEY_TOOLTIP_PDF_SHOW_COUNT";
	}

	/**
	 * Writes to the default shared preferences, not to a named file. apply() updates memory at
	 * once and disk later, so a later read in this process already sees the value. A null uri
	 * clears the key, and getSharedPreferenceUri then returns null. There is no null-context check
	 * here, unlike the named-file helpers.
	 */
	public static void setSharedPreferenceUri(Context context, String name, @Nullable Uri uri) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

		if (uri == null) {
			editor.putString(name, null);
		}
		else {
			editor.putString(name, uri.toString());
		}

		editor.apply();
	}

	/**
	 * Returns null when the key is absent or was cleared. Otherwise it parses the stored text back
	 * with Uri.parse, which does not validate it.
	 */
	public static Uri getSharedPreferenceUri(Context context, String name) {
		String value = PreferenceManager.getDefaultSharedPreferences(context).getString(name, null);
		return value != null ? Uri.parse(value) : null;
	}
}
