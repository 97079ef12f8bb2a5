// Stand-in for com.mopub.nativeads.NativeAd of the MoPub SDK (none is ever loaded here).
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);
        void onClick(View view);
    }

    public void destroy() {}
}
