/*
 * Batches slide animations requested in one message-loop pass and starts them together. Each
 * public call loads a slide animation, sets its duration from the platform's short, medium or long
 * setting, attaches the caller's listener and queues the result. A Handler message then starts
 * every queued item and empties the queue.
 */
package com.privenex.office.animation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.intuit.sdp.R;

import java.util.ArrayList;

public class AnimationDelegate {
	private static final int MSG_START_ANIMATION	= 1;

	private static class AnimationItem {
		public Animation mAnimation;
		public View mView;	
	}
	
	public enum ANIMATE_DURATION {
		SHORT, MEDIUM, LONG
	}
	
	/**
	 * Both are created lazily and dropped after each batch starts. The Handler binds to the Looper
	 * of the thread that first needs it, so calls belong on a thread that has a Looper.
	 */
	private static Handler mHandler = null;
	private static ArrayList<AnimationItem> mAnimationList = null;
	
	private static ArrayList<AnimationItem> getAnimationList() {
		if(mAnimationList == null)
			mAnimationList = new ArrayList<AnimationItem>();
		return mAnimationList;
	}

	private static Handler getHandler() {
		if(mHandler == null) {
			mHandler = new Handler() {
				public void handleMessage(Message msg) {
					switch(msg.what) {
						case MSG_START_ANIMATION:
							startAnimation();
							break;
					}
				};
			};
		}
		return mHandler;
	}
	
	private static void addItem(View view, Animation animation) {
		AnimationItem item = new AnimationItem();
		item.mView = view;
		item.mAnimation = animation;
		getAnimationList().add(item);
		
		// Removing any pending message before sending keeps one start per batch: three calls in a
		// row queue three items but trigger a single startAnimation.
		getHandler().removeMessages(MSG_START_ANIMATION);
		getHandler().sendEmptyMessage(MSG_START_ANIMATION);
	}
	
	/**
	 * Counts items queued but not yet started; it drops back to 0 once the batch starts.
	 */
	public static int getAnimationSaveCount() {
		return getAnimationList().size();
	}
	
	private static void startAnimation() {
		if(getAnimationList().size() == 0)
			return;
		
		for(AnimationItem item : getAnimationList()) {
			// Fill-after keeps each view at the animation's end state, e.g. hidden after a hide
			// slide.
			item.mAnimation.setFillAfter(true);
			item.mView.startAnimation(item.mAnimation);
		}
		// The queue and the Handler are dropped so the next call starts a new batch.
		AnimationDelegate.clear();
	}

	private static void clear() {
		mAnimationList.clear();
		mAnimationList = null;
		mHandler = null;
	}
	
	public static void animationUpHide(View view, ANIMATE_DURATION duration, Animation.AnimationListener animationListener) {
		Animation upHide = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_up_hide);
		upHide.setDuration(getDurationValue(view.getContext(), duration));
		upHide.setAnimationListener(animationListener);
		addItem(view, upHide);
	}
	
	public static void animationUpShow(View view, ANIMATE_DURATION duration, Animation.AnimationListener animationListener) {
		Animation upShow = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_up_show);
		upShow.setDuration(getDurationValue(view.getContext(), duration));
		upShow.setAnimationListener(animationListener);
		addItem(view, upShow);
	}

	public static void animationDownShow(View view, ANIMATE_DURATION duration, Animation.AnimationListener animationListener) {
		Animation downShow = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_down_show);
		downShow.setDuration(getDurationValue(view.getContext(), duration));
		downShow.setAnimationListener(animationListener);
		addItem(view, downShow);
	}
	
	public static void animationDownHide(View view, ANIMATE_DURATION duration, Animation.AnimationListener animationListener) {
		Animation downHide = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_down_hide);
		downHide.setDuration(getDurationValue(view.getContext(), duration));
		downHide.setAnimationListener(animationListener);
		addItem(view, downHide);
	}
	
	/**
	 * Maps the duration to a platform integer resource and reads its value in milliseconds; 1000
	 * ms is used when no resource is chosen.
	 */
	private static int getDurationValue(Context context, ANIMATE_DURATION duration) {
		int animTime = 0;
		switch(duration) {
			case SHORT:
				animTime = android.R.integer.config_shortAnimTime;
				break;
			case MEDIUM:
				animTime = android.R.integer.config_mediumAnimTime;
				break;
			case LONG:
				animTime = android.R.integer.config_longAnimTime;
				break;
		}
		int durationValue = 1000;
		if(animTime != 0) {
			durationValue = context.getResources().getInteger(animTime);
		}
		return durationValue;
	}
	
}
