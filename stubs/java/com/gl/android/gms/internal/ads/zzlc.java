// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzlc (imported here as com.gl...): client-side proxy of zzla
package com.gl.android.gms.internal.ads;

import android.os.IBinder;

public final class zzlc extends zzej implements zzla {
    zzlc(IBinder binder) {
        super(binder, "com.gl.android.gms.ads.internal.client.IAppEventListener");
    }
}
