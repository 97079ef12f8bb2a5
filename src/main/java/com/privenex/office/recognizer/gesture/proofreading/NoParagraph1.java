/*
 * Defines the no-paragraph gesture as a WNW, NE, WNW zigzag with no constraint. It reports the
 * stroke's first point as its single action point.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

/**
 * @Class : NoParagraph1<br>
 * @description: <br>
 *  No-paragraph gesture, executed at the start point of the stroke.<br>
 */
public class NoParagraph1 extends ProofreadingGesture{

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
		return "WNW,NE,WNW";
		 
	}
	
	@Override
	public String getConstraintExpression()	{ return ""; }

	@Override
	public Gesture.GESTURE_TYPE getGestureType() {
		return Gesture.GESTURE_TYPE.GESTURE_NO_PARAGRAPH;
	}

	@Override
	public boolean getGestureExecPos(LineInfo aLineInfo, Node aNode, Point aStartPoint, Point aEndPoint, Point aMiddlePoint) {
		
		boolean bResult = false;
		
		if(aNode == null)
			return bResult;
		
		// Coordinates are copied into the caller's start point, which mStartPoint then references,
		// so later changes to that object are seen through the field. The end output is zeroed and
		// mEndPoint cleared. The method returns false only for a null node.
		aStartPoint.set(aNode.getStartPoint().x, aNode.getStartPoint().y);
		aEndPoint.set(0, 0);
		
		mStartPoint	= aStartPoint;
		mEndPoint = null;

		bResult = true;
		
		return bResult;
	}

}
