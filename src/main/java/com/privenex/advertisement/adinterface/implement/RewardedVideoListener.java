/*
 * Relays AdMob rewarded video events to the outer adapter's rewarded result listener, skipping
 * each one when no listener is set. Load, start, close, reward and load failure are forwarded.
 * Left-application, completion and open events are handled without forwarding anything. Failure
 * codes pass through the outer convertAdResultCode, and the loaded event hands back the outer
 * adapter itself.
 */
package com.privenex.advertisement.adinterface.implement;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

class RewardedVideoListener implements RewardedVideoAdListener {
    final POAdvertisementImpADMOB outer;

    RewardedVideoListener(POAdvertisementImpADMOB poAdvertisementImpADMOB) {
        this.outer = poAdvertisementImpADMOB;
    }

    public void onRewardedVideoAdLeftApplication() {
    }

    public void onRewardedVideoCompleted() {
    }

    public void onRewardedVideoAdLoaded() {
        if (this.outer.mRewardedAdResultListener != null)
            this.outer.mRewardedAdResultListener.onLoadRewardedAd(this.outer);
    }

    public void onRewardedVideoAdOpened() {
    }

    public void onRewardedVideoStarted() {
        if (this.outer.mRewardedAdResultListener != null)
            this.outer.mRewardedAdResultListener.onRewardedAdStarted();
    }

    public void onRewardedVideoAdClosed() {
        if (this.outer.mRewardedAdResultListener != null)
            this.outer.mRewardedAdResultListener.onRewardedAdClosed();
    }

    public void onRewarded(RewardItem rewardItem) {
        // The RewardItem's type and amount are not passed on; the listener learns only that a
        // reward was earned.
        if (this.outer.mRewardedAdResultListener != null)
            this.outer.mRewardedAdResultListener.onRewarded();
    }

    public void onRewardedVideoAdFailedToLoad(int i) {
        // The code is translated before forwarding, so code 0, for example, arrives as
        // INTERNAL_ERROR.
        if (this.outer.mRewardedAdResultListener != null)
            this.outer.mRewardedAdResultListener.onFailLoadRewardedAd(this.outer, this.outer.convertAdResultCode(i));
    }
}
