/*
 * Declares a stateless pentagon shape gesture through a five-step direction expression and an
 * empty constraint string.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

/**
 * The Class Pentagon.
 * 
 */
public class Pentagon extends ShapeGesture 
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
		return "SW,SSE,E0,NNE,NW";
	}

	@Override public String getConstraintExpression() 
	{
		return "";
	}

	@Override public GESTURE_TYPE getGestureType() 
	{
		return Gesture.GESTURE_TYPE.GESTURE_PENTAGON;
	}		
}
