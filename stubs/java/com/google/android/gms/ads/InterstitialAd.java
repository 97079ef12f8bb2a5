// Stand-in for com.google.android.gms.ads.InterstitialAd of the Google Mobile Ads SDK: never loads; the listener hears ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String mAdUnitId;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        NoFill.report("InterstitialAd " + mAdUnitId, () -> mAdListener);
    }

    /**
     * Always false here; the SDK reports true once an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so there is nothing to show. */
    public void show() {}
}
