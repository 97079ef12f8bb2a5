// Stand-in for com.google.android.gms.ads.formats.NativeContentAd of the Google Mobile Ads SDK (none is ever loaded here).
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
