// Stand-in for com.applovin.sdk.AppLovinAdService of the AppLovin SDK.
package com.applovin.sdk;

public interface AppLovinAdService {
    void loadNextAd(AppLovinAdSize adSize, AppLovinAdLoadListener callback);
}
