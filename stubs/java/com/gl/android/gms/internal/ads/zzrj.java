// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzrj (imported here as com.gl...): turns a binder into zzri
package com.gl.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzrj {
    private zzrj() {}

    /** Null stays null, a binder of this process gives its own object, anything else a proxy. */
    public static zzri zzp(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface("com.gl.android.gms.ads.internal.formats.client.INativeAdRequest");
        return local instanceof zzri ? (zzri) local : new Proxy(binder);
    }

    private static final class Proxy extends zzej implements zzri {
        Proxy(IBinder binder) {
            super(binder, "com.gl.android.gms.ads.internal.formats.client.INativeAdRequest");
        }
    }
}
