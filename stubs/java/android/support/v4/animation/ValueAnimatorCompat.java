/*
 * Stand-in for the support library's android.support.v4.animation.ValueAnimatorCompat (support-compat 25,
 * dropped in 26; recyclerview-v7 25.4.0 still calls it): only the members RecyclerView uses.
 */
package android.support.v4.animation;

import android.view.View;

public interface ValueAnimatorCompat {
	void setTarget(View view);
	void addListener(AnimatorListenerCompat listener);
	void setDuration(long duration);
	void start();
	void cancel();
	void addUpdateListener(AnimatorUpdateListenerCompat listener);
	float getAnimatedFraction();
}
