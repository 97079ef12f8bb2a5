// Stand-in for com.mintegral.msdk.appwall.view.StarLevelView of the Mintegral SDK: one rating star, lit or not.
package com.mintegral.msdk.appwall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class StarLevelView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mLit;

    public StarLevelView(Context context) {
        super(context);
    }

    public void setState(boolean lit) {
        mLit = lit;
        invalidate();
    }

    /** A five-pointed star filling the view, yellow when lit and grey otherwise. */
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        mPath.reset();
        for (int i = 0; i < 10; i++) {
            double a = Math.PI / 2 + i * Math.PI / 5;
            float rr = (i % 2 == 0) ? r : r * 0.4f;
            float x = cx + (float) (rr * Math.cos(a)), y = cy - (float) (rr * Math.sin(a));
            if (i == 0) mPath.moveTo(x, y); else mPath.lineTo(x, y);
        }
        mPath.close();
        mPaint.setColor(mLit ? Color.rgb(0xFF, 0xB4, 0x00) : Color.LTGRAY);
        canvas.drawPath(mPath, mPaint);
    }
}
