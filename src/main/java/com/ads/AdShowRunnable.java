package com.ads;

import android.app.Activity;

/**
 * Shows a placement's ad from the UI thread.
 */
class AdShowRunnable implements Runnable {
    private final Activity mActivity;
    private final String mPlacement;

    AdShowRunnable(Activity activity, String placement) {
        mActivity = activity;
        mPlacement = placement;
    }

    @Override
    public void run() {
        // The placement is looked up through AdConfig when this runs, not when the runnable is
        // posted.
        AdConfig.showAds(mPlacement, mActivity);
    }
}
