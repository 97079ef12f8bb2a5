// Stand-in for com.google.android.gms.ads.VideoOptions of the Google Mobile Ads SDK (no video plays here).
package com.google.android.gms.ads;

public final class VideoOptions {
    VideoOptions() {}

    public static final class Builder {
        /**
         * Ignores the flag, unlike the SDK.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
