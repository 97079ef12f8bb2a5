// Stand-in for com.applovin.sdk.AppLovinAd of the AppLovin SDK (none is ever received here).
package com.applovin.sdk;

public interface AppLovinAd {
}
