// Stand-in for com.applovin.nativeAds.AppLovinNativeAdService of the AppLovin SDK.
package com.applovin.nativeAds;

public interface AppLovinNativeAdService {
    void loadNativeAds(int numberOfAdsToLoad, AppLovinNativeAdLoadListener listener);
}
