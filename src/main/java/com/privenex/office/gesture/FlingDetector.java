/*
 * Merges a burst of fling calls into one onStart and one onStop: the first call reports the start,
 * and every call re-arms a 100 ms message whose arrival reports the stop.
 */
package com.privenex.office.gesture;

import android.os.Handler;
import android.os.Message;

public class FlingDetector
{
	public interface FlingStateListener
	{
		public void onStart();
		public void onStop();
	}
	
	private FlingStateListener mFlingStateListener;
	private boolean mIsFlingDetected;
	
	private Handler mHandler;
	public FlingDetector(FlingStateListener listener)
	{
		mIsFlingDetected = false;
		mFlingStateListener = listener;
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (mIsFlingDetected)
				{
					mIsFlingDetected = false;
					mFlingStateListener.onStop();
				}
			}
		};
	}
	
	public void flingDetected()
	{
		if (mIsFlingDetected == false)
		{
			mIsFlingDetected = true;
			mFlingStateListener.onStart();
		}
		else
			mHandler.removeMessages(0); 
	
		// Repeat calls first remove the pending message, so onStop fires only after 100 ms with no
		// further call.
		mHandler.sendEmptyMessageDelayed(0, 100);
	}
}
