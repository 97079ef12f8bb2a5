/*
 * Defines the new-paragraph gesture as an E, bracketed N, E stroke constrained on DIAGONAL, SSW
 * and N. It acts at the midpoint of the two points the superclass helper computes.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

//  ******************** Enter1 **********************
public class NewParagraph1 extends ProofreadingGesture{
	
	@Override
	public String getClassName() {
		return this.getClass().getName();
	}

	@Override
	public String getGestureName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String getDirectionExpression() { return "E,(,N,),E"; }
	
	@Override
	public String getConstraintExpression() { return "DIAGONAL LT 0.6 AND SSW LT 0.2 AND N GTE 0.1 "; }

	@Override
	public Gesture.GESTURE_TYPE getGestureType() {
		return Gesture.GESTURE_TYPE.GESTURE_ENTER1;
	}

	@Override
	public boolean getGestureExecPos(LineInfo aLineInfo, Node aNode, Point aStartPoint, Point aEndPoint, Point aMiddlePoint) {
		
		// The helper is called with 2 here, against 1 or 3 in the sibling gestures. A false result
		// returns at once.
		boolean bResult = getGestureExecPos(2, aLineInfo, aNode, aStartPoint, aEndPoint);
		if(!bResult)
			return bResult;
		
		
		aStartPoint.set( (aStartPoint.x + aEndPoint.x) / 2, (aStartPoint.y + aEndPoint.y) / 2);
		// Only the start carries the action point, so the end output is zeroed and mEndPoint
		// cleared. For example, helper points (0,10) and (40,30) give (20,20).
		aEndPoint.set(0, 0);
		
		mStartPoint	= aStartPoint;
		mEndPoint	= null;
		bResult = true;

		return bResult;
	}

}
