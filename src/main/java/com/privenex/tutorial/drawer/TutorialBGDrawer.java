package com.privenex.tutorial.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;

/**
 * Draws the tutorial overlay's dimmed background into a bitmap, clears the highlighted rectangles
 * out of it, and paints the bitmap onto the overlay's canvas.
 */
public class TutorialBGDrawer {

    /**
     * This is black at 80% opacity: alpha 204 of 255.
     */
    private static final int BACKGROUND_COLOR = Color.argb(204, 0, 0, 0);

    private final Paint mClearPaint;
    private final Paint mBitmapPaint;

    public TutorialBGDrawer() {
        mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mClearPaint.setColor(Color.TRANSPARENT);
        // CLEAR makes the covered pixels fully transparent, cutting holes in the dimmed bitmap
        // instead of painting over it.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void updateShader(Bitmap bitmap) {
        // The shader holds this bitmap, so it must be set again whenever a different bitmap is
        // used.
        mBitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public void erase(Bitmap bitmap) {
        bitmap.eraseColor(Color.TRANSPARENT);
    }

    public void drawBackground(Bitmap bitmap) {
        new Canvas(bitmap).drawColor(BACKGROUND_COLOR);
    }

    public void drawClearRect(Bitmap bitmap, Rect rect) {
        new Canvas(bitmap).drawRect(rect, mClearPaint);
    }

    public void drawToCanvas(Canvas canvas, Bitmap bitmap) {
        // A rectangle the bitmap's size, filled through the shader, copies the bitmap 1:1 from the
        // canvas origin. CLAMP only matters beyond its edges.
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), mBitmapPaint);
    }
}
