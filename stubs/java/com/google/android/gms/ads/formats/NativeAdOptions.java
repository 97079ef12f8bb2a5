// Stand-in for com.google.android.gms.ads.formats.NativeAdOptions of the Google Mobile Ads SDK (no native ad loads here).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    NativeAdOptions() {}

    public static final class Builder {
        /**
         * Ignores the options, unlike the SDK.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
