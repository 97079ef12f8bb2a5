/*
 * Defines a connect proofreading gesture as a direction sequence, a feature constraint and a
 * gesture type, and works out where it acts. getGestureExecPos copies the stroke's leftmost and
 * rightmost points into the caller's start and end points. It then keeps references to those same
 * caller objects in the inherited mStartPoint and mEndPoint.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class Connect1 extends ProofreadingGesture{

	@Override
	public String getClassName() {
		return this.getClass().getName();
	}
	
	@Override
	public String getGestureName() {
		return this.getClass().getSimpleName();
	}
	
	@Override
	public String getDirectionExpression() { return "NE,E,SE"; }
	
	@Override
	public String getConstraintExpression() { return "YMEASUABLE LTE 0.7 AND STRAIGHT GT 0.4 AND VDIRECTION LT -0.2"; }

	@Override
	public Gesture.GESTURE_TYPE getGestureType() {
		return Gesture.GESTURE_TYPE.GESTURE_CONNECT1;
	}

	/**
	 * Returns false and leaves the outputs unwritten when the node or either extreme point is
	 * null. On success the start is the leftmost point and the end is the rightmost, whichever way
	 * the stroke was drawn.
	 */
	@Override
	public boolean getGestureExecPos(LineInfo aLineInfo, Node aNode, Point aStartPoint, Point aEndPoint, Point aMiddlePoint) {
		boolean bResult = false;
		
		if(aNode == null) 
			return bResult;
		
		Point oStartPoint	= aNode.getLeftMostPoint();
		Point oEndPoint		= aNode.getRightMostPoint();
		
		if(oStartPoint == null || oEndPoint == null)	
			return false;

		aStartPoint.set(oStartPoint.x, oStartPoint.y);
		aEndPoint.set(oEndPoint.x, oEndPoint.y);
		
		mStartPoint	= aStartPoint;
		mEndPoint	= aEndPoint;
		bResult		= true;
		
		return bResult;
	}

}
