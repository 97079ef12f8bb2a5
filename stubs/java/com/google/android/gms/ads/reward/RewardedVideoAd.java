// Stand-in for com.google.android.gms.ads.reward.RewardedVideoAd of the Google Mobile Ads SDK (only what the app calls).
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
    boolean isLoaded();
}
