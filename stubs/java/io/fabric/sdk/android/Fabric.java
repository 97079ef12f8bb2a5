// Stand-in for io.fabric.sdk.android.Fabric of the Fabric SDK: starting the kits only makes them reachable; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    private static Fabric sInstance;

    private Fabric() {}

    /**
     * The context goes unused here, unlike in the Fabric SDK.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sInstance == null) {
            sInstance = new Fabric();
            for (Kit kit : kits) {
                if (kit instanceof Crashlytics)
                    Crashlytics.start((Crashlytics) kit);
            }
        }
        return sInstance;
    }
}
