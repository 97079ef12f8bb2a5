/*
 * Loads the native home-card ad for the My Polaris Drive show location and keeps it refreshing.
 * getAdvertiseInfo builds the layout and view-id mapping for the card, using getAdType, which
 * gives NATIVE_HOME_CARD only for a fixed set of home and document-list scenarios and NONE
 * otherwise. After each successful load, onSuccessLoadAd calls startRefresh(true), and each OnTick
 * requests a new ad. Loading and refreshing therefore run in a loop for as long as ads keep
 * loading.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.view.View;

import com.prilaria.office.reader.team.R;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;

public class PoHomeNativeADViewLoader extends PoADNativeViewLoader {
    public final static String TAG = PoHomeNativeADViewLoader.class.getSimpleName();

    public PoHomeNativeADViewLoader(Context context) {
        super(context, PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE);
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // The ad type is resolved on every call, so a group whose scenario is not listed in
        // getAdType builds this card mapping with type NONE.
        return new POAdvertisementInfo.Builder(mContext, getAdType())
                .setLayoutID(R.layout.poadvertisementad_native_home_card)
                .seticonImageID(R.id.ivIcon)
                .settitleID(R.id.tvBtitle)
                .setsubtitleID(R.id.tvBsubhead)
                .setmainImageID(R.id.ad_image)
                .setcallToActionBtnID(R.id.CallToActionBtn)
                .setIconPlaceAdBadgeID(R.id.ivAdBadge)
                .setRightPlaceAdBadgeID(R.id.ivFANAdBadge)
                .create();
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        // Without ad group info there is no scenario id to match, so the type falls back to NONE
        // before the log line would dereference it.
        if (mAdGroupInfo == null) {
            return POAdvertisementDefine.AdType.NONE;
        }
        PoAdLogUtils.LOGD(TAG, "getAdType(): " + mAdGroupInfo.scenarioId.toString());
        // Each listed scenario shares the one home-card type. For example, Recent_Document_List_10
        // gives NATIVE_HOME_CARD, while any scenario not listed here gives NONE.
        switch (mAdGroupInfo.scenarioId) {
            case Home_Card_TOP:
            case Home_Card_BOTTOM:
            case My_Polaris_Drive_List_4:
            case My_Polaris_Drive_List_10:
            case Recent_Document_List_4:
            case Recent_Document_List_10:
            case Share_Document_List_4:
            case Favorite_Document_List_4:
            case Cloud_Document_List_4:
            case Local_Document_List_4:
                return POAdvertisementDefine.AdType.NATIVE_HOME_CARD;
            default:
                return POAdvertisementDefine.AdType.NONE;
        }
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface advertisementInfo, View adView) {
        super.onSuccessLoadAd(advertisementInfo, adView);

        // The refresh cycle restarts only after the parent has handled the loaded view, so a
        // failed load never starts it from here.
        startRefresh(true);
    }

    @Override
    public void OnTick() {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        requestAd();
    }
}
