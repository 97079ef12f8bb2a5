/*
 * Colours the activity's status bar on Lollipop and later, and does nothing for a null activity or
 * an older platform.
 */
package com.privenex.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class ActivityUtil {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void updateStatusBarColor(Activity act, int color) {
        if (act != null) {
            if (DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP)) {
                // This flag must be set for the window to draw the status bar background, or
                // setStatusBarColor has no visible effect.
                act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                act.getWindow().setStatusBarColor(color);
            }
        }
    }

}
