/*
 * Stand-in for the support library's android.support.v4.animation.AnimatorUpdateListenerCompat
 * (support-compat 25, dropped in 26; recyclerview-v7 25.4.0 still calls it).
 */
package android.support.v4.animation;

public interface AnimatorUpdateListenerCompat {
	void onAnimationUpdate(ValueAnimatorCompat animation);
}
