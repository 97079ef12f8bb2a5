package com.ads;

import android.app.Activity;

/**
 * Loads the exit ad on the UI thread. The exit network never fills here, so no exit view is kept
 * and AdConfig.isExitAdLoaded stays false.
 */
class ExitLoadRunnable implements Runnable {
    private final Activity mActivity;

    ExitLoadRunnable(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        AdInfo info = AdConfig.getAdInfo(mActivity);
        // The exit view is cleared on every load, so ExitShowRunnable afterwards finds none and
        // returns early.
        AdConfig.exitView = null;
        SystemUtils.logDebug("exit ad " + info.getAdsType() + " " + info.getAdId() + ": no fill");
    }
}
