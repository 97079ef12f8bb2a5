/*
 * Defines the move-left gesture with direction sequence S,E,(,S,),W,S and no constraint. It
 * reduces the position to a single point derived from the superclass helper's result.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

/**
 * @Class : MoveToLeft1<br>
 * @description: <br>
 * 왼쪽으로 이동 Gesture<br>
 */
public class MoveToLeft1 extends ProofreadingGesture{

	@Override
	public String getClassName() {
		return this.getClass().getName();
	}

	@Override
	public String getGestureName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String getDirectionExpression() {
		return "S,E,(,S,),W,S";
	}

	@Override
	public String getConstraintExpression() {
		return ""; 
	}

	@Override
	public Gesture.GESTURE_TYPE getGestureType() {
		return Gesture.GESTURE_TYPE.GESTURE_MOVE_TO_LEFT1;
	}

	@Override
	public boolean getGestureExecPos(LineInfo aLineInfo, Node aNode, Point aStartPoint, Point aEndPoint, Point aMiddlePoint) {
		
		// The superclass helper, called here with 3, fills the start and end. A false result is
		// returned at once, with the outputs left as the helper wrote them.
		boolean bResult = getGestureExecPos(3, aLineInfo, aNode, aStartPoint, aEndPoint);
		if(!bResult) 
			return bResult;

		// use the midpoint of the computed start and end points
		aStartPoint.set( (aStartPoint.x + aEndPoint.x) / 2, (aStartPoint.y + aEndPoint.y) / 2);
		// Example: helper points (10,40) and (50,61) give a start of (30,50), because integer
		// division drops the half. The end is then zeroed and mEndPoint cleared.
		aEndPoint.set(0, 0);
		
		mStartPoint	= aStartPoint;
		mEndPoint = null;
		bResult = true;

		return bResult;
	}
	
}
