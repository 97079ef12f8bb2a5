// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzrm: turns a binder into zzrl
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzrm {
    private zzrm() {}

    /** Null stays null, a binder of this process gives its own object, anything else a proxy. */
    public static zzrl zzq(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
        return local instanceof zzrl ? (zzrl) local : new Proxy(binder);
    }

    private static final class Proxy extends zzej implements zzrl {
        Proxy(IBinder binder) {
            super(binder, "com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
        }
    }
}
