package com.ads;

import android.content.Context;
import android.view.WindowManager;

/**
 * The house banner at a corner or edge; the position is already in the window's gravity.
 */
class BannerRunnable extends BannerNowRunnable {
    BannerRunnable(Context context, WindowManager windowManager, String text, String link, WindowManager.LayoutParams params, int position) {
        // Placement comes only from the gravity already set in params. The banner is built exactly
        // as BannerNowRunnable builds it.
        super(context, windowManager, text, link, params);
    }
}
