// Stand-in for com.applovin.nativeAds.AppLovinNativeAdLoadListener of the AppLovin SDK.
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List nativeAds);
    void onNativeAdsFailedToLoad(int errorCode);
}
