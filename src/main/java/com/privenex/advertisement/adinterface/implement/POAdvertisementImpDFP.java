/*
 * Runs native and interstitial requests through Google Ad Manager publisher requests, reusing the
 * ADMOB adapter it extends for the native loader and for convertAdResultCode. registerADUnitId
 * fills mAdUnitIDMap, and both request methods read that map by ad type. Each interstitial request
 * builds a new PublisherInterstitialAd whose listener forwards load, failure, open and close
 * events to mInterstitialAdResultListener. isInterstitialAdLoaded and showInterstitialAd then act
 * on that instance. Rewarded requests fail at once with NOT_IMPLEMENT_ERROR.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;

public class POAdvertisementImpDFP extends POAdvertisementImpADMOB
{

    public static String TAG = POAdvertisementImpDFP.class.getSimpleName();

    /**
     * Latest interstitial; null until the first requestInterstitialAd, then replaced by each later
     * request.
     */
    private @Nullable PublisherInterstitialAd mInterstitial;

    public POAdvertisementImpDFP(final Context context)
    {
        super(context);
    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor()
    {
        return POAdvertisementDefine.AdVendor.DFP;
    }


    @Override
    protected void registerADUnitId()
    {
        // NATIVE_HOME_CARD and NATIVE_MY_POLARIS_DRIVE share one unit string; a type with no entry
        // makes the lookups below return null.
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_HOME_CARD, "/000000000/AD_UNIT_TOP_BANNER");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE, "/000000000/AD_UNIT_TOP_BANNER");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME, "/000000000/AD_UNIT_EDITOR_BANNER");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG, "/000000000/AD_UNIT_EXIT_DIALOG");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL, "/000000000/AD_UNIT_INTERSTITIAL");
    }

    @Override
    public void requestNativeAD(POAdvertisementInfo advertisementInfo)
    {
        String unitID = mAdUnitIDMap.get(advertisementInfo.getAdType());

        PoAdLogUtils.LOGD(TAG, " requestNativeAD unit ID : " + unitID);

        // The inherited getAdLoaderType builds the loader for this ad type and unit, and the load
        // uses a plain publisher request.
        AdLoader adLoader = getAdLoaderType(advertisementInfo, unitID);

        adLoader.loadAd(new PublisherAdRequest.Builder().build());
    }

    @Override
    public void requestInterstitialAd(POAdvertisementInfo advertisementInfo)
    {
        // Always uses the INTERSTITIAL entry, whatever ad type advertisementInfo holds.
        String unitId = mAdUnitIDMap.get(POAdvertisementDefine.AdType.INTERSTITIAL);

        PoAdLogUtils.LOGD(TAG, " requestNativeAD unit ID : " + unitId);

        // A new instance per request drops any earlier interstitial that was not yet shown.
        mInterstitial = new PublisherInterstitialAd(mContext);
        mInterstitial.setAdUnitId(unitId);

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

        mInterstitial.loadAd(adRequest);

        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if(mInterstitialAdResultListener != null)
                {
                    mInterstitialAdResultListener.onLoadInterstitialAd(POAdvertisementImpDFP.this);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                if(mInterstitialAdResultListener != null)
                {
                    mInterstitialAdResultListener.onFailLoadInterstitialAd(POAdvertisementImpDFP.this, convertAdResultCode(i));
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                if(mInterstitialAdResultListener != null)
                {
                    mInterstitialAdResultListener.onInterstitialAdClosed();
                }
            }

            // The ad opening on screen is what gets reported as shown.
            @Override
            public void onAdOpened() {
                super.onAdOpened();

                if(mInterstitialAdResultListener != null)
                {
                    mInterstitialAdResultListener.onShowInterstitialAd();
                }
            }
        });
    }

    @Override
    public void requestRewardedAd(POAdvertisementInfo advertisementInfo)
    {
        if(mRewardedAdResultListener != null){
            mRewardedAdResultListener.onFailLoadRewardedAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    @Override
    public boolean isInterstitialAdLoaded()
    {
        // False before any request and while the latest request is still loading.
        return (mInterstitial != null && mInterstitial.isLoaded());
    }

    @Override
    public void showInterstitialAd()
    {
        // Does nothing if no request was ever made; whether an ad is ready is left to
        // isInterstitialAdLoaded.
        if(mInterstitial != null)
        {
            mInterstitial.show();
        }
    }
}
