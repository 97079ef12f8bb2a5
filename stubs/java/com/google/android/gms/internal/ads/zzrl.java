// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzrl: binder interface
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/** Binder interface IOnUnifiedNativeAdLoadedListener; no call of it is made by the app. */
public interface zzrl extends IInterface {
}
