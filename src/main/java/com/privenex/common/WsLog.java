/*
 * Static logging wrappers that write every message under one shared tag, with the caller's tag in
 * brackets at the start of the text. Output appears only while DEBUG_EXTRACT is true.
 * checkOuterLogEnabler switches it on when a marker file exists at the external storage root, and
 * nothing here switches it back off.
 */
package com.privenex.common;

import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

public class WsLog {

	final static String TAG = "[WebStorage]";

	public static boolean DEBUG_EXTRACT = false;

	public static void d(String logtag, String string) {
		if (DEBUG_EXTRACT)
			Log.d(TAG, "[" + logtag + "] " + string);
	}
	
	public static void e(String logtag, String string) {
		if (DEBUG_EXTRACT)
			Log.e(TAG, "[" + logtag + "] " + string);
	}
	
	public static void e(String logtag, String string, Throwable t) {
		if (DEBUG_EXTRACT)
			Log.e(TAG, "[" + logtag + "] " + string, t);
	}	
	
	public static void v(String logtag, String string) {
		if (DEBUG_EXTRACT)
			Log.v(TAG, "[" + logtag + "] " + string);
	}
	
	public static void i(String logtag, String string) {
		if (DEBUG_EXTRACT)
			Log.i(TAG, "[" + logtag + "] " + string);
	}
	
	public static void w(String logtag, String string) {
		if (DEBUG_EXTRACT)
			Log.w(TAG, "[" + logtag + "] " + string);
	}
	
	public static void debugStackTrace() {
		try {
			// Throwing and catching at once captures the current call stack, which is logged
			// through e() with the uptime in the message. It prints only when logging is enabled.
			throw new Exception("[" + SystemClock.uptimeMillis() + "][debug stack trace]");
		} catch (Exception e) {
			WsLog.e("DocViewer_d", e.getMessage(), e);
		}
	}
	
	public static void checkOuterLogEnabler() {
		try {
			// The file only has to exist; its contents are never read.
			String enablerPath = Environment.getExternalStorageDirectory() + "/polarisoffice_colog_enabler";
			File httpLogEnabler = new File(enablerPath);
			if (httpLogEnabler.exists()) {
				DEBUG_EXTRACT = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
