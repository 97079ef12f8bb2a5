/*
 * Serves native and interstitial ads through the Facebook Audience Network SDK for the shared ad
 * interface, using mAdUnitIDMap to look up the placement ID for each ad type. A native request
 * creates a NativeAd for that placement. When it loads, one of three binders is picked by ad type
 * to inflate the caller's layout, fill it from the ad and register its clickable views, and the
 * resulting view goes to the native result listener. An interstitial request keeps its ad in
 * mInterstitialAd so that isInterstitialAdLoaded and showInterstitialAd can act on it later.
 * Rewarded and banner requests report NOT_IMPLEMENT_ERROR at once, and SDK error codes are
 * converted to the shared error enum before they reach a listener.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * PO 광고 인터페이스 (Facebook)
 */

public class POAdvertisementImpFAN extends POAdvertisementInterface {

    /**
     * Log tag passed to every PoAdLogUtils call in this class.
     */
    public static String TAG = POAdvertisementImpFAN.class.getSimpleName();

    /**
     * Holds the ad from the latest interstitial request and is null before the first one. Each
     * request replaces it, so the load and show checks below always look at the newest ad.
     */
    @Nullable
    private InterstitialAd mInterstitialAd;

    public POAdvertisementImpFAN(Context context) {

        super(context);

    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        return POAdvertisementDefine.AdVendor.FAN;
    }

