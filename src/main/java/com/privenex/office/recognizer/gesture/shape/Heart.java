/*
 * Declares a stateless heart shape gesture through a six-step direction expression and an empty
 * constraint string.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

/**
 * The Class Heart.
 * 
 */
public class Heart extends ShapeGesture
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
		return "NNW,SW,SE,NE,NW,SSW";
	}

	@Override public String getConstraintExpression() 
	{
		return "";
	}

	@Override public GESTURE_TYPE getGestureType() 
	{
		return Gesture.GESTURE_TYPE.GESTURE_HEART;
	}	
}
