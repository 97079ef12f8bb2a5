/*
 * Animates a view's top and bottom margins inside a RelativeLayout, from their values when the
 * animation is built to the given targets. The constructor copies the start margins from the
 * view's current layout params, so those params must already be set. Each frame interpolates both
 * margins and writes them into the params. It then posts a layout request together with a reset of
 * the surface view's background. That background is set to the document colour at the start of the
 * frame and cleared when the posted work runs.
 */
package com.torvoro.service.anim;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.prilaria.office.reader.team.R;
import com.privenex.office.common.UxSurfaceView;

public class ResizeMoveAnimation extends Animation {
    View view;
    int toLeft, toTop, toRight, toBottom;
    int fromLeft, fromTop, fromRight, fromBottom;
    UxSurfaceView mSurfaceView;

    public ResizeMoveAnimation(View aView, UxSurfaceView aSurfaceView, int aLeft, int aTop, int aRight, int aBottom) {
        view = aView;
        toTop = aTop;
        toBottom = aBottom;
        // The start values come from the view's current top and bottom margins.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) aView.getLayoutParams();
        fromTop = lp.topMargin;
        fromBottom = lp.bottomMargin;
        mSurfaceView = aSurfaceView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        mSurfaceView.setBackgroundResource(R.color.doc_bg_color);

        // Linear interpolation: with fromTop 0, toTop 100 and interpolatedTime 0.25, top is 25.
        // The int cast below truncates toward zero, so 25.9 becomes 25.
        float top = fromTop + (toTop - fromTop) * interpolatedTime;
        float bottom = fromBottom + (toBottom - fromBottom) * interpolatedTime;

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) view.getLayoutParams();
        p.topMargin = (int) (top);
        p.bottomMargin = (int) (bottom);

        // A Handler made here binds to the calling thread's looper. The layout request and
        // background reset therefore run after this frame's transformation returns, not inside it.
        Handler handler = new Handler();

        handler.post(new Runnable() {

            @Override
            public void run() {
                view.requestLayout();
                mSurfaceView.setBackgroundResource(0);
            }
        });
    }
}
