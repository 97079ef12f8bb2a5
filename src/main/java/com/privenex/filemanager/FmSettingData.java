/*
 * Reads and writes two file manager switches in the private "FmSetting" preferences file: whether
 * to keep backup files, default false, and whether to show file extensions, default true. Each
 * call fetches the preferences again. commit writes synchronously and its success result is
 * ignored.
 */
package com.privenex.filemanager;

import android.content.Context;
import android.content.SharedPreferences;

public class FmSettingData {
	
	public static boolean getFmSetting_BackupFile(Context a_oContext)
	{
		SharedPreferences pref = a_oContext.getSharedPreferences( "FmSetting", Context.MODE_PRIVATE);
		return pref.getBoolean( "fm_setting_backup_file", false);
	}
	
	public static void setFmSetting_BackupFile(Context a_oContext, boolean a_bSetting)
	{
		SharedPreferences pref = a_oContext.getSharedPreferences( "FmSetting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
	    	editor.putBoolean( "fm_setting_backup_file", a_bSetting );
	    	editor.commit();
	}
	
	public static boolean getFmSetting_FileExtension(Context a_oContext)
	{
		SharedPreferences pref = a_oContext.getSharedPreferences( "FmSetting", Context.MODE_PRIVATE);
		return pref.getBoolean( "fm_setting_file_extension", true);
	}
	
	public static void setFmSetting_FileExtension(Context a_oContext, boolean a_bSetting)
	{
		SharedPreferences pref = a_oContext.getSharedPreferences( "FmSetting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
	    	editor.putBoolean( "fm_setting_file_extension", a_bSetting );
	    	editor.commit();
	}
	
	
	
	
}
