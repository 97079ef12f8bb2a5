// Stand-in for com.balysv.materialmenu.MaterialMenuDrawable of the material-menu library: draws the burger, arrow, X or check icon (the state is set without animation).
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    public enum IconState {
        BURGER, ARROW, X, CHECK
    }

    /** Line width in dp. */
    public enum Stroke {
        REGULAR(3), THIN(2), EXTRA_THIN(1);

        final int strokeWidth;

        Stroke(int strokeWidth) {
            this.strokeWidth = strokeWidth;
        }
    }

    private static final int WIDTH_DP = 40, HEIGHT_DP = 40, ICON_DP = 20;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDip;
    private IconState mState = IconState.BURGER;

    /** The durations only time the animation between states, which is not played here. */
    public MaterialMenuDrawable(Context context, int color, Stroke stroke, int scale, int transformDuration, int pressedDuration) {
        mDip = context.getResources().getDisplayMetrics().density * scale;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setStrokeWidth(stroke.strokeWidth * mDip);
    }

    public void setIconState(IconState state) {
        mState = state;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float size = ICON_DP * mDip;
        float left = getBounds().exactCenterX() - size / 2, top = getBounds().exactCenterY() - size / 2;
        float right = left + size, bottom = top + size, midY = top + size / 2;
        switch (mState) {
            case BURGER:
                canvas.drawLine(left, top + size * 0.2f, right, top + size * 0.2f, mPaint);
                canvas.drawLine(left, midY, right, midY, mPaint);
                canvas.drawLine(left, bottom - size * 0.2f, right, bottom - size * 0.2f, mPaint);
                break;
            case ARROW:
                canvas.drawLine(left, midY, right, midY, mPaint);
                canvas.drawLine(left, midY, left + size / 2, top, mPaint);
                canvas.drawLine(left, midY, left + size / 2, bottom, mPaint);
                break;
            case X:
                canvas.drawLine(left, top, right, bottom, mPaint);
                canvas.drawLine(left, bottom, right, top, mPaint);
                break;
            case CHECK:
                canvas.drawLine(left, midY, left + size * 0.35f, bottom - size * 0.15f, mPaint);
                canvas.drawLine(left + size * 0.35f, bottom - size * 0.15f, right, top + size * 0.15f, mPaint);
                break;
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (WIDTH_DP * mDip);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (HEIGHT_DP * mDip);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
