// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzkz: client-side proxy of zzkx
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class zzkz extends zzej implements zzkx {
    zzkz(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdMetadataListener");
    }
}
