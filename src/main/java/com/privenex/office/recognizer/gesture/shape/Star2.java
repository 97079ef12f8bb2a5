/*
 * Declares a second stateless star shape gesture whose five direction steps come in a different
 * order from Star's.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

/**
 * The Class Star2.
 * 
 */
public class Star2 extends ShapeGesture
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
		return "SW,E,NW,SE,NE";
	}

	@Override public String getConstraintExpression() 
	{
		return "";
	}

	@Override public GESTURE_TYPE getGestureType() 
	{
		// Shares GESTURE_STAR with Star and Star3, so the type alone does not show which
		// expression matched.
		return Gesture.GESTURE_TYPE.GESTURE_STAR;
	}	
}
