/*
 * Loads and shows interstitial ads for one show location and falls back through mediated ad
 * networks when a load fails. requestAd asks mPoAdMediation for a network and registers this
 * loader as its result listener. The load, fail, show, close and click callbacks then return here,
 * update the show checker and the volume controller, and are passed on to
 * mInterstitialAdResultListener when it is set. The last loaded ad is kept so that showAd can show
 * it later. If a FAN ad's cache time has expired, showAd reloads it instead, and the load callback
 * shows it.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.InterstitialAdInterface;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.advolume.AdVolumeController;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.advertisement.mediation.PoInterstitialAdChecker;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

public class PoInterstitialAdLoader extends PoADViewLoader implements POAdvertisementInterface.InterstitialAdResultListener {

    /**
     * Decides whether an ad may be shown and whether the cached ad has expired. It is told of each
     * load, show and close.
     */
    @NonNull
    private PoInterstitialAdChecker mInterstitialAdCheck;
    /**
     * Receives onShowAd when an ad is shown and onCloseAd when one is closed.
     */
    @NonNull
    private AdVolumeController mAdVolumeController;
    /**
     * Null until the first onLoadInterstitialAd. After that it holds the most recently loaded ad.
     */
    @Nullable
    private InterstitialAdInterface mLoadedInterstitialAdInterface;

    /**
     * Set when showAd starts reloading an expired FAN ad, so that the next load callback shows the
     * ad at once and then clears this flag.
     */
    private boolean mWillShowAdAfterLoadAd;
    /**
     * Start time of that reload. It is used only to log how long the reload took.
     */
    private long mReLoadIntersitialTime;

    public PoInterstitialAdLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation adShowLocation) {
        super(context, adShowLocation);
        mInterstitialAdCheck = new PoInterstitialAdChecker(context, mAdGroupInfo);
        mAdVolumeController = new AdVolumeController(context);
    }

    @Override
    public void requestAd() {
        if (mAdGroupInfo != null) {
            // No request is made for ad-free users or when ads are reported unavailable. The null
            // argument starts mediation with no failed network.
            if (!PoLinkServiceUtil.isAdFreeUser(mContext) && PoLinkServiceUtil.isADAvailable()) {
                requestAd(null);
            }
        }
    }

    @Override
    public boolean isAvailableAdShow() {
        // Both the ad's own loaded state and the checker's permission are needed, so this is false
        // before any ad has loaded.
        if(mLoadedInterstitialAdInterface != null) {
            if(mLoadedInterstitialAdInterface.isInterstitialAdLoaded() && mInterstitialAdCheck.isAvailableShowAd()){
                return true;
            }
        }

        return false;
    }

    @Override
    public void showAd() {
        if (!PoLinkServiceUtil.isAdFreeUser(mContext)) {

            // An expired FAN or FAN_SECOND ad with a network connection is not shown now. It is
            // re-requested, and the flag makes onLoadInterstitialAd show it once it arrives.
            if(mInterstitialAdCheck.isExpiredAdCacheTime() && mLoadedInterstitialAdInterface != null &&
                    (mLoadedInterstitialAdInterface.getAdVendor().equals(POAdvertisementDefine.AdVendor.FAN) || mLoadedInterstitialAdInterface.getAdVendor().equals(POAdvertisementDefine.AdVendor.FAN_SECOND)) &&
                    DeviceUtil.isNetworkEnable(mContext)){
                PoAdLogUtils.makeToast(mContext, TAG, "Expired FAN Ad Interstial CacheTime");
                mLoadedInterstitialAdInterface.requestInterstitialAd(getAdvertiseInfo());
                mWillShowAdAfterLoadAd = true;
                mReLoadIntersitialTime = System.currentTimeMillis();
            } else if (mInterstitialAdCheck.isAvailableShowAd() && mLoadedInterstitialAdInterface != null && mLoadedInterstitialAdInterface.isInterstitialAdLoaded()) {
                mLoadedInterstitialAdInterface.showInterstitialAd();
            }
        }
    }

    /**
     * error is the network that just failed, or null on the first request. This loader registers
     * as listener before requesting, so the result reaches it.
     */
    private void requestAd(POAdvertisementInterface error) {
        POAdvertisementInterface adInterface = mPoAdMediation.mediationAdNetwork(error, getAdType());
        if (adInterface != null) {
            adInterface.registerInterstitialAdResultListener(this);
            adInterface.requestInterstitialAd(getAdvertiseInfo());
            PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": InterstitialAd Request. adType : " + adInterface.getAdVendor());
        }
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // Interstitials use no layout mapping, so every request in this class passes null here.
        return null;
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        return POAdvertisementDefine.AdType.INTERSTITIAL;
    }

    @Override
    public void onShowInterstitialAd() {
        PoAdLogUtils.LOGD(TAG, "onShowAd");
        mInterstitialAdCheck.onShowInterstitialAd();
        mAdVolumeController.onShowAd();

        if(mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onShowInterstitialAd();
        }
    }

    @Override
    public void onLoadInterstitialAd(InterstitialAdInterface interstitialAdInterface) {
        PoAdLogUtils.makeToast(mContext, TAG, "onLoadInterstitialAd ");
        // The checker learns of the load before the ad is stored and before the outer listener is
        // told.
        mInterstitialAdCheck.onLoadedInterstitialAd();
        mLoadedInterstitialAdInterface = interstitialAdInterface;

        if(mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onLoadInterstitialAd(interstitialAdInterface);
        }

        // This is the pending show from showAd's reload path. Clearing the flag keeps later loads
        // from showing automatically. The logged difference is the reload duration, for example
        // 1200 ms.
        if(mWillShowAdAfterLoadAd) {
            if(mLoadedInterstitialAdInterface != null) {
                mLoadedInterstitialAdInterface.showInterstitialAd();
            }
            mWillShowAdAfterLoadAd = false;
            long differLoadingTime = System.currentTimeMillis() - mReLoadIntersitialTime;
            PoAdLogUtils.makeToast(mContext, TAG, "FAN ad reload time - " + differLoadingTime);
        }
    }

    @Override
    public void onFailLoadInterstitialAd(POAdvertisementInterface error, POAdvertisementDefine.AdErrorResult result) {
        PoAdLogUtils.makeToast(mContext, TAG, "onFailLoadInterstitialAd : " + error.getAdVendor().toString() + " error : " + result.getDescription());

        if(mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onFailLoadInterstitialAd(error, result);
        }

        // A no-fill result is recorded for this ad type and vendor. Then, if mediation accepts the
        // error, the next network is tried with the failed one passed in.
        if (result == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD) {
            mAdNoFillDataChecker.setNoFillDataValue(getAdType(), error.getAdVendor());
        }

        if (mPoAdMediation.isAvailableErrorForMediation(result)) {
            requestAd(error);
        }
    }

    @Override
    public void onInterstitialAdClosed() {
        PoAdLogUtils.LOGD(TAG, "onInterstitialAdClosed ");

        if (mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onInterstitialAdClosed();
        }

        // The outer listener is told of the close first, then the volume controller and the
        // checker.
        mAdVolumeController.onCloseAd();
        mInterstitialAdCheck.onCloseInterstitialAd();
    }

    @Override
    public void onInterstitialAdClick() {
        if (mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onInterstitialAdClick();
        }
    }
}
