// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzra: turns a binder into zzqz
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzra {
    private zzra() {}

    /** Null stays null, a binder of this process gives its own object, anything else a proxy. */
    public static zzqz zzm(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
        return local instanceof zzqz ? (zzqz) local : new Proxy(binder);
    }

    private static final class Proxy extends zzej implements zzqz {
        Proxy(IBinder binder) {
            super(binder, "com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
        }
    }
}
