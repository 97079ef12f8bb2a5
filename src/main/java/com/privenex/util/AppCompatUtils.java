/*
 * Reads theme values: the action bar height in pixels and the primary, dark primary and accent
 * colours, each from a one-entry TypedArray that is recycled after use.
 */
package com.privenex.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.design.R;

public class AppCompatUtils {

    public static int getActionbarSize(Context context) {
        int actionbarSize = 0;

        if (context != null) {
            int[] abSzAttr;
            // Honeycomb and later use the platform attribute; older platforms use the support
            // design library's attribute of the same name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                abSzAttr = new int[] { android.R.attr.actionBarSize };
            } else {
                abSzAttr = new int[] { R.attr.actionBarSize };
            }

            TypedArray a = context.obtainStyledAttributes(abSzAttr);
            // Falls back to 0 when the theme does not define the size, and 0 is also returned for
            // a null context.
            actionbarSize = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }

        return actionbarSize;
    }

    public static int getColorPrimary(Context context) {
        // Unlike getActionbarSize there is no null check here, and a colour the theme does not
        // define comes back as 0.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {R.attr.colorPrimary});
        int primary = a.getColor(0, 0);
        a.recycle();
        return primary;
    }

    public static int getColorPrimaryDark(Context context) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {R.attr.colorPrimaryDark});
        int primaryDark = a.getColor(0, 0);
        a.recycle();
        return primaryDark;

    }

    public static int getColorAccent(Context context) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {R.attr.colorAccent});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }
}
