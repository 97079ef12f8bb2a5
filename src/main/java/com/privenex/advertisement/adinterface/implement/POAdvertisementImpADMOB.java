/*
 * Adapts AdMob to the base advertisement interface. Each request looks up its unit ID in the
 * inherited mAdUnitIDMap, builds and loads an AdMob object, and returns at once. Results come back
 * later through SDK callbacks, which forward them to listeners held by the base class: native
 * results go to mADViewResultListener and interstitial results to mInterstitialAdResultListener.
 * AdMob's integer error codes pass through convertAdResultCode before any listener sees them. The
 * mInterstitial and mRewardedAd fields hold the state that the is-loaded checks read.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.RewardedAdInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;

public class POAdvertisementImpADMOB extends POAdvertisementInterface implements RewardedAdInterface {
	public static String TAG = POAdvertisementImpADMOB.class.getSimpleName();

	public POAdvertisementImpADMOB(Context context) {
		super(context);
	}

	@Override
	protected void registerADUnitId() {

	}

	@Override
	public POAdvertisementDefine.AdVendor getAdVendor() {
		return POAdvertisementDefine.AdVendor.ADMOB;
	}

	/**
	 * Codes 0 to 3 map to fixed categories. Any other value, such as -1 or 4, falls through to
	 * UNKNOWN_ERROR.
	 */
	@Override
	protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int result) {
		switch (result) {
			case 0:
				return POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR;
			case 1:
				return POAdvertisementDefine.AdErrorResult.INVALID_REQUEST;
			case 2:
				return POAdvertisementDefine.AdErrorResult.NETWORK_ERROR;
			case 3:
				return POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
		}
		return POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR;
	}

	@Override
	public void requestNativeAD(POAdvertisementInfo advertisementInfo) {
		// The unit ID is keyed by the info's own ad type. The loader reports asynchronously
		// through the listeners built in getAdLoaderType.
		getAdLoaderType(advertisementInfo, mAdUnitIDMap.get(advertisementInfo.getAdType())).loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void requestInterstitialAd(POAdvertisementInfo advertisementInfo) {
		// As in the DFP adapter: a new interstitial per request, its results go to the interstitial listener.
		mInterstitial = new InterstitialAd(mContext);
		// The unit ID always comes from the INTERSTITIAL entry, whatever ad type advertisementInfo
		// carries.
		mInterstitial.setAdUnitId(mAdUnitIDMap.get(POAdvertisementDefine.AdType.INTERSTITIAL));
		// Only load success and failure are overridden here; open and close events fall to
		// AdListener's default handlers.
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (mInterstitialAdResultListener != null)
					mInterstitialAdResultListener.onLoadInterstitialAd(POAdvertisementImpADMOB.this);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				if (mInterstitialAdResultListener != null)
					mInterstitialAdResultListener.onFailLoadInterstitialAd(POAdvertisementImpADMOB.this, convertAdResultCode(errorCode));
			}
		});
		// mInterstitial was replaced above, so isInterstitialAdLoaded reflects this request and
		// not an earlier one.
		mInterstitial.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void requestRewardedAd(POAdvertisementInfo advertisementInfo) {
	}

	/**
	 * NATIVE_CLOSE_DIALOG and the three native banner types get loaders with identical listeners;
	 * only the close dialog adds native options. Each loader gets its own MyAdListener carrying
	 * the info, so failures and logs name the right ad type.
	 */
	AdLoader getAdLoaderType(POAdvertisementInfo poAdvertisementInfo, String unitId) {
		switch (poAdvertisementInfo.getAdType()) {
			case NATIVE_CLOSE_DIALOG:
				// Video content in the close dialog ad starts muted.
				VideoOptions videoOptions = new VideoOptions.Builder()
						.setStartMuted(true)
						.build();
				NativeAdOptions adOptions = new NativeAdOptions.Builder()
						.setVideoOptions(videoOptions)
						.build();
				return new AdLoader.Builder(mContext, unitId)
						.forAppInstallAd(buildAppInstallAdLoadedListener(poAdvertisementInfo))
						.forContentAd(buildContentAdLoadedListener(poAdvertisementInfo))
						.withAdListener(new MyAdListener(poAdvertisementInfo))
						.withNativeAdOptions(adOptions)
						.build();
			// These three cases fall through to one shared loader configuration without video
			// options.
			case NATIVE_EDITOR_ALLTIME:
			case NATIVE_MY_POLARIS_DRIVE:
			case NATIVE_HOME_CARD:
				return new AdLoader.Builder(mContext, unitId)
						.forAppInstallAd(buildAppInstallAdLoadedListener(poAdvertisementInfo))
						.forContentAd(buildContentAdLoadedListener(poAdvertisementInfo))
						.withAdListener(new MyAdListener(poAdvertisementInfo)).build();
		}
        // other ad types get a loader that ignores whatever it loads
        return new AdLoader.Builder(mContext, "ca-app-pub-/")
            .forContentAd(nativeContentAd ->{})
            .build();

	}

	/**
	 * App-install ads delivered here produce no callback to mADViewResultListener.
	 */
	private NativeAppInstallAd.OnAppInstallAdLoadedListener buildAppInstallAdLoadedListener(POAdvertisementInfo poAdvertisementInfo) {
		return unifiedNativeAd -> {
		};
	}

	/**
	 * Builds the content ad view. It inflates the info's layout, wraps it in a
	 * NativeContentAdView, binds the ad according to type, and hands the finished view to the
	 * native view listener.
	 */
	private NativeContentAd.OnContentAdLoadedListener buildContentAdLoadedListener(POAdvertisementInfo poAdvertisementInfo) {
		return unifiedNativeAd -> {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
			// It is inflated without a parent and gets one only when added below.
			RelativeLayout adLayoutContainer = (RelativeLayout) inflater.inflate(poAdvertisementInfo.getLayoutID(), null);

			NativeContentAdView adView = new NativeContentAdView(mContext);
			// The ad view becomes the outer view, and it is the object passed to onSuccessLoadAd.
			adView.addView(adLayoutContainer);

			// Only NATIVE_CLOSE_DIALOG uses the exit dialog binding; every other type reaching
			// here uses the banner binding.
			if (poAdvertisementInfo.getAdType() == POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG)
				bindContentAdViewForExitDlg(adView, unifiedNativeAd, poAdvertisementInfo);
			else {
				bindServiceContentAdForNativeBanner(adView, unifiedNativeAd, poAdvertisementInfo);
			}

			if (mADViewResultListener != null) {
				// Inside a lambda, this refers to the enclosing adapter, not to the listener.
				mADViewResultListener.onSuccessLoadAd(this, adView);
			}
		};
	}

	private void bindAppInstallAdForNativeBanner(NativeAppInstallAdView adView, NativeAppInstallAd nativeAppInstallAd, POAdvertisementInfo poAdvertisementInfo) {
	}

	private void bindAppInstallForExitDlg(NativeAppInstallAdView adView, NativeAppInstallAd nativeAppInstallAd, POAdvertisementInfo poAdvertisementInfo) {
	}

	private void bindContentAdViewForExitDlg(NativeContentAdView adView, NativeContentAd nativeContentAd, POAdvertisementInfo poAdvertisementInfo) {
	}

	private void bindServiceContentAdForNativeBanner(NativeContentAdView adView, NativeContentAd nativeContentAd, POAdvertisementInfo poAdvertisementInfo) {
	}


	private void onAdViewClick(View v) {

	}

	/**
	 * Null means no rewarded ad exists; isRewardedAdLoaded then reports false.
	 */
	@Nullable
	private RewardedVideoAd mRewardedAd;

	/**
	 * Assigned on each requestInterstitialAd call and read by isInterstitialAdLoaded.
	 */
	@Nullable
	private InterstitialAd mInterstitial;

	@Override
	public boolean isRewardedAdLoaded() {
		// The null check comes first, so the && short-circuits before isLoaded can be called on
		// null.
		return mRewardedAd != null && mRewardedAd.isLoaded();
	}

	@Override
	public void showRewardedAd() {

	}

	@Override
	public boolean isInterstitialAdLoaded() {
		// This reports false until the latest interstitial request has finished loading, and false
		// if it failed.
		return mInterstitial != null && mInterstitial.isLoaded();
	}

	@Override
	public void showInterstitialAd() {

	}

	@Override
	public void requestBannerAD(POAdvertisementInfo advertisementInfo) {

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

	@Override
	public void registerAdViewLoadResultListener(NativeAdViewLoadResultListener ADViewResultListener) {
		super.registerAdViewLoadResultListener(ADViewResultListener);
	}

    @Override
    public void registerInterstitialAdResultListener(InterstitialAdResultListener interstitialAdResultListener) {
        super.registerInterstitialAdResultListener(interstitialAdResultListener);
    }

    @Override
    public void registerRewardedAdResultListener(RewardedAdResultListener rewardedAdResultListener) {

    }

    @Override
    public void registerBannerAdResultListener(BannerAdViewLoadResultListener bannerAdResultListener) {
        super.registerBannerAdResultListener(bannerAdResultListener);
    }

    /**
     * Per-request AdListener attached to native loaders; it only logs successful loads because
     * views are delivered by the content ad listener instead.
     */
    class MyAdListener extends AdListener {

        private POAdvertisementInfo poAdvertisementInfo;

        MyAdListener(POAdvertisementInfo poAdvertisementInfo) {
            this.poAdvertisementInfo = poAdvertisementInfo;
        }

        @Override
        public void onAdLoaded() {
            PoAdLogUtils.LOGD(TAG, poAdvertisementInfo.getAdType().toString() + ": Ad loaded.");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            PoAdLogUtils.LOGD(TAG, poAdvertisementInfo.getAdType().toString() + " => onAdFailedToLoad :" + errorCode);
            // The failure goes to the native view listener with the adapter and the translated
            // code, e.g. 2 becomes NETWORK_ERROR.
            if (mADViewResultListener != null)
                mADViewResultListener.onFailLoadNativeAd(POAdvertisementImpADMOB.this, convertAdResultCode(errorCode));

        }

        @Override
        public void onAdOpened() {
            // An opened native ad is reported to the listener as a click, and this happens before
            // the log line.
            if (mADViewResultListener != null)
                mADViewResultListener.onAdClicked();
            PoAdLogUtils.LOGD(TAG, poAdvertisementInfo.getAdType().toString() + " : Ad Opended.");

        }

        @Override
        public void onAdClosed() {
            PoAdLogUtils.LOGD(TAG, poAdvertisementInfo.getAdType().toString() + " : Ad Closed.");

        }

        @Override
        public void onAdLeftApplication() {
            PoAdLogUtils.LOGD(poAdvertisementInfo.getAdType().toString(), " : Ad Left Application");
        }
    }
}
