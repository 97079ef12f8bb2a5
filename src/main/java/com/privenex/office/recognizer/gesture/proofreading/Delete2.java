/*
 * Defines the right-to-left delete stroke as a single W direction. Its constraint requires
 * LONGTOUCH 0, high PROXIMITY and STRAIGHT, and ATANGENT within plus or minus 0.24. The span runs
 * between the stroke's horizontal extremes.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

/**
 * @Class : Delete2<br/>
 * @description: Delete gesture drawn from right to left
 */
public class Delete2 extends ProofreadingGesture{

	@Override
	public String getClassName() {
		return this.getClass().getName();
	}
	
	@Override
	public String getGestureName() {
		return this.getClass().getSimpleName();
	}
	
	@Override
	public String getDirectionExpression() { return "W"; }
	
	@Override
	public String getConstraintExpression() {
		return "LONGTOUCH EQ 0 AND PROXIMITY GTE 0.9 AND STRAIGHT GT 0.8 AND ATANGENT LTE 0.24 AND ATANGENT GTE -0.24";
	}

	@Override 
	public Gesture.GESTURE_TYPE getGestureType() {
		return Gesture.GESTURE_TYPE.GESTURE_DELETE2;
	}

	//	 dir : 방향에 대한 이름 : W
	@Override
	public boolean getGestureExecPos(LineInfo aLineInfo, Node aNode, Point aStartPoint, Point aEndPoint, Point aMiddlePoint) {
		boolean bResult = false;
		
		if(aNode == null)
			return bResult;
		
		// Start and end are swapped compared with the connect gestures: the start is the rightmost
		// point and the end the leftmost, matching a stroke drawn westward.
		Point oStartPoint	= aNode.getRightMostPoint();
		Point oEndPoint		= aNode.getLeftMostPoint();
			
		// If either extreme point is missing, the method returns false before any output is
		// written.
		if(oStartPoint == null || oEndPoint == null)
			return bResult;
	
		aStartPoint.set(oStartPoint.x, oStartPoint.y);
		aEndPoint.set(oEndPoint.x, oEndPoint.y);
		
		mStartPoint	= aStartPoint;
		mEndPoint	= aEndPoint;
		bResult = true;
	
		return bResult;
	}
}
