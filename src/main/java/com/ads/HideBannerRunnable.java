package com.ads;

import android.view.WindowManager;

/**
 * Takes the banner window off the screen on the main thread.
 */
class HideBannerRunnable implements Runnable {
    private final WindowManager mWindowManager;

    HideBannerRunnable(WindowManager windowManager) {
        mWindowManager = windowManager;
    }

    @Override
    public void run() {
        // The getParent check keeps removeView from throwing when the layout was never attached or
        // has already been removed.
        if (AdConfig.bannerLayout != null && AdConfig.bannerLayout.getParent() != null)
            mWindowManager.removeView(AdConfig.bannerLayout);
        AdConfig.bannerLayout = null;
    }
}
