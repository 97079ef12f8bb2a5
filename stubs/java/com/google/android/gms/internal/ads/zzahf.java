// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzahf: turns a binder into zzahe
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzahf {
    private zzahf() {}

    /** Null stays null, a binder of this process gives its own object, anything else a proxy. */
    public static zzahe zzz(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
        return local instanceof zzahe ? (zzahe) local : new Proxy(binder);
    }

    private static final class Proxy extends zzej implements zzahe {
        Proxy(IBinder binder) {
            super(binder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
        }
    }
}
