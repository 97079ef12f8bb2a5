/*
 * Holds one ordered stroke of screen points and provides static helpers that thin or densify point
 * lists and measure heading and distance between points. filter runs filterAngle and then
 * filterDistance, each only while more than two points remain, and reports each stage's result to
 * the DrawingLog and ProofreadingDrawingView singletons. Angles use screen coordinates with y
 * growing downward, so 0 points right, 90 down, 180 left and 270 up, and getDirection turns an
 * angle into a compass Dir. Bounds, diagonal and extreme points are computed together on first use
 * and cached.
 */
package com.privenex.office.recognizer.trace;

import android.graphics.Point;
import android.graphics.Rect;

import com.privenex.office.recognizer.DrawingLog;
import com.privenex.office.recognizer.ProofreadingDrawingView;

import java.util.ArrayList;

public class Node
{
    /**
     * getDirection returns only the first eight values.
     */
    public static enum Dir { N, NE, E, SE, S, SW, W, NW, N0, NE0, E0, SE0, S0, SW0, W0, NW0, NNE, ENE, ESE, SSE, SSW, WSW, WNW, NNW }

    /**
     * Sector boundaries in degrees, each halfway between the two named directions: NW covers 202.5
     * up to 247.5 and N covers 247.5 up to 292.5 around straight up at 270, while E spans the seam
     * as 337.5 to 360 plus 0 to 22.5.
     */
    private static final double ANGLE_NW_N      = 247.5;
    private static final double ANGLE_W_NW      = 202.5;
    private static final double ANGLE_SW_W      = 157.5;
    private static final double ANGLE_S_SW      = 112.5;
    private static final double ANGLE_SE_S      = 67.5;
    private static final double ANGLE_E_SE      = 22.5;
    private static final double ANGLE_NE_E      = 337.5;
    private static final double ANGLE_N_NE      = 292.5;
    private static final int    ANGLE_E         = 360;
    private static final int    ANGLE_E0        = 0;

    /**
     * 0 means not yet computed, so a node whose points all coincide is rescanned on each call;
     * later add calls do not refresh this or the bounds fields.
     */
    private double              mBoundingDiagonalDistance = 0d;
    private ArrayList<Point>    mPoints;
    private Rect                mBoundingRect;
    private Point               mUpperMostPoint;
    private Point               mLowerMostPoint;
    private Point               mLeftMostPoint;
    private Point               mRightMostPoint;

	public Node()
	{
        mPoints = new ArrayList<Point>();
	}

    /**
     * Keeps the caller's list itself, so later add calls also change that list.
     */
    public Node(ArrayList<Point> aPoints)
    {
        mPoints = aPoints;
    }

    public Point getStartPoint()
    {
        return mPoints.get(0);
    }

    public Point getEndPoint()
    {
        return mPoints.get(mPoints.size()-1);
    }

    public Point getIndexPoint(int aIndex)
    {
        return mPoints.get(aIndex);
    }

    public ArrayList<Point> getPoints()
    {
        return mPoints;
    }

    public int size()
    {
        return mPoints.size();
    }

    public void add(Point aPoint)
    {
        mPoints.add(aPoint);
    }

    /**
     * Returns the input node itself when it has two or fewer points.
     */
    public static Node filter(Node aInputNode, double aMinAngle, double minDistance)
    {
        Node oDistanceFilteredNode = aInputNode;
        if (aInputNode.size() > 2)
        {
            Node oAngleFilteredNode = filterAngle(aInputNode, aMinAngle);
            DrawingLog.instance().setAngleFilteredPointCount(oAngleFilteredNode.getPoints());
            ProofreadingDrawingView.instance().setAngleFilteredPoints(oAngleFilteredNode.getPoints());
            oDistanceFilteredNode = oAngleFilteredNode;
            if (oAngleFilteredNode.size() > 2)
            {
                oDistanceFilteredNode = Node.filterDistance(oAngleFilteredNode, minDistance);
                DrawingLog.instance().setDistanceFilteredPointCount(oDistanceFilteredNode.getPoints());
                ProofreadingDrawingView.instance().setDistanceFilteredPoints(oDistanceFilteredNode.getPoints());
            }
        }
        return oDistanceFilteredNode;
    }

