// Stand-in for com.mintegral.msdk.base.utils.l of the Mintegral SDK: dp conversion and view ids.
package com.mintegral.msdk.base.utils;

import android.content.Context;
import android.view.View;

public final class l {
    private l() {}

    /** Density-independent pixels to pixels, rounded. */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A view id not used elsewhere in the app. */
    public static int b() {
        return View.generateViewId();
    }
}
