/*
 * Loads banner ads through mediation for one show location and drives their auto refresh. Each
 * request first destroys the interface currently held, then takes the network that mediation
 * picks, registers this loader on it and asks for a banner with no layout info. Success starts a
 * full-interval refresh whose tick calls requestAd again. Failure may start a half-interval
 * refresh, record a no-fill and retry at once through mediation. Pause, resume and destroy are
 * passed on to the current interface.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.PoLinkServiceUtil;

public class PoBannerAdViewLoader extends PoADViewLoader implements POAdvertisementInterface.BannerAdViewLoadResultListener {

    /**
     * The one interface this loader keeps; it is replaced on each successful mediation pick and
     * receives the lifecycle calls.
     */
    @Nullable private POAdvertisementInterface mCurrentADInterface;

    public PoBannerAdViewLoader(@NonNull Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        super(context, showLocation);
    }


    @Override
    public void requestAd() {
        // The same gate applies to refresh ticks, since OnTick goes through this method.
        if(mAdGroupInfo != null && !PoLinkServiceUtil.isAdFreeUser(mContext) && PoLinkServiceUtil.isADAvailable())
            requestAd(null);
    }

    @Override
    public void showAd() {

    }

    @Override
    public boolean isAvailableAdShow() {
        return mLoadAdView != null;
    }

    private void requestAd(POAdvertisementInterface adInterface) {

        // Destroyed before mediation runs, so on a retry the interface that just failed is
        // released even if mediation then returns null.
        if(mCurrentADInterface != null)
            mCurrentADInterface.onDestroy();

        adInterface = mPoAdMediation.mediationAdNetwork(adInterface, getAdType());

        if(adInterface != null) {
            mCurrentADInterface = adInterface;
            mCurrentADInterface.registerBannerAdResultListener(this);
            mCurrentADInterface.requestBannerAD(getAdvertiseInfo());
            PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": Banner Ad Request. adType : " + mCurrentADInterface.getAdVendor());
        }
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // Banner requests carry no layout or view IDs.
        return null;
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        return POAdvertisementDefine.AdType.BANNER;
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface adInfo, View adView) {
        PoAdLogUtils.makeToast(mContext, TAG, "onSuccessLoadBannerAd ");
        // Refresh is scheduled at the full autoRefresh interval before the listener is told.
        startRefresh(true);

        if(mBannerAdViewLoadListener != null)
            mBannerAdViewLoadListener.onSuccessLoadAd(adInfo, adView);
    }

    @Override
    public void onDestroy() {

        if(mCurrentADInterface != null)
            mCurrentADInterface.onDestroy();
    }

    @Override
    public void onPause() {
        if(mCurrentADInterface != null)
            mCurrentADInterface.onPause();
    }

    @Override
    public void onResume() {
        if(mCurrentADInterface != null)
            mCurrentADInterface.onResume();
    }

    @Override
    public void onFailLoadAd(POAdvertisementInterface adInfo, POAdvertisementDefine.AdErrorResult errCode) {

        PoAdLogUtils.makeToast(mContext, TAG, "onFailLoadBannerAd : " + adInfo.getAdVendor().toString() + " error : " + errCode.getDescription());

        if(mBannerAdViewLoadListener != null)
            mBannerAdViewLoadListener.onFailLoadAd(adInfo, errCode);

        // Errors other than no-fill and network error schedule no refresh here.
        if(errCode == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD || errCode == POAdvertisementDefine.AdErrorResult.NETWORK_ERROR)
            startRefresh(false);

        if(errCode == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD)
            mAdNoFillDataChecker.setNoFillDataValue(getAdType(), adInfo.getAdVendor());

        // The no-fill is recorded above before this retry, so the shared checker already holds it
        // when mediationAdNetwork is called.
        if(mPoAdMediation.isAvailableErrorForMediation(errCode))
            requestAd(adInfo);
    }

    @Override
    public void onAdClicked(POAdvertisementInterface adInfo) {
        if(mBannerAdViewLoadListener != null)
            mBannerAdViewLoadListener.onAdClicked(adInfo);
    }

    //---------------------------------------------------------------------------
    // Auto Refresh
    //---------------------------------------------------------------------------

    @Override
    public void OnTick() {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        // Calls the public requestAd, so a tick for an ad-free user, or while ads are unavailable,
        // sends nothing and the refresh chain stops there.
        requestAd();
    }

}
