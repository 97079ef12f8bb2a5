// Stand-in for com.applovin.adview.AppLovinInterstitialAdDialog of the AppLovin SDK.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public interface AppLovinInterstitialAdDialog {
    void setAdDisplayListener(AppLovinAdDisplayListener listener);
    void showAndRender(AppLovinAd ad);
}
