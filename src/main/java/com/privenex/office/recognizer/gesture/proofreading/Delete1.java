/*
 * Places a character-delete gesture in two stages. A superclass helper first fills rough start and
 * end points. The start is then moved to the stroke's first point, and the end is chosen by
 * scanning the stroke for where its y drops past a threshold below that start.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

/**
 * @Class : Delete1<br>
 * @description: <br>
 *  문자 삭제 Gesture<br>
 */
public class Delete1 extends ProofreadingGesture{
	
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
		return "(,E,),N,W,S,E";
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
		
		boolean bResult = getGestureExecPos(1, aLineInfo, aNode, aStartPoint, aEndPoint);
		if(!bResult)
			return bResult;
		
		aStartPoint.set(aNode.getStartPoint().x, aNode.getStartPoint().y);
		mStartPoint	= aStartPoint;
		
		// delete line height: half of the stroke height, at most 30
		int nDeleteLineHeight = 30;
		// Example: start y 200 and helper end y 160 give 20, which is used as is. Start y 200 and
		// end y 100 give 50, which is capped to 30.
		int nUserLineHeight = (mStartPoint.y - aEndPoint.y) / 2;
		if(nUserLineHeight < nDeleteLineHeight)
			nDeleteLineHeight = nUserLineHeight;
		
		// The height becomes an absolute y threshold, so start y 200 minus 30 gives 170.
		nDeleteLineHeight = aNode.getStartPoint().y - nDeleteLineHeight;
		
		// end at the last point before the stroke rises above the delete line height
		Point oDeleteLastPoint	= aNode.getStartPoint();
		for(Point oPoint : aNode.getPoints()) {
			if(oPoint.y < nDeleteLineHeight) {
				aEndPoint.set(oDeleteLastPoint.x,  aStartPoint.y);
				mEndPoint		= aEndPoint;
				bResult = true;
				return bResult;
			} else if(oPoint.y < aNode.getEndPoint().y) {
				break;
			}
			oDeleteLastPoint	= oPoint;

		}
		// The fallback end x is the midpoint of the start x and the helper's end x, kept on the
		// start's row.
		aEndPoint.set((aStartPoint.x + aEndPoint.x) / 2, aStartPoint.y);
		mEndPoint		= aEndPoint;
		bResult = true;
		return bResult;
	}

}
