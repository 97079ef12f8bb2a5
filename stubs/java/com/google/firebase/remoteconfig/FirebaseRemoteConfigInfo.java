// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo of Firebase Remote Config.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
