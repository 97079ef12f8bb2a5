// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzqx: turns a binder into zzqw
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzqx {
    private zzqx() {}

    /** Null stays null, a binder of this process gives its own object, anything else a proxy. */
    public static zzqw zzl(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
        return local instanceof zzqw ? (zzqw) local : new Proxy(binder);
    }

    private static final class Proxy extends zzej implements zzqw {
        Proxy(IBinder binder) {
            super(binder, "com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
        }
    }
}
