/*
 * Loads and shows rewarded video ads for one show location with the same mediation pattern as the
 * interstitial loader. requestAd asks mPoAdMediation for a network, registers this loader for its
 * results and requests with no layout info. A loaded ad is kept for isAvailableAdShow and showAd,
 * and results are forwarded to mRewardedAdListener when it is set. On failure, mediation may try
 * another network before the listener is told.
 */
package com.privenex.advertisement.loader;

import android.content.Context;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.RewardedAdInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;

public class PoRewardedAdLoader extends PoADViewLoader implements POAdvertisementInterface.RewardedAdResultListener {
    public static final String TAG = PoRewardedAdLoader.class.getSimpleName();

    /**
     * Null until the first onLoadRewardedAd, then replaced by each later load.
     */
    private RewardedAdInterface mLoadedRewardedAdInterface;

    public PoRewardedAdLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation adShowLocation) {
        super(context, adShowLocation);
    }

    @Override
    public void requestAd() {
        // Only missing group info stops a request. There is no ad-free or ad-availability check
        // here.
        if (mAdGroupInfo == null) {
            return;
        }

        requestAd(null);
    }

    @Override
    public boolean isAvailableAdShow() {
        // True only once an ad is stored and still reports itself loaded.
        if (mLoadedRewardedAdInterface != null && mLoadedRewardedAdInterface.isRewardedAdLoaded()) {
            return true;
        }
        return false;
    }

    @Override
    public void showAd() {
        // Does nothing when no loaded ad is ready.
        if (mLoadedRewardedAdInterface != null && mLoadedRewardedAdInterface.isRewardedAdLoaded()) {
            mLoadedRewardedAdInterface.showRewardedAd();
        }
    }


    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // Rewarded requests carry no layout mapping, so requestRewardedAd receives null.
        return null;
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        return POAdvertisementDefine.AdType.REWARDED_VIDEO;
    }

    /**
     * error is null on the first request and the failed network on a retry, which lets mediation
     * move past it.
     */
    private void requestAd(POAdvertisementInterface error) {
        POAdvertisementInterface adInterface = mPoAdMediation.mediationAdNetwork(error, getAdType());
        if (adInterface != null) {
            adInterface.registerRewardedAdResultListener(this);
            adInterface.requestRewardedAd(getAdvertiseInfo());
            PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": Rewarded Request. adType : " + adInterface.getAdVendor());
        }
    }

    @Override
    public void onRewardedAdStarted() {
        // The start is only logged, not forwarded to the listener.
        PoAdLogUtils.makeToast(mContext, TAG, "onRewardedAdStarted");
    }

    @Override
    public void onLoadRewardedAd(RewardedAdInterface rewardedAdInterface) {
        PoAdLogUtils.makeToast(mContext, TAG, "onLoadRewardedAd");
        mLoadedRewardedAdInterface = rewardedAdInterface;
        if (mRewardedAdListener != null) {
            mRewardedAdListener.onLoadRewardedAd(rewardedAdInterface);
        }
    }

    @Override
    public void onFailLoadRewardedAd(POAdvertisementInterface error, POAdvertisementDefine.AdErrorResult result) {
        PoAdLogUtils.LOGD(TAG, "onFailLoadRewardedAd : " + result);

        // The retry is requested before the listener hears of the failure. The listener still gets
        // this failure even when another network is being tried, so it may later receive
        // onLoadRewardedAd as well.
        if (mPoAdMediation.isAvailableErrorForMediation(result)) {
            requestAd(error);
        }

        if (mRewardedAdListener != null) {
            mRewardedAdListener.onFailLoadRewardedAd(error, result);
        }
    }

    @Override
    public void onRewardedAdClosed() {
        PoAdLogUtils.LOGD(TAG, "onRewardedAdClosed");
        if (mRewardedAdListener != null) {
            mRewardedAdListener.onRewardedAdClosed();
        }
    }

    @Override
    public void onRewarded() {
        // The reward is forwarded separately from the close, so the listener can get onRewarded
        // and onRewardedAdClosed as two calls.
        PoAdLogUtils.makeToast(mContext, TAG, "onRewarded");
        if (mRewardedAdListener != null) {
            mRewardedAdListener.onRewarded();
        }
    }
}
