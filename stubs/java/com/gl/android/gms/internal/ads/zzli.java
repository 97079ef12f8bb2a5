// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzli (imported here as com.gl...): client-side proxy of zzlg
package com.gl.android.gms.internal.ads;

import android.os.IBinder;

public final class zzli extends zzej implements zzlg {
    zzli(IBinder binder) {
        super(binder, "com.gl.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
