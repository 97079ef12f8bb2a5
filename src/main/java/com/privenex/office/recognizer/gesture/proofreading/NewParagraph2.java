/*
 * Defines a second new-paragraph gesture as a bracketed S then W stroke. Its constraint requires
 * HEIGHT of at least 10, plus YMEASUABLE and ATANGENT bounds. One action point is built from the
 * superclass helper's result and the stroke's first point.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class NewParagraph2 extends ProofreadingGesture {
	
	@Override
	public String getClassName() {
		return this.getClass().getName();
	}

	@Override
	public String getGestureName() {
		return this.getClass().getSimpleName();
	}


	@Override
	public String getDirectionExpression() { return "(,S,),W"; }
	
	
	@Override
	public String getConstraintExpression() {
	  	return "YMEASUABLE GTE 0.82 AND ATANGENT GTE 0.24 AND ATANGENT LTE 1.2 AND HEIGHT GTE 10";
	}

	@Override
	public Gesture.GESTURE_TYPE getGestureType() {
		return Gesture.GESTURE_TYPE.GESTURE_ENTER2;
	}

	@Override
	public boolean getGestureExecPos(LineInfo aLineInfo, Node aNode, Point aStartPoint,	Point aEndPoint, Point aMiddlePoint) {
		// Starts true so that the final return reports success; each failure path resets it to
		// false first.
		boolean bResult = true;
		
		if(aNode == null)
		{
			bResult = false;
			return bResult;
		}
		else if(aStartPoint != null && aEndPoint != null)
			{
			
				// This branch runs only when both output points are non-null, since the helper,
				// called with 1, writes into them. Null outputs skip to the false branch.
				bResult = getGestureExecPos(1, aLineInfo, aNode, aStartPoint, aEndPoint);
				if(!bResult)
				{
					bResult = false;
					return bResult;
				}

				// x is the midpoint of the helper's start and end x, but y mixes the stroke's own
				// first y with the helper's end y. For example, first y 100 and end y 140 give
				// 120.
				aStartPoint.set( (aStartPoint.x + aEndPoint.x) / 2, (aNode.getStartPoint().y + aEndPoint.y) / 2);
				aEndPoint.set(0, 0);
				
				mStartPoint	= aStartPoint;
				mEndPoint 	= null;
				
				if(mStartPoint == null)
				{
					Point oStartPoint	= aNode.getUpperMostPoint();
					Point oEndPoint		= aNode.getLowerMostPoint();
						
					if(oStartPoint == null || oEndPoint == null)
					{
						bResult = false;
						return bResult;
					}
					aStartPoint.set(oStartPoint.x, (oStartPoint.y + oEndPoint.y) / 2);
					mStartPoint = aStartPoint;
					mEndPoint 	= null;
				}
			}
		
		else
			bResult = false;
			
		
		return bResult;
	}
}
