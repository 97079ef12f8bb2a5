// Stand-in for com.google.android.gms.ads.formats.NativeAppInstallAd of the Google Mobile Ads SDK (none is ever loaded here).
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd {
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