    /**
     * Fills the placement map that getNativeAdType and requestInterstitialAd read.
     * NATIVE_MY_POLARIS_DRIVE reuses the home card placement. An ad type left out of this map gets
     * no NativeAd, so a native request for it loads nothing.
     */
    @Override
    protected void registerADUnitId() {

        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_HOME_CARD,            "FAN_PLACEMENT_ID_NATIVE_HOME_CARD");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE,     "FAN_PLACEMENT_ID_NATIVE_HOME_CARD");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME,       "FAN_PLACEMENT_ID_NATIVE_EDITOR_ALLTIME");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG,         "FAN_PLACEMENT_ID_NATIVE_CLOSE_DIALOG");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL,                "FAN_PLACEMENT_ID_INTERSTITIAL");
    }

    /**
     * Converts an Audience Network error code into the shared enum. Any code that none of these
     * cases match is reported as UNKNOWN_ERROR.
     */
    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(final int errorCode) {
        POAdvertisementDefine.AdErrorResult adErrorResult = POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR;
        switch (errorCode) {
            case AdError.NETWORK_ERROR_CODE: {
                adErrorResult = POAdvertisementDefine.AdErrorResult.NETWORK_ERROR;
            }
            break;
            case AdError.NO_FILL_ERROR_CODE: {
                adErrorResult = POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
            }
            break;
            case AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE: {
                adErrorResult = POAdvertisementDefine.AdErrorResult.NOT_ALLOWED_MINIMUM_INTERVAL;
            }
            break;
            case AdError.SERVER_ERROR_CODE: {
                adErrorResult = POAdvertisementDefine.AdErrorResult.SERVER_ERROR;
            }
            break;
            case AdError.INTERNAL_ERROR_CODE: {
                adErrorResult = POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR;
            }
            break;
            case AdError.MEDIATION_ERROR_CODE: {
                adErrorResult = POAdvertisementDefine.AdErrorResult.MEDIATION_ERROR;
            }
            break;
            default:
                break;
        }
        return adErrorResult;
    }

    /**
     * Loads a native ad for the info's ad type and reports the result only through
     * mADViewResultListener. If the type has no placement ID, getNativeAdType returns null,
     * nothing is loaded and no listener is called.
     */
    @Override
    public void requestNativeAD(final POAdvertisementInfo advertisementInfo) {

        final NativeAd nativeAd = getNativeAdType(advertisementInfo);

        if(nativeAd != null) {

            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {

                    if (mADViewResultListener != null) {
                        // Failures are reported with the converted error, so callers never see raw
                        // SDK codes.
                        mADViewResultListener.onFailLoadNativeAd(POAdvertisementImpFAN.this, convertAdResultCode(error.getErrorCode()));
                    }

                    PoAdLogUtils.LOGD(TAG, advertisementInfo.getAdType().toString() + " => onAdFailedToLoad :" + error.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // The view is built only inside onAdLoaded because the binders read the title,
                    // body, icon and rating, which the ad holds only after it loads. If the ad
                    // type has no binder, the view is null and neither success nor failure is
                    // reported.
                    View view = bindNativeAdView(nativeAd, advertisementInfo);
                    if(mADViewResultListener != null && view != null) {
                        mADViewResultListener.onSuccessLoadAd(POAdvertisementImpFAN.this, view);
                        PoAdLogUtils.LOGD(TAG, advertisementInfo.getAdType().toString() + ": Ad loaded.");
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {}

                @Override
                public void onLoggingImpression(Ad ad) {}

            });

            // Loading is asynchronous, and the listener set above receives the outcome.
            nativeAd.loadAd();
        }
    }

    /**
     * Always uses the INTERSTITIAL placement, whatever type advertisementInfo holds. Each call
     * builds a new InterstitialAd and overwrites mInterstitialAd, so an ad loaded earlier but not
     * shown is dropped.
     */
    @Override
    public void requestInterstitialAd(final POAdvertisementInfo advertisementInfo) {

        final String adKey = mAdUnitIDMap.get(POAdvertisementDefine.AdType.INTERSTITIAL);
        PoAdLogUtils.LOGD(TAG, " requestInterstitialAd unit ID : " + adKey);

        mInterstitialAd = new InterstitialAd(mContext, adKey);

        // Forwards display, dismiss, error, load and click events to mInterstitialAdResultListener
        // when one is set. Impression logging is not forwarded.
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if(mInterstitialAdResultListener != null) {
                    mInterstitialAdResultListener.onShowInterstitialAd();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if(mInterstitialAdResultListener != null) {
                    mInterstitialAdResultListener.onInterstitialAdClosed();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if(mInterstitialAdResultListener != null) {
                    mInterstitialAdResultListener.onFailLoadInterstitialAd(POAdvertisementImpFAN.this, convertAdResultCode(adError.getErrorCode()));
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if(mInterstitialAdResultListener != null) {
                    mInterstitialAdResultListener.onLoadInterstitialAd(POAdvertisementImpFAN.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if(mInterstitialAdResultListener != null) {
                    mInterstitialAdResultListener.onInterstitialAdClick();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // The ad can be shown only after onAdLoaded has fired. Before then, isInterstitialAdLoaded
        // returns false.
        mInterstitialAd.loadAd();

    }

    /**
     * This vendor serves no rewarded ads. The listener is told at once with NOT_IMPLEMENT_ERROR,
     * so no load callback is left waiting.
     */
    @Override
    public void requestRewardedAd(final POAdvertisementInfo advertisementInfo) {

        if(mRewardedAdResultListener != null) {
            mRewardedAdResultListener.onFailLoadRewardedAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    /**
     * Banner ads are not served either, and the banner listener gets NOT_IMPLEMENT_ERROR straight
     * away.
     */
    @Override
    public void requestBannerAD(POAdvertisementInfo advertisementInfo) {

        if(mBannerAdViewLoadResultListener != null) {
            mBannerAdViewLoadResultListener.onFailLoadAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * These register overrides only delegate to the base class, which owns the listener fields
     * this class reads.
     */
    @Override
    public void registerAdViewLoadResultListener(NativeAdViewLoadResultListener viewLoadResultListener) {
        super.registerAdViewLoadResultListener(viewLoadResultListener);
    }

    @Override
    public void registerInterstitialAdResultListener(InterstitialAdResultListener interstitialAdResultListener){
        super.registerInterstitialAdResultListener(interstitialAdResultListener);
    }

    @Override
    public void registerRewardedAdResultListener(RewardedAdResultListener rewardedAdResultListener) {
        super.registerRewardedAdResultListener(rewardedAdResultListener);
    }

    @Override
    public void registerBannerAdResultListener(BannerAdViewLoadResultListener bannerAdViewLoadResultListener) {
        super.registerBannerAdResultListener(bannerAdViewLoadResultListener);
    }

    /**
     * Returns a new, unloaded NativeAd for the placement mapped to the info's ad type, or null
     * when the map has no entry for that type.
     */
    private NativeAd getNativeAdType(final POAdvertisementInfo poAdvertisementInfo) {

        final String adKey = mAdUnitIDMap.get(poAdvertisementInfo.getAdType());
        PoAdLogUtils.LOGD(TAG, " requestNativeAD unit ID : "+adKey);

        NativeAd nativeAd = null;

        if(adKey != null) {
            nativeAd = new NativeAd(mContext, adKey);
        }

        return nativeAd;
    }

    /**
     * Picks the binder by ad type. Home card and My Polaris Drive share the service binder, the
     * editor type uses the binder that tolerates a missing icon or button, and the close dialog
     * uses the media binder. Any other type gives null, which requestNativeAD treats as no result.
     */
    private View bindNativeAdView(final NativeAd nativeAd, final POAdvertisementInfo poAdvertisementInfo) {

        View view = null;

        switch (poAdvertisementInfo.getAdType()) {
            case NATIVE_HOME_CARD:
            case NATIVE_MY_POLARIS_DRIVE: {
                view = bindServiceContentAdView(nativeAd, poAdvertisementInfo);
            }
            break;
            case NATIVE_EDITOR_ALLTIME: {
                view = bindEditorContentAdView(nativeAd, poAdvertisementInfo);
            }
            break;
            case NATIVE_CLOSE_DIALOG: {
                view = bindAppInstallAdView(nativeAd, poAdvertisementInfo);
            }
            default:
                break;
        }

        return view;
    }

    /**
     * Inflates the layout named by the info and fills it from the loaded ad. Only the AdChoices
     * container is checked for null. The layout must therefore contain the title, subtitle, icon
     * and call-to-action IDs, and for NATIVE_MY_POLARIS_DRIVE also the close button.
     */
    private View bindServiceContentAdView(final NativeAd nativeAd, final POAdvertisementInfo poAdvertisementInfo) {

        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final RelativeLayout contentLayout = (RelativeLayout) inflater.inflate(poAdvertisementInfo.getLayoutID(), null);

        final TextView tvHeadLine = (TextView) contentLayout.findViewById(poAdvertisementInfo.getTitleID()); //  광고 제목
        final TextView tvAdvertiser = (TextView) contentLayout.findViewById(poAdvertisementInfo.getSubtitleID()); // 광고 설명
        final ImageView ivIconImage = (ImageView) contentLayout.findViewById(poAdvertisementInfo.getIconImageID()); // 광고 아이콘
        final TextView callToAction = (TextView) contentLayout.findViewById(poAdvertisementInfo.getCallToActionBtnID()); // 광고 Btn
        final LinearLayout adChoicesContainer = (LinearLayout) contentLayout.findViewById(poAdvertisementInfo.getRightPlaceAdBadgeID());

        // Only the My Polaris Drive card has a close button. Tapping it calls onAdClosed on the
        // native listener.
        if(poAdvertisementInfo.getAdType() == POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE) {
            final ImageButton ibAdClose = (ImageButton) contentLayout.findViewById(poAdvertisementInfo.getADCloseID());
            ibAdClose.setOnClickListener(view -> {
                if(mADViewResultListener != null) {
                    mADViewResultListener.onAdClosed();
                }
            });
        }

        // Title and body are parsed as HTML and set only when they are not empty. Otherwise the
        // text from the layout stays in place.
        if (!TextUtils.isEmpty(nativeAd.getAdTitle())) {
            tvHeadLine.setText(Html.fromHtml(nativeAd.getAdTitle()));
        }

        if (!TextUtils.isEmpty(nativeAd.getAdBody())) {
            tvAdvertiser.setText(Html.fromHtml(nativeAd.getAdBody()));
        }

        // Without call-to-action text the button is set to GONE, so it takes no space.
        if (nativeAd.getAdCallToAction() != null) {
            callToAction.setText(nativeAd.getAdCallToAction());
        } else {
            callToAction.setVisibility(View.GONE);
        }

        // The AdChoices badge is added only when the layout has a container for it.
        if (adChoicesContainer!= null) {
            AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
            adChoicesContainer.addView(adChoicesView);
        }

        // downloadAndDisplayImage fetches the icon and puts it into the image view.
        final NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, ivIconImage);

        contentLayout.setVisibility(View.VISIBLE);

        final List<View> clickableViews = new ArrayList<>();

        clickableViews.add(ivIconImage);
        clickableViews.add(tvHeadLine);
        clickableViews.add(tvAdvertiser);
        clickableViews.add(callToAction);

        // Registers the whole layout as the ad container, with the icon, headline, body and button
        // as the views that respond to taps.
        nativeAd.registerViewForInteraction(contentLayout, clickableViews);

        return contentLayout;
    }

    /**
     * Fills the layout the same way as the service binder, but the icon and call-to-action views
     * may be missing from the layout. The title and subtitle views must exist, and there is no
     * close button.
     */
    private View bindEditorContentAdView(final NativeAd nativeAd, final POAdvertisementInfo poAdvertisementInfo) {

        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final RelativeLayout contentLayout = (RelativeLayout) inflater.inflate(poAdvertisementInfo.getLayoutID(), null);

        final TextView tvHeadLine = (TextView) contentLayout.findViewById(poAdvertisementInfo.getTitleID()); //  광고 제목
        final TextView tvAdvertiser = (TextView) contentLayout.findViewById(poAdvertisementInfo.getSubtitleID()); // 광고 설명
        final ImageView ivIconImage = (ImageView) contentLayout.findViewById(poAdvertisementInfo.getIconImageID()); // 광고 아이콘
        final TextView callToAction = (TextView) contentLayout.findViewById(poAdvertisementInfo.getCallToActionBtnID()); // 광고 Btn
        final LinearLayout adChoicesContainer = (LinearLayout) contentLayout.findViewById(poAdvertisementInfo.getRightPlaceAdBadgeID());

        // The button's text and visibility are handled only when the layout has one.
        if(callToAction != null) {
            if (nativeAd.getAdCallToAction() != null) {
                callToAction.setText(nativeAd.getAdCallToAction());
            } else {
                callToAction.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(nativeAd.getAdTitle())) {
            tvHeadLine.setText(Html.fromHtml(nativeAd.getAdTitle()));
        }

        if (!TextUtils.isEmpty(nativeAd.getAdBody())) {
            tvAdvertiser.setText(Html.fromHtml(nativeAd.getAdBody()));
        }

        if (adChoicesContainer!= null) {
            AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
            adChoicesContainer.addView(adChoicesView);
        }

        if (ivIconImage != null) {
            NativeAd.Image adIcon = nativeAd.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, ivIconImage);
        }

        contentLayout.setVisibility(View.VISIBLE);

        final List<View> clickableViews = new ArrayList<>();

        // Headline and body are added even when their views may be null. The icon and the
        // call-to-action are checked before they are added.
        if(ivIconImage != null) {
            clickableViews.add(ivIconImage);
        }
        clickableViews.add(tvHeadLine);
        clickableViews.add(tvAdvertiser);

        if(callToAction != null) {
            clickableViews.add(callToAction);
        }

        nativeAd.registerViewForInteraction(contentLayout, clickableViews);

        return contentLayout;
    }

    /**
     * Fills a richer layout that adds media, a star rating and social context. Every view looked
     * up here except the AdChoices container is used without a null check, so the layout must
     * provide all of them.
     */
    private View bindAppInstallAdView(final NativeAd nativeAd, final POAdvertisementInfo poAdvertisementInfo) {

        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final RelativeLayout contentLayout = (RelativeLayout) inflater.inflate(poAdvertisementInfo.getLayoutID(), null);

        final TextView tvHeadLine = (TextView) contentLayout.findViewById(poAdvertisementInfo.getTitleID()); // 광고 제목
        final ImageView iconView = (ImageView) contentLayout.findViewById(poAdvertisementInfo.getIconImageID()); // 아이콘 이미지
        final TextView tvBodyText = (TextView) contentLayout.findViewById(poAdvertisementInfo.getBodyTextID()); // 광고 설명
        final RatingBar ratingBar = (RatingBar) contentLayout.findViewById(poAdvertisementInfo.getInstallStarsID()); // 별점
        final TextView callToAction = (TextView) contentLayout.findViewById(poAdvertisementInfo.getCallToActionBtnID()); // 광고 Btn
        final LinearLayout adChoicesContainer = (LinearLayout) contentLayout.findViewById(poAdvertisementInfo.getRightPlaceAdBadgeID()); // 광고 우측 배지
        final TextView storeView = (TextView) contentLayout.findViewById(poAdvertisementInfo.getStoreID()); // 광고 부가 정보

        // The static main image is hidden and the media container is shown, because a MediaView
        // made here shows the ad's media inside that container.
        final ImageView mainImageView = (ImageView) contentLayout.findViewById(poAdvertisementInfo.getMainImageID());
        mainImageView.setVisibility(View.GONE);
        final RelativeLayout mediaViewParent = (RelativeLayout) contentLayout.findViewById(poAdvertisementInfo.getMediaViewContainerID());
        mediaViewParent.setVisibility(View.VISIBLE);

        final MediaView mediaView = new MediaView(mContext);
        // The MediaView fills its container in both directions before it is given the ad.
        mediaViewParent.addView(mediaView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mediaView.setNativeAd(nativeAd);

        // Unlike the other binders, title, body and button text are set directly, with no HTML
        // parsing and no empty check.
        tvHeadLine.setText(nativeAd.getAdTitle());

        final NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, iconView);
        tvBodyText.setText(nativeAd.getAdBody());
        callToAction.setText(nativeAd.getAdCallToAction());

        // The rating is shown when the ad has one. Otherwise the bar is INVISIBLE rather than
        // GONE, so it still takes up its space.
        if (nativeAd.getAdStarRating() != null) {
            ratingBar.setRating((float)nativeAd.getAdStarRating().getValue());
        } else {
            ratingBar.setVisibility(View.INVISIBLE);
        }

        if (adChoicesContainer != null) {
            final AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
            adChoicesContainer.addView(adChoicesView);
        }

        // The store view shows the social context when there is one and is otherwise INVISIBLE,
        // keeping its space like the rating bar.
        if (nativeAd.getAdSocialContext() == null) {
            storeView.setVisibility(View.INVISIBLE);
        } else {

            storeView.setVisibility(View.VISIBLE);
            storeView.setText(nativeAd.getAdSocialContext());
        }

        final List<View> clickableViews = new ArrayList<>();

        clickableViews.add(iconView);
        clickableViews.add(tvHeadLine);
        clickableViews.add(tvBodyText);
        clickableViews.add(callToAction);
        // Unlike the other binders, the media view is also registered as clickable.
        clickableViews.add(mediaView);

        nativeAd.registerViewForInteraction(contentLayout, clickableViews);

        // 디바이스가 폰인 경우 가로 방향에서는 mediaview 이미지를 보여주지 않음
        if(DeviceUtil.isPhone(mContext) && !DeviceUtil.isPortrait(mContext)) {
            mediaView.setVisibility(View.GONE);
        }

        return contentLayout;
    }

    /**
     * True only when an interstitial has been requested and the newest one has finished loading.
     */
    @Override
    public boolean isInterstitialAdLoaded() {
        return (mInterstitialAd != null) && (mInterstitialAd.isAdLoaded());
    }

    /**
     * Shows the ad only if it has loaded and otherwise does nothing, so callers should wait for
     * onLoadInterstitialAd or check isInterstitialAdLoaded first.
     */
    @Override
    public void showInterstitialAd() {
        if((mInterstitialAd != null) && (mInterstitialAd.isAdLoaded())) {
            mInterstitialAd.show();
        }
    }
}
