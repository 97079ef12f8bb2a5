// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzkj (imported here as com.gl...): client-side proxy of zzkh
package com.gl.android.gms.internal.ads;

import android.os.IBinder;

public final class zzkj extends zzej implements zzkh {
    zzkj(IBinder binder) {
        super(binder, "com.gl.android.gms.ads.internal.client.IAdListener");
    }
}
