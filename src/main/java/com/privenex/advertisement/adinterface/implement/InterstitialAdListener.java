/*
 * Relays AdMob interstitial events to the outer adapter's interstitial result listener, dropping
 * each event when no listener is registered. The ad is passed back for load success and failure,
 * while close and open carry no arguments.
 */
package com.privenex.advertisement.adinterface.implement;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final POAdvertisementImpADMOB outer;

    InterstitialAdListener(POAdvertisementImpADMOB poAdvertisementImpADMOB) {
        this.outer = poAdvertisementImpADMOB;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (outer.mInterstitialAdResultListener != null) {
            outer.mInterstitialAdResultListener.onLoadInterstitialAd(outer);
        }

    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        if (outer.mInterstitialAdResultListener != null) {
            // The raw AdMob code is translated first, so code 3, for example, reaches the listener
            // as NO_FILLED_AD.
            outer.mInterstitialAdResultListener.onFailLoadInterstitialAd(outer, outer.convertAdResultCode(i));
        }

    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (outer.mInterstitialAdResultListener != null) {
            outer.mInterstitialAdResultListener.onInterstitialAdClosed();
        }

    }

    @Override
    public void onAdOpened() {
        // The SDK's opened event is what the listener receives as the interstitial being shown.
        super.onAdOpened();
        if (outer.mInterstitialAdResultListener != null) {
            outer.mInterstitialAdResultListener.onShowInterstitialAd();
        }

    }
}
