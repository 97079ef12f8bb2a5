// Stand-in for com.google.android.gms.ads.formats.NativeContentAdView of the Google Mobile Ads SDK: a plain frame.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public final class NativeContentAdView extends FrameLayout {
    public NativeContentAdView(Context context) {
        super(context);
    }
}
