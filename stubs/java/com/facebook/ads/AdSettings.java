// Stand-in for com.facebook.ads.AdSettings of the Facebook Audience Network SDK: test devices matter to no one here.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {}
}
