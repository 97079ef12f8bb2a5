/*
 * Static front for the Crashlytics crash reporter: initCrashlytics registers Crashlytics and its
 * NDK kit with Fabric, and the other three methods forward to Crashlytics only when getInstance()
 * is non-null, otherwise logging a verbose line and dropping the call.
 */
package com.privenex.crashlytics;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

public class CrashlyticsWrapper {

	public static void initCrashlytics(Context ctx) {
		// Must run before setUserId, writeLog or sendLog, or those calls are skipped.
		Fabric.with(ctx, new Crashlytics(), new CrashlyticsNdk());
	}
	
	public static void setUserId(String userId) {
		if(Crashlytics.getInstance() == null) {
			Log.v("CrashlyticsWrapper", "Crashlytics is not initialize");
			return;
		} else
		
			Crashlytics.setUserIdentifier(userId);
	}
	
	public static void writeLog(int priority, String tag, String msg) {
		if(Crashlytics.getInstance() == null) {
			Log.v("CrashlyticsWrapper", "Crashlytics is not initialize");
			return;
		} else
			Crashlytics.log(priority, tag, msg);
	}
	
	public static void sendLog (String msg) {
		if(Crashlytics.getInstance() == null) {
			Log.v("CrashlyticsWrapper", "Crashlytics is not initialize");
			return;
		} else
			Crashlytics.logException(new Throwable(msg));
	}
}
