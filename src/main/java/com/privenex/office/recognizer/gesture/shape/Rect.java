/*
 * Declares a stateless rectangle shape gesture through a four-step direction expression and an
 * area ratio strictly above 70.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

/**
 * The Class Rect.
 * 
 */
public class Rect extends ShapeGesture 
{
	/**
	 * Both names are read from the runtime class rather than stored, so they follow any rename.
	 */
	@Override public String getClassName() 
	{
		return getClass().getName();
	}

	@Override public String getGestureName() 
	{
		return getClass().getSimpleName();
	}

	@Override public String getDirectionExpression() 
	{
		return "S,E,N,W";
	}

	@Override public String getConstraintExpression() 
	{
		return "AREARATIO GT 70";
	}

	@Override public GESTURE_TYPE getGestureType() 
	{
		return Gesture.GESTURE_TYPE.GESTURE_RECT;
	}
}
