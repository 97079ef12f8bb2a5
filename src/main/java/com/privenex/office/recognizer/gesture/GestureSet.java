/*
 * Holds the gestures of one format. createGestureSet picks that format's factory, while combine
 * merges several sets into one.
 */
package com.privenex.office.recognizer.gesture;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// 특정 타입(Type)에 따른 Gesture(정오표, shape, letter etc.) 속성을 관리하기 위하여
// 정오표, Shape 마다의 Gesture들을 모음
public class GestureSet
{
    private String         mGestureSetName;
    private List<Gesture>  mGestures;

	public GestureSet(String aGestureSetName)
	{
		mGestures       = new ArrayList<Gesture>();
		mGestureSetName = aGestureSetName;
	}

	/**
	 * Keeps the given list itself rather than a copy.
	 */
	public GestureSet(List<Gesture> aGestures)
	{
		mGestures       = aGestures;
		mGestureSetName = "CombinedGestureSet";
	}

	public void addGesture(Gesture aGgesture)
	{
		mGestures.add(aGgesture);
	}

	public List<Gesture> getGestureList()
	{
		return mGestures;
	}

	public int size()
	{
		return mGestures.size();
	}

	/**
	 * Merges through a HashSet, so gestures equal under equals appear once and the result does not
	 * keep the input order.
	 */
	public static GestureSet combine(List<GestureSet> sets)
	{
		Set<Gesture> oGestures = new HashSet<Gesture>();

		for (GestureSet set : sets) {
            oGestures.addAll(set.getGestureList());
        }

		return new GestureSet(new ArrayList<Gesture>(oGestures));
	}

	public static GestureSet createGestureSet(Gesture.GESTURE_FORMAT aGestureFormat) {

		// LETTER and NUMBER have no factory here, so those formats return null.
		GestureSet oGestureSet = null;
		switch(aGestureFormat)
		{
		case GESTURE_PRROFREADING:
			oGestureSet = ProofreadingGesture.createGestureSet();
			break;

		case GESTURE_SHAPE:
			oGestureSet = ShapeGesture.createGestureSet();
			break;

		case GESTURE_LETTER:
			break;

		case GESTURE_NUMBER:
			break;

		default:
			break;
		}

		return oGestureSet;
	}

	/**
	 * Reads the value from the first gesture only; an empty set throws IndexOutOfBoundsException.
	 */
	public int getPathDistance()
	{
		return mGestures.get(0).getPathDistance();
	}

	public int getScaleSize()
	{
		return mGestures.get(0).getScaleSize();
	}


}
