/*
 * Implements the advertising contract with no ad network behind it. Requests and lifecycle calls
 * return without doing anything, except that a banner request reports NOT_IMPLEMENT_ERROR to its
 * listener when one is set. isInterstitialAdLoaded always returns false, and the register methods
 * do not pass listeners on to the base class.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;

public  class POAdvertisementImpDummy extends POAdvertisementInterface
{
    public POAdvertisementImpDummy(Context context)
    {
        super(context);
    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor()
    {
        return POAdvertisementDefine.AdVendor.DUMMY;
    }

    @Override
    protected void registerADUnitId()
    {
        // Dummy 로 처리되므로 구현하지 않음.
    }

    /**
     * Returns null rather than an AdErrorResult; nothing in this class calls it.
     */
    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int error)
    {
        return null;
    }

    @Override
    public void requestNativeAD(POAdvertisementInfo advertisementInfo)
    {
    }

    @Override
    public void requestInterstitialAd(POAdvertisementInfo advertisementInfo)
    {

    }

    @Override
    public void requestRewardedAd(POAdvertisementInfo advertisementInfo)
    {

    }

    @Override
    public boolean isInterstitialAdLoaded()
    {
        return false;
    }

    @Override
    public void showInterstitialAd()
    {

    }

    @Override
    public void requestBannerAD(POAdvertisementInfo advertisementInfo)
    {
        if(mBannerAdViewLoadResultListener != null){
            mBannerAdViewLoadResultListener.onFailLoadAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onPause()
    {
    }

    /**
     * Unlike the other adapters, these overrides skip super, so listeners given here are not
     * handed to the base class.
     */
    @Override
    public void registerAdViewLoadResultListener(NativeAdViewLoadResultListener listener)
    {
    }

    @Override
    public void registerInterstitialAdResultListener(InterstitialAdResultListener listener)
    {
    }

    @Override
    public void registerRewardedAdResultListener(RewardedAdResultListener listener)
    {
    }

    @Override
    public void registerBannerAdResultListener(BannerAdViewLoadResultListener listener)
    {
    }

}
