/*
 * Declares a stateless triangle shape gesture through a three-step direction expression and an
 * empty constraint string.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

/**
 * The Class Triangle.
 * 
 */
public class Triangle extends ShapeGesture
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
		// Unlike EquilateralTriangle, the middle step is unmarked and no area-ratio limit is
		// given.
		return "SW,E,NW";
	}

	@Override public String getConstraintExpression() 
	{
		return "";
	}

	@Override public GESTURE_TYPE getGestureType() 
	{
		return Gesture.GESTURE_TYPE.GESTURE_TRIANGLE;
	}	
}
