/*
 * Stand-in for the support library's android.support.v4.animation.AnimatorListenerCompat (support-compat
 * 25, dropped in 26; recyclerview-v7 25.4.0 still calls it): only the members RecyclerView uses.
 */
package android.support.v4.animation;

public interface AnimatorListenerCompat {
	void onAnimationStart(ValueAnimatorCompat animation);
	void onAnimationEnd(ValueAnimatorCompat animation);
	void onAnimationCancel(ValueAnimatorCompat animation);
	void onAnimationRepeat(ValueAnimatorCompat animation);
}
