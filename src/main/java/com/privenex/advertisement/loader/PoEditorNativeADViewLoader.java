/*
 * Native loader for the editor ad slot. The layout comes from PoEditorAd, and the two big-icon
 * layouts add a rating bar ID to the view mapping. Only the Editor scenario maps to an ad type.
 * Refresh starts after each success, but the ticks go to mAdScheduleListener instead of making a
 * request here, so whoever holds that listener decides when to request again.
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
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.internal.oss.OSSBannerListener;

public class PoEditorNativeADViewLoader extends PoADNativeViewLoader {

    public PoEditorNativeADViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation language) {
        super(context, language);
    }

    @Override
    public void requestAd() {
        // The base request is gated, but the OSS banner UI listener below is cleared in every
        // case, even when no ad is requested.
        super.requestAd();

        // OSS Banner Data 삭제
        OSSBannerListener.getInstance().setUIListener(null);
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {

        POAdvertisementInfo adInfo=null;
        // The two big-icon layouts, phone and tablet, take the else branch, which adds the rating
        // bar ID; every other layout uses the same mapping without it.
        int adLayout = PoEditorAd.getAdLayout(mContext);

        if(adLayout != R.layout.editor_advertisement_banner_style_big_icon && adLayout != R.layout.editor_advertisement_banner_tablet_style_big_icon) {

            adInfo = new POAdvertisementInfo.Builder(mContext, getAdType())
                    .setLayoutID(adLayout)
                    .settitleID(R.id.title_text)
                    .setsubtitleID(R.id.description_text)
                    .seticonImageID(R.id.banner_image)
                    .setcallToActionBtnID(R.id.cta_button)
                    .setIconPlaceAdBadgeID(R.id.ivAdBadge)
                    .setRightPlaceAdBadgeID(R.id.fan_badge)
                    .setPrivacyImageID(com.adxcorp.library.R.id.imagePrivacy)
                    .create();

        } else {

            adInfo = new POAdvertisementInfo.Builder(mContext, getAdType())
                    .setLayoutID(adLayout)
                    .settitleID(R.id.title_text)
                    .setsubtitleID(R.id.description_text)
                    .seticonImageID(R.id.banner_image)
                    .setcallToActionBtnID(R.id.cta_button)
                    .setIconPlaceAdBadgeID(R.id.ivAdBadge)
                    .setRightPlaceAdBadgeID(R.id.fan_badge)
                    .setRatingBarID(R.id.ratingBar)
                    .setPrivacyImageID(com.adxcorp.library.R.id.imagePrivacy)
                    .create();
        }

        return adInfo;
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        POAdvertisementDefine.AdType adType;

        if(mAdGroupInfo == null) {
            adType = POAdvertisementDefine.AdType.NONE;

        } else {
            PoAdLogUtils.LOGD(TAG, "getAdType(): " + mAdGroupInfo.scenarioId.toString());
            // Only the Editor scenario gives NATIVE_EDITOR_ALLTIME; every other scenario, and a
            // missing group, give NONE, and that type is what is passed to mediation and to the
            // no-fill checker.
            switch (mAdGroupInfo.scenarioId) {
                case Editor:
                    adType = POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME;
                    break;
                default:
                    adType = POAdvertisementDefine.AdType.NONE;
                    break;
            }
        }

        return adType;
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface adInfo, View adView) {
        super.onSuccessLoadAd(adInfo, adView);
        // Scheduled at the full autoRefresh interval after the view listener has been told.
        startRefresh(true);
    }

    //---------------------------------------------------------------------------
    // Auto Refresh
    //---------------------------------------------------------------------------

    @Override
    public void OnTick() {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        // Ticks are dropped when no schedule listener is set, so no refresh request follows.
        if(mAdScheduleListener != null)
            mAdScheduleListener.OnTick();
    }

}
