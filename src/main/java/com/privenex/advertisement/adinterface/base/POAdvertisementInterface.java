/*
 * Base for per-vendor ad adapters. It holds the Context, a map of ad unit IDs per ad type, and
 * four optional listeners through which subclasses report native, interstitial, rewarded and
 * banner results. The constructor stores the context and then calls the subclass's
 * registerADUnitId, so the map is filled before any request. Callers register listeners, call the
 * matching request method, and forward lifecycle events through onResume, onPause and onDestroy.
 */
package com.privenex.advertisement.adinterface.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public abstract class POAdvertisementInterface implements InterstitialAdInterface
{
	/**
	 * Ad unit IDs keyed by ad type, filled by registerADUnitId during construction. A type that
	 * was never put there gives null from get.
	 */
	@NonNull
	protected HashMap<POAdvertisementDefine.AdType, String> mAdUnitIDMap = new HashMap<>();

	@NonNull
	protected Context mContext;

	public POAdvertisementInterface( @NonNull Context context )
	{
		mContext = context;
		// This runs the subclass override before the subclass's field initializers and constructor
		// body. Overrides should therefore touch only mAdUnitIDMap and mContext.
		registerADUnitId();
	}

	/**
	 * Each listener starts null and stays null until registered. Registering again replaces the
	 * previous listener.
	 */
	@Nullable
	protected NativeAdViewLoadResultListener mADViewResultListener;
	@Nullable
	public  InterstitialAdResultListener mInterstitialAdResultListener;
	@Nullable
	public  RewardedAdResultListener mRewardedAdResultListener;
	@Nullable
	protected BannerAdViewLoadResultListener mBannerAdViewLoadResultListener;

	public interface NativeAdViewLoadResultListener
	{
		void onSuccessLoadAd( POAdvertisementInterface view, View nativeAdview );
		void onFailLoadNativeAd( POAdvertisementInterface view, POAdvertisementDefine.AdErrorResult errorResult );
		void onAdClicked();
		void onAdClosed();
	}

	public interface RewardedAdResultListener
	{
		void onLoadRewardedAd(RewardedAdInterface rewardedAdInterface);
		void onFailLoadRewardedAd( POAdvertisementInterface view, POAdvertisementDefine.AdErrorResult errorResult );
		void onRewarded();
		void onRewardedAdClosed();
		void onRewardedAdStarted();
	}

	public interface InterstitialAdResultListener
	{
		void onLoadInterstitialAd(InterstitialAdInterface interstitialAdInterface);
		void onFailLoadInterstitialAd( POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errorResult );
		void onShowInterstitialAd();
		void onInterstitialAdClick();
		void onInterstitialAdClosed();
	}

	public interface BannerAdViewLoadResultListener
	{
		void onSuccessLoadAd( POAdvertisementInterface view, View bannerAdview );
		void onFailLoadAd(POAdvertisementInterface view, POAdvertisementDefine.AdErrorResult errorResult );
		void onAdClicked( POAdvertisementInterface view );
	}

	public void registerAdViewLoadResultListener(NativeAdViewLoadResultListener listener)
	{
		mADViewResultListener = listener;
	}

	public void registerInterstitialAdResultListener(InterstitialAdResultListener listener)
	{
		mInterstitialAdResultListener = listener;
	}

	public void registerRewardedAdResultListener(RewardedAdResultListener listener)
	{
		mRewardedAdResultListener = listener;
	}

	public void registerBannerAdResultListener(BannerAdViewLoadResultListener bannerAdViewLoadResultListener)
	{
		mBannerAdViewLoadResultListener = bannerAdViewLoadResultListener;
	}

	protected Observable<Long> getTimerObserable()
	{
		// Emits a single value after 1 ms on RxJava's computation scheduler. Subclasses can use it
		// to move work off the current call.
		return Observable.timer(1, TimeUnit.MILLISECONDS);
	}

	/**
	 * Called from the base constructor to put the unit ID for each supported AdType into
	 * mAdUnitIDMap.
	 */
	abstract protected void registerADUnitId();

	abstract public void requestNativeAD(POAdvertisementInfo defaultInfo);
	@Override
	abstract public void requestInterstitialAd(POAdvertisementInfo defaultInfo);
	abstract public void requestRewardedAd(POAdvertisementInfo defaultInfo);
	abstract public void requestBannerAD(POAdvertisementInfo defaultInfo);

	abstract public void onDestroy();
	abstract public void onResume();
	abstract public void onPause();

	@Override
	abstract public POAdvertisementDefine.AdVendor getAdVendor();

	/**
	 * Maps a vendor-specific numeric error code onto the shared AdErrorResult values.
	 */
	abstract protected POAdvertisementDefine.AdErrorResult convertAdResultCode( int errorCode );
}
