// Stand-in for com.google.android.gms.ads.AdLoader of the Google Mobile Ads SDK: no native ad ever fills; the ad listener hears ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    private final String mAdUnitId;
    private AdListener mAdListener;

    AdLoader(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Never contacts an ad network, unlike the SDK; the listener only ever hears no fill.
        NoFill.report("AdLoader " + mAdUnitId, () -> mAdListener);
    }

    public void loadAd(PublisherAdRequest request) {
        NoFill.report("AdLoader " + mAdUnitId, () -> mAdListener);
    }

    public static class Builder {
        private final AdLoader mLoader;

        public Builder(Context context, String adUnitId) {
            mLoader = new AdLoader(adUnitId);
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mLoader.mAdListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return mLoader;
        }
    }
}
