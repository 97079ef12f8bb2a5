/*
 * Defines the line-remove gesture as an SW then SE stroke limited by XMEASUABLE, STRAIGHT and
 * HDIRECTION. It reports the stroke's own first and last points as its span.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class LineRemove1 extends ProofreadingGesture{
	
	@Override
	public String getClassName() {
		return this.getClass().getName();
	}

	@Override
	public String getGestureName() {
		return this.getClass().getSimpleName();
	}
	
	@Override
	public String getDirectionExpression() { return "SW,SE";}

	@Override
	public String getConstraintExpression() {
        return "XMEASUABLE LTE 0.7 AND STRAIGHT LT 0.88 AND HDIRECTION LT -0.3";
	}
	
	@Override
	public Gesture.GESTURE_TYPE getGestureType() {
		return Gesture.GESTURE_TYPE.GESTURE_LINE_REMOVE;
	}

	@Override
	public boolean getGestureExecPos(LineInfo aLineInfo, Node aNode, Point aStartPoint, Point aEndPoint, Point aMiddlePoint) {

				
		// Unlike the extreme-point gestures, the span follows drawing order, so the start is
		// wherever the pen went down. This method returns true on every path.
		aStartPoint.set(aNode.getStartPoint().x, aNode.getStartPoint().y);
		aEndPoint.set(aNode.getEndPoint().x, aNode.getEndPoint().y);

		mStartPoint	= aStartPoint;
		mEndPoint = aEndPoint;

		return true;
	}

}
