/*
 * Declares a stateless equilateral-triangle shape gesture through a three-step direction
 * expression and an area ratio held strictly below 60.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

/**
 * The Class EquilateralTriangle.
 * 
 */
public class EquilateralTriangle extends ShapeGesture 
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
		// Differs from Triangle only by the marked middle step and by adding the area-ratio limit.
		return "SW,E0,NW";
	}

	@Override public String getConstraintExpression() 
	{
		return "AREARATIO LT 60";
	}

	@Override public GESTURE_TYPE getGestureType() 
	{
		return Gesture.GESTURE_TYPE.GESTURE_EQUILATERAL_TRIANGLE;
	}	
}
