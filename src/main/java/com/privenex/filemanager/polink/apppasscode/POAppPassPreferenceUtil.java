/*
 * Static helpers that read and write the stored passcode and the on/off flag in the private
 * "LOCK_PREFERENCE" preferences file, which POAppPassManager also reads directly. Every write uses
 * commit, so it is written synchronously before the method returns.
 */
package com.privenex.filemanager.polink.apppasscode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class POAppPassPreferenceUtil
{
	public static final String PASSCODE_PREFERENCE = "LOCK_PREFERENCE";
	public static final String KEY_PASSCODE = "KEY_PASSCODE";
	public static final String KEY_APPPASSCODE_SETTING = "KEY_APPPASSCODE_SETTING";
	
	
	public static void setPasscodePreferences(Context context, String passcode)
	{
		SharedPreferences preference = context.getSharedPreferences(PASSCODE_PREFERENCE, Activity.MODE_PRIVATE);
		Editor prefEditor = preference.edit();
		prefEditor.putString(KEY_PASSCODE, passcode);
		prefEditor.commit();	
	}
	
	public static boolean getAppPasscodeSetting(Context context)
	{
		SharedPreferences preference = context.getSharedPreferences(PASSCODE_PREFERENCE, Activity.MODE_PRIVATE);
		return preference.getBoolean(KEY_APPPASSCODE_SETTING, false);
	}

	public static String getPasscodePreferences(Context context)
	{
		// "-1" is returned when no passcode has been stored.
		String passcode = "-1";
		
		SharedPreferences preference = context.getSharedPreferences(PASSCODE_PREFERENCE, Activity.MODE_PRIVATE);
		passcode = preference.getString(KEY_PASSCODE, "-1");
		
		return passcode;
	}	

	public static void setAppPasscodeSetting(Context context, boolean bSetting)
	{
		SharedPreferences preference = context.getSharedPreferences(PASSCODE_PREFERENCE, Activity.MODE_PRIVATE);

		Editor oEditor = preference.edit();
		
		// Turning the setting off clears the whole file, including the passcode, whereas
		// resetPasscodeSetting writes false and keeps the passcode.
		if(bSetting == true)
		{
			oEditor.putBoolean(KEY_APPPASSCODE_SETTING, bSetting);
			oEditor.commit();
		}
		else
		{
			removeAllPreference(context);
		}

	}

	public static void removeAllPreference(Context context)
	{	
		// A null context does nothing.
		if(context != null)
		{
			SharedPreferences preference = context.getSharedPreferences(PASSCODE_PREFERENCE, Activity.MODE_PRIVATE);
			Editor prefEditor = preference.edit();	
			prefEditor.clear();
			prefEditor.commit();
		}
	}
	
	public static void resetPasscodeSetting(Context context)
	{
		if(context != null)
		{
			SharedPreferences preference = context.getSharedPreferences(PASSCODE_PREFERENCE, Activity.MODE_PRIVATE);
			Editor prefEditor = preference.edit();	
			
			prefEditor.putBoolean(KEY_APPPASSCODE_SETTING, false);
			prefEditor.commit();
		}
	}
}