    /**
     * A middle point is kept only when the heading from the last kept point differs from the next
     * segment's heading by more than aMinAngle degrees, and the first and last points are always
     * kept. For (0,0),(10,0),(20,1),(20,10) with 15: 0 against 5.7 merges (20,1), then about 2.9
     * against 90 keeps it, giving (0,0),(20,1),(20,10).
     */
    public static Node filterAngle(Node aInputNode, double aMinAngle)
    {
        if (aInputNode.size() > 2)
        {
            Node oResultNode = new Node();
            Point oSourcePoint = aInputNode.getIndexPoint(0);
            Point oTargetPoint = aInputNode.getIndexPoint(1);
            double angleCurrent = getAngle(oSourcePoint, oTargetPoint);
            oResultNode.add(oSourcePoint);
            for (int oIndex = 2; oIndex < aInputNode.size(); oIndex++)
            {
                Point oNextPoint = aInputNode.getIndexPoint(oIndex);
                double angleNext = getAngle(oTargetPoint, oNextPoint);

                // Coincident points make getAngle return NaN, so this test is false and the point
                // is merged.
                if (Math.abs(angleCurrent - angleNext) > aMinAngle)
                {
                    oResultNode.add(oTargetPoint);
                    oSourcePoint = oTargetPoint;
                    oTargetPoint = oNextPoint;
                }
                else
                {
                    oTargetPoint = oNextPoint;
                }
                // Measured from the last kept point, so a slow bend builds up until it passes
                // aMinAngle.
                angleCurrent = Node.getAngle(oSourcePoint, oTargetPoint);
            }
            oResultNode.add(aInputNode.getIndexPoint(aInputNode.size()-1));
            return oResultNode;
        }
        else
        {
            return aInputNode;
        }
    }

    /**
     * Keeps a point only once it lies more than minDistance from the last kept one. For
     * (0,0),(5,0),(15,0),(18,0) with 10: (5,0) is skipped, (15,0) is kept, and (18,0) is left
     * pending for the tail step, giving (0,0),(15,0),(18,0).
     */
    public static Node filterDistance(Node aInputNode, double minDistance)
    {
        if (aInputNode.size() > 2)
        {
            Node oResultNode = new Node();
            Point oSourcePoint = aInputNode.getIndexPoint(0);
            Point oTargetPoint = null;
            for (int oIndex = 1; oIndex < aInputNode.size(); oIndex++)
            {
                oTargetPoint = aInputNode.getIndexPoint(oIndex);
                if (Math.abs(Node.getDistance(oTargetPoint, oSourcePoint)) > minDistance)
                {
                    oResultNode.add(oSourcePoint);
                    oSourcePoint = oTargetPoint;
                    // A far last point is added here and the loop stops with source and target as
                    // the same object, so the tail step adds nothing.
                    if (oIndex == (aInputNode.size() -1))
                    {
                        oResultNode.add(oTargetPoint);
                        break;
                    }
                    else
                    {
                        continue;
                    }
                }
            }
            // Unless the loop ended with the final input point as the kept source, adds the
            // pending kept source and then the final input point when it lies elsewhere.
            if (oSourcePoint != oTargetPoint)
            {
                oResultNode.add(oSourcePoint);
                if (!(oSourcePoint.x == oTargetPoint.x && oSourcePoint.y == oTargetPoint.y))
                {
                    oResultNode.add(aInputNode.getIndexPoint(aInputNode.size()-1));
                }
            }
            return oResultNode;
        }
        else
        {
            return aInputNode;
        }
    }

