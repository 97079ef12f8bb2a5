/*
 * Defines the line-add gesture as an SE then SW stroke, constrained on the SSE, SSW and S
 * features. It reports a single action point at the stroke's rightmost point.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class LineAdd1 extends ProofreadingGesture{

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
		return "SE,SW";
	}

	@Override
	public String getConstraintExpression() {
		return "SSE GTE 0.2 AND SSW GTE 0.23 AND S LT 0.2";
	}

	@Override
	public Gesture.GESTURE_TYPE getGestureType() { return Gesture.GESTURE_TYPE.GESTURE_LINE_ADD; }

	@Override
	public boolean getGestureExecPos(LineInfo aLineInfo, Node aNode, Point aStartPoint, Point aEndPoint, Point aMiddlePoint) {
		
		boolean bResult = false;
		
		if(aNode == null)
			return bResult;
		
		// The tip of the SE-then-SW turn is the rightmost point, and it serves as the only action
		// point. The end output is zeroed and mEndPoint left null.
		aStartPoint.set(aNode.getRightMostPoint().x, aNode.getRightMostPoint().y);
		aEndPoint.set(0, 0);
		
		mStartPoint	= aStartPoint;
		mEndPoint = null;
		
		bResult = true;
		
		return bResult;
	}

}
