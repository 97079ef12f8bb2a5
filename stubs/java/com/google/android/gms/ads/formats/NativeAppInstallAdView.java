// Stand-in for com.google.android.gms.ads.formats.NativeAppInstallAdView of the Google Mobile Ads SDK: a plain frame.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public final class NativeAppInstallAdView extends FrameLayout {
    public NativeAppInstallAdView(Context context) {
        super(context);
    }
}
