// Stand-in for com.mopub.mobileads.MoPubInterstitial of the MoPub SDK: never loads; its listener hears NO_FILL.
package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

public class MoPubInterstitial {
    private final String mAdUnitId;
    private InterstitialAdListener mListener;
    private boolean mDestroyed;

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);
        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
        void onInterstitialShown(MoPubInterstitial interstitial);
        void onInterstitialClicked(MoPubInterstitial interstitial);
        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    public MoPubInterstitial(Activity activity, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    /**
     * Sends no ad request, unlike MoPub's, and always reports NO_FILL on the main thread.
     */
    public void load() {
        Log.i("MoPubStandIn", "interstitial " + mAdUnitId + ": no ad network here, reporting no fill");
        MainThread.post(() -> {
            if (!mDestroyed && mListener != null)
                mListener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
        });
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing is loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
