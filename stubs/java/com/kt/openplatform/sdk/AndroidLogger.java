// Stand-in for com.kt.openplatform.sdk.AndroidLogger of the KT Open API SDK: the SDK's log written to logcat.
package com.kt.openplatform.sdk;

import android.util.Log;

import com.kt.openplatform.sdk.util.SdkLogger;

public class AndroidLogger implements SdkLogger {
    private static final String TAG = "KTOpenApi";

    @Override
    public void info(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    @Override
    public void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    @Override
    public void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    @Override
    public void error(Object msg, Throwable throwable) {
        Log.e(TAG, String.valueOf(msg), throwable);
    }
}
