// Part of the Facebook Audience Network SDK stand-in (no class of the real SDK): reports "no fill" later on the main thread, as the SDK reports load results.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

final class NoFill {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private NoFill() {}

    /** The listener is read when the report runs, so one set after loadAd still hears it. */
    static void report(final Ad ad, String placementId, final Holder holder) {
        Log.i("AudienceNetworkStandIn", placementId + ": no ad network here, reporting no fill");
        sMainHandler.post(() -> {
            AdListener listener = holder.listener();
            if (listener != null)
                listener.onError(ad, AdError.NO_FILL);
        });
    }

    interface Holder {
        AdListener listener();
    }
}
