/*
 * Defines the long-touch move-right gesture as a single E stroke. Its constraint adds a YMEASUABLE
 * lower bound and checks TANGENT rather than ATANGENT. The position is reduced to the stroke's
 * leftmost point.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

/**
 * @Class : MoveToRight2<br>
 * @description: <br>
 * 오른쪽으로 이동 Gesture (롱터치)<br>
 */
public class MoveToRight2 extends ProofreadingGesture{

	@Override
	public String getClassName() {
		return this.getClass().getName();
	}

	@Override
	public String getGestureName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String getDirectionExpression() { return "E"; }
	
	@Override
	public String getConstraintExpression() {
		return "LONGTOUCH EQ 1 AND PROXIMITY GTE 0.9 AND YMEASUABLE GTE 0.8 AND STRAIGHT GT 0.8 AND TANGENT LTE 0.24 AND TANGENT GTE -0.24";
	}
	
	@Override
	public Gesture.GESTURE_TYPE getGestureType() {
		return Gesture.GESTURE_TYPE.GESTURE_MOVE_TO_RIGHT2;
	}

	@Override
	public boolean getGestureExecPos(LineInfo aLineInfo, Node aNode, Point aStartPoint, Point aEndPoint, Point aMiddlePoint) {
		
		boolean bResult = false;
		
		if(aNode == null) 
			return bResult;
		
		// The leftmost point is where an eastward stroke begins. A null node or point returns
		// false. On success only the start output is written, and mEndPoint is null.
		Point oStartPoint = aNode.getLeftMostPoint();
		
		if(oStartPoint == null)	
			return false;

		aStartPoint.set(oStartPoint.x, oStartPoint.y);
	
		mStartPoint	= aStartPoint;
		mEndPoint = null;
		bResult = true;
		
		return bResult;
	}

}
