/*
 * Logs a named Firebase Analytics event for the given context.
 */
package com.privenex.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnlyticsUtil {
    /**
     * 애널리틱스 추가하기
     *
     * @param context       컨텍스트
     * @param eventName     이벤트명
     * @param eventBundle   이벤트 번들
     */
    public static void addFirebaseAnlyticsEvent(Context context, String eventName, Bundle eventBundle) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // A null bundle is replaced by an empty one, so the event is logged with no parameters
        // instead of a null argument.
        if (eventBundle == null) {
            eventBundle = new Bundle();
        }
        mFirebaseAnalytics.logEvent(eventName, eventBundle);
    }


}
