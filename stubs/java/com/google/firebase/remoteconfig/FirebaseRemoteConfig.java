// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig of Firebase Remote Config: no server here, so fetches fail and every key reads as unset ("").
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig sInstance;

    private FirebaseRemoteConfigSettings mSettings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {}

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null)
            sInstance = new FirebaseRemoteConfig();
        return sInstance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        mSettings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return () -> mSettings;
    }

    /**
     * No Firebase app holds a context here to read the defaults resource with, so no default is
     * taken from it and every key reads as one without a default.
     */
    public void setDefaults(int resourceId) {
        Log.i("RemoteConfigStandIn", "defaults resource " + resourceId + " not read");
    }

    /** There is no server to fetch from: the task fails, and the defaults stay in force. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // cacheExpirationSeconds is ignored; Firebase honors it for cached values.
        return new Task<>(false);
    }

    /** Nothing was fetched, so nothing changes. */
    public boolean activateFetched() {
        return false;
    }

    /** Nothing is fetched and no default is set, so every key gives "" as Firebase does for an unknown key. */
    public String getString(String key) {
        return "";
    }
}
