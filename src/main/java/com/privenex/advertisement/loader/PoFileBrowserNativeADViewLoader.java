/*
 * Native loader for the file browser's card and list slots. Every slot uses the same layout, which
 * includes a close button ID. getAdType maps ten card and list scenarios to
 * NATIVE_MY_POLARIS_DRIVE and SettingBanner to BANNER. Each success starts a full-interval refresh
 * whose tick calls requestAd again, so loads repeat on each tick.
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

public class PoFileBrowserNativeADViewLoader extends PoADNativeViewLoader {

    /**
     * Hides the base TAG, so logs from methods declared here use this class name while inherited
     * methods still log under PoADViewLoader.
     */
    public static final String TAG = PoFileBrowserNativeADViewLoader.class.getSimpleName();

    public PoFileBrowserNativeADViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation language) {
        super(context, language);
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {

        POAdvertisementInfo adInfo = new POAdvertisementInfo.Builder(mContext, getAdType())
                .setLayoutID(com.prilaria.office.reader.team.R.layout.poadvertisementad_native_my_polaris_drive)
                .settitleID(com.prilaria.office.reader.team.R.id.tvBtitle)
                .setsubtitleID(com.prilaria.office.reader.team.R.id.tvBsubhead)
                .seticonImageID(com.prilaria.office.reader.team.R.id.ivIcon)
                .setAdCloseID(com.prilaria.office.reader.team.R.id.ibAdClose)
                .setcallToActionBtnID(com.prilaria.office.reader.team.R.id.CallToActionBtn)
                .setIconPlaceAdBadgeID(com.prilaria.office.reader.team.R.id.ivAdBadge)
                .setRightPlaceAdBadgeID(com.prilaria.office.reader.team.R.id.ivFANAdBadge)
                .setPrivacyImageID(R.id.imagePrivacy)
                .create();

        return adInfo;
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        POAdvertisementDefine.AdType adType;

        if (mAdGroupInfo == null) {
            adType = POAdvertisementDefine.AdType.NONE;
        } else {
            // The type chosen here is used both for the request built in getAdvertiseInfo and for
            // mediation and no-fill records; an unlisted scenario gives NONE.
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
                    adType = POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE;
                    break;

                case SettingBanner:
                    // The settings banner slot is requested as a BANNER type, but still through
                    // requestNativeAD with this native layout.
                    adType = POAdvertisementDefine.AdType.BANNER;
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

        startRefresh(true);
    }

    //---------------------------------------------------------------------------
    // Auto Refresh
    //---------------------------------------------------------------------------

    @Override
    public void OnTick() {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        // A tick after a failure also lands here, since the failure path schedules a half-interval
        // refresh for no-fill and network errors.
        requestAd();
    }

    //---------------------------------------------------------------------------
    // Live Cycle
    //---------------------------------------------------------------------------

    @Override
    public void onDestroy() {
        // The inherited cleanup destroys the last requested interface.
        super.onDestroy();
    }
}
