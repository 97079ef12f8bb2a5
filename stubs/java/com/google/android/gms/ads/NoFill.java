// Part of the Google Mobile Ads SDK stand-in (no class of the real SDK): reports "no fill" the way the SDK reports results, later on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

final class NoFill {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private NoFill() {}

    /** The listener is read when the report runs, so one set after loadAd still hears it. */
    static void report(final String what, final Holder holder) {
        Log.i("GoogleAdsStandIn", what + ": no ad network here, reporting no fill");
        sMainHandler.post(() -> {
            AdListener listener = holder.listener();
            if (listener != null)
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    interface Holder {
        AdListener listener();
    }
}
