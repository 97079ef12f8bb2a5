// Stands in for FloatingActionButton of the modified clans fab library (com.github.clans:fab) the app used: a round image button that shows and hides with animations.
package com.github.clans.fab;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    private Animation mShowAnimation;
    private Animation mHideAnimation;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER);
        setColors(0xFFFFFFFF, 0xFFE0E0E0);
    }

    public void setShowAnimation(Animation showAnimation) {
        mShowAnimation = showAnimation;
    }

    public void setHideAnimation(Animation hideAnimation) {
        mHideAnimation = hideAnimation;
    }

    /** Round background in the normal colour, the pressed colour while pressed. */
    void setColors(int normal, int pressed) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, oval(pressed));
        background.addState(new int[0], oval(normal));
        setBackground(background);
    }

    private static ShapeDrawable oval(int color) {
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.getPaint().setColor(color);
        return shape;
    }

    void show(boolean animate) {
        setVisibility(VISIBLE);
        if (animate && mShowAnimation != null)
            startAnimation(mShowAnimation);
    }

    // The hide animation still runs on the invisible view.
    void hide(boolean animate) {
        if (animate && mHideAnimation != null)
            startAnimation(mHideAnimation);
        setVisibility(INVISIBLE);
    }
}
