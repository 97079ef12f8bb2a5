/*
 * Throttles update checks to once per 24 hours by storing the last check time, in milliseconds, in
 * app preferences.
 */
package com.torvoro.service.util;

import android.content.Context;

import com.privenex.util.PreferencesUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class UpdateTimeCheckUtil {

	private static final String PREF_UPDATE_TIME = "PREF_UPDATE_TIME";
	private static final String KEY_UPDATE_CHECK_TIME = "KEY_UPDATE_CHECK_TIME";
	private static final int UPDATE_DELAY_HOUR = 24;
	
	public static void setUpdateCheckTime(Context context, long checkTime){
		
		PreferencesUtil.setAppPreferencesLong(context, PREF_UPDATE_TIME, KEY_UPDATE_CHECK_TIME, checkTime);
	}
	
	public static boolean isUpdateTime(Context context){
		
		long checkTime = PreferencesUtil.getAppPreferencesLong(context, PREF_UPDATE_TIME, KEY_UPDATE_CHECK_TIME, 0);
		boolean isUpdate = false;
		// A stored 0 means no check has been recorded, so one is due.
		if(checkTime == 0){
			isUpdate = true;
		}else{
			Calendar updatetime = new GregorianCalendar();
			Calendar currentTime = Calendar.getInstance();
			updatetime.setTimeInMillis(checkTime);
			// Example: a last check at 10:00 makes the next one due only after 10:00 the following
			// day.
			updatetime.add(Calendar.HOUR, UPDATE_DELAY_HOUR);
			
			if(currentTime.after(updatetime)){
				isUpdate = true;
			}
		}
		
		return isUpdate;
	}
}
