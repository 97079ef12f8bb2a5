package com.privenex.advertisement.adinterface.base;

/**
 * A rewarded video as the loaders see it once a vendor reported it loaded.
 */
public interface RewardedAdInterface
{
	/**
	 * Whether a video is ready to show now.
	 */
	boolean isRewardedAdLoaded();
	void showRewardedAd();
}
