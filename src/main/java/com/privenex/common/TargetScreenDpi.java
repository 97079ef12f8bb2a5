/*
 * Groups static display helpers: one maps the device's screen density to a DPI_MODE stored in a
 * shared static field, and the other reports how far the activity's visible frame sits below the
 * top of the screen.
 */
package com.privenex.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class TargetScreenDpi {

    /**
     * Stays null until setDensityDpi is called, and is shared by all callers.
     */
    public static DPI_MODE mDensityDpi;

    /* Target Screen Dpi Type */
    public static enum DPI_MODE {
        LDPI,
        MDPI,
        HDPI,
        TVDPI,
        XHDPI,
        DENSITY400,
        DENSITY420,
        XXHDPI,
        DENSITY560,
        XXXHDPI
    };

    public static DPI_MODE getDensityDpi() {
        return mDensityDpi;
    }

    public static void setDensityDpi(Context context) {

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // A density with no case below leaves the previous value, or null, in place.
        switch( dm.densityDpi )
        {
            case DisplayMetrics.DENSITY_LOW: //120
                mDensityDpi = DPI_MODE.LDPI;
                break;

            case DisplayMetrics.DENSITY_MEDIUM: //160
                mDensityDpi = DPI_MODE.MDPI;
                break;

            case DisplayMetrics.DENSITY_HIGH: //240
                mDensityDpi = DPI_MODE.HDPI;
                break;

            case DisplayMetrics.DENSITY_TV: //213
                mDensityDpi = DPI_MODE.TVDPI;
                break;

            case DisplayMetrics.DENSITY_XHIGH: //320
                mDensityDpi = DPI_MODE.XHDPI;
                break;

            case DisplayMetrics.DENSITY_400: //400
                mDensityDpi = DPI_MODE.DENSITY400;
                break;

            case DisplayMetrics.DENSITY_420: //420
                mDensityDpi = DPI_MODE.DENSITY420;
                break;

            case DisplayMetrics.DENSITY_XXHIGH: //480
                mDensityDpi = DPI_MODE.XXHDPI;
                break;

            case DisplayMetrics.DENSITY_560: //560
                mDensityDpi = DPI_MODE.DENSITY560;
                break;

            case DisplayMetrics.DENSITY_XXXHIGH: //640
                mDensityDpi = DPI_MODE.XXXHDPI;
                break;
        }
    }

    /**
     * Status Bar Size Get
     * */
    public static int isStatusBar(Activity oActivity) {
        int StatusBarHeight = 0;
        // A null activity gives 0; otherwise the top of the visible display frame is used, clamped
        // to 0 so a negative offset never comes back.
        if( oActivity != null ) {
            Rect  CheckRect = new Rect();

            Window window = oActivity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(CheckRect);

            if (CheckRect.top < 0)
                CheckRect.top = 0;

            StatusBarHeight = CheckRect.top;
        }
        return StatusBarHeight;
    }
}
