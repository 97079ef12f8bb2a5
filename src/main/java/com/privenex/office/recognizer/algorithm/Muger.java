/*
 * Matches a route against every configured gesture. init builds one GestureMatcher per gesture and
 * must run before recognise. recognise converts the route into a LineInfo, logs its direction
 * string, tests each matcher, and returns clones of the matches in a RecogniseSet with the
 * accuracy split evenly, or null. mLineInfo keeps the info of the last route that had at least two
 * points.
 */
package com.privenex.office.recognizer.algorithm;

import com.privenex.office.recognizer.DrawingLog;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.GestureSet;
import com.privenex.office.recognizer.trace.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Muger {

	private HashMap<GestureMatcher, Gesture> mGestures = null;
	private LineInfo mLineInfo = null;


	public void init(GestureConfiguration aConfiguration)
	{
		// GestureMatcher does not override equals or hashCode, so the keys hash by identity and
		// their iteration order is unspecified. This order decides which gesture wins when two of
		// the same type both match.
		mGestures = new HashMap<GestureMatcher, Gesture>();
		GestureSet oGestureSet = aConfiguration.getGestureSets();
		for (Gesture oGesture : oGestureSet.getGestureList()){
			mGestures.put(
					new GestureMatcher(
							oGesture.getGestureName(),
							oGesture.getGestureDirections(),
							oGesture.isStrictParseMode()),
					oGesture);
		}
	}

	public RecogniseSet recognise(final Route aRoute)
	{
		RecogniseSet oRecognisedGestureSet = null;

		// With fewer than two points there is no segment: the result is null and mLineInfo is left
		// unchanged.
		if (aRoute.getPoints().size() < 2)
		{
			oRecognisedGestureSet= null;
		}
		else
		{
			mLineInfo = new LineInfo(aRoute);
			DrawingLog.instance().setUserGestureDirection(mLineInfo.getString());

			List<Gesture> oRecognisedGestureList = new ArrayList<Gesture>();
			for (GestureMatcher regex : mGestures.keySet()){
				Gesture oGesture = mGestures.get(regex);
				// Only the first matched gesture of each type is kept, and later matchers of that
				// type are not even evaluated.
				if(isRecognizedGesture(oRecognisedGestureList, oGesture)){
					continue;
				}
				if (regex.isMatch(mLineInfo)){
					oRecognisedGestureList.add(oGesture.clone());
				}
			}

			oRecognisedGestureSet = new RecogniseSet();
			for(Gesture oGesture : oRecognisedGestureList){
				// The accuracy is shared evenly among the matches: three matches each get 1/3.
				oGesture.setAccuracy(1.0/oRecognisedGestureList.size());
				oRecognisedGestureSet.addGesture(oGesture);
			}

			// When nothing matches, the result is null and nothing is logged as recognised, but
			// mLineInfo already holds this route.
			if(oRecognisedGestureSet.size() == 0){
				oRecognisedGestureSet = null;
			}

			else{
				oRecognisedGestureSet.setLineInfo(mLineInfo);
				DrawingLog.instance().setRecognisedGesture(oRecognisedGestureSet);
			}
		}
		return oRecognisedGestureSet;
	}

	/**
	 * 같은 타입의 제스처가 이미 인식되었는지 확인한다.
	 * @param aRecognisedGestureList 제스처 결과
	 * @param aGesture 현재 중복 여부 체크할 제스쳐
	 * @return 중복되면 true
	 */
	private boolean isRecognizedGesture(List<Gesture> aRecognisedGestureList , Gesture aGesture) {
		for(Gesture oGesture : aRecognisedGestureList){
			if(oGesture.getGestureType() == aGesture.getGestureType()){
				return true;
			}
		}
		return false;
	}

	public LineInfo getLineInfo(){
		return mLineInfo;
	}


}
