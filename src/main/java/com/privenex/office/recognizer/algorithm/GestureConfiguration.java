/*
 * Collects gesture sets and picks the recognition algorithm. Only the name "MuGeR", in any letter
 * case, builds a Muger, and that Muger reads the merged gesture sets once in its init. Gesture
 * sets must therefore be added before setAlgorithm; a set added later is not seen until
 * setAlgorithm is called again.
 */
package com.privenex.office.recognizer.algorithm;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.GestureSet;

import java.util.ArrayList;
import java.util.List;

public class GestureConfiguration {

	private List<GestureSet> mGestureSets = null;

	private String mAlgorithmName    	  = null;
	private Muger mMuger     			  = null;

	private Gesture.GESTURE_FORMAT mGestureFormat = Gesture.GESTURE_FORMAT.GESTURE_PRROFREADING;
	private double mMinAccuracy = 0.0d;

	public GestureConfiguration() {
		mGestureSets = new ArrayList<GestureSet>();
		mAlgorithmName = Common.MUGER_ALGORITHM;
	}

	public void addGestureSet(GestureSet aGestureSet ){
		mGestureSets.add(aGestureSet);
	}

	public GestureSet getGestureSets(int aIndex){
		return mGestureSets.get(aIndex);
	}

	/**
	 * Merges every added set through GestureSet.combine on each call rather than caching the
	 * result.
	 */
	public GestureSet getGestureSets(){

		return GestureSet.combine(mGestureSets);
	}

	/**
	 * For any other name this returns null and keeps the previous mMuger, but mAlgorithmName still
	 * changes. A null name throws NullPointerException at equalsIgnoreCase.
	 */
	public Muger setAlgorithm(final String aAlgorithm){

		String strAlgorithm = aAlgorithm;

		this.mAlgorithmName = strAlgorithm;

		if(mAlgorithmName.equalsIgnoreCase(Common.MUGER_ALGORITHM)){
			mMuger = new Muger();
			mMuger.init(this);
			return mMuger;
		}

		return null;

	}

	public String getAlgorithm(){
		return mAlgorithmName;
	}

	public Muger getMuGeRAlgorithm(){
		return mMuger;
	}

	public void setMinAccuracy(double aMinAccuracy){
		mMinAccuracy = aMinAccuracy;
	}

	// the minimum accuracy for recognizing a gesture
	public double getMinAccuracy(){
		return mMinAccuracy;
	}

}
