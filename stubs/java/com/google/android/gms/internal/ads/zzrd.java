// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzrd: turns a binder into zzrc
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzrd {
    private zzrd() {}

    /** Null stays null, a binder of this process gives its own object, anything else a proxy. */
    public static zzrc zzn(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
        return local instanceof zzrc ? (zzrc) local : new Proxy(binder);
    }

    private static final class Proxy extends zzej implements zzrc {
        Proxy(IBinder binder) {
            super(binder, "com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
        }
    }
}
