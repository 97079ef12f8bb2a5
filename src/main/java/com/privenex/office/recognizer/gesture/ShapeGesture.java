/*
 * Base for closed-shape gestures: it builds the shape set and reports the shape format. Unlike
 * proofreading gestures, it parses strictly and uses scale size 100. It places a shape by its
 * node's bounding box instead of a matched direction group, and filterGesture never picks between
 * candidates.
 */
package com.privenex.office.recognizer.gesture;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.algorithm.RecogniseSet;
import com.privenex.office.recognizer.gesture.shape.Cross;
import com.privenex.office.recognizer.gesture.shape.Diamond;
import com.privenex.office.recognizer.gesture.shape.EquilateralTriangle;
import com.privenex.office.recognizer.gesture.shape.Heart;
import com.privenex.office.recognizer.gesture.shape.Hexagon;
import com.privenex.office.recognizer.gesture.shape.Hexagon2;
import com.privenex.office.recognizer.gesture.shape.Pentagon;
import com.privenex.office.recognizer.gesture.shape.Rect;
import com.privenex.office.recognizer.gesture.shape.Star;
import com.privenex.office.recognizer.gesture.shape.Star2;
import com.privenex.office.recognizer.gesture.shape.Star3;
import com.privenex.office.recognizer.trace.Node;

public abstract class ShapeGesture extends Gesture
{
	/**
	 * get all Gesture Set
	 */
	public static GestureSet createGestureSet()
	{
		// Adds eleven shape gestures in a fixed order, which is the order getGestureList returns.
		GestureSet gestureSet = new GestureSet("ShapeGestureSet");

		Gesture oGesture = new EquilateralTriangle();
		gestureSet.addGesture(oGesture);

		Gesture oGesture2 = new Heart();
		gestureSet.addGesture(oGesture2);

		Gesture oGesture3 = new Hexagon();
		gestureSet.addGesture(oGesture3);

		Gesture oGesture15 = new Hexagon2();
		gestureSet.addGesture(oGesture15);

		Gesture oGesture4 = new Pentagon();
        gestureSet.addGesture(oGesture4);

		Gesture oGesture5 = new Rect();
		gestureSet.addGesture(oGesture5);

		Gesture oGesture6 = new Star();
		gestureSet.addGesture(oGesture6);

		Gesture oGesture7 = new Star2();
		gestureSet.addGesture(oGesture7);

		Gesture oGesture18 = new Star3();
		gestureSet.addGesture(oGesture18);

		Gesture oGesture8 = new Diamond();
		gestureSet.addGesture(oGesture8);

		Gesture oGesture9 = new Cross();
		gestureSet.addGesture(oGesture9);

		return gestureSet;
	}

	@Override
	public GESTURE_FORMAT getGestureFormat()
	{
		return GESTURE_FORMAT.GESTURE_SHAPE;
	}

    @Override
    public Gesture filterGesture(RecogniseSet aRecogniseSet)
    {
        // 특별한 역할 없슴
        return null;
    }

    @Override
    public int getScaleSize()
    {
        return 100;
    }

    @Override
    public int getPathDistance()
    {
        return 5;
    }

    @Override
    public boolean isStrictParseMode()
    {
        return true;
    }

    /**
     * Ignores aLineInfo and aMiddlePoint, and returns false for a null node.
     */
    @Override
    public boolean getGestureExecPos(LineInfo        aLineInfo,
            Node         aNode,
            Point        aStartPoint,
            Point        aEndPoint,
            Point        aMiddlePoint)
    {
        if(aNode == null)
        {
            return false;
        }
        // aStartPoint gets the bounding box's top-left corner, but aEndPoint gets its width and
        // height, not the opposite corner, truncated to int. Both are kept by reference, as in the
        // base class, so applyScale changes the caller's points too.
        aStartPoint.set(aNode.getBoundingLeft(), aNode.getBoundingTop());
        aEndPoint.set((int)aNode.getBoundingWidth(), (int)aNode.getBoundingHeight());

        mStartPoint = aStartPoint;
        mEndPoint = aEndPoint;
        return true;
    }
}
