// Stand-in for com.applovin.sdk.AppLovinSdkUtils of the AppLovin SDK: the two helpers the app uses.
package com.applovin.sdk;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class AppLovinSdkUtils {
    /** No image is downloaded here, so the view is left as it is. */
    public static void safePopulateImageView(ImageView imageView, Uri uri, int maxSizePx) {}

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
