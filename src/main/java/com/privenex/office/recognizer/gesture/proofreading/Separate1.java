/*
 * Defines the space gesture as an SE then NE stroke, a V shape, constrained on SSE, NNE and E. Its
 * single action point is the node's lower-most point.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

//  ******************** Space1 **********************
public class Separate1 extends ProofreadingGesture{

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
		return "SE,NE";
	}
	
	@Override
	public String getConstraintExpression() {
		return "SSE GTE 0.2 AND NNE GTE 0.3 AND E LT 0.2";
	}

	@Override
	public Gesture.GESTURE_TYPE getGestureType() {
		return Gesture.GESTURE_TYPE.GESTURE_SPACE1;
	}
	
	@Override
	public boolean getGestureExecPos(LineInfo aLineInfo, Node aNode, Point aStartPoint, Point aEndPoint, Point aMiddlePoint) {
		
		boolean bResult = false;
		
		if(aNode == null)
			return bResult;
		
		// For an SE-then-NE stroke this is the bottom of the V. A null node or point returns
		// false, and on success only the start is written while mEndPoint is null.
		Point oStartPoint	= aNode.getLowerMostPoint();
			
		if(oStartPoint == null)
			return bResult;
			
		aStartPoint.set(oStartPoint.x, oStartPoint.y);
		
		mStartPoint	= aStartPoint;
		mEndPoint = null;
		bResult = true;
		
		return bResult;
	}

}
