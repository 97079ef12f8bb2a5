package com.privenex.common;

import android.util.Log;

/**
 * Logging wrapper for the common module; output is off unless DEBUG_EXTRACT is set.
 */
public class CoLog {

	final static String TAG = "[PoLink]";

	/**
	 * Public and mutable, so any caller can turn this logging on for the whole process.
	 */
	public static boolean DEBUG_EXTRACT = false;

	public static void d(String logtag, String string) {
		// Every message goes under the one TAG, with the caller's tag in brackets after it.
		if (DEBUG_EXTRACT)
			Log.d(TAG, "[" + logtag + "] " + string);
	}

	public static void i(String logtag, String string) {
		if (DEBUG_EXTRACT)
			Log.i(TAG, "[" + logtag + "] " + string);
	}

	public static void e(String logtag, String string) {
		if (DEBUG_EXTRACT)
			Log.e(TAG, "[" + logtag + "] " + string);
	}
}
