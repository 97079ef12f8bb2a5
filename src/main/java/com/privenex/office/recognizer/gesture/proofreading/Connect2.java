package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class Connect2 extends ProofreadingGesture {
	
	@Override
	public String getClassName() {
		return this.getClass().getName();
	}

	@Override
	public String getGestureName() {
		return this.getClass().getSimpleName();
	}
	
	@Override
	public String getDirectionExpression() { return "SE,E,NE"; }
	
	@Override
	public String getConstraintExpression() { return "SE LTE 0.6 AND NE LTE 0.6 AND E GTE 0.2 AND YMEASUABLE LTE 0.7 AND STRAIGHT GT 0.4 AND VDIRECTION GT 0.2"; }

	/**
	 * 제스처를 수행할 Point좌표를 구해서 리턴하는 함수이다.<br>
	 * @param aLineInfo
	 * @param aNode
	 * : 실제 제스처 Direction추출에 사용된 Node정보.
	 * @param aStartPoint
	 * : 가장 왼쪽 좌표를 받는다.
	 * @param aEndPoint
	 * : 가장 오른쪽 좌표를 받는다.
	 * @param aMiddlePoint
	 * @return
	 * : 좌표 획득이 가능하면 TRUE 가 리턴된다.
	 * 좌표 정보는 mStartPoint, mEndPoint 로 얻어낼 수 있다.
	 */
	@Override
	public boolean getGestureExecPos(LineInfo aLineInfo, Node aNode, Point aStartPoint, Point aEndPoint, Point aMiddlePoint) {
		
		boolean bResult = false;
		
		if(aNode == null) 
			return bResult;
		
		
		// Leftmost and rightmost points bound the connect span, whatever order the stroke was
		// drawn in.
		Point oStartPoint	= aNode.getLeftMostPoint();
		
		Point oEndPoint		= aNode.getRightMostPoint();
		
		// Either extreme can be null, and then nothing is written to the output points.
		if(oStartPoint == null || oEndPoint == null)	
			return false;
		
		// Copies into the caller's points so the results come back through the arguments.
		aStartPoint.set(oStartPoint.x, oStartPoint.y);
		aEndPoint.set(oEndPoint.x, oEndPoint.y);
		
		// The fields hold the same objects as the arguments, not copies.
		mStartPoint	= aStartPoint;
		mEndPoint	= aEndPoint;
		bResult		= true;
		
		return bResult;
	}

	@Override
	public Gesture.GESTURE_TYPE getGestureType() {
		return Gesture.GESTURE_TYPE.GESTURE_CONNECT2;
	}

}
