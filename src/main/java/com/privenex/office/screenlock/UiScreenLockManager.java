/*
 * Shows a floating button that locks or frees the activity's screen orientation, fades it in and
 * out, and shifts it up or down as panels appear and disappear. registerScreenLockButton must be
 * called first: it builds the fade animations and the main-thread handler, and the other public
 * methods check for that handler before acting. The handler's show message starts the fade-in.
 * When the fade-in ends, it sets the icon, makes the button visible and queues a hide message 3000
 * ms later, which starts the fade-out. onFullMode and onNormalMode move the button by the height
 * from getPhonePanelHeight, which reads the flag set by onRibbonContentShowHideChange.
 */
package com.privenex.office.screenlock;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.os.BuildCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.privenex.util.DeviceUtil;
import com.intuit.sdp.R;

public class UiScreenLockManager {

	private Activity mActivity;
	private Animation mScreenLockFadeInAnimation;
	private Animation mScreenLockFadeOutAnimation;
	/**
	 * Set only by onRibbonContentShowHideChange; while true, getPhonePanelHeight adds the ribbon
	 * height.
	 */
	private boolean misPhonePanelShowing;
	protected FloatingActionButton mScreenLockButton;
	
	private Handler mScreenLockHandler;
	/**
	 * Message codes for mScreenLockHandler; the hide code is the one queued after each fade-in
	 * ends.
	 */
	private final int MSG_SCREEN_LOCK_SHOW_BUTTON = 1;
	private final int MSG_SCREEN_LOCK_HIDE_BUTTON = 0;
	
	public UiScreenLockManager(Activity activity) {
		mActivity = activity;
	}
	
