// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzli: client-side proxy of zzlg
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class zzli extends zzej implements zzlg {
    zzli(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
