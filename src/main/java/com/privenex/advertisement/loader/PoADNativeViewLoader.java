/*
 * Requests native ads through mediation and passes load, click and close results to the listener
 * set on the base loader. A request is sent only when group info exists, the user is not ad-free
 * and ads are available. It clears the held view, registers this loader on the interface that
 * mediation returns, and asks that interface for a native ad built from the subclass's
 * getAdvertiseInfo. A failure can schedule a shortened refresh, mark a no-fill for the ad type and
 * vendor, and retry through mediation with the interface that failed.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.view.View;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.PoLinkServiceUtil;

abstract class PoADNativeViewLoader extends PoADViewLoader implements POAdvertisementInterface.NativeAdViewLoadResultListener {

    /**
     * The interface most recently given a request, kept so onDestroy can release it.
     */
    private POAdvertisementInterface mAdvertisementInterface;

    PoADNativeViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        super(context, showLocation);
    }

    @Override
    public void requestAd() {
        if(mAdGroupInfo != null && !PoLinkServiceUtil.isAdFreeUser(mContext) && PoLinkServiceUtil.isADAvailable())
            requestAd( null);
    }

    @Override
    public boolean isAvailableAdShow() {
        // True only after onSuccessLoadAd has stored a view, and requestAd sets the view back to
        // null, so this stays false while a request is in flight.
        return !PoLinkServiceUtil.isAdFreeUser(mContext) && mLoadAdView != null;
    }

    private void requestAd(POAdvertisementInterface adInterface) {

        // Null here means a fresh request and the failed interface means a retry; if mediation
        // returns null, no request is made and the current view and interface stay as they were.
        adInterface = mPoAdMediation.mediationAdNetwork(adInterface, getAdType());

        if(adInterface != null) {
            mLoadAdView = null;
            mAdvertisementInterface = adInterface;

            adInterface.registerAdViewLoadResultListener(this);
            adInterface.requestNativeAD(getAdvertiseInfo());
            PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": Native Ad Request. adType : " + adInterface.getAdVendor());
        }
    }

    @Override
    public void showAd() {

    }

    @Override
    public void onAdClicked() {
        PoAdLogUtils.LOGD(TAG, "onAdClicked");
        if(mAdViewLoadListener != null)
            mAdViewLoadListener.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        PoAdLogUtils.LOGD(TAG, "onAdClosed");
        if(mAdViewLoadListener != null)
            mAdViewLoadListener.onAdClosed();

    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface adInfo, View adView) {
        PoAdLogUtils.makeToast(mContext, TAG, "onSuccessLoadAd ");

        mLoadAdView = adView;

        if(mAdViewLoadListener != null)
            mAdViewLoadListener.onSuccessLoadAd(adInfo, mLoadAdView);
    }

    @Override
    public void onFailLoadNativeAd(POAdvertisementInterface adInfo, POAdvertisementDefine.AdErrorResult errCode) {
        PoAdLogUtils.makeToast(mContext, TAG, "onFailLoadNativeAd : " + adInfo.getAdVendor().toString() + " error : " + errCode.getDescription());

        if(mAdViewLoadListener != null)
            mAdViewLoadListener.onFailLoadNativeAd(adInfo, errCode);

        // Both no-fill and network errors schedule a refresh at half the configured interval
        // through startRefresh(false).
        if(errCode == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD || errCode == POAdvertisementDefine.AdErrorResult.NETWORK_ERROR)
            startRefresh(false);

        if(errCode == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD)
            mAdNoFillDataChecker.setNoFillDataValue(getAdType(), adInfo.getAdVendor());

        // The retry runs after the no-fill mark above, so the checker that mediation shares
        // already holds this vendor's no-fill when mediationAdNetwork is called.
        if(mPoAdMediation.isAvailableErrorForMediation(errCode))
            requestAd(adInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after the base onDestroy, which does nothing in PoADViewLoader.
        if(mAdvertisementInterface != null)
            mAdvertisementInterface.onDestroy();
    }
}
