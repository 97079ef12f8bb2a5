// Stand-in for com.google.android.gms.ads.reward.RewardItem of the Google Mobile Ads SDK.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();
    int getAmount();
}
