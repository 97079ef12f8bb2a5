/*
 * Builds a smoothed Android Path from a point list: it moves to the first point, joins inner
 * points with quadratic curves and ends with a straight line to the last point. It needs at least
 * one point.
 */
package com.privenex.office.recognizer.trace;

import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;

public class PathUtil
{
    static public Path convertPointListToPath(ArrayList<Point> aPointList)
    {
        Path oPath = new Path();
        oPath.moveTo(aPointList.get(0).x, aPointList.get(0).y);
        
        float nX = aPointList.get(0).x;
        float nY = aPointList.get(0).y;

        for (int nPointIndex = 1; nPointIndex < aPointList.size() - 1; nPointIndex++)
        {
            float nPosX = aPointList.get(nPointIndex).x;
            float nPosY = aPointList.get(nPointIndex).y;
            
            if (Math.abs(nPosX - nX) < 4 && Math.abs(nPosY - nY) < 4) // 이전포인트와 거리가 3이하이면
            {
                continue;
            }
            // The control is the last kept point and the curve ends halfway to the new one; from
            // (0,0) to (10,4) it ends at (5,2).
            oPath.quadTo(nX, nY, (nPosX + nX)/2, (nPosY + nY)/2);
            nX = nPosX;
            nY = nPosY;
        }
        oPath.lineTo(aPointList.get(aPointList.size() - 1).x, aPointList.get(aPointList.size() - 1).y);

        return oPath;
    }
}
