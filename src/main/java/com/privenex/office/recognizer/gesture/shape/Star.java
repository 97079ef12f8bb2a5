/*
 * Declares a stateless star shape gesture through a five-step direction expression and an empty
 * constraint string.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

/**
 * The Class Star.
 * 
 */
public class Star extends ShapeGesture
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
		return "SW,NE,W,SE,NW";
	}

	@Override public String getConstraintExpression() 
	{
		return "";
	}

	@Override public GESTURE_TYPE getGestureType() 
	{
		// Star2 and Star3 report this same type with other direction orders.
		return Gesture.GESTURE_TYPE.GESTURE_STAR;
	}	
}
