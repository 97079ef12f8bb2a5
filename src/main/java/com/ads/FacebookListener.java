package com.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Watches a Facebook interstitial that AdConfig preloads; only its result is logged.
 */
class FacebookListener implements InterstitialAdListener {
    private final InterstitialAd mInterstitial;

    FacebookListener(InterstitialAd interstitial) {
        mInterstitial = interstitial;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only logs whether the interstitial reports itself loaded; nothing is shown from here.
        SystemUtils.logDebug("preloaded facebook interstitial ready: " + mInterstitial.isAdLoaded());
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        SystemUtils.logDebug("preloaded facebook interstitial failed: " + adError.getErrorCode());
    }

    /**
     * The interface requires the display, dismissal, click and impression callbacks, but this
     * listener ignores them.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
