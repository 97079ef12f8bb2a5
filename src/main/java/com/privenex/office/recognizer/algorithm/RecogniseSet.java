/*
 * Holds the result of Muger.recognise: the matched gesture clones in insertion order, plus the
 * LineInfo of the route they were matched against. add and addGesture both append to the same
 * list.
 */
package com.privenex.office.recognizer.algorithm;

import com.privenex.office.recognizer.gesture.Gesture;

import java.util.ArrayList;
import java.util.List;

public class RecogniseSet {
	
	private List<Gesture> mGestures = null;

	private LineInfo mLineInfo = null;

	public RecogniseSet()
	{
		mGestures = new ArrayList<Gesture>();
	}
	
	public void addGesture(Gesture aGgesture)
	{
		mGestures.add(aGgesture);
	}
	
	/**
	 * Returns the list field itself, so changes made by callers also change size().
	 */
	public List<Gesture> getGestureList()
	{
		return mGestures;
	}
	
	public int size()
	{
		return mGestures.size();
	}

	public void add(Gesture aGesture) {
		this.mGestures.add(aGesture);
	}
	
	public void setLineInfo(LineInfo aLineInfo){
		mLineInfo = aLineInfo;
	}

	public LineInfo getLineInfo(){
		return mLineInfo;
	}
}
