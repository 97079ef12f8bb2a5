// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzkj: client-side proxy of zzkh
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class zzkj extends zzej implements zzkh {
    zzkj(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdListener");
    }
}
