// Stand-in for com.applovin.adview.AppLovinInterstitialAd of the AppLovin SDK: its dialog never has an ad to show.
package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Activity activity) {
        return new AppLovinInterstitialAdDialog() {
            // The listener is dropped here, unlike the SDK, which calls it when an ad is shown and
            // hidden.
            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {}

            /** No ad is ever received, so there is none to render. */
            @Override
            public void showAndRender(AppLovinAd ad) {}
        };
    }
}