	public void registerScreenLockButton(FloatingActionButton fab) {
		mScreenLockButton = fab;
		// Hidden but laid out, so the fade-in can run on it.
		mScreenLockButton.setVisibility(View.INVISIBLE);
		initAnimation();
		initHandler();
		// A tap locks the screen in its orientation or frees it, and shows the button again with
		// the icon of the next tap.
		mScreenLockButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LOCKED)
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
				else
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				// Dropping the pending hide before showing again restarts the timer, because the
				// fade-in's end then queues a fresh 3000 ms hide.
				mScreenLockHandler.removeMessages(MSG_SCREEN_LOCK_HIDE_BUTTON);
				mScreenLockHandler.sendEmptyMessage(MSG_SCREEN_LOCK_SHOW_BUTTON);
			}
		});
	}
	
	private void initAnimation(){
		mScreenLockFadeInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
		mScreenLockFadeInAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				if(mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LOCKED){
					// The orientation is read after any tap has changed it, so a tap that locks
					// leaves the unlock icon showing.
					mScreenLockButton.setImageResource(com.prilaria.office.reader.team.R.drawable.vi_ico_rotatelock);
				}else{
					mScreenLockButton.setImageResource(com.prilaria.office.reader.team.R.drawable.vi_ico_rotateunlock);
				}
				mScreenLockButton.setVisibility(View.VISIBLE);
				// Only one hide is queued at a time, so repeated fade-ins within the window do not
				// stack extra fade-outs.
				if (!mScreenLockHandler.hasMessages(MSG_SCREEN_LOCK_HIDE_BUTTON)) {
					mScreenLockHandler.sendEmptyMessageDelayed(MSG_SCREEN_LOCK_HIDE_BUTTON, 3000);
				}
			}
		});
		mScreenLockFadeOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_out);
		mScreenLockFadeOutAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				mScreenLockButton.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	private void initHandler() {
		// Bound to the main looper, so the animations start on the UI thread wherever a message is
		// sent from.
		mScreenLockHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_SCREEN_LOCK_SHOW_BUTTON) {
					mScreenLockButton.startAnimation(mScreenLockFadeInAnimation);
				} else if (msg.what == MSG_SCREEN_LOCK_HIDE_BUTTON) {
					mScreenLockButton.startAnimation(mScreenLockFadeOutAnimation);
				}
			}
		};
	}
	
	public void onChangeOrientation(){
		// A null handler means registerScreenLockButton has not run, so the button and animations
		// are unset too.
		if (mScreenLockHandler != null) {
			// Skipped while a show message is pending, since that message will run the fade-in
			// itself.
			if (!mScreenLockHandler.hasMessages(MSG_SCREEN_LOCK_SHOW_BUTTON)) {
				mScreenLockButton.startAnimation(mScreenLockFadeInAnimation);
			}
		}
	}	
	
	public void onFullMode() {
		if (mScreenLockHandler != null) {
			if (mScreenLockButton.getVisibility() == View.VISIBLE) {
				float y = mScreenLockButton.getTranslationY();
				// Adds to the current offset rather than setting it, so full and normal mode must
				// alternate to bring the button back; e.g. a 200 px height moves it from 0 to 200
				// and back to 0.
				y += getPhonePanelHeight();
				mScreenLockButton.animate().setDuration(600).translationY(y).setInterpolator(new DecelerateInterpolator(2f)).start();
			}
		}
	}
	
	public void onNormalMode() {
		if (mScreenLockHandler != null) {
			if (mScreenLockButton.getVisibility() == View.VISIBLE) {
				float y = mScreenLockButton.getTranslationY(); 
				y -= getPhonePanelHeight();
				mScreenLockButton.animate().setDuration(600).translationY(y).setInterpolator(new DecelerateInterpolator(2f)).start();
			}
		}
	}
	
	public void onRibbonContentShowHideChange(boolean show) {
		misPhonePanelShowing = show;		
	}	

	protected float getPhonePanelHeight() {
		float height = 0;
		// Non-phone devices get 0, so full and normal mode leave the button where it is.
		if (!DeviceUtil.isPhone(mActivity)) {
			return height;
		}
		
		// Sums the bottom navigation area, its shadow, the system navigation bar and, while shown,
		// the ribbon; e.g. 120 + 8 + 96 + 150 = 374 px.
		height += mActivity.findViewById(com.prilaria.office.reader.team.R.id.panel_nav_area).getHeight();
		height += mActivity.findViewById(com.prilaria.office.reader.team.R.id.panel_shadow_bottom).getHeight();
		height += getNavigationBarHeight();
		if (misPhonePanelShowing) {
			height += mActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.base_ribbon_phone_layout_height);
		}
		
		return height;
	}	
	
	private int getNavigationBarHeight() {
		int height = 0;
		// No bar height is counted in portrait multi-window mode on Android N and later, or on a
		// phone in landscape.
		if (BuildCompat.isAtLeastN()  &&  mActivity.isInMultiWindowMode() && mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			return height;
		}
		if (DeviceUtil.isPhone(mActivity)  &&  mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return height;
		}		
		
		Resources resources = mActivity.getResources();
		// Looks up the platform's dimen by name; an id of 0 means it is not defined, and the
		// height stays 0.
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0  &&  hasNavBar()) {
			height = resources.getDimensionPixelSize(resourceId);
		}
		
		return height;
	}

	private boolean hasNavBar() {
		boolean hasNavBar = false;
		// On this brand, desktop mode reports no navigation bar, whatever the system flag says.
		if ("samsung".equals(Build.BRAND)) {
			if (isDexMode() == true) {
				return hasNavBar;
			}
		}

		int id = mActivity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavBar = mActivity.getResources().getBoolean(id) ? true : false;
		}

		return hasNavBar;
	}

	private boolean isDexMode() {
		boolean isDex = false;
		if ("samsung".equals(Build.BRAND)) {
			UiModeManager uiMode = (UiModeManager)mActivity.getSystemService(Context.UI_MODE_SERVICE);

			int density = mActivity.getResources().getDisplayMetrics().densityDpi;
			// Desktop mode is taken to be a desk UI mode type together with a density of exactly
			// 160 dpi.
			isDex = (uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_DESK && density == 160);
		}

		return isDex;
	}	
}
