/*
 * Keeps recent pinch samples and decides whether the pinch should be treated as a drag or as a pen
 * pinch zoom by comparing the oldest and newest samples. Samples come either as ScaleData or
 * straight from a ScaleGestureDetector, with span and focus truncated to int. isFilled reports
 * when the count equals mListSize, 10, and clear empties the queue for the next gesture.
 */
package com.privenex.office.gesture;

import android.view.ScaleGestureDetector;

import com.prilaria.office.uxcontrol.uicontrol.common.LimitedQueue;
import com.prilaria.office.uxcontrol.uicontrol.common.pendrawing.DrawingModeConfig;

import java.util.Deque;

public class ScaleDataManager
{
	protected final int GESTURE_NONE 			= 0;
	protected final int GESTURE_DRAG			= 1;
	protected final int GESTURE_CHANGE_SCALE 	= 2;
	protected final int GESTURE_FLING 			= 3;
	protected final int GESTURE_LATE_DRAG 		= 4;
	protected final int GESTURE_DOUBLE_TAP 		= 5;
	protected final int GESTURE_LONG_PRESS 		= 6;
	protected final int GESTURE_SINGLE_UP 		= 7;
	protected final int GESTURE_MULTI_TOUCH_DOWN= 8;
	protected final int GESTURE_MULTI_TOUCH_MOVE= 9;
	protected final int GESTURE_PEN_PANNING 	= 10;
	protected final int GESTURE_PEN_PINCH_ZOOM 	= 11;
	
	int mListSize;
	Deque<ScaleData> mScaleData;
	
	public ScaleDataManager()
	{
		mListSize = 10;
		mScaleData = new LimitedQueue<ScaleData>(mListSize);
	}

	public void add(ScaleData data)
	{
		mScaleData.add(data);
	}

	public void add(ScaleGestureDetector det)
	{
		ScaleData data = new ScaleData((int) det.getCurrentSpan(), (int) det.getFocusX(), (int) det.getFocusY());
		mScaleData.add(data);
	}

	public void clear()
	{
		mScaleData.clear();
	}
	
	public boolean isFilled()
	{
		return mScaleData.size() == mListSize;
	}

	/**
	 * Returns only GESTURE_DRAG or GESTURE_PEN_PINCH_ZOOM and needs at least one sample, because
	 * getFirst on an empty Deque throws NoSuchElementException. For example, with spans of 200
	 * first and 260 last, differSpan is 60. If 60 exceeds SCROLL_OFFSET, the result is drag only
	 * while currentGestureState is GESTURE_CHANGE_SCALE, and pinch zoom otherwise. With the span
	 * held, a focus shift above SCROLL_OFFSET on either axis gives pinch zoom.
	 */
	public int evaluation(int currentGestureState)
	{
		ScaleData first = mScaleData.getFirst();
		ScaleData last = mScaleData.getLast();
		
		int differSpan = Math.abs(last.mSpan - first.mSpan);
		int differX 	= Math.abs(last.mFocusX - first.mFocusX);
		int differY 	= Math.abs(last.mFocusY - first.mFocusY);
		
		
		int minimumSpan = DrawingModeConfig.SCROLL_OFFSET;
		int minimumX	= DrawingModeConfig.SCROLL_OFFSET;
		int minimumY	= DrawingModeConfig.SCROLL_OFFSET;
		
		boolean isChangedSpan = (differSpan > minimumSpan);
		boolean isLagerX = differX > minimumX;
		boolean isLagerY = differY > minimumY;

		// A changed span only counts as a drag while already scaling; otherwise the focus must stay put
		if (isChangedSpan ? currentGestureState == GESTURE_CHANGE_SCALE : (!isLagerX && !isLagerY))
			return GESTURE_DRAG;
		else
			return GESTURE_PEN_PINCH_ZOOM;
	}
	
}
