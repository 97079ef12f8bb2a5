// Stand-in for com.facebook.ads.MediaView of the Facebook Audience Network SDK: an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {}
}
