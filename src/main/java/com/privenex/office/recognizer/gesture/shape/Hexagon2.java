/*
 * Declares a second stateless hexagon shape gesture that differs from Hexagon only in its first
 * direction step.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

/**
 * The Class Hexagon2.
 * 
 */
public class Hexagon2 extends ShapeGesture 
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
		return "SSW,S0,SE,NE,N0,NW";
	}

	@Override public String getConstraintExpression() 
	{
		return "AREARATIO GTE 55";
	}

	@Override public GESTURE_TYPE getGestureType() 
	{
		// Shares GESTURE_HEXAGON with Hexagon, so callers cannot tell from the type which
		// expression matched.
		return Gesture.GESTURE_TYPE.GESTURE_HEXAGON;
	}		
}
