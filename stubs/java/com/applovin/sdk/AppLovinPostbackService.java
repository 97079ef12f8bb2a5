// Stand-in for com.applovin.sdk.AppLovinPostbackService of the AppLovin SDK.
package com.applovin.sdk;

public interface AppLovinPostbackService {
    void dispatchPostbackAsync(String url, AppLovinPostbackListener listener);
}
