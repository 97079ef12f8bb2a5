package com.privenex.advertisement.mediation;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.common.polink.PoAdvertisementGroupInfo;

/**
 * 전면 광고에만 사용하는 checker class이다.
 * 하루 정해진 광고 호출 횟수를 지키기 위해 하루를 검사한다.
 * 1. 해당일의 첫 광고 노출 시간
 * 2. 해당일에 노출한 광고 횟수
 * 3. setting 으로 설정한 하루 최대 호출 횟수
 */

public class PoInterstitialAdChecker {
    public static final String TAG = PoInterstitialAdChecker.class.getSimpleName();
    /**
     * One minute, the minimum gap between closing one interstitial and showing the next.
     */
    private static final long INTERSTITIAL_AD_INTERVAL_SHOW_TIME = 60 * 1000 * 1;

    @NonNull
    private SharedPreferences mPref;
    private long mLastInterstitialLoadedTime;

    @NonNull
    private Context mContext;
    @Nullable
    private PoAdvertisementGroupInfo mAdGroupInfo;
    /**
     * Static, so the one-minute gap applies across every checker instance in the process.
     */
    private static long sLastInterstitialShowTime; //전면 광고가 닫히면 시간을 저장하고 재노출을 방지한다.

    public PoInterstitialAdChecker(@NonNull Context context, @Nullable PoAdvertisementGroupInfo adGroupInfo) {
        // Construction time counts as load time for the cache expiry check.
        mLastInterstitialLoadedTime = System.currentTimeMillis();
        mContext = context;
        mPref = context.getSharedPreferences("ad_interstitial_pref", Context.MODE_PRIVATE);
        mAdGroupInfo = adGroupInfo;
    }

    /**
     * 첫 노출 후 24시간이 지났으면 노출 횟수를 초기화하고,
     * 노출 횟수가 하루 최대 호출 횟수보다 적으면 노출 가능이라고 판단한다.
     */
    public boolean isAvailableAdRequest() {
        //1. 첫 노출 시간 읽기
        long currentTime = System.currentTimeMillis();
        long firstShowTime = mPref.getLong("ad_daily_interstitial_show_time", 0);

        //2. 첫 노출 후 24시간이 지났는지 체크
        long showCountInitialTime = 24 * (60 * 60 * 1000);
        // With no first show stored, firstShowTime is 0 and this always resets, which only
        // rewrites zeros.
        if (currentTime - firstShowTime > showCountInitialTime) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putInt("ad_daily_interstitial_show_count", 0);
            editor.putLong("ad_daily_interstitial_show_time", 0);
            editor.commit();

            PoAdLogUtils.LOGD(TAG, "interstitial firstShowTime reset");
        }

        //3.하루에 전면 광고가 몇번 노출 되었는지 체크
        int showCount = mPref.getInt("ad_daily_interstitial_show_count", 0);
        PoAdLogUtils.LOGD(TAG, "interstitial showCount : " + showCount);
        // Requires non-null group info; count is the daily limit, e.g. count 3 allows shows 0, 1
        // and 2.
        return showCount < mAdGroupInfo.count;
    }

    /**
     * 전면 광고 idle time을 1분으로 한다.
     */
    public boolean isAvailableShowAd() {
        long currentTime = System.currentTimeMillis();
        boolean isAvailableResult = (currentTime - sLastInterstitialShowTime) > INTERSTITIAL_AD_INTERVAL_SHOW_TIME;
        if (!isAvailableResult ) {
            PoAdLogUtils.makeToast(mContext, TAG, "isAvailableShowAd false : Failure to reach in Interval tiem");
        }
        return isAvailableResult;
    }

    public void onLoadedInterstitialAd() {
    }

    /**
     * Cached ads expire 1800000 ms (30 minutes) after construction.
     */
    public boolean isExpiredAdCacheTime() {
        long currentTime = System.currentTimeMillis();
        return currentTime - mLastInterstitialLoadedTime > 1800000L;
    }


    public void onShowInterstitialAd() {
        //첫 노출 시간 저장
        long firstShowTime = mPref.getLong("ad_daily_interstitial_show_time", 0);
        int showCount = mPref.getInt("ad_daily_interstitial_show_count", 0);

        SharedPreferences.Editor editor = mPref.edit();
        // Only the first show of a window records its time, so the 24-hour window starts from that
        // show.
        if (firstShowTime == 0) {
            editor.putLong("ad_daily_interstitial_show_time", System.currentTimeMillis());
        }
        showCount++;
        editor.putInt("ad_daily_interstitial_show_count", showCount);
        // Applied asynchronously, unlike the commits in isAvailableAdRequest.
        editor.apply();
    }

    public void onCloseInterstitialAd() {
        sLastInterstitialShowTime = System.currentTimeMillis();
    }
}
