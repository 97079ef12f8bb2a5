/*
 * Declares a stateless diamond shape gesture through a four-step direction expression and an
 * area-ratio ceiling of 55.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

/**
 * The Class Diamond.
 * 
 */
public class Diamond extends ShapeGesture
{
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
		return "SSW,SSE,NNE,NNW";
	}

	@Override public String getConstraintExpression() 
	{
		// Diamond needs at most 55 while Hexagon and Hexagon2 need at least 55, so both bounds
		// include 55.
		return "AREARATIO LTE 55";
	}

	@Override public GESTURE_TYPE getGestureType() 
	{
		return Gesture.GESTURE_TYPE.GESTURE_DIAMOND;
	}
}
