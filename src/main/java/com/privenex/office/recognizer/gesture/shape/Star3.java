/*
 * Declares a third stateless star shape gesture with its own order of five direction steps and an
 * empty constraint string.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

/**
 * The Class Star3.
 * 
 */
public class Star3 extends ShapeGesture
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
		return "W,SE,NW,SW,NE";
	}

	@Override public String getConstraintExpression() 
	{
		return "";
	}

	@Override public GESTURE_TYPE getGestureType() 
	{
		// Shares GESTURE_STAR with Star and Star2, so the type alone does not show which
		// expression matched.
		return Gesture.GESTURE_TYPE.GESTURE_STAR;
	}	
}
