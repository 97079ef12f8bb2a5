// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzoe: turns a binder into zzod
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzoe {
    private zzoe() {}

    /** Null stays null, a binder of this process gives its own object, anything else a proxy. */
    public static zzod zzf(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnCustomRenderedAdLoadedListener");
        return local instanceof zzod ? (zzod) local : new Proxy(binder);
    }

    private static final class Proxy extends zzej implements zzod {
        Proxy(IBinder binder) {
            super(binder, "com.google.android.gms.ads.internal.client.IOnCustomRenderedAdLoadedListener");
        }
    }
}
