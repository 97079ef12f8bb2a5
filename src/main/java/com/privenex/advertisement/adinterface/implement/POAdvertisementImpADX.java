/*
 * Adapts the MoPub SDK's banner, interstitial and native ad calls to the POAdvertisementInterface
 * contract and reports outcomes through listener fields inherited from the base class. Each
 * request method looks up its ad unit ID in mAdUnitIDMap, which registerADUnitId fills keyed by
 * AdType. It then builds the SDK object, attaches a callback and starts loading. Callbacks
 * translate SDK errors into AdErrorResult through convertAdResultCode. Native requests inflate a
 * layout and register a ViewBinder for the unit before loading through the static NativeAdFactory,
 * and onDestroy detaches the factory listener and releases the held native and banner objects.
 */
package com.privenex.advertisement.adinterface.implement;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prilaria.office.reader.team.R;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.privenex.advertisement.info.POAdvertisementDefine.AdType;
import com.privenex.advertisement.info.POAdvertisementDefine.AdVendor;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeAdFactory;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import java.util.HashMap;

/**
 * ADX 광고처리 클래스
 */
public class POAdvertisementImpADX extends POAdvertisementInterface {

	final static String TAG = POAdvertisementImpADX.class.getSimpleName();

	/**
	 * Used to inflate layouts and cast to Activity when building interstitials, so interstitial
	 * requests fail with a ClassCastException unless this is an Activity.
	 */
	private Context mContext;
	private POAdvertisementInfo mAdvertisementInfo;
	private MoPubView mAdView;
	private NativeAd mNativeAd;
	private MoPubInterstitial mMoPubInterstitial;

	/**
	 * Holds the layout inflated by the most recent native request, or null when the ad type had no
	 * binding.
	 */
	private RelativeLayout mContentLayout = null;

	public POAdvertisementImpADX(@NonNull Context context) {
		super(context);
		mContext = context;
	}


