// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzkg: client-side proxy of zzke
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class zzkg extends zzej implements zzke {
    zzkg(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdClickListener");
    }
}
