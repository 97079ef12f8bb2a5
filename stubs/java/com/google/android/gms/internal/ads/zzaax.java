// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzaax: turns a binder into zzaaw
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzaax {
    private zzaax() {}

    /** Null stays null, a binder of this process gives its own object, anything else a proxy. */
    public static zzaaw zzv(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
        return local instanceof zzaaw ? (zzaaw) local : new Proxy(binder);
    }

    private static final class Proxy extends zzej implements zzaaw {
        Proxy(IBinder binder) {
            super(binder, "com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
        }
    }
}