	/**
	 * Maps each supported AdType to its ad unit ID; the drive and home-card native types share one
	 * ID, and any type not listed here yields null from the lookups below.
	 */
	@Override
	protected void registerADUnitId() {
		mAdUnitIDMap.put(AdType.NATIVE_MY_POLARIS_DRIVE, "YOUR_MOPUB_NATIVE_AD_UNIT_ID");
		mAdUnitIDMap.put(AdType.NATIVE_HOME_CARD, "YOUR_MOPUB_NATIVE_AD_UNIT_ID");
		mAdUnitIDMap.put(AdType.NATIVE_EDITOR_ALLTIME, "YOUR_MOPUB_EDITOR_AD_UNIT_ID");
		mAdUnitIDMap.put(AdType.NATIVE_CLOSE_DIALOG, "YOUR_MOPUB_CLOSE_DIALOG_AD_UNIT_ID");
		mAdUnitIDMap.put(AdType.INTERSTITIAL, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
		mAdUnitIDMap.put(AdType.BANNER, "YOUR_MOPUB_BANNER_AD_UNIT_ID");
	}

	/**
	 * True only while an interstitial exists and the SDK reports it ready; it turns false after a
	 * failure or dismissal, because those callbacks null the field.
	 */
	public boolean isInterstitialAdLoaded() {
		return mMoPubInterstitial != null && mMoPubInterstitial.isReady() ? true : false;
	}

	/**
	 * Does nothing when no interstitial was requested or the last one was already released;
	 * callers can check isInterstitialAdLoaded first.
	 */
	public void showInterstitialAd() {
		if(mMoPubInterstitial != null) {
			mMoPubInterstitial.show();
		}
	}

	/**
	 * Compares the given ordinal with NativeErrorCode ordinals and groups matches into coarse
	 * results. For example, the ordinal of NETWORK_TIMEOUT yields NETWORK_ERROR, and an ordinal
	 * matching none of the listed codes stays UNKNOWN_ERROR.
	 */
	@Override
	protected AdErrorResult convertAdResultCode(int errorCode) {
		AdErrorResult convertErrorCode = AdErrorResult.UNKNOWN_ERROR;

		if(errorCode == NativeErrorCode.EMPTY_AD_RESPONSE.ordinal()
				|| errorCode == NativeErrorCode.NETWORK_NO_FILL.ordinal()) {
			convertErrorCode = AdErrorResult.NO_FILLED_AD;
		} else if(errorCode == NativeErrorCode.CONNECTION_ERROR.ordinal()
				|| errorCode == NativeErrorCode.NETWORK_TIMEOUT.ordinal()
				|| errorCode == NativeErrorCode.NETWORK_INVALID_STATE.ordinal()
				|| errorCode == NativeErrorCode.IMAGE_DOWNLOAD_FAILURE.ordinal()) {
			convertErrorCode = AdErrorResult.NETWORK_ERROR;
		} else if(errorCode == NativeErrorCode.SERVER_ERROR_RESPONSE_CODE.ordinal()
				|| errorCode == NativeErrorCode.INVALID_RESPONSE.ordinal()
				|| errorCode == NativeErrorCode.UNEXPECTED_RESPONSE_CODE.ordinal()) {
			convertErrorCode = AdErrorResult.INTERNAL_ERROR;
		} else if(errorCode == NativeErrorCode.NETWORK_INVALID_REQUEST.ordinal()) {
			convertErrorCode = AdErrorResult.INVALID_REQUEST;
		}

		return convertErrorCode;
	}

	/**
	 * The ViewBinder is registered in bindNativeAdView before loadAd runs, so the factory can
	 * render into the layout. Results then arrive through mListener. For an unmapped type,
	 * adUnitId is null.
	 */
	@Override
	public void requestNativeAD(POAdvertisementInfo advertisementInfo) {
		String adUnitId = mAdUnitIDMap.get(advertisementInfo.getAdType());
		mContentLayout = (RelativeLayout)bindNativeAdView(advertisementInfo);

		mAdvertisementInfo = advertisementInfo;
			NativeAdFactory.preloadAd(adUnitId);
			NativeAdFactory.addListener(mListener);
			NativeAdFactory.loadAd(adUnitId);
	}

	/**
	 * Each call replaces mMoPubInterstitial with a new instance for the INTERSTITIAL unit,
	 * whatever type advertisementInfo carries, and then loads it.
	 */
	@Override
	public void requestInterstitialAd(POAdvertisementInfo advertisementInfo) {
		String adUnitID = mAdUnitIDMap.get(AdType.INTERSTITIAL);
		mMoPubInterstitial = new MoPubInterstitial((Activity)mContext, adUnitID);


		mMoPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {

			@Override
			public void onInterstitialLoaded(MoPubInterstitial interstitial) {
				// Like the other callbacks this one checks the listener for null, so a load
				// completing before registration is not reported.
				if (mInterstitialAdResultListener != null) {
					mInterstitialAdResultListener.onLoadInterstitialAd(POAdvertisementImpADX.this);
				}
				Log.d(TAG, "onInterstitialLoaded");
			}

			@Override
			public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
				Log.d(TAG, "onInterstitialFailed");
				if (mInterstitialAdResultListener != null) {
					mInterstitialAdResultListener.onFailLoadInterstitialAd(POAdvertisementImpADX.this, convertAdResultCode(errorCode.ordinal()));
				}

				// Releasing the failed instance makes isInterstitialAdLoaded false and turns
				// showInterstitialAd into a no-op until the next request.
				if(mMoPubInterstitial != null) {
					mMoPubInterstitial.destroy();
					mMoPubInterstitial = null;
				}
			}

			@Override
			public void onInterstitialShown(MoPubInterstitial interstitial) {
				Log.d(TAG, "onInterstitialShown");
				if (mInterstitialAdResultListener != null) {
					mInterstitialAdResultListener.onShowInterstitialAd();
				}
			}

			@Override
			public void onInterstitialClicked(MoPubInterstitial interstitial) {
				Log.d(TAG, "onInterstitialClicked");
				if (mInterstitialAdResultListener != null) {
					mInterstitialAdResultListener.onInterstitialAdClick();
				}
			}

			@Override
			public void onInterstitialDismissed(MoPubInterstitial interstitial) {
				Log.d(TAG, "onInterstitialDismissed");
				if (mInterstitialAdResultListener != null) {
					mInterstitialAdResultListener.onInterstitialAdClosed();
				}

				// Dismissal also releases the instance, so showing another interstitial needs a
				// fresh requestInterstitialAd call.
				if(mMoPubInterstitial != null) {
					mMoPubInterstitial.destroy();
					mMoPubInterstitial = null;
				}
			}
		});

