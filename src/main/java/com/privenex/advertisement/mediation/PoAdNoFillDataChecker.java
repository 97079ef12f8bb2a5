package com.privenex.advertisement.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import com.privenex.CommonContext;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.info.POAdvertisementDefine;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 광고 no-fill 시점을 저장하고,
 * 그 시점으로부터 210초 이내인지 검사한다.
 */

public class PoAdNoFillDataChecker {
    public static final String TAG = PoAdNoFillDataChecker.class.getSimpleName();
    private static final String VALUE_TOKEN = ":";

    private SharedPreferences mPref;

    public PoAdNoFillDataChecker() {
        mPref = CommonContext.getApplicationContext().getSharedPreferences("ad_no_fill_data_pref", Context.MODE_PRIVATE);
    }

    /**
     * AdVendor의 no-fill 시점을 list 형태로 저장한다.
     * AdType을 키값으로 저장하고 value 형태를 "AdVendor:noFillPreTime" 형태로 한다.
     */
    public void setNoFillDataValue(POAdvertisementDefine.AdType adType, POAdvertisementDefine.AdVendor adVendor) {
        // Entries are "AdVendor:millis" strings keyed by ad type, at most one per vendor, since
        // any existing entry is dropped below.
        Set<String> noFillDataValueSet = mPref.getStringSet(adType.toString(), null);
        if (noFillDataValueSet == null) {
            noFillDataValueSet = new HashSet<>();
        }
        for (String value : noFillDataValueSet) {
            // Matches by substring, so a vendor whose name contains another vendor's name could
            // remove that entry instead.
            if (value.contains(adVendor.toString())) {
                noFillDataValueSet.remove(value);
                // Leaving the loop at once avoids continuing to iterate the set after removing
                // from it.
                break;
            }
        }

        // append 전에 기존 값을 제거한다.
        SharedPreferences.Editor editor = mPref.edit();
        // The key is removed and committed before the new set is written, so the stored set is
        // always replaced as a whole.
        editor.remove(adType.toString());
        editor.commit();

        noFillDataValueSet.add(adVendor + VALUE_TOKEN + System.currentTimeMillis());
        editor = mPref.edit();
        editor.putStringSet(adType.toString(), noFillDataValueSet);
        editor.commit();
    }

    /**
     * AdNetwork의 no-fill 시점이 현재 시간 기준에서 설정 시간 이내면 true
     * AdNetwork의 no-fill 시점이 설정 시간 이후이면 false
     * list 형태로 가져오기 때문에 "AdNetwork:long" 형태를 "AdNetwork", "long"으로 구분한다.
     */
    boolean hasNoFillDataPreTime(POAdvertisementDefine.AdType adType, POAdvertisementDefine.AdVendor adVendor) {
        boolean hasNoFillData = false;
        Set<String> noFillDataValue = mPref.getStringSet(adType.toString(), null);
        if (noFillDataValue != null) {
            for (String value : noFillDataValue) {
                String[] token = value.split(VALUE_TOKEN);
                if (token[0].equals(adVendor.toString())) {
                    // Assumes a ":" separated pair; a value without a second token would throw
                    // here.
                    long noFillPreTime = Long.valueOf(token[1]);
                    long currentTime = System.currentTimeMillis();
                    // 210000 ms is 210 seconds, so a no-fill at t blocks that vendor until t + 210
                    // s.
                    if ((noFillPreTime + 210000L) > currentTime) {
                        hasNoFillData = true;
                    }
                    break;
                }
            }

            if(hasNoFillData)
                PoAdLogUtils.LOGD(TAG,"hasNoFillDataPreTime" + " adType : " + adType + " AdVendor : " + adVendor);
        }

        return hasNoFillData;
    }
}
