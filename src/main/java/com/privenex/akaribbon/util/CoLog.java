package com.privenex.akaribbon.util;

import android.util.Log;

/**
 * Log output of the ribbon library.
 */
public class CoLog {

	public static void d(String tag, String msg) {
		// Logs every time, unlike the common module's CoLog, which needs DEBUG_EXTRACT.
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
