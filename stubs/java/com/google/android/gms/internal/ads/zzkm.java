// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzkm: client-side proxy of zzkk
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class zzkm extends zzej implements zzkk {
    zzkm(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdLoader");
    }
}
