/*
 * Static helpers that start one-shot and looping view animations. The fade helpers and
 * animateLongPressText animate the alpha property with ObjectAnimator, starting from the view's
 * current alpha. animateScaleUpWithFadeOut and animateLongPressHandView instead combine view
 * Animations into an AnimationSet, which changes only how the view is drawn. Each method starts
 * its animation as soon as it is called, so callers only pass the view, a duration where one is
 * accepted, and an optional listener.
 */
package com.privenex.tutorial.tool;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
    private static final float VISIBLE = 1.0f;
    private static final float INVISIBLE = 0.0f;

    private static final String ALPHA = "alpha";

    private static final String SCALE_X = "scaleX";
    private static final String SCALE_Y = "scaleY";

    /**
     * With a single target value, ObjectAnimator starts from the view's current alpha, so a view
     * already at alpha 1 shows no change; the listener is optional.
     */
    public static void fadeInView(View view, long duration, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, ALPHA, VISIBLE);
        animator.setDuration(duration);
        if(listener != null)
            animator.addListener(listener);
        animator.start();
    }

    public static void fadeOutView(View view, long duration, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, ALPHA, INVISIBLE);
        animator.setDuration(duration);
        if(listener != null)
            animator.addListener(listener);
        animator.start();
    }

    public static void animateScaleUpWithFadeOut(View view) {
        AnimationSet set = new AnimationSet(true);

        // Grows from normal size to 1.9 times, with both pivots at 0.5 relative to the view, so it
        // expands around its centre.
        Animation growAnimation = new ScaleAnimation(1f, 1.9f, 1f, 1.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation alphaAnimation = new AlphaAnimation(1f, 0f);

        growAnimation.setDuration(2400);
        alphaAnimation.setDuration(2400);
        growAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        // Both parts repeat without end and restart from the beginning, so the pulse keeps running
        // until the view's animation is cleared or replaced.
        growAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        // The set was built with shareInterpolator true, so this decelerate curve applies to both
        // the scale and the fade.
        set.setInterpolator(new DecelerateInterpolator());

        set.addAnimation(growAnimation);
        set.addAnimation(alphaAnimation);
        view.startAnimation(set);
    }

    public static void animateLongPressText(View view) {
        // Same alpha-to-1 fade as fadeInView, but with a fixed 1500 ms and no listener.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, ALPHA, VISIBLE);
        animator.setDuration(1500);
        animator.setRepeatCount(0);
        animator.start();
    }

    public static void animateLongPressHandView(View view, Animation.AnimationListener listener) {
        AnimationSet set = new AnimationSet(true);

        Animation alphaAnimation = new AlphaAnimation(0.2f, 1f);
        // Moves the view from 60 pixels below its place up to its place, while it fades in from
        // 0.2 to 1 over 1200 ms.
        Animation translateAnimation = new TranslateAnimation(0f, 0f, 60f, 0f);

        alphaAnimation.setDuration(1200);
        translateAnimation.setDuration(1200);
        alphaAnimation.setRepeatCount(0);
        translateAnimation.setRepeatCount(0);

        set.addAnimation(alphaAnimation);
        set.addAnimation(translateAnimation);

        if(listener != null)
            set.setAnimationListener(listener);
        view.startAnimation(set);
    }
}
