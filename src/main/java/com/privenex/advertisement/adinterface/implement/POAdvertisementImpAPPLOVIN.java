/*
 * Adapts the AppLovin SDK to the app's POAdvertisementInterface contract for native and
 * interstitial ads. A native request loads one ad, moves to the main thread, inflates the layout
 * named in the POAdvertisementInfo, fills it, and hands the view to mADViewResultListener before
 * posting an impression. An interstitial request stores the received ad in mCurrentAd.
 * isInterstitialAdLoaded reads that field and showInterstitialAd consumes it, so a
 * requestInterstitialAd has to come before each show. SDK error codes pass through
 * convertAdResultCode before reaching any listener, banner requests report NOT_IMPLEMENT_ERROR,
 * and rewarded requests do nothing.
 */
package com.privenex.advertisement.adinterface.implement;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.privenex.CommonContext;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.util.PreferencesUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class POAdvertisementImpAPPLOVIN extends POAdvertisementInterface
{
    /**
     * Log tag for the impression postback results, taken from the simple class name.
     */
    public static final String TAG = POAdvertisementImpAPPLOVIN.class.getSimpleName();

    /**
     * Shared SDK instance, fetched with the application context rather than with mContext.
     */
    private @NonNull AppLovinSdk mAppLovinSdk;
    /**
     * Last interstitial ad received and not yet shown; null before the first load and after each
     * show.
     */
    private @Nullable AppLovinAd mCurrentAd;

    /**
     * Dialog built once per adapter and reused for every show; its display listener is set again
     * on each requestInterstitialAd.
     */
    private @NonNull AppLovinInterstitialAdDialog mInterstitialAdDialog;

    public POAdvertisementImpAPPLOVIN(Context context)
    {
        super(context);

        mAppLovinSdk = AppLovinSdk.getInstance(CommonContext.getApplicationContext());
        // mContext must be an Activity here, or the cast throws ClassCastException during
        // construction.
        mInterstitialAdDialog = AppLovinInterstitialAd.create(mAppLovinSdk, (Activity) mContext);
    }

    /**
     * Left empty because the loads in this class go through the SDK's native and interstitial
     * services without any unit ID.
     */
    @Override
    protected void registerADUnitId()
    {

    }

    @Override
    public void requestNativeAD(final POAdvertisementInfo advertisementInfo)
    {
        // Asks for exactly one native ad; both outcomes are observed on the main thread before
        // views are inflated or listeners are called.
        mAppLovinSdk.getNativeAdService().loadNativeAds(1, new AppLovinNativeAdLoadListener()
        {
            @Override
            public void onNativeAdsLoaded(List appLovinNativeAds)
            {
                // Only one ad was requested, so only the first list element is bound.
                final AppLovinNativeAd currentNativeAd = (AppLovinNativeAd) appLovinNativeAds.get(0);


                getTimerObserable().observeOn(AndroidSchedulers.mainThread()).subscribe((aLong) ->
                {
                    // NATIVE_CLOSE_DIALOG gets the fuller layout with main image and star rating;
                    // every other native type goes to the banner binder.
                    if(advertisementInfo.getAdType() == POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG)
                    {
                        bindNativeExitDialogAd(advertisementInfo, currentNativeAd);
                    }
                    else
                    {
                        bindNativeBannerAd(advertisementInfo, currentNativeAd);
                    }
                });
            }

            @Override
            public void onNativeAdsFailedToLoad(int errorCode)
            {

                // A 1 ms timer is used only to get onto the main thread before reporting; the raw
                // SDK code is mapped first, for example 204 becomes NO_FILLED_AD.
                Observable.timer(1L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((aLong) ->
                {
                    if(POAdvertisementImpAPPLOVIN.this.mADViewResultListener != null)
                    {
                        POAdvertisementImpAPPLOVIN.this.mADViewResultListener.onFailLoadNativeAd(POAdvertisementImpAPPLOVIN.this, convertAdResultCode(errorCode));
                    }
                });
            }
        });
    }

    /**
     * The layout root must be a RelativeLayout and each view ID from advertisementInfo must exist
     * in it, or the cast or the setText and setOnClickListener calls below throw.
     */
    private void bindNativeExitDialogAd(POAdvertisementInfo advertisementInfo,final AppLovinNativeAd currentNativeAd)
    {
        final LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the receiver of onSuccessLoadAd decides where the view is
        // attached.
        final RelativeLayout contentLayout = (RelativeLayout) mInflater.inflate(advertisementInfo.getLayoutID(), null);

        final TextView titleTextView = (TextView) contentLayout.findViewById(advertisementInfo.getTitleID());
        final TextView descriptionTextView = (TextView) contentLayout.findViewById(advertisementInfo.getBodyTextID());
        final TextView ctaButton = (TextView) contentLayout.findViewById(advertisementInfo.getCallToActionBtnID());
        final ImageView iconImageView = (ImageView) contentLayout.findViewById(advertisementInfo.getIconImageID());
        final RatingBar starRatingImage = (RatingBar) contentLayout.findViewById(advertisementInfo.getInstallStarsID());
        final ImageView mainImage = (ImageView) contentLayout.findViewById(advertisementInfo.getMainImageID());

        titleTextView.setText(currentNativeAd.getTitle());
        descriptionTextView.setText(currentNativeAd.getDescriptionText());
        // The icon is sized for 40 dp and the main image for 600 dp, converted to pixels for the
        // current screen density.
        AppLovinSdkUtils.safePopulateImageView(iconImageView, Uri.parse(currentNativeAd.getIconUrl()), AppLovinSdkUtils.dpToPx(mContext, 40));
        ctaButton.setText(currentNativeAd.getCtaText());
        AppLovinSdkUtils.safePopulateImageView(mainImage, Uri.parse(currentNativeAd.getImageUrl()), AppLovinSdkUtils.dpToPx(mContext, 600));
        mainImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // The rating bar is made visible here even if the layout hides it by default.
        starRatingImage.setRating(currentNativeAd.getStarRating());
        starRatingImage.setVisibility(View.VISIBLE);

        // Make our container view visible
        contentLayout.setVisibility(View.VISIBLE);

        // Title, description, main image, icon and button all open the same click target, so the
        // whole card behaves as one link.
        titleTextView.setOnClickListener(v -> currentNativeAd.launchClickTarget(mContext));

        descriptionTextView.setOnClickListener(v -> currentNativeAd.launchClickTarget(mContext));

        mainImage.setOnClickListener(v -> currentNativeAd.launchClickTarget(mContext));

        iconImageView.setOnClickListener(v -> currentNativeAd.launchClickTarget(mContext));

        ctaButton.setOnClickListener(v -> currentNativeAd.launchClickTarget(mContext));

        // The view is handed over before the impression is posted, so the listener gets the ad
        // whether or not the postback later succeeds.
        if(mADViewResultListener != null)
        {
            mADViewResultListener.onSuccessLoadAd(this, contentLayout);
        }

        // Track an impression
        trackImpression(currentNativeAd);
    }

    /**
     * The banner layout has only a title, subtitle, icon and button; the ad's description text
     * goes into the view named by getSubtitleID, not getBodyTextID.
     */
    private void bindNativeBannerAd(POAdvertisementInfo advertisementInfo, final AppLovinNativeAd currentNativeAd)
    {
        final LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final RelativeLayout contentLayout = (RelativeLayout) mInflater.inflate(advertisementInfo.getLayoutID(), null);

        final TextView titleTextView = (TextView) contentLayout.findViewById(advertisementInfo.getTitleID());
        final TextView descriptionTextView = (TextView) contentLayout.findViewById(advertisementInfo.getSubtitleID());
        final ImageView iconImageView = (ImageView) contentLayout.findViewById(advertisementInfo.getIconImageID());
        final TextView ctaButton = (TextView) contentLayout.findViewById(advertisementInfo.getCallToActionBtnID());

        // Only NATIVE_MY_POLARIS_DRIVE layouts look up a close button; tapping it just forwards
        // onAdClosed, and this class does nothing else with the view.
        if(advertisementInfo.getAdType() == POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE)
        {
            ImageButton ibAdClose = (ImageButton) contentLayout.findViewById(advertisementInfo.getADCloseID());
            ibAdClose.setOnClickListener(v -> {
                if(mADViewResultListener != null)
                {
                    mADViewResultListener.onAdClosed();
                }
            });
        }


        titleTextView.setText(currentNativeAd.getTitle());
        descriptionTextView.setText(currentNativeAd.getDescriptionText());
        AppLovinSdkUtils.safePopulateImageView(iconImageView, Uri.parse(currentNativeAd.getIconUrl()), AppLovinSdkUtils.dpToPx(mContext, 40));
        ctaButton.setText(currentNativeAd.getCtaText());

        // Make our container view visible
        contentLayout.setVisibility(View.VISIBLE);

        // Title, subtitle, icon and button each open the ad's click target.
        titleTextView.setOnClickListener(v -> currentNativeAd.launchClickTarget(mContext));

        descriptionTextView.setOnClickListener(v -> currentNativeAd.launchClickTarget(mContext));

        iconImageView.setOnClickListener(v -> currentNativeAd.launchClickTarget(mContext));

        ctaButton.setOnClickListener(v -> currentNativeAd.launchClickTarget(mContext));

        // As in the exit-dialog binder, the listener gets the view before the impression postback
        // is sent.
        if(mADViewResultListener != null)
        {
            mADViewResultListener.onSuccessLoadAd(this, contentLayout);
        }

        // Track an impression
        trackImpression(currentNativeAd);
    }

    /**
     * Groups AppLovin codes into the app's AdErrorResult values and never returns null; for
     * example -102 gives NETWORK_ERROR, and an unlisted code such as -1 falls to UNKNOWN_ERROR.
     */
    @Override
    protected @NonNull POAdvertisementDefine.AdErrorResult convertAdResultCode(int error) {
        POAdvertisementDefine.AdErrorResult result;
        switch (error) {
            // Server error
            case -800:
            case -500:
            case -400:
                result = POAdvertisementDefine.AdErrorResult.SERVER_ERROR;
                break;

            // Mediation error
            case -5103:
            case -5102:
            case -5101:
            case -5003:
            case -5002:
            case -5001:
                result = POAdvertisementDefine.AdErrorResult.MEDIATION_ERROR;
                break;

            // Internal error
            case -900:
            case -300:
            case -6:
                result = POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR;
                break;

            //noFill
            case 204:
                result = POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
                break;

            // Network Error
            case -103:
            case -102:
                result = POAdvertisementDefine.AdErrorResult.NETWORK_ERROR;
                break;

            default:
                result = POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR;
                break;

        }


        return result;
    }

    @Override
    public void requestInterstitialAd(@Nullable final POAdvertisementInfo advertisementInfo)
    {
        // The received ad is stored in mCurrentAd at once inside the SDK callback, while the
        // listener is told only after the main-thread hop.
        mAppLovinSdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(final AppLovinAd ad)
            {
                mCurrentAd = ad;

                getTimerObserable().observeOn(AndroidSchedulers.mainThread()).subscribe((aLong) ->
                {
                    if(mInterstitialAdResultListener != null)
                    {
                        mInterstitialAdResultListener.onLoadInterstitialAd(POAdvertisementImpAPPLOVIN.this);
                    }
                });
            }

            @Override
            public void failedToReceiveAd(int errorCode)
            {
                // A failed load leaves mCurrentAd untouched, so an ad kept from an earlier load
                // can still be shown.
                getTimerObserable().observeOn(AndroidSchedulers.mainThread()).subscribe((aLong) ->
                {
                    if(mInterstitialAdResultListener != null)
                    {
                        mInterstitialAdResultListener.onFailLoadInterstitialAd(POAdvertisementImpAPPLOVIN.this, convertAdResultCode(errorCode));
                    }
                });
            }
        });

        // Replaces the dialog's display listener on each request; the dialog appearing maps to
        // onShowInterstitialAd and its closing maps to onInterstitialAdClosed.
        mInterstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                if(mInterstitialAdResultListener != null)
                {
                    mInterstitialAdResultListener.onShowInterstitialAd();
                }
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                if(mInterstitialAdResultListener != null)
                {
                    mInterstitialAdResultListener.onInterstitialAdClosed();
                }
            }
        });
    }

    @Override
    public void requestRewardedAd(POAdvertisementInfo advertisementInfo)
    {
        // todo 미구현
    }

    @Override
    public boolean isInterstitialAdLoaded()
    {
        // Becomes false once the ad is shown, because showing clears mCurrentAd.
        return (mCurrentAd != null);
    }

    @Override
    public void showInterstitialAd()
    {
        // Muting follows the app setting and defaults to muted when the preference was never
        // stored.
        boolean isSetMute = PreferencesUtil.getAppPreferencesBool(mContext,
                "SETTING_PREF",
                "KEY_MEDIA_AD_VOLUME_DISABLE",true);

        // Set before showAndRender so that the setting applies to this ad.
        mAppLovinSdk.getSettings().setMuted(isSetMute);


        // With no stored ad the call does nothing and no listener is told.
        if(null != mCurrentAd)
        {
            mInterstitialAdDialog.showAndRender(mCurrentAd);
            // The ad can be shown once, so another requestInterstitialAd is needed before the next
            // show.
            mCurrentAd = null;
        }
    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        return POAdvertisementDefine.AdVendor.APPLOVIN;
    }

    /**
     * Sends the native ad's impression tracking URL as an asynchronous postback; success and
     * failure are only logged, and a failure log includes the SDK's code.
     */
    private void trackImpression(final AppLovinNativeAd appLovinPostbackListener)
    {
        String trackingUrl = appLovinPostbackListener.getImpressionTrackingUrl();
        mAppLovinSdk.getPostbackService().dispatchPostbackAsync(trackingUrl, new AppLovinPostbackListener()
        {
            @Override
            public void onPostbackSuccess(String s)
            {
                PoAdLogUtils.LOGD(TAG, "onPostbackSuccess");
            }

            @Override
            public void onPostbackFailure(String s, int i)
            {
                PoAdLogUtils.LOGD(TAG, "onPostbackFailure errorCode : " + i);
            }
        });
    }

    /**
     * Banners are not supported by this adapter; the failure is reported synchronously, before the
     * method returns.
     */
    @Override
    public void requestBannerAD(POAdvertisementInfo advertisementInfo)
    {
        if(mBannerAdViewLoadResultListener != null)
        {
            mBannerAdViewLoadResultListener.onFailLoadAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    /**
     * The lifecycle hooks do nothing: no SDK object held here is paused, resumed or released by
     * this class.
     */
    @Override
    public void onDestroy()
    {
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onPause()
    {
    }

    /**
     * Each register method only defers to the base class, which owns the listener fields read
     * above.
     */
    @Override
    public void registerAdViewLoadResultListener(NativeAdViewLoadResultListener listener)
    {
        super.registerAdViewLoadResultListener(listener);
    }

    @Override
    public void registerInterstitialAdResultListener(InterstitialAdResultListener listener)
    {
        super.registerInterstitialAdResultListener(listener);
    }

    @Override
    public void registerRewardedAdResultListener(RewardedAdResultListener listener)
    {
        super.registerRewardedAdResultListener(listener);
    }

    @Override
    public void registerBannerAdResultListener(BannerAdViewLoadResultListener listener)
    {
        super.registerBannerAdResultListener(listener);
    }
}