		mMoPubInterstitial.load();
	}

	/**
	 * Rewarded ads are not loaded here; a registered listener immediately receives
	 * NOT_IMPLEMENT_ERROR.
	 */
	@Override
	public void requestRewardedAd(POAdvertisementInfo advertisementInfo) {
		if(mRewardedAdResultListener != null) {
			mRewardedAdResultListener.onFailLoadRewardedAd(this, AdErrorResult.NOT_IMPLEMENT_ERROR);
		}
	}

	/**
	 * Inflates the banner container only to take its MoPubView and keeps that view in mAdView so
	 * onDestroy can release it. On success the listener receives the MoPubView itself, not the
	 * container.
	 */
	@Override
	public void requestBannerAD(POAdvertisementInfo advertisementInfo) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout bannerAdView = (RelativeLayout)inflater.inflate(R.layout.poadvertisementad_adx, null);
		mAdView = (MoPubView)bannerAdView.findViewById(R.id.adview);
		String AD_UNIT_ID = mAdUnitIDMap.get(AdType.BANNER);
		mAdView.setAdUnitId(AD_UNIT_ID);
		mAdView.setBannerAdListener(new MoPubView.BannerAdListener() {
			@Override
			public void onBannerLoaded(MoPubView banner) {
				if(mBannerAdViewLoadResultListener != null) {
					mBannerAdViewLoadResultListener.onSuccessLoadAd(POAdvertisementImpADX.this, mAdView);
				}
			}

			@Override
			public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
				if(mBannerAdViewLoadResultListener != null) {
					mBannerAdViewLoadResultListener.onFailLoadAd(POAdvertisementImpADX.this, convertAdResultCode(errorCode.ordinal()));
				}
			}

			// Click, expand and collapse events are not forwarded to any listener.
			@Override
			public void onBannerClicked(MoPubView banner) {

			}

			@Override
			public void onBannerExpanded(MoPubView banner) {

			}

			@Override
			public void onBannerCollapsed(MoPubView banner) {

			}
		});

		mAdView.loadAd();
	}

	@Override
	public AdVendor getAdVendor() {
		return AdVendor.ADX;
	}

	/**
	 * Removing mListener from the static factory stops later native results from reaching this
	 * instance. The interstitial is not released here; only its own failure or dismissal callbacks
	 * release it.
	 */
	@Override
	public void onDestroy() {
		NativeAdFactory.removeListener(mListener);

		if(mNativeAd != null) {
			mNativeAd.destroy();
			mNativeAd = null;
		}

		if(mAdView != null) {
			mAdView.destroy();
			mAdView = null;
		}
	}

	/**
	 * Lifecycle hooks need no work for this vendor.
	 */
	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	/**
	 * These register methods only delegate to the base class, whose listener fields the callbacks
	 * above read.
	 */
	@Override
	public void registerAdViewLoadResultListener(NativeAdViewLoadResultListener nativeAdViewLoadResultListener) {
		super.registerAdViewLoadResultListener(nativeAdViewLoadResultListener);
	}

	@Override
	public void registerInterstitialAdResultListener(InterstitialAdResultListener interstitialAdResultListener) {
		super.registerInterstitialAdResultListener(interstitialAdResultListener);
	}

	@Override
	public void registerBannerAdResultListener(BannerAdViewLoadResultListener bannerAdViewLoadResultListener) {
		super.registerBannerAdResultListener(bannerAdViewLoadResultListener);
	}

	private NativeAdFactory.NativeAdListener mListener = new NativeAdFactory.NativeAdListener() {
		@Override
		public void onSuccess(String adUnitId, NativeAd nativeAd) {
		}
		// The factory's failure callback carries no error code, so every native failure is
		// reported as UNKNOWN_ERROR.
		@Override
		public void onFailure(String adUnitId) {
			if(mADViewResultListener != null) {
				mADViewResultListener.onFailLoadNativeAd(POAdvertisementImpADX.this, AdErrorResult.UNKNOWN_ERROR);
			}
		}
	};

	/**
	 * Chooses the binding by ad type: the three card types use the compact binder, the
	 * close-dialog type also binds a main image, and any other type returns null.
	 */
	private ViewGroup bindNativeAdView(POAdvertisementInfo poAdvertisementInfo) {
		ViewGroup viewGroup = null;
		switch(poAdvertisementInfo.getAdType()) {
			case NATIVE_HOME_CARD:
			case NATIVE_MY_POLARIS_DRIVE:
			case NATIVE_EDITOR_ALLTIME:
				viewGroup = bindServiceContentAdView(poAdvertisementInfo);
				break;

			case NATIVE_CLOSE_DIALOG:
				viewGroup = bindContentAdViewForExitDlg(poAdvertisementInfo);
				break;
		}

		return viewGroup;
	}


	/**
	 * Inflates the layout named by the info and registers a ViewBinder for this unit that maps the
	 * icon, title, subtitle, call-to-action and privacy icon IDs. The binder stores only the
	 * layout ID, not the inflated view that is returned.
	 */
	private ViewGroup bindServiceContentAdView(POAdvertisementInfo poAdvertisementInfo) {
		final String adUnitId = mAdUnitIDMap.get(poAdvertisementInfo.getAdType());
		final RelativeLayout contentLayout;

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentLayout = (RelativeLayout)inflater.inflate(poAdvertisementInfo.getLayoutID(), null);

		NativeAdFactory.setViewBinder(adUnitId,
				new ViewBinder.Builder(poAdvertisementInfo.getLayoutID())
						.iconImageId(poAdvertisementInfo.getIconImageID())
						.titleId(poAdvertisementInfo.getTitleID())
						.textId(poAdvertisementInfo.getSubtitleID())
						.callToActionId(poAdvertisementInfo.getCallToActionBtnID())
						.privacyInformationIconImageId(poAdvertisementInfo.getPrivacyImageID())
						.build());

		return contentLayout;
	}

	/**
	 * Like bindServiceContentAdView, but it also binds the main image and uses the body-text ID
	 * instead of the subtitle for the text field.
	 */
	private ViewGroup bindContentAdViewForExitDlg(POAdvertisementInfo poAdvertisementInfo) {
		final String adUnitId = mAdUnitIDMap.get(poAdvertisementInfo.getAdType());
		final RelativeLayout contentLayout;

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentLayout = (RelativeLayout)inflater.inflate(poAdvertisementInfo.getLayoutID(), null);

		NativeAdFactory.setViewBinder(adUnitId,
				new ViewBinder.Builder(poAdvertisementInfo.getLayoutID())
						.mainImageId(poAdvertisementInfo.getMainImageID())
						.iconImageId(poAdvertisementInfo.getIconImageID())
						.titleId(poAdvertisementInfo.getTitleID())
						.textId(poAdvertisementInfo.getBodyTextID())
						.callToActionId(poAdvertisementInfo.getCallToActionBtnID())
						.privacyInformationIconImageId(poAdvertisementInfo.getPrivacyImageID())
						.build());

		return contentLayout;
	}

}
