// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzlg: binder interface
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/** Binder interface ICorrelationIdProvider; no call of it is made by the app. */
public interface zzlg extends IInterface {
}
