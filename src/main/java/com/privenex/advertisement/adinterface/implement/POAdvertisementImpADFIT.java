/*
 * Adapts the AdFit banner view to the base ad interface. Only banners are supported. Native,
 * interstitial and rewarded requests report NOT_IMPLEMENT_ERROR to their listener straight away.
 * The banner view is inflated in the constructor, then configured and loaded in requestBannerAD.
 * Its callbacks are forwarded to the banner listener, with error codes translated by
 * convertAdResultCode. Lifecycle calls go to the view, and after onDestroy the view is gone, so
 * later calls do nothing.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prilaria.office.reader.team.R;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import rx.Observable;

public class POAdvertisementImpADFIT extends POAdvertisementInterface
{
	/**
	 * Set in the constructor and cleared in onDestroy. Every method checks it for null before use.
	 */
	private BannerAdView mAdView = null;

	public POAdvertisementImpADFIT(@NonNull Context context )
	{
		super(context);
		// mContext is already set here because the base constructor ran first. The layout is
		// inflated with no parent, and only the view with id adview is kept.
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		RelativeLayout adviewLayout = (RelativeLayout) inflater.inflate( R.layout.poadvertisementad_adfit, null );
		mAdView = adviewLayout.findViewById( R.id.adview );
	}

	@Override
	protected void registerADUnitId()
	{
		// Only BANNER is registered. This runs from the base constructor, before mAdView is
		// assigned.
		mAdUnitIDMap.put( POAdvertisementDefine.AdType.BANNER, "DAN-vbcelob7bhva" );
	}

	@Override
	protected POAdvertisementDefine.AdErrorResult convertAdResultCode( int errorCode )
	{
		// Codes not listed below give UNKNOWN_ERROR. For example, 302 and 501 both give
		// NO_FILLED_AD, and 101 and 201 both give INVALID_REQUEST.
		POAdvertisementDefine.AdErrorResult errorResult = POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR;
		switch ( errorCode )
		{
			case 101:
			case 201:
				errorResult = POAdvertisementDefine.AdErrorResult.INVALID_REQUEST;
				break;
			case 202:
				errorResult = POAdvertisementDefine.AdErrorResult.NETWORK_ERROR;
				break;
			case 301:
				errorResult = POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR;
				break;
			case 302:
			case 501:
				errorResult = POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
				break;
			case 601:
				errorResult = POAdvertisementDefine.AdErrorResult.SDK_ERROR;
				break;
		}
		return errorResult;
	}

	@Override
	public boolean isInterstitialAdLoaded()
	{
		// Always false, because this adapter never loads interstitials.
		return false;
	}

	@Override
	public void requestNativeAD(POAdvertisementInfo defaultInfo)
	{
		// Failure is reported synchronously, inside the call. With no listener registered, the
		// request is dropped.
		if ( mADViewResultListener != null )
			mADViewResultListener.onFailLoadNativeAd( this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR );
	}

	@Override
	public void requestInterstitialAd(POAdvertisementInfo advertisementInfo)
	{
		if ( mInterstitialAdResultListener != null )
			mInterstitialAdResultListener.onFailLoadInterstitialAd( this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR );
	}

	@Override
	public void requestRewardedAd(POAdvertisementInfo advertisementInfo)
	{
		if ( mRewardedAdResultListener != null )
			mRewardedAdResultListener.onFailLoadRewardedAd( this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR );
	}

	@Override
	public void showInterstitialAd()
	{}

	@Override
	public void requestBannerAD(POAdvertisementInfo defaultInfo)
	{
		if( mAdView != null )
		{
			// The listener is set before loadAd so that results reach it. Calling requestBannerAD
			// again sets a new listener on the same view and calls loadAd again.
			mAdView.setAdListener( new AdListener()
			{
				@Override
				public void onAdLoaded()
				{
					// Passes this same mAdView instance on, so the caller can place it in its
					// layout.
					if ( mBannerAdViewLoadResultListener != null )
						mBannerAdViewLoadResultListener.onSuccessLoadAd( POAdvertisementImpADFIT.this, mAdView );
				}

				@Override
				public void onAdFailed( int errorCode )
				{
					// The numeric code goes through convertAdResultCode, so 202, for instance,
					// arrives as NETWORK_ERROR.
					if ( mBannerAdViewLoadResultListener != null )
						mBannerAdViewLoadResultListener.onFailLoadAd( POAdvertisementImpADFIT.this, convertAdResultCode( errorCode ) );
				}

				@Override
				public void onAdClicked()
				{
					if ( mBannerAdViewLoadResultListener != null )
						mBannerAdViewLoadResultListener.onAdClicked( POAdvertisementImpADFIT.this );
				}
			});

			// Size, interval and client ID are set before loadAd. The ID is the BANNER entry put
			// in registerADUnitId, and it would be null if that entry were missing.
			mAdView.setAdUnitSize( "320*50" );
			mAdView.setRequestInterval( 60 );
			mAdView.setClientId( mAdUnitIDMap.get( POAdvertisementDefine.AdType.BANNER ) );

			mAdView.loadAd();

		}
	}

	@Override
	public POAdvertisementDefine.AdVendor getAdVendor()
	{
		return POAdvertisementDefine.AdVendor.ADFIT;
	}

	@Override
	public void onDestroy()
	{
		if( mAdView != null )
		{
			// The view is destroyed and dropped, so onResume, onPause and requestBannerAD do
			// nothing afterwards.
			mAdView.destroy();
			mAdView = null;
		}
	}

	@Override
	public void onResume()
	{
		if( mAdView != null ) mAdView.resume();
	}

	@Override
	public void onPause()
	{
		if( mAdView != null ) mAdView.pause();
	}

	/**
	 * This override and the ones below only delegate to the base class and change no behaviour.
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
	public void registerBannerAdResultListener(BannerAdViewLoadResultListener bannerAdViewLoadResultListener)
	{
		super.registerBannerAdResultListener(bannerAdViewLoadResultListener);
	}

	@Override
	protected Observable<Long> getTimerObserable()
	{
		return super.getTimerObserable();
	}
}
