/*
 * Groups the nodes of one drawing gesture with its drawn Path, total distance and long-touch flag.
 * createRoute wraps a single point list as the only node, and filter builds a new route whose
 * nodes are each passed through Node.filter. Point and bounding accessors read only the first node
 * and return null or 0 when there is none.
 */
package com.privenex.office.recognizer.trace;

import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * 한번의 드로잉내용
 */
public class Route
{
	/**
	 * Thresholds handed to Node.filter: a heading change over 15 degrees keeps a point, and kept
	 * points must be more than 10 coordinate units apart.
	 */
	private static double FILTER_ANGLE_SIZE 	= 15d;
	private static double FILTER_DISTANCE_SIZE 	= 10d;

    private ArrayList<Node>   mNodes;
    private Path                mDrawingPath;
    double                      mWholeDistance;
    boolean                     mLongTouch;

    public Route(ArrayList<Node> aNoteList, Path aDrawingPath, double aWholeDistance, boolean aLongTouch)
    {
    	// ArrayList.clone copies only the list, so the route shares its Node objects with the
    	// caller, but adding nodes leaves the caller's list unchanged.
    	mNodes 			= (ArrayList<Node>)aNoteList.clone();
    	mDrawingPath 	= aDrawingPath;
        mWholeDistance  = aWholeDistance;
        mLongTouch      = aLongTouch;
    }

    public Route(Path aDrawingPath, double aWholeDistance, boolean aLongTouch)
    {
    	mNodes 			= new ArrayList<Node>();
    	mDrawingPath 	= aDrawingPath;
        mWholeDistance  = aWholeDistance;
        mLongTouch      = aLongTouch;
    }

    public ArrayList<Node> getNodes()
    {
    	return mNodes;
    }

    public Node getStartNode()
    {
    	return mNodes.get(0);
    }

    public double getWholeDistance()
    {
        return mWholeDistance;
    }

    public boolean isLongTouch()
    {
        return mLongTouch;
    }

    public Path getDrawingPath()
    {
        return mDrawingPath;
    }

    public int size()
    {
    	return mNodes.size();
    }

    public void add(Node aNode)
    {
    	mNodes.add(aNode);
    }


    /**
     * 가지고 있는 복수의 Node에 대한 복류을 생성.
     */
    @Override
    public Route clone()
    {
        // Goes through the constructor's list copy, so the new route has its own node list but the
        // same Node objects and the same Path.
        Route oRoute = new Route(this.getNodes(), mDrawingPath, mWholeDistance, mLongTouch);
        return oRoute;
    }

    public List<Point> getPoints()
    {
    	return mNodes.size() < 1 ? null : mNodes.get(0).getPoints();
    }

    public Point getStartPoint()
    {
    	return mNodes.size() < 1 ? null : mNodes.get(0).getStartPoint();
    }

    public Point getEndPoint()
    {
    	return mNodes.size() < 1 ? null : mNodes.get(0).getEndPoint();
    }

    public static Route filter(Route aInputRoute)
    {
    	// Path, distance and long-touch flag carry over unchanged; only nodes are replaced by
    	// filtered ones, and nodes with two or fewer points stay the same objects as in the input.
    	Route oFilteredRoute = new Route(aInputRoute.getDrawingPath(), aInputRoute.getWholeDistance(), aInputRoute.isLongTouch());
        for (Node oNode : aInputRoute.getNodes())
        {
            oFilteredRoute.add(Node.filter(oNode, FILTER_ANGLE_SIZE, FILTER_DISTANCE_SIZE));
        }
        return oFilteredRoute;
    }

    public double getBoundingDiagonal()
    {
    	return mNodes.size() < 1 ? 0 : mNodes.get(0).getBoundingDiagonal();
    }

    public double getBoundingWidth()
    {
    	return mNodes.size() < 1 ? 0 : mNodes.get(0).getBoundingWidth();
    }

    public double getBoundingHeight()
    {
    	return mNodes.size() < 1 ? 0 : mNodes.get(0).getBoundingHeight();
    }

    public int getBoundingLeft()
    {
    	return mNodes.size() < 1 ? 0 : mNodes.get(0).getBoundingLeft();
    }

    public int getBoundingTop()
    {
    	return mNodes.size() < 1 ? 0 : mNodes.get(0).getBoundingTop();
    }

    public int getBoundingRight()
    {
        return mNodes.size() < 1 ? 0 : mNodes.get(0).getBoundingRight();
    }

    public int getBoundingBottom()
    {
        return mNodes.size() < 1 ? 0 : mNodes.get(0).getBoundingBottom();
    }

    public static Route createRoute(ArrayList<Point> aPoints, Path aDrawingPath, double aWholeDistance, boolean aLongTouch)
    {
    	Route oRoute = new Route(aDrawingPath, aWholeDistance, aLongTouch);
    	oRoute.add(new Node(aPoints));
    	return oRoute;
    }
}
