// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzla: binder interface
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/** Binder interface IAppEventListener; no call of it is made by the app. */
public interface zzla extends IInterface {
}
