/*
 * Base for ad loaders that each serve one show location. The constructor looks up that location's
 * group info, builds a mediation object that shares a no-fill checker, and registers itself with
 * an auto-refresh scheduler. Subclasses supply requestAd, showAd, isAvailableAdShow, the ad type
 * and the layout info, and they report results to whichever of the four listeners fits their
 * format. Refresh timing comes from the group info's autoRefresh value through startRefresh, and
 * each scheduler tick arrives at OnTick, which does nothing here and is overridden by loaders that
 * refresh.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torvoro.service.schedule.PoRXScheduler;
import com.torvoro.service.schedule.PoScheduleListener;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.advertisement.mediation.PoAdMediation;
import com.privenex.advertisement.mediation.PoAdNoFillDataChecker;
import com.privenex.common.polink.PoAdvertisementGroupInfo;

public abstract class PoADViewLoader implements PoScheduleListener {

    public static final String TAG = PoADViewLoader.class.getSimpleName();

    // Context
    @NonNull protected Context mContext;

    // Auto Refresh
    @NonNull private PoRXScheduler mScheduler;
    /**
     * One instance handed to mPoAdMediation through its constructor, so no-fills recorded by
     * subclasses reach the same object that mediation holds.
     */
    @NonNull PoAdNoFillDataChecker mAdNoFillDataChecker;

    // Ad View
    @Nullable View mLoadAdView;
    /**
     * Null when no group is configured for the location; the subclasses' requestAd then sends
     * nothing and startRefresh schedules nothing.
     */
    @Nullable PoAdvertisementGroupInfo mAdGroupInfo;
    /**
     * Receives scheduler ticks forwarded by loaders that leave the refresh to their caller, such
     * as the editor loader.
     */
    @Nullable PoScheduleListener mAdScheduleListener;
    
    // Ad Mediation
    @NonNull PoAdMediation mPoAdMediation;

    // AD View Load Result
    @Nullable POAdvertisementInterface.NativeAdViewLoadResultListener mAdViewLoadListener;
    @Nullable POAdvertisementInterface.RewardedAdResultListener mRewardedAdListener;
    @Nullable POAdvertisementInterface.InterstitialAdResultListener mInterstitialAdResultListener;
    @Nullable POAdvertisementInterface.BannerAdViewLoadResultListener mBannerAdViewLoadListener;

    PoADViewLoader(@NonNull Context context, PoAdvertisementGroupInfo.PoAdShowLocation language){
        mContext = context;
        mScheduler = new PoRXScheduler();
        mAdNoFillDataChecker = new PoAdNoFillDataChecker();
        // The lookup must come before the mediation setup below, which takes the group to set
        // network priority.
        mAdGroupInfo = POAdvertisementGroupUtil.getADGroupByLocaltion(language);

        mPoAdMediation = new PoAdMediation(mContext, mAdNoFillDataChecker);
        mPoAdMediation.initAdMediationPriority(mAdGroupInfo);
        mPoAdMediation.createADInterface();

        // Registers this loader as the scheduler's listener once all fields are set.
        initScheduler();
    }

    public abstract void requestAd();
    public abstract void showAd();
    public abstract boolean isAvailableAdShow();

    protected abstract POAdvertisementDefine.AdType getAdType();
    protected abstract POAdvertisementInfo getAdvertiseInfo();

    public void setAdViewLoadListener(POAdvertisementInterface.NativeAdViewLoadResultListener listener) {
        mAdViewLoadListener = listener;
    }
    public void setInterstitialAdResultListener(POAdvertisementInterface.InterstitialAdResultListener listener) {
        mInterstitialAdResultListener = listener;
    }
    public void setRewardedAdResultListener(POAdvertisementInterface.RewardedAdResultListener listener) {
        mRewardedAdListener = listener;
    }
    public void setBannerAdViewLoadListener(POAdvertisementInterface.BannerAdViewLoadResultListener listener) {
        mBannerAdViewLoadListener = listener;
    }
    public void setAdScheduleListener(PoScheduleListener listener) {
        mAdScheduleListener = listener;
    }

    public PoAdvertisementGroupInfo getADGroupInfo() {
        return mAdGroupInfo;
    }

    public View getAdView() {
        return mLoadAdView;
    }

    //---------------------------------------------------------------------------
    // Live Cycle
    //---------------------------------------------------------------------------

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }
    //---------------------------------------------------------------------------
    // Auto Refresh
    //---------------------------------------------------------------------------

    public void initScheduler() {
        // Also the way to reattach after cancelRefresh, which cancels the schedule and removes the
        // listener.
        mScheduler.setListener(this);
    }

    public void cancelRefresh() {
        PoAdLogUtils.LOGD(TAG, "CancelRefresh");
        mScheduler.cancel();
        mScheduler.removeListener();
    }

    public void startRefresh(boolean isSuccess) {
        if(mAdGroupInfo != null) {
            // Worked example: autoRefresh 30 gives 30000 on success and 15000 after a failure, and
            // autoRefresh 1 gives 1000 or 500 by integer division.
            int refreshTimeTime = mAdGroupInfo.autoRefresh * 1000;

            if(isSuccess == false)
                refreshTimeTime /= 2; // Fail인 경우 Refresh Time의 절반의 시간 (ex: 30 -> 15)

            // A zero or negative autoRefresh leaves nothing scheduled, which turns auto refresh
            // off for the group.
            if(refreshTimeTime > 0) {
                PoAdLogUtils.LOGD(TAG, "RefreshTime:" + refreshTimeTime);
                mScheduler.startSchedule(refreshTimeTime, false);
            }
        }
    }

    @Override
    public void OnTick() {
        // Dummy
    }
}
