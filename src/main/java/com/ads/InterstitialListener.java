package com.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Watches an interstitial that AdConfig preloads; only its result is logged.
 */
class InterstitialListener extends AdListener {
    private final InterstitialAd mInterstitial;

    InterstitialListener(InterstitialAd interstitial) {
        mInterstitial = interstitial;
    }

    @Override
    public void onAdLoaded() {
        SystemUtils.logDebug("preloaded interstitial ready: " + mInterstitial.isLoaded());
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // errorCode is one of AdRequest's ERROR_CODE values. No retry happens here, so the
        // interstitial stays unloaded.
        SystemUtils.logDebug("preloaded interstitial failed: " + errorCode);
    }
}
