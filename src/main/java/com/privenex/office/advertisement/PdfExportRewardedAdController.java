/*
 * Gates PDF export behind a rewarded ad, tracking a per-day show limit and the reward result in a
 * private SharedPreferences file. Callers query getRewardedAdForPdfExportStatus, then call
 * loadPdfExportRewardAd, which arms a 30 s timeout that the loader callbacks cancel.
 * showRewardedAd displays a loaded ad; when the ad closes, the listener is told of success one
 * second later if the reward flag was persisted. After exporting, callers call
 * increasePdfExportSuccessCount, which clears the flag and counts the show toward the daily limit.
 */
package com.privenex.office.advertisement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.RewardedAdInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoADViewLoader;
import com.privenex.advertisement.loader.PoRewardedAdLoader;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.DeviceUtil;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PdfExportRewardedAdController {

    /**
     * Only some of these values are returned by getRewardedAdForPdfExportStatus; the others are
     * left for the caller's own handling.
     */
    public enum PdfExportRewardStatus {
        AVAILABLE_LOAD_REWARD_AD, // 광고 요청
        CURRENT_LOADING_REWARD_AD, // 광고 요청이 되어 있고, 가용하지 않을 때.
        AD_NO_FILL_REWARD_ERROR, // 광고 요청하였으나, No fill일때.
        EXCEED_AD_SHOW_COUNT, // 광고가 최대 하루 노출 수 초과
        NOT_NETWORK_AVAILABLE, // 네트워크 가용하지 않을 때.
        AVAILABLE_SHOW_REWARD_AD, // 광고가 가용하여, 광고 보여줄때
    }

    /**
     * After this many milliseconds without cancelAdLoadTimeout, the listener receives a
     * NETWORK_ERROR load failure.
     */
    private static final int AD_LOAD_TIMEOUT_MILLIE_SEC = 30000;

    /**
     * Shows counted today and the time of the last counted show; the reset check compares the two
     * by calendar day.
     */
    private static final String AD_REWARDED_CURRENT_DAILY_SHOW_COUNT = "ad_rewarded_current_daily_show_count";
    private static final String AD_REWARDED_LAST_SHOW_TIME = "ad_rewarded_last_show_time";
    /**
     * Persisted rather than held in a field so the closed callback can read what onRewarded wrote.
     */
    private static final String AD_IS_OBTAIN_REWARDED_PDF_EXPORT = "ad_is_obtain_rewarded_pdf_export";


    private SharedPreferences mPref;
    private Context mContext;

    private PoADViewLoader mRewardedAdLoader;

    private OnPdfExportRewardedAdListener mOnPdfExportRewardedAdListener;
    private PoAdvertisementGroupInfo mAdvertisementGroupInfo;

    private Subscription mTimeoutSubscription;

    /**
     * mIsRequestAdCanceled suppresses the load notification after cancelRewardedAd;
     * mISRequestingAD separates the loading state from the load-available state.
     */
    private boolean mIsRequestAdCanceled;
    private boolean mISRequestingAD;
    /**
     * Stays 0 when the loader reports no group info, which makes isExceedAdShowCount true for any
     * stored count.
     */
    private int mRewardedAdMaxShowCount;

    /**
     * The listener hears OnPdfExportRewardedAvailable only when the loader supplies group info,
     * which also sets the daily maximum.
     */
    public PdfExportRewardedAdController(Context context, OnPdfExportRewardedAdListener listener){
        mContext = context;
        mPref =  mContext.getSharedPreferences("ad_rewarded_pdf_export_pref", Context.MODE_PRIVATE);
        mOnPdfExportRewardedAdListener = listener;
        instanceRewardedAdLoader();

        mAdvertisementGroupInfo = mRewardedAdLoader.getADGroupInfo();
        if(mAdvertisementGroupInfo != null) {
            mRewardedAdMaxShowCount = mAdvertisementGroupInfo.count;
            if (mOnPdfExportRewardedAdListener != null) {
                mOnPdfExportRewardedAdListener.OnPdfExportRewardedAvailable();
            }
        }
    }

    /* 해당 컨드롤러의 리스너를 설정하기 위함 */
    public void setOnPdfExportRewardedAdListener(OnPdfExportRewardedAdListener listener) {
        mOnPdfExportRewardedAdListener = listener;
    }

    /**
     * 해당 클래스에서 PdfExportRewardStatus를 준다.
     * 외부에서 해당 ENUM값을 받아서 광고 가능 유무 판단
     */
    public PdfExportRewardStatus getRewardedAdForPdfExportStatus() {

        // 1. 네트워크 가용 판단
        if(DeviceUtil.isNetworkEnable(mContext) == false) {
            return PdfExportRewardStatus.NOT_NETWORK_AVAILABLE;
        }

        // 2. 최대 보여줄 수 있는 수 초과
        if(isExceedAdShowCount()) {
            return PdfExportRewardStatus.EXCEED_AD_SHOW_COUNT;
        }

        // 3. 광고 요청 가용케이스 -> 요청중 아니고, 보여줄 광고가 없을때만.
        if((mISRequestingAD == false) && (!mRewardedAdLoader.isAvailableAdShow())) {
            return PdfExportRewardStatus.AVAILABLE_LOAD_REWARD_AD;
        }

        // 4. 현재 광고가 로딩중일떄.
        if(mISRequestingAD == true) {
            return  PdfExportRewardStatus.CURRENT_LOADING_REWARD_AD;
        }


        // 5. 광고가 가용할때.
        if(mRewardedAdLoader.isAvailableAdShow()) {
            return  PdfExportRewardStatus.AVAILABLE_SHOW_REWARD_AD;
        }

        // Reached only if the loader's availability changes between the checks above, and is
        // treated as ready to show.
        return PdfExportRewardStatus.AVAILABLE_SHOW_REWARD_AD;
    }

    public boolean isAvailableRequestRewardedAd() {
        return (mAdvertisementGroupInfo != null);
    }

    private void instanceRewardedAdLoader() {

        mRewardedAdLoader = new PoRewardedAdLoader(mContext, PoAdvertisementGroupInfo.PoAdShowLocation.REWARDED_PDF_EXPORT);
        mRewardedAdLoader.setRewardedAdResultListener(new POAdvertisementInterface.RewardedAdResultListener() {
            @Override
            public void onRewardedAdStarted() {
            }

            @Override
            public void onLoadRewardedAd(RewardedAdInterface rewardedAdInterface) {
                // The load result is reported only if the request was not canceled, but the
                // requesting flag and timeout are cleared either way.
                if(mIsRequestAdCanceled == false) {
                    if(mOnPdfExportRewardedAdListener != null) {
                        mOnPdfExportRewardedAdListener.OnPdfExportRewardedLoad();
                    }
                }
                mISRequestingAD = false;
                cancelAdLoadTimeout();
            }
            @Override
            public void onFailLoadRewardedAd(POAdvertisementInterface advertisementInfo, POAdvertisementDefine.AdErrorResult errorResult) {
                if (mOnPdfExportRewardedAdListener != null) {
                    mOnPdfExportRewardedAdListener.OnPdfExportRewardedLoadFail(errorResult);
                }
                cancelAdLoadTimeout();
                mISRequestingAD = false;
            }
            @Override
            public void onRewardedAdClosed() {
                // Waits 1000 ms, then checks the persisted flag on the main thread, giving
                // onRewarded time to store it if it arrives after the close.
                Observable<Long> observable = getTimerObservable(1000);
                observable.observeOn(AndroidSchedulers.mainThread()).subscribe(
                        aLong -> {
                            try{
                                if(isObtainAdRewarded() == true) {
                                    if(mOnPdfExportRewardedAdListener != null) {
                                        mOnPdfExportRewardedAdListener.OnPdfExportRewardedSuccess();
                                    }
                                }
                            }catch (IllegalStateException illegalStateException){
                                illegalStateException.printStackTrace();
                                Toast.makeText(mContext, R.string.string_premium_update_dialog_pdf_export, Toast.LENGTH_SHORT).show();
                            }
                        }
                );
            }
            @Override
            public void onRewarded() {
                // Stored with a synchronous commit so the delayed check in onRewardedAdClosed sees
                // the new value.
                setIsObtainADRewarded(true);
                cancelAdLoadTimeout();
            }
        });
    }

    /**
     * 광고 로드 시작.
     */
    public void loadPdfExportRewardAd(){
        mRewardedAdLoader.requestAd();

        setAdLoadTimeout();

        mIsRequestAdCanceled = false;
        mISRequestingAD = true;
    }

    public void showRewardedAd() {
        if(mRewardedAdLoader != null && mRewardedAdLoader.isAvailableAdShow()) {
            mRewardedAdLoader.showAd();
        }
    }

    /**
     * Only local state changes; the loader request itself is left running, and a later load
     * callback is not forwarded.
     */
    public void cancelRewardedAd() {
        cancelAdLoadTimeout();
        mIsRequestAdCanceled = true;
        mISRequestingAD = false;
    }

    /**
     * Clears the reward flag so the next export needs a new reward, then increments the daily
     * count and stamps the time, e.g. a count of 2 becomes 3.
     */
    public void increasePdfExportSuccessCount(){

        setIsObtainADRewarded(false);

        int currentShowCount = mPref.getInt(AD_REWARDED_CURRENT_DAILY_SHOW_COUNT,0);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(AD_REWARDED_CURRENT_DAILY_SHOW_COUNT, ++currentShowCount);
        editor.putLong(AD_REWARDED_LAST_SHOW_TIME, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * 광고 보상 받았는지 여부
     * @return::true-광고보상받음, false-광고보상못받음
     */
    public boolean isObtainAdRewarded(){
        return mPref.getBoolean(AD_IS_OBTAIN_REWARDED_PDF_EXPORT, false);
    }

    @SuppressLint("CommitPrefEdits")
    private void setIsObtainADRewarded(boolean isObtainAdRewarded){
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(AD_IS_OBTAIN_REWARDED_PDF_EXPORT, isObtainAdRewarded);
        editor.commit(); //async로 save됨을 권장
    }

    private void setAdLoadTimeout() {
        // The timer fires on the main thread unless cancelAdLoadTimeout unsubscribes it first.
        mTimeoutSubscription = getTimerObservable(AD_LOAD_TIMEOUT_MILLIE_SEC).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (mOnPdfExportRewardedAdListener != null) {
                mOnPdfExportRewardedAdListener.OnPdfExportRewardedLoadFail(POAdvertisementDefine.AdErrorResult.NETWORK_ERROR);
            }
        });
    }

    private void cancelAdLoadTimeout() {
        if (mTimeoutSubscription != null && !mTimeoutSubscription.isUnsubscribed()) {
            mTimeoutSubscription.unsubscribe();
        }
        mTimeoutSubscription = null;
    }

    /**
     * @param millieTime 기다리는 시간.(1000:1초 대기)
     * @return Obserable<Long>
     */
    private Observable<Long> getTimerObservable(int millieTime){
        return Observable.timer(millieTime, TimeUnit.MILLISECONDS);
    }

    /**
     * Example: with a daily maximum of 3, counts 0 to 2 allow an ad and 3 or more block it until
     * the day changes.
     */
    private boolean isExceedAdShowCount(){
        resetAdShowCountIfSpendDays();
        int currentShowCount = mPref.getInt(AD_REWARDED_CURRENT_DAILY_SHOW_COUNT,0);
        return (currentShowCount >= mRewardedAdMaxShowCount);
    }

    @SuppressLint("CommitPrefEdits")
    private void resetAdShowCountIfSpendDays(){
        long rewardedLastShowTime = mPref.getLong(AD_REWARDED_LAST_SHOW_TIME, 0);
        long currentTime = System.currentTimeMillis();

        Calendar targetCalendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();

        targetCalendar.setTimeInMillis(rewardedLastShowTime);
        currentCalendar.setTimeInMillis(currentTime);

        // Only day-of-year values are compared, so any different day, earlier or later, resets the
        // count to 0.
        int targetDayOfMonth = targetCalendar.get(Calendar.DAY_OF_YEAR);
        int currentDayOfMonth = currentCalendar.get(Calendar.DAY_OF_YEAR);

        if(targetDayOfMonth != currentDayOfMonth){
            SharedPreferences.Editor editor = mPref.edit();
            editor.putInt(AD_REWARDED_CURRENT_DAILY_SHOW_COUNT, 0);
            editor.commit(); //async로 save됨을 권장
        }
    }

    /**
     * Callbacks arrive from the loader's listener or from the main-thread timers, in the order the
     * ad flow produces them.
     */
    public interface OnPdfExportRewardedAdListener{
        void OnPdfExportRewardedAvailable(); // 광고를 요청 가능할때.
        void OnPdfExportRewardedLoad(); // 광고 로드 완료
        void OnPdfExportRewardedLoadFail(POAdvertisementDefine.AdErrorResult errorResult);
        void OnPdfExportRewardedSuccess();
    }
}
