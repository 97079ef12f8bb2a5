// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo of Firebase Remote Config.
package com.gl.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
