/*
 * Declares a stateless hexagon shape gesture through a six-step direction expression and an area
 * ratio of at least 55.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

/**
 * The Class Hexagon.
 * 
 */
public class Hexagon extends ShapeGesture 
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
		return "SW0,S0,SE,NE,N0,NW";
	}

	@Override public String getConstraintExpression() 
	{
		return "AREARATIO GTE 55";
	}

	/**
	 * Hexagon2 reports this same type, so two direction expressions lead to one hexagon result.
	 */
	@Override public GESTURE_TYPE getGestureType() 
	{
		return Gesture.GESTURE_TYPE.GESTURE_HEXAGON;
	}		
}
