/*
 * Turns a touch route into a sequence of compass directions. The route is filtered, and each
 * consecutive pair of points gives one direction, with segments whose angle is NaN skipped. Stats
 * are computed from those directions and the filtered route. getString gives the comma-terminated
 * form that Parser-built patterns match.
 */
package com.privenex.office.recognizer.algorithm;

import android.graphics.Point;

import com.privenex.office.recognizer.trace.Node;
import com.privenex.office.recognizer.trace.Route;

import java.util.ArrayList;
import java.util.List;

public class LineInfo {
	
	private Route mRoute = null;

	private List<Node.Dir> mDirections = null;
	
	
	private Stats mStats = null;
	
	
	public LineInfo(final Route aRoute){
		super();

		mRoute = aRoute;
		mRoute = Route.filter(mRoute.clone());
		mDirections = new ArrayList<Node.Dir>();
		
		List<Point> oPointList = mRoute.getPoints();
		// Starts at 1 because each direction needs a previous point, so n points give at most n-1
		// directions.
		for(int i = 1 ; i < oPointList.size() ; i++){
				
			double mAngle = Node.getAngle(oPointList.get(i - 1),oPointList.get(i));
			if(Double.isNaN(mAngle)){// skip segments without a valid angle
				continue;
			}
			mDirections.add(Node.getDirection(mAngle));
		}
		
		mStats = new Stats(mDirections, mRoute);
	}
	
	public Route getFilteredRoute(){
		return mRoute;
	}
	
	private String mDirectionString = null;
	public String getString()
	{
		// An empty direction list gives "", which is never cached and is rebuilt on each call.
		if(mDirectionString != null && mDirectionString.length() >0){
			return mDirectionString;
		}
		StringBuilder oStringBuilder = new StringBuilder();
		
		for(Node.Dir eDir : mDirections){
			// Every name gets a trailing comma: [N, NE] becomes "N,NE,", which fits fragments such
			// as "(N,)+".
			oStringBuilder.append(eDir.name()+",");
		}
		mDirectionString = oStringBuilder.toString();
		
		return mDirectionString;
	}
	
	public Stats getStats(){
		return mStats;
	}
	
	public List<Node.Dir> getDirections(){
		return mDirections;
	}

}
