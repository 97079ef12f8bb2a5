/*
 * Supplies a proofreading gesture's fixed names, single-direction expression, straightness and
 * angle constraint string and space type, and finds where it acts: the midpoint of the stroke's
 * vertical extent, kept as a start point only.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

/**
 * The Class Separate2.
 * 
 */
public class Separate2 extends ProofreadingGesture
{
	@Override public String getClassName() 
	{
		return getClass().getName();
	}

	@Override public String getGestureName() 
	{
		return getClass().getSimpleName();
	}

	@Override public String getDirectionExpression() 
	{
		return "S";
	}

	@Override public String getConstraintExpression() 
	{
		return "PROXIMITY GT 0.9 AND ATANGENT GTE 1.25 AND ATANGENT LTE 1.85 AND YMEASUABLE GT 0.9 AND XMEASUABLE GT 0.9 AND STRAIGHT GT 0.9";
	}

	@Override public GESTURE_TYPE getGestureType() 
	{
		return Gesture.GESTURE_TYPE.GESTURE_SPACE2;
	}

	/**
	 * Returns false and leaves aStartPoint as it was when the node or either extreme point is
	 * null; aEndPoint and aMiddlePoint are never written.
	 */
	@Override public boolean getGestureExecPos(LineInfo aLineInfo, Node aNode, Point aStartPoint, Point aEndPoint, Point aMiddlePoint) 
	{
		boolean fReturn = false;
		
		if ( aNode != null )
		{
			Point oStartPoint = aNode.getUpperMostPoint();
			Point oEndPoint = aNode.getLowerMostPoint();
			
			if ( oStartPoint != null && oEndPoint != null )
			{
				// Integer halves truncate, so upper (10,20) and lower (15,80) give (12,50).
				aStartPoint.set((oStartPoint.x + oEndPoint.x) / 2, (oStartPoint.y + oEndPoint.y) / 2);
				
				// Holds the caller's own Point object, so later changes to aStartPoint show
				// through mStartPoint.
				mStartPoint = aStartPoint;
				mEndPoint = null;
				
				fReturn = true;
			}
		}

		return fReturn;
	}
}
