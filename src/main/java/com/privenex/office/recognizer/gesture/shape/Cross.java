/*
 * Declares a stateless cross shape gesture through fixed strings: its names, a twelve-step
 * direction expression and an area-ratio floor of 40.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

/**
 * The Class Cross.
 * 
 */
public class Cross extends ShapeGesture
{
	/**
	 * The qualified and simple names come from the runtime class, so a subclass or rename changes
	 * both.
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
		return "W0,S,W,S,E,S,E,N,E,N,W,N";
	}

	@Override public String getConstraintExpression() 
	{
		return "AREARATIO GTE 40";
	}

	@Override public GESTURE_TYPE getGestureType() 
	{
		return Gesture.GESTURE_TYPE.GESTURE_CROSS;
	}	
}
