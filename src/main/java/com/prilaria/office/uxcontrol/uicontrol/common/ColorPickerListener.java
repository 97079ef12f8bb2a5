package com.prilaria.office.uxcontrol.uicontrol.common;

//颜色选取的回调
public interface ColorPickerListener {
    /**
     * When this returns true, the alpha passed to onColorChanged is meant to be applied along with
     * the color.
     */
    boolean isUseAlpha();

    /**
     * 颜色改变的回调
     * @param color
     * @param alpha
     */
    void onColorChanged(int color, int alpha);
}
