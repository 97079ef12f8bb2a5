package com.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;

/**
 * Shows the loaded exit ad in a dialog on the UI thread; without one nothing is shown.
 */
class ExitShowRunnable implements Runnable {
    private final Activity mActivity;
    private final String mAdsType;
    private final String mAdId;

    ExitShowRunnable(Activity activity, String adsType, String adId) {
        mActivity = activity;
        mAdsType = adsType;
        mAdId = adId;
    }

    @Override
    public void run() {
        if (AdConfig.exitView == null) {
            SystemUtils.logDebug("exit ad " + mAdsType + " " + mAdId + " not loaded");
            return;
        }
        // A view can have only one parent. Detaching it first lets the same exit view go into a
        // new dialog without an IllegalStateException.
        if (AdConfig.exitView.getParent() != null)
            ((ViewGroup) AdConfig.exitView.getParent()).removeView(AdConfig.exitView);
        new AlertDialog.Builder(mActivity).setView(AdConfig.exitView).show();
    }
}
