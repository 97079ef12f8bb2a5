// Stand-in for com.applovin.sdk.AppLovinErrorCodes of the AppLovin SDK: the code this stand-in reports.
package com.applovin.sdk;

public interface AppLovinErrorCodes {
    int NO_FILL = 204;
}
