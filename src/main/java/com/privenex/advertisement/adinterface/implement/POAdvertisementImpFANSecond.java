/*
 * Works as a second Audience Network vendor that reuses every request, binding and interstitial
 * path of POAdvertisementImpFAN. It differs only in reporting FAN_SECOND and registering its own
 * placement IDs.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;

import com.privenex.advertisement.info.POAdvertisementDefine;

public class POAdvertisementImpFANSecond extends POAdvertisementImpFAN {

    public POAdvertisementImpFANSecond(Context context) {
        super(context);
    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        return POAdvertisementDefine.AdVendor.FAN_SECOND;
    }

    /**
     * Registers the same ad types as the parent with second-vendor placements. My Polaris Drive
     * again shares the home card placement.
     */
    @Override
    protected void registerADUnitId() {

        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_HOME_CARD,            "FAN_SECOND_PLACEMENT_ID_NATIVE_HOME_CARD");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE,     "FAN_SECOND_PLACEMENT_ID_NATIVE_HOME_CARD");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME,       "FAN_SECOND_PLACEMENT_ID_NATIVE_EDITOR_ALLTIME");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG,         "FAN_SECOND_PLACEMENT_ID_NATIVE_CLOSE_DIALOG");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL,                "FAN_SECOND_PLACEMENT_ID_INTERSTITIAL");
    }

}
