// Stand-in for com.applovin.nativeAds.AppLovinNativeAd of the AppLovin SDK (none is ever loaded here).
package com.applovin.nativeAds;

import android.content.Context;

public interface AppLovinNativeAd {
    String getTitle();
    String getDescriptionText();
    String getIconUrl();
    String getImageUrl();
    String getCtaText();
    float getStarRating();
    String getImpressionTrackingUrl();
    void launchClickTarget(Context context);
}
