/*
 * Passes raw touch events from one view on to the gesture listener. With exactly two pointers it
 * reports pointer down and up and feeds the event to the scale detector; otherwise it reports
 * down, drag and up, keeping the last position so each drag carries the step since the previous
 * event. Events from another view, or arriving when there is no listener, are refused by returning
 * false.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

// 제스쳐 처리
public class UxAdvanceFreeDrawGestureDetector extends UxAdvanceGestureDetector
{
	@SuppressWarnings("unused")
	private Context				mContext;
	protected static final String LOG_CAT = "UxAdvanceFreeDrawGestureDetector";
	
	public UxAdvanceFreeDrawGestureDetector(Context con, View view, OnEvGestureListener listener)
	{
		super(con, view, listener);
		mContext = con;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean result = false;
		
		if ( v != mView || mListener == null )
		{
			return false;
		}
		
		float x = 0.0f;
		float y = 0.0f;
		y = event.getY();
		x = event.getX();
		
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// With three or more pointers the event falls to the single-pointer branch, where pointer
		// down and up match no case and return false.
		if ( event.getPointerCount() == 2 )
		{
			switch ( action )
			{
			case MotionEvent.ACTION_POINTER_DOWN:
				mListener.onMultiTouchDown(event);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				mListener.onMultiTouchUp(event);
				break;
			}
			result = mScaleDetector.onTouchEvent( event );
			
		}
		else
		{
			switch ( action )
			{
			case MotionEvent.ACTION_DOWN:
				{
					mLastMotionX = x;
					mLastMotionY = y;
					
					if ( mCurrentDownEvent != null )
					{
						mCurrentDownEvent.recycle();
					}
					
					mCurrentDownEvent = MotionEvent.obtain( event );
					result = mListener.onTouchDown(event);
				}
				break;
				
			case MotionEvent.ACTION_MOVE:
				{
					// The delta is last minus current, so a move from x 100 to x 90 gives deltaX
					// 10: the value is positive when the finger moves left or up.
					float deltaX = mLastMotionX - x;
					float deltaY = mLastMotionY - y;
					
					// mCurrentDownEvent is replaced on every move with a copy of that move event,
					// and the previous copy is recycled first.
					if ( mCurrentDownEvent != null )
					{
						mCurrentDownEvent.recycle();
					}
					
					mCurrentDownEvent = MotionEvent.obtain( event );
					mLastMotionX = x;
					mLastMotionY = y;
					
					result = mListener.onTouchDrag(mCurrentDownEvent, event, deltaX, deltaY);
				}
				break;
				
			case MotionEvent.ACTION_UP:
				{
					result = mListener.onTouchUp(event);
				}
				break;
			}
		}
		
		return result;
	}
}
