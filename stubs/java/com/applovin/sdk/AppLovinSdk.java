// Stand-in for com.applovin.sdk.AppLovinSdk of the AppLovin SDK: its services never fill; listeners hear NO_FILL (204) on the main thread.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.nativeAds.AppLovinNativeAdService;

public final class AppLovinSdk {
    private static AppLovinSdk sInstance;

    private final AppLovinSdkSettings mSettings = new AppLovinSdkSettings();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private AppLovinSdk() {}

    /**
     * The context is ignored here, unlike the SDK, which reads its key from the app's manifest
     * through it.
     */
    public static synchronized AppLovinSdk getInstance(Context context) {
        if (sInstance == null)
            sInstance = new AppLovinSdk();
        return sInstance;
    }

    public AppLovinSdkSettings getSettings() {
        return mSettings;
    }

    public AppLovinAdService getAdService() {
        return (size, listener) -> report("ad " + size, () -> listener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL));
    }

    public AppLovinNativeAdService getNativeAdService() {
        return (count, listener) -> report("native ads", () -> listener.onNativeAdsFailedToLoad(AppLovinErrorCodes.NO_FILL));
    }

    /** Nothing is sent from here; the listener hears that the postback failed. */
    public AppLovinPostbackService getPostbackService() {
        return (url, listener) -> report("postback", () -> listener.onPostbackFailure(url, AppLovinErrorCodes.NO_FILL));
    }

    private void report(String what, Runnable callback) {
        Log.i("AppLovinStandIn", what + ": no ad network here, reporting no fill");
        mMainHandler.post(callback);
    }
}
