/*
 * Stand-in for the support library's android.support.v4.animation.AnimatorCompatHelper (support-compat 25,
 * dropped in 26; recyclerview-v7 25.4.0 still calls it): a ValueAnimatorCompat over the platform
 * ValueAnimator, and the interpolator reset of a view's animator.
 */
package android.support.v4.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorCompatHelper {

	private static TimeInterpolator sDefaultInterpolator;

	private AnimatorCompatHelper() {
	}

	/** An animator from 0 to 1 that drives only its listeners. */
	public static ValueAnimatorCompat emptyValueAnimator() {
		final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		return new ValueAnimatorCompat() {
			public void setTarget(View view) { animator.setTarget(view); }
			public void setDuration(long duration) { animator.setDuration(duration); }
			public void start() { animator.start(); }
			public void cancel() { animator.cancel(); }
			public float getAnimatedFraction() { return animator.getAnimatedFraction(); }

			public void addListener(final AnimatorListenerCompat listener) {
				final ValueAnimatorCompat self = this;
				animator.addListener(new Animator.AnimatorListener() {
					public void onAnimationStart(Animator a) { listener.onAnimationStart(self); }
					public void onAnimationEnd(Animator a) { listener.onAnimationEnd(self); }
					public void onAnimationCancel(Animator a) { listener.onAnimationCancel(self); }
					public void onAnimationRepeat(Animator a) { listener.onAnimationRepeat(self); }
				});
			}

			public void addUpdateListener(final AnimatorUpdateListenerCompat listener) {
				final ValueAnimatorCompat self = this;
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					public void onAnimationUpdate(ValueAnimator a) { listener.onAnimationUpdate(self); }
				});
			}
		};
	}

	/** Gives the view's property animator the platform's default interpolator back. */
	public static void clearInterpolator(View view) {
		if (sDefaultInterpolator == null)
			sDefaultInterpolator = new ValueAnimator().getInterpolator();
		view.animate().setInterpolator(sDefaultInterpolator);
	}
}
