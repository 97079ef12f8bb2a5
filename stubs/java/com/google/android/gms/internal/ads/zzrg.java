// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzrg: turns a binder into zzrf
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzrg {
    private zzrg() {}

    /** Null stays null, a binder of this process gives its own object, anything else a proxy. */
    public static zzrf zzo(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
        return local instanceof zzrf ? (zzrf) local : new Proxy(binder);
    }

    private static final class Proxy extends zzej implements zzrf {
        Proxy(IBinder binder) {
            super(binder, "com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
        }
    }
}
