package com.ads;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The ad networks configured for one placement, tried in their listed order. No network fills
 * here, so a load ends with nothing loaded and the listener hears onError.
 */
public class AdController {
    /**
     * The listener is static, so whichever listener was set last, by a constructor or by
     * setListener, serves every controller.
     */
    private static AdsListener sListener;

    /** The placement's network entries, in the order they are tried. */
    final List<JSONObject> pendingAds = new ArrayList<>();
    private String mPlacement;
    private boolean mLoaded;

    AdController(JSONObject ad, Context context, AdsListener listener) {
        sListener = listener;
        init(ad, context);
    }

    static void setListener(AdsListener listener) {
        sListener = listener;
    }

    /** Takes the entries of the placement's network list, the array in its configuration. */
    void init(JSONObject ad, Context context) {
        // Clearing first makes a repeated init replace the list instead of appending to it.
        pendingAds.clear();
        mLoaded = false;
        if (ad == null)
            return;
        // Keys whose value is not an array are skipped. The first array found supplies every
        // entry, and the break ignores any later keys.
        for (Iterator<String> keys = ad.keys(); keys.hasNext(); ) {
            JSONArray list = ad.optJSONArray(keys.next());
            if (list == null)
                continue;
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.optJSONObject(i);
                // Entries that are not JSON objects are dropped.
                if (entry != null)
                    pendingAds.add(entry);
            }
            break;
        }
    }

    void setPlacement(String placement) {
        mPlacement = placement;
    }

    String getPlacement() {
        return mPlacement;
    }

    boolean isLoaded() {
        return mLoaded;
    }

    /** Every network of the list answers "no fill". */
    void loadAds(Activity activity) {
        // mLoaded is reset before the listener is told, so isLoaded is false whenever onError
        // arrives.
        mLoaded = false;
        SystemUtils.logDebug("loadAds " + mPlacement + ": " + pendingAds.size() + " networks, no fill");
        if (sListener != null)
            sListener.onError(mPlacement, "no fill for " + mPlacement);
    }

    /** Shows the loaded ad; with none loaded, loads first, which ends in "no fill". */
    void showAds(Activity activity) {
        // Nothing in this class sets mLoaded to true, so every call reaches loadAds and its
        // onError.
        if (!mLoaded)
            loadAds(activity);
    }
}
