// Stand-in for com.google.android.gms.ads.doubleclick.PublisherInterstitialAd of the Google Mobile Ads SDK: never loads; the listener hears ERROR_CODE_NO_FILL.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class PublisherInterstitialAd {
    private final InterstitialAd mInterstitial;

    public PublisherInterstitialAd(Context context) {
        mInterstitial = new InterstitialAd(context);
    }

    public void setAdUnitId(String adUnitId) {
        mInterstitial.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener listener) {
        mInterstitial.setAdListener(listener);
    }

    public void loadAd(PublisherAdRequest request) {
        // Ignores the request; as with InterstitialAd here, only no fill is ever reported.
        mInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public boolean isLoaded() {
        return mInterstitial.isLoaded();
    }

    public void show() {
        mInterstitial.show();
    }
}
