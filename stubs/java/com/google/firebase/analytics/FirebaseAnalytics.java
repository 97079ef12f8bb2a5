// Stand-in for com.google.firebase.analytics.FirebaseAnalytics of Firebase: analytics record nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics sInstance = new FirebaseAnalytics();

    private FirebaseAnalytics() {}

    /**
     * Ignores context; Firebase requires one.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return sInstance;
    }

    /** Records nothing. */
    public void logEvent(String name, Bundle params) {}
}
