/*
 * Defines a variant of the character-delete gesture whose direction sequence has a bracketed NE in
 * place of E and no constraint. Its position is just the stroke's first point, written into the
 * caller's start point. The end is cleared, and the call always reports true.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

/**
 * @Class : Delete1b<br>
 * @description: <br>
 *  문자 삭제 Gesture<br>
 */
public class Delete1b extends ProofreadingGesture{
	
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
		return "(,NE,),N,W,S,E";
	}

	@Override
	public String getConstraintExpression() {
		return "";
	}
	
	@Override
	public Gesture.GESTURE_TYPE getGestureType() {
		return Gesture.GESTURE_TYPE.GESTURE_DELETE1;
	}

	@Override
	public boolean getGestureExecPos(LineInfo aLineInfo, Node aNode, Point aStartPoint, Point aEndPoint, Point aMiddlePoint) {
		
		aStartPoint.set(aNode.getStartPoint().x, aNode.getStartPoint().y);
		mStartPoint	= aStartPoint;
		
		mEndPoint = null;
		
		return true;
	}

}
