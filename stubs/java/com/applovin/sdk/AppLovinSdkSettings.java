// Stand-in for com.applovin.sdk.AppLovinSdkSettings of the AppLovin SDK: no ad plays here, so muting changes nothing.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    public void setMuted(boolean muted) {}
}
