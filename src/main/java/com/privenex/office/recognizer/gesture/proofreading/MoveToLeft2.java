/*
 * Defines the long-touch move-left gesture as a single W stroke. Its constraint matches Delete2's
 * except that it requires LONGTOUCH equal to 1 instead of 0. The position is reduced to one point
 * at the stroke's right end.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

/**
 * @Class : MoveToLeft2<br>
 * @description: <br>
 * 왼쪽으로 이동 Gesture (롱터치)<br>
 */
public class MoveToLeft2 extends ProofreadingGesture{
	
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
		return "LONGTOUCH EQ 1 AND PROXIMITY GTE 0.9 AND STRAIGHT GT 0.8 AND ATANGENT LTE 0.24 AND ATANGENT GTE -0.24";
	}

	@Override
	public Gesture.GESTURE_TYPE getGestureType() {
		return Gesture.GESTURE_TYPE.GESTURE_MOVE_TO_LEFT2;
	}

	@Override
	public boolean getGestureExecPos(LineInfo aLineInfo, Node aNode, Point aStartPoint, Point aEndPoint, Point aMiddlePoint) {
		
		boolean bResult = false;
		
		if(aNode == null) 
			return bResult;
		
		// The action point is the rightmost point, where a westward stroke begins. A null node or
		// missing point returns false. On success the end output is left untouched while mEndPoint
		// is set to null.
		Point oStartPoint = aNode.getRightMostPoint();
		
		if(oStartPoint == null)	
			return false;

		aStartPoint.set(oStartPoint.x, oStartPoint.y);
		
		mStartPoint	= aStartPoint;
		mEndPoint = null;
		bResult = true;
		
		return bResult;
	}

}
