// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzrj: turns a binder into zzri
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzrj {
    private zzrj() {}

    /** Null stays null, a binder of this process gives its own object, anything else a proxy. */
    public static zzri zzp(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdRequest");
        return local instanceof zzri ? (zzri) local : new Proxy(binder);
    }

    private static final class Proxy extends zzej implements zzri {
        Proxy(IBinder binder) {
            super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdRequest");
        }
    }
}
