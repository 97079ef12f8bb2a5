package com.privenex.office.recognizer.gesture;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.algorithm.RecogniseSet;
import com.privenex.office.recognizer.trace.Node;

/**
 * A recognisable gesture: its name, the direction/constraint expressions it is matched by,
 * the set (format) it belongs to and how its execution position is taken from a stroke.
 */
public interface IGesture {
	// full class name, used by Gesture.clone() to make a new instance
	String getClassName();

	/**
	 * The name of the gesture; getClassName, not this, is what clone() uses to make a new
	 * instance.
	 */
	String getGestureName();

	// comma separated directions, e.g. "S,E,N,W"; "(" and ")" mark a group
	String getDirectionExpression();

	// constraint clauses joined by AND, e.g. "AREARATIO GT 70"; empty for none
	String getConstraintExpression();

	/**
	 * What kind of gesture this is. The set it belongs to comes from getGestureFormat.
	 */
	Gesture.GESTURE_TYPE getGestureType();

	/**
	 * The set (format) this gesture belongs to.
	 */
	Gesture.GESTURE_FORMAT getGestureFormat();

	// true: no stray direction is allowed before the gesture's directions
	boolean isStrictParseMode();

	// choose one of several recognised gestures, or null
	Gesture filterGesture(RecogniseSet aRecogniseSet);

	// size the drawing is scaled to before matching; 0 means no scaling
	int getScaleSize();

	// distance between sampled points of the drawing path
	int getPathDistance();

	// fills start, end and middle points where the gesture acts; false if none
	boolean getGestureExecPos(LineInfo aLineInfo, Node aNode, Point aStartPoint, Point aEndPoint, Point aMiddlePoint);
}
