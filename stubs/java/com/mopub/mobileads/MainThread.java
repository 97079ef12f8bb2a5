// Part of the MoPub SDK stand-in (no class of the real SDK): runs the SDK's result callbacks later on the main thread.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private MainThread() {}

    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }
}
