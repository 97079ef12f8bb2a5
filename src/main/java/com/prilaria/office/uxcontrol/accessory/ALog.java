package com.prilaria.office.uxcontrol.accessory;

import com.privenex.common.util.CMLog;

/**
 * Log of the keyboard and mouse (accessory) handling, under one tag.
 */
public class ALog {

	/**
	 * Both handlers log under this one tag, so filtering by it shows all accessory messages.
	 */
	private static final String TAG = "Accessory";

	public static void d(String msg) {
		CMLog.d(TAG, msg);
	}

	public static void e(String msg) {
		CMLog.e(TAG, msg);
	}
}
