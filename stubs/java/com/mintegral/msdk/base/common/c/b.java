// Stand-in for com.mintegral.msdk.base.common.c.b of the Mintegral SDK (its image loader): no campaign images are fetched here, so every load fails.
package com.mintegral.msdk.base.common.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class b {
    private static b sInstance;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private b() {}

    public static synchronized b a(Context context) {
        if (sInstance == null)
            sInstance = new b();
        return sInstance;
    }

    public void a(final String url, final c listener) {
        mMainHandler.post(() -> listener.onFailedLoad("no ad network here", url));
    }
}
