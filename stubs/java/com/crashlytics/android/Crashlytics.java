// Stand-in for com.crashlytics.android.Crashlytics of the Crashlytics SDK: crash reports record nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static Crashlytics sInstance;

    /** Null until Fabric.with has started a Crashlytics kit. */
    public static Crashlytics getInstance() {
        return sInstance;
    }

    public static void start(Crashlytics kit) {
        sInstance = kit;
    }

    public static void setUserIdentifier(String identifier) {}

    public static void log(int priority, String tag, String msg) {}

    public static void logException(Throwable throwable) {}
}
