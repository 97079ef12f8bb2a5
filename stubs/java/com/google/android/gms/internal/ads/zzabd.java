// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzabd: turns a binder into zzabc
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzabd {
    private zzabd() {}

    /** Null stays null, a binder of this process gives its own object, anything else a proxy. */
    public static zzabc zzx(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener");
        return local instanceof zzabc ? (zzabc) local : new Proxy(binder);
    }

    private static final class Proxy extends zzej implements zzabc {
        Proxy(IBinder binder) {
            super(binder, "com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener");
        }
    }
}
