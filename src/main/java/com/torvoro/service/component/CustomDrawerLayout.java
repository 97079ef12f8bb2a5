/*
 * A DrawerLayout that sets an edge shadow for each drawer at construction, skips touch
 * interception while mEnableTouch is true, and keeps each side's lock mode across an
 * instance-state restore. The flag starts false in the constructor, so by default interception is
 * left to DrawerLayout.
 */
package com.torvoro.service.component;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import com.privenex.uilibrary.R;

public class CustomDrawerLayout extends DrawerLayout {
    private boolean mEnableTouch;

	public CustomDrawerLayout(Context context) {
		this(context, null);
	}

	public CustomDrawerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mEnableTouch = false;
		init();
	}

	private void init(){ 
		setDrawerShadow(R.drawable.material_drawer_shadow_right, Gravity.START); // Left
		setDrawerShadow(R.drawable.material_drawer_shadow_left, Gravity.END); // Right
	}

	public boolean isEnableTouch(){
		return mEnableTouch;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false while the flag is set lets every touch go to the children, so the drawer
		// never takes over a gesture.
		if( mEnableTouch ){
			return false;
		}
		
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Reads the lock modes before super restores the saved state and reapplies them
		// afterwards, so locks set on the live view win over whatever the saved state holds.
		int nLeftLockMode  = getDrawerLockMode( Gravity.START );
		int nRightLockMode = getDrawerLockMode( Gravity.END );
		
		super.onRestoreInstanceState(state);

		setDrawerLockMode( nLeftLockMode, Gravity.START);
		setDrawerLockMode( nRightLockMode, Gravity.END);
	}
}