    /**
     * Splits each gap longer than minDistance into (int)(distance / minDistance) steps when that
     * count exceeds 2; steps are integer-divided, so the last stretch takes the remainder. From
     * (0,0) to (35,0) with 10: count 3, step 11, adding (11,0) and (22,0) before (35,0), while a
     * 25-unit gap gives count 2 and stays as is. Needs at least one point.
     */
    public static Node fillNearComplete(Node aInputNode, double minDistance)
    {
        Point oSourcePoint = aInputNode.getIndexPoint(0);
        Node oResultNode = new Node();
        oResultNode.add(oSourcePoint);
        for (int oIndex = 1 ; oIndex < aInputNode.size(); oIndex++)
        {
            Point oTargetPoint = aInputNode.getIndexPoint(oIndex);
            double nDistance = Node.getDistance(oTargetPoint, oSourcePoint);
            if (nDistance > minDistance)
            {
                double nDistribution = nDistance / minDistance;
                int nDistributionCount = (int)nDistribution;
                if (nDistributionCount > 2)
                {
                    int nDistributionX = (oTargetPoint.x - oSourcePoint.x) / nDistributionCount;
                    int nDistributionY = (oTargetPoint.y - oSourcePoint.y) / nDistributionCount;

                    for (int nCount = 1; nCount < nDistributionCount; nCount++)
                    {
                        Point oDistributionPoint =  new Point(oSourcePoint.x + nDistributionX, oSourcePoint.y + nDistributionY);
                        oResultNode.add(oDistributionPoint);
                        oSourcePoint = oDistributionPoint;
                    }
                }
            }
            oResultNode.add(oTargetPoint);
            oSourcePoint = oTargetPoint;
        }
        return oResultNode;
    }

	/**
	 * acos of dx over distance gives 0 to 180, and an upward move (negative dy) is mirrored to 360
	 * minus that: (0,0) to (0,-10) gives 90, then 270. Coincident points give 0/0 and so NaN.
	 */
	public static double getAngle(Point aOldPoint, Point aNewPoint)
	{
		double r = getDistance(aOldPoint, aNewPoint);
		double x = aNewPoint.x - aOldPoint.x;
		double cos = x / r;
		double alpha = Math.toDegrees(Math.acos(cos));

		if ( (aNewPoint.y - aOldPoint.y) < 0)
		{
			alpha = 360 - alpha;
		}
		return alpha;
	}

    public static double getDistance(Point aOldPoint, Point aNewPoint)
    {
        return Math.sqrt(Math.pow((Math.abs(aOldPoint.x - aNewPoint.x)), 2d) + Math.pow((Math.abs(aOldPoint.y - aNewPoint.y)), 2d));
    }

	/**
	 * Each range includes its lower bound and excludes its upper one; an angle matching none, such
	 * as NaN, 360 or a negative value, falls through to E. 100 falls in S, 67.5 up to 112.5.
	 */
	public static Dir getDirection(double angle)
	{
		return (angle >= ANGLE_NE_E && angle < ANGLE_E) || (angle >= ANGLE_E0 && angle < ANGLE_E_SE) ? Dir.E :
		 		(angle >= ANGLE_E_SE && angle < ANGLE_SE_S) ? Dir.SE :
		 		(angle >= ANGLE_SE_S && angle < ANGLE_S_SW) ? Dir.S :
		 		(angle >= ANGLE_S_SW && angle < ANGLE_SW_W) ? Dir.SW :
		 		(angle >= ANGLE_SW_W && angle < ANGLE_W_NW) ? Dir.W :
		 		(angle >= ANGLE_W_NW && angle < ANGLE_NW_N) ? Dir.NW :
		 		(angle >= ANGLE_NW_N && angle < ANGLE_N_NE) ? Dir.N :
		 		(angle >= ANGLE_N_NE && angle < ANGLE_NE_E) ? Dir.NE : Dir.E;

	}

