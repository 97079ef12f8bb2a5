// Stand-in for com.applovin.sdk.AppLovinAdSize of the AppLovin SDK.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTER");

    private final String mLabel;

    private AppLovinAdSize(String label) {
        mLabel = label;
    }

    @Override
    public String toString() {
        return mLabel;
    }
}
