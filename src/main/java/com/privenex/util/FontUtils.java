/*
 * Applies bundled Roboto typefaces to TextViews. Typefaces are created from asset files named by
 * RobotoFontType and cached in a static array, indexed by ordinal, of weak references. When the
 * first lookup or a cleared reference is found, every font is reloaded. setRobotoFont keeps the
 * view's current typeface if no Roboto face can be had.
 */
package com.privenex.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.InflateException;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * font 설정 Util
 */
public class FontUtils {

    public static enum RobotoFontType {
        BOLD("fonts/Roboto/Roboto-Bold.ttf"),
        BOLD_ITALIC("fonts/Roboto/Roboto-BoldItalic.ttf"),
        ITALIC("fonts/Roboto/Roboto-Italic.ttf"),
        LIGHT("fonts/Roboto/Roboto-Light.ttf"),
        LIGHT_ITALIC("fonts/Roboto/Roboto-LightItalic.ttf"),
        REGULAR("fonts/Roboto/Roboto-Regular.ttf"),
        THIN("fonts/Roboto/Roboto-Thin.ttf"),
        THIN_ITALIC("fonts/Roboto/Roboto-ThinItalic.ttf");

        private final String path;

        private RobotoFontType(String path){
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Must equal the number of RobotoFontType constants, currently 8, because the cache is indexed
     * by ordinal; adding a constant without raising this would overflow the array.
     */
    private static final int MAX_ROBOTO_FONT_TYPE = 8;

    @SuppressWarnings("unchecked")
    private static WeakReference<Typeface>[] mWeakFontRes = null;

    /**
     * Replaces the whole cache with a new array and reloads all eight asset fonts, even when only
     * one reference was cleared.
     */
    private static void buildRobotoFontList(Context context)
    {
        context.getResources();
        mWeakFontRes = new WeakReference[MAX_ROBOTO_FONT_TYPE];

        mWeakFontRes[RobotoFontType.BOLD.ordinal()] = new WeakReference<Typeface>(Typeface.createFromAsset(context.getAssets(), RobotoFontType.BOLD.getPath()));
        mWeakFontRes[RobotoFontType.BOLD_ITALIC.ordinal()] = new WeakReference<Typeface>(Typeface.createFromAsset(context.getAssets(), RobotoFontType.BOLD_ITALIC.getPath()));
        mWeakFontRes[RobotoFontType.ITALIC.ordinal()] = new WeakReference<Typeface>(Typeface.createFromAsset(context.getAssets(), RobotoFontType.ITALIC.getPath()));
        mWeakFontRes[RobotoFontType.LIGHT.ordinal()] = new WeakReference<Typeface>(Typeface.createFromAsset(context.getAssets(), RobotoFontType.LIGHT.getPath()));
        mWeakFontRes[RobotoFontType.LIGHT_ITALIC.ordinal()] = new WeakReference<Typeface>(Typeface.createFromAsset(context.getAssets(), RobotoFontType.LIGHT_ITALIC.getPath()));
        mWeakFontRes[RobotoFontType.REGULAR.ordinal()] = new WeakReference<Typeface>(Typeface.createFromAsset(context.getAssets(), RobotoFontType.REGULAR.getPath()));
        mWeakFontRes[RobotoFontType.THIN.ordinal()] = new WeakReference<Typeface>(Typeface.createFromAsset(context.getAssets(), RobotoFontType.THIN.getPath()));
        mWeakFontRes[RobotoFontType.THIN_ITALIC.ordinal()] = new WeakReference<Typeface>(Typeface.createFromAsset(context.getAssets(), RobotoFontType.THIN_ITALIC.getPath()));
    }

    private static Typeface getRobotoTypeface(Context context, RobotoFontType fontType){
        if(mWeakFontRes == null && context != null)
            buildRobotoFontList(context);

        // A first lookup with a null context cannot build the cache, so it fails with
        // InflateException.
        if(mWeakFontRes == null)
            throw new InflateException("Asset font list load fail\n");

        Typeface typeFace = mWeakFontRes[fontType.ordinal()].get();

        // The garbage collector cleared this typeface; it is rebuilt if a context is given,
        // otherwise null is returned.
        if(typeFace == null){
            if(context != null)
                buildRobotoFontList(context);
            typeFace = mWeakFontRes[fontType.ordinal()].get();
        }
        return typeFace;
    }

    private static Typeface getRobotoTypeface(Context context, Typeface currentTypeface, RobotoFontType fontType){
        Typeface typeFace = getRobotoTypeface(context, fontType);
        return typeFace != null ? typeFace : currentTypeface;
    }

    public static void setRobotoFont(Context context, View view, RobotoFontType fontType){
        // Views that are not TextViews are left unchanged.
        if(view instanceof TextView){
            Typeface currentTypeface = ((TextView)view).getTypeface();
            ((TextView)view).setTypeface(getRobotoTypeface(context, currentTypeface, fontType));
        }
    }

}
