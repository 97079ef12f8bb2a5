/*
 * Records active touch and fling as bits in a mask and tells a listener whether any gesture is
 * active. Touch down and up set and clear bit 1 directly, and bit 2 follows FlingDetector's start
 * and stop. Setting a bit reports at once, but clearing one reports 100 ms later, so a release
 * arrives about 200 ms after the last fling call.
 */
package com.privenex.office.gesture;

import android.os.Handler;

public class GestureStateTracer 
{

	public interface GestureStateListener
	{
		public void onGestureDetect();
		public void onGestureRelease();
	}
	
	int GESTURE_TOUCH = 1;
	int GESTURE_FLING = 2;
	private int mGestureMask;
	
	private GestureStateListener mGestureStateListener;
	
	private FlingDetector mFlingTracker = new FlingDetector(new FlingDetector.FlingStateListener() {
		
		@Override
		public void onStart()
		{
			addGesture(GESTURE_FLING);
		}
		
		@Override
		public void onStop()
		{
			removeGesture(GESTURE_FLING);
		}
	});
	

	public GestureStateTracer(GestureStateListener listener)
	{
		mGestureStateListener = listener;
	}
	
	private void addGesture(int gestureType)
	{
		mGestureMask |= gestureType;
		gestureStateUpdate();
	}
	
	private void removeGesture(int gestureType)
	{
		mGestureMask &= ~gestureType;
		// The delayed check reads the mask when it runs, so a new touch down within 100 ms makes
		// it report detect rather than release. addGesture reports detect again even if the bit
		// was already set.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run()
			{
				gestureStateUpdate();
			}
		}, 100);
	}
	
	private synchronized void gestureStateUpdate()
	{
		if (isGestureExist())
			mGestureStateListener.onGestureDetect();
		else
			mGestureStateListener.onGestureRelease();
	}
	
	private boolean isGestureExist()
	{
		return mGestureMask > 0;
	}
	
	public void detectTouchDown()
	{
		addGesture(GESTURE_TOUCH);
	}

	public void detectTouchUp()
	{
		removeGesture(GESTURE_TOUCH);
	}

	public void detectFling()
	{
		mFlingTracker.flingDetected();
	}

	public boolean isGestureFling()
	{
		return (mGestureMask & GESTURE_FLING) == GESTURE_FLING;
	}
}
