// Stand-in for com.mopub.nativeads.NativeAdFactory of the AdxCorp extension of the MoPub SDK: no native ad ever fills; listeners hear onFailure for the unit.
package com.mopub.nativeads;

import android.util.Log;

import com.mopub.mobileads.MainThread;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeAdFactory {
    private static final CopyOnWriteArrayList<NativeAdListener> sListeners = new CopyOnWriteArrayList<>();
    private static final HashMap<String, ViewBinder> sViewBinders = new HashMap<>();

    public interface NativeAdListener {
        void onSuccess(String adUnitId, NativeAd nativeAd);
        void onFailure(String adUnitId);
    }

    public static void setViewBinder(String adUnitId, ViewBinder viewBinder) {
        sViewBinders.put(adUnitId, viewBinder);
    }

    public static void addListener(NativeAdListener listener) {
        if (!sListeners.contains(listener))
            sListeners.add(listener);
    }

    public static void removeListener(NativeAdListener listener) {
        sListeners.remove(listener);
    }

    /** Nothing to fetch ahead of time here. */
    public static void preloadAd(String adUnitId) {}

    public static void loadAd(final String adUnitId) {
        Log.i("MoPubStandIn", "native " + adUnitId + ": no ad network here, reporting failure");
        MainThread.post(() -> {
            for (NativeAdListener listener : sListeners)
                listener.onFailure(adUnitId);
        });
    }
}