    /**
     * 그리기 전체에 대한 대각선 길이반환
     * @return 대각선 길이
     */
    public double getBoundingDiagonal()
    {
        // One pass records min and max x and y and the first point reaching each extreme, since
        // strict comparisons keep the earliest on ties. For (2,5),(8,1),(4,9): left 2, top 1,
        // right 8, bottom 9, diagonal sqrt(36+64)=10.
        if (mBoundingDiagonalDistance != 0d)
        {
            return mBoundingDiagonalDistance;
        }

        // Returns without building mBoundingRect or the extreme points, so the other bounding
        // getters need at least one point.
        if (mPoints.size() < 1)
        {
            return 0d;
        }

        int nStartPosX = mPoints.get(0).x;
        int nStartPosY = mPoints.get(0).y;

        mUpperMostPoint = new Point();
        mLowerMostPoint = new Point();
        mLeftMostPoint = new Point();
        mRightMostPoint = new Point();

        mLeftMostPoint.set(nStartPosX, nStartPosY);
        mRightMostPoint.set(nStartPosX, nStartPosY);
        mLowerMostPoint.set(nStartPosX, nStartPosY);
        mUpperMostPoint.set(nStartPosX, nStartPosY);

        int nMinX = nStartPosX;
        int nMaxX = nStartPosX;
        int nMinY = nStartPosY;
        int nMaxY = nStartPosY;

        for(Point oPoint : mPoints)
        {
            if (oPoint.x < nMinX)
            {
                nMinX = oPoint.x;
                mLeftMostPoint.set(oPoint.x, oPoint.y);
            }
            if (oPoint.x > nMaxX)
            {
                nMaxX = oPoint.x;
                mRightMostPoint.set(oPoint.x, oPoint.y);
            }
            if (oPoint.y < nMinY)
            {
                nMinY = oPoint.y;
                mUpperMostPoint.set(oPoint.x, oPoint.y);
            }
            if (oPoint.y > nMaxY)
            {
                nMaxY = oPoint.y;
                mLowerMostPoint.set(oPoint.x, oPoint.y);
            }
        }

        mBoundingRect = new Rect();

        mBoundingRect.left = nMinX;
        mBoundingRect.top = nMinY;
        mBoundingRect.right = nMaxX;
        mBoundingRect.bottom = nMaxY;

        mBoundingDiagonalDistance = Math.sqrt(Math.pow((nMaxX - nMinX), 2d) + Math.pow((nMaxY - nMinY), 2d));

        return mBoundingDiagonalDistance ;
    }

    /**
     * Each getter below builds the cache first while the diagonal is 0; Rect width and height are
     * right minus left and bottom minus top, so a single point gives 0.
     */
    public double getBoundingWidth()
    {
        if (mBoundingDiagonalDistance == 0d)
        {
            getBoundingDiagonal();
        }
        return mBoundingRect.width();
    }

    public double getBoundingHeight()
    {
        if (mBoundingDiagonalDistance == 0d)
        {
            getBoundingDiagonal();
        }
        return mBoundingRect.height();
    }

    public int getBoundingLeft()
    {
        if (mBoundingDiagonalDistance == 0d)
        {
            getBoundingDiagonal();
        }
        return mBoundingRect.left;
    }

    public int getBoundingTop()
    {
        if (mBoundingDiagonalDistance == 0d)
        {
            getBoundingDiagonal();
        }
        return mBoundingRect.top;
    }

    public int getBoundingRight()
    {
        if (mBoundingDiagonalDistance == 0d)
        {
            getBoundingDiagonal();
        }
        return mBoundingRect.right;
    }

    public int getBoundingBottom()
    {
        if (mBoundingDiagonalDistance == 0d)
        {
            getBoundingDiagonal();
        }
        return mBoundingRect.bottom;
    }

    public Point getUpperMostPoint()
    {
        if (mBoundingDiagonalDistance == 0d)
        {
            getBoundingDiagonal();
        }
        return mUpperMostPoint;
    }

    public Point getLowerMostPoint()
    {
        if (mBoundingDiagonalDistance == 0d)
        {
            getBoundingDiagonal();
        }
        return mLowerMostPoint;
    }

    public Point getLeftMostPoint()
    {
        if (mBoundingDiagonalDistance == 0d)
        {
            getBoundingDiagonal();
        }
        return mLeftMostPoint;
    }

    public Point getRightMostPoint()
    {
        if (mBoundingDiagonalDistance == 0d)
        {
            getBoundingDiagonal();
        }
        return mRightMostPoint;
    }
}
