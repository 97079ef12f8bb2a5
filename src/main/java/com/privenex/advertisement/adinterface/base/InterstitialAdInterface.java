package com.privenex.advertisement.adinterface.base;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;

/**
 * An interstitial as the loaders see it once a vendor reported it loaded: it can be shown, or
 * requested again when its cache time ran out.
 */
public interface InterstitialAdInterface
{
	/**
	 * Takes the request info to use when the interstitial has to be requested again.
	 */
	void requestInterstitialAd(POAdvertisementInfo defaultInfo);
	boolean isInterstitialAdLoaded();
	void showInterstitialAd();
	POAdvertisementDefine.AdVendor getAdVendor();
}
