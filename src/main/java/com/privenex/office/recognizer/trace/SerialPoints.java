/*
 * Stores a point list as parallel lists of x and y integers so it can go through Java
 * serialization, and rebuilds Point objects from them on request.
 */
package com.privenex.office.recognizer.trace;

import android.graphics.Point;

import java.io.Serializable;
import java.util.ArrayList;

public class SerialPoints implements Serializable
{
    private static final long serialVersionUID = 1L;

    ArrayList<Integer> aXPointList = new ArrayList<Integer>();
    
    public int mXList;
    ArrayList<Integer> aYPointList = new ArrayList<Integer>();
    
    public int mYList;
    
    public SerialPoints(ArrayList<Point> aPointList)
    {
        for (Point oPoint : aPointList)
        {
            aXPointList.add(oPoint.x);
            aYPointList.add(oPoint.y);
        }
    }
    
    /**
     * Creates new Point objects on each call, pairing the x and y lists by index.
     */
    public ArrayList<Point> getPointList()
    {
        ArrayList<Point> oPointList = new ArrayList<Point>();
        for (int nIndex = 0; nIndex < aXPointList.size(); nIndex++)
        {
            oPointList.add(new Point(aXPointList.get(nIndex), aYPointList.get(nIndex)));
        }

        return oPointList;
    }
}
