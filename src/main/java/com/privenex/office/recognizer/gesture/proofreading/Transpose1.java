/*
 * Supplies a transpose gesture's names, direction expression and empty constraint, and computes
 * its points: after the inherited three-argument lookup succeeds, start and end become the
 * stroke's leftmost and rightmost points, and middle a stroke point picked between the looked-up
 * positions.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import java.util.Iterator;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

/**
 * The Class Transpose1.
 * 
 */
public class Transpose1 extends ProofreadingGesture 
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
		return "SW,SE,(,NE,),S";
	}

	@Override public String getConstraintExpression() 
	{
		return "";
	}

	@Override public GESTURE_TYPE getGestureType() 
	{
		return Gesture.GESTURE_TYPE.GESTURE_TRANSPOSE;
	}

	@Override public boolean getGestureExecPos(LineInfo aLineInfo, Node aNode, Point aStartPoint, Point aEndPoint, Point aMiddlePoint) 
	{
		boolean fReturn = false;
		
		if ( aNode == null )
			return fReturn;
		
		if ( getGestureExecPos(3, aLineInfo, aNode, aStartPoint, aEndPoint) )	
		{
			// Copies keep the looked-up positions as scan markers, because aStartPoint and
			// aEndPoint are overwritten further down.
			Point oStartPoint = new Point(aStartPoint);
			Point oEndPoint = new Point(aEndPoint);
			// If the start marker is never met among the points, the middle stays at the looked-up
			// start.
			Point oMiddlePoint = new Point(aStartPoint);
			Point oPoint = null;
			
			int oMiddlePos = (aNode.getLeftMostPoint().y + aNode.getRightMostPoint().y) / 2, nYPosGap = -1;
			boolean fStartPosChecked = false;
		
			// Between start and end point, pick the point whose y is closest to the vertical middle
			for ( Iterator<Point> iter = aNode.getPoints().iterator() ; iter.hasNext() ; )
			{
				oPoint = iter.next();
				
				// The point matching the start marker is itself skipped; scoring runs from the
				// next point up to and including the end marker.
				if ( !fStartPosChecked )
				{
					if ( oPoint.equals(oStartPoint.x, oStartPoint.y) )
						fStartPosChecked = true;
				}
				else
				{
					// Strict less-than keeps the first of equally near points: with middle y 50
					// and later points at y 30, 48, 55, the gaps are 20, 2, 5 and y 48 wins.
					if ( nYPosGap < 0 || Math.abs(oPoint.y - oMiddlePos) < nYPosGap )
					{
						nYPosGap = Math.abs(oPoint.y - oMiddlePos);
						oMiddlePoint.set(oPoint.x, oPoint.y);
					}
					
					if ( oPoint.equals(oEndPoint.x, oEndPoint.y) )
						break;
				}
			}
			
			aStartPoint.set(aNode.getLeftMostPoint().x, aNode.getLeftMostPoint().y);
			aEndPoint.set(aNode.getRightMostPoint().x, aNode.getRightMostPoint().y);
			aMiddlePoint.set(oMiddlePoint.x, oMiddlePoint.y);
			
			mStartPoint = aStartPoint;
			mEndPoint = aEndPoint;
			mMiddlePoint = aMiddlePoint;

			fReturn = true;
		}
		
		return fReturn;
	}
}
