package com.privenex.tutorial.target;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Something placed on the tutorial overlay: its centre and its bounds in window coordinates.
 */
public abstract class ObjInfo {

    /**
     * Centre of the object, in the same window coordinates as getRect.
     */
    public abstract Point getPoint();

    public abstract Rect getRect();
}
