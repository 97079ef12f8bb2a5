/*
 * Holds a view and the settings for one vertical move; start runs that move through the view's
 * property animator.
 */
package com.privenex.office.ribbon;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;

public class ViewAnimator {

	private View mView;
	private long mDuration;
	private float mY;
	private Interpolator mInterpolator;
	private Animator.AnimatorListener mListener;

	ViewAnimator(View view, long duration, float Y, Interpolator interpolator, Animator.AnimatorListener animatorListener) {

		mView = view;
		mListener = null;
		mDuration = duration;
		mY = Y;
		mInterpolator = interpolator;
		mListener = animatorListener;
	}
	
	
	public void start(){
		
		if(mView != null){
			// translationY is an absolute target, so running start twice with the same Y leaves
			// the view where it is, and a Y of 0 returns it to its laid-out position.
			mView.animate().setDuration(mDuration).translationY(mY).setInterpolator(mInterpolator).setListener(mListener).start();
		}
	}

}
