/*
 * Native loader for the close-dialog ad, mapping the ad's parts to views in the close dialog
 * layout. It keeps the interface that delivered the last successful ad, so refreshExpiedAd can ask
 * that same network for a new one. That path skips mediation and the ad-free and availability
 * checks that requestAd applies.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.view.View;

import com.adxcorp.library.R;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;

public class PoCloseNativeADViewLoader extends PoADNativeViewLoader {

    /**
     * Separate from the private field of the same name in PoADNativeViewLoader; here it is set
     * only by onSuccessLoadAd.
     */
    private POAdvertisementInterface mAdvertisementInterface;

    public PoCloseNativeADViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation language) {
        super(context, language);
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // All IDs come from the app's R except the privacy image, which comes from the library R
        // class imported at the top.
        POAdvertisementInfo adInfo = new POAdvertisementInfo.Builder(mContext, getAdType())
                .setLayoutID(com.prilaria.office.reader.team.R.layout.poadvertisementad_native_close_dialog)
                .seticonImageID(com.prilaria.office.reader.team.R.id.adIcon)
                .settitleID(com.prilaria.office.reader.team.R.id.adTitle)
                .setmainImageID(com.prilaria.office.reader.team.R.id.ad_image)
                .setcallToActionBtnID(com.prilaria.office.reader.team.R.id.ad_call_to_action)
                .setinstallStarsID(com.prilaria.office.reader.team.R.id.ad_stars)
                .setbodyTextID(com.prilaria.office.reader.team.R.id.ad_bodytext)
                .setStoreID(com.prilaria.office.reader.team.R.id.ad_store)
                .setMultiImageHolderID(com.prilaria.office.reader.team.R.id.scroll_image_holder)
                .setMediaID(com.prilaria.office.reader.team.R.id.ad_mediaview_container)
                .setRightPlaceAdBadgeID(com.prilaria.office.reader.team.R.id.ivFANAdBadge)
                .setPrivacyImageID(R.id.imagePrivacy)
                .create();

        return adInfo;
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        return POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG;
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface adInfo, View adView) {
        super.onSuccessLoadAd(adInfo, adView);
        // Stored after the super call, so the view listener has already been told by the time the
        // interface is kept.
        mAdvertisementInterface = adInfo;
    }

    //---------------------------------------------------------------------------
    // 광고가 만료된게 있으면 다시 요청해서 내려받는다.
    //---------------------------------------------------------------------------

    public void refreshExpiedAd() {
        // Does nothing until an ad has loaded once; the view is cleared so isAvailableAdShow stays
        // false until the new ad arrives.
        if(mAdvertisementInterface != null) {
            mLoadAdView = null;

            mAdvertisementInterface.registerAdViewLoadResultListener(this);
            mAdvertisementInterface.requestNativeAD(getAdvertiseInfo());
            PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": Native Ad Request. adType : " + mAdvertisementInterface.getAdVendor());
        }
    }
}
