/*
 * Abstract base for a recognized stroke gesture. The constructor joins the subclass's direction
 * pattern and optional constraint into one string. getGestureExecPos matches a line's
 * comma-separated direction string against that pattern and turns token counts into indexes in the
 * traced node's point list. It stores the found positions by reference in the start and end
 * points, which applyScale later rescales in place, so the caller's Point objects change too.
 */
package com.privenex.office.recognizer.gesture;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.Common;
import com.privenex.office.recognizer.algorithm.GestureMatcher;
import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.algorithm.Parser;
import com.privenex.office.recognizer.trace.Node;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.MatchResult;

public abstract class Gesture implements IGesture
{
	/**
	 * 기본적으로 Stroke 인식을 위한 Pattern Enum.
	 * 이후 Gesture의 Type과 이름이 필요할경우 아래 Type으로만 지정되므로 Enum 역할.
	 */
	public enum GESTURE_FORMAT
	{
		GESTURE_PRROFREADING,
		GESTURE_SHAPE,
		GESTURE_LETTER,
		GESTURE_NUMBER,
	}

	public enum GESTURE_TYPE
	{
        // space
        GESTURE_SPACE1,
        GESTURE_SPACE2,

        // 붙이기 gesture
        GESTURE_CONNECT1,
        GESTURE_CONNECT2,

        // 입력 Enter
        GESTURE_ENTER1,
        GESTURE_ENTER2,

        // 삭제
        GESTURE_DELETE1,
        GESTURE_DELETE2,

        // 이동
        GESTURE_MOVE_TO_LEFT1,
        GESTURE_MOVE_TO_LEFT2,
        GESTURE_MOVE_TO_RIGHT1,
        GESTURE_MOVE_TO_RIGHT2,

        // 개행금지 gesture
        // 줄 늘리기, 줄 삭제
        GESTURE_NO_PARAGRAPH,
        GESTURE_LINE_ADD,
        GESTURE_LINE_REMOVE,
        GESTURE_TRANSPOSE,

		GESTURE_LINE,
		GESTURE_ARROW,
        GESTURE_BIDIRECTION_ARROW,
		GESTURE_RECT,
		GESTURE_ELLIPSE,
		GESTURE_TRIANGLE,
		GESTURE_ISO_TRIALGLE,
		GESTURE_RIGHT_TRIANGLE,
        GESTURE_EQUILATERAL_TRIANGLE,
        GESTURE_DIAMOND,
        GESTURE_PENTAGON,
        GESTURE_HEXAGON,
        GESTURE_CROSS,
        GESTURE_HEART,
        GESTURE_STAR
    }

    private String         mGestureName;
    protected String       mGestureDirections;
    protected Point        mStartPoint;
    protected Point        mEndPoint;         // for line, arrow
    protected Point        mMiddlePoint;    // for two direction arrow

    private double mAccuracy;

    public Gesture()
    {
        mGestureName       = getGestureName();
        mGestureDirections = getDirectionExpression();
        // The constraint is appended only when it is non-null and non-empty, so a gesture without
        // one keeps the bare direction pattern with no trailing ';'.
        if(getConstraintExpression() != null && getConstraintExpression().length() > 0)
        {
            mGestureDirections = mGestureDirections + ";" + getConstraintExpression(); // ex) E,NE,NE,SE,SE,-,E,NE,NE,SE,SE;0.2,0.038
        }
    }

	/**
	 * Creates a fresh instance of the class named by getClassName through reflection, which needs
	 * a public no-argument constructor; only the direction string is copied, and any failure is
	 * printed and yields null.
	 */
	@Override
	public Gesture clone()
	{
		Gesture oGesture = null;
		try
		{
			Class<?> myClassType = Class.forName(getClassName());
			oGesture = (Gesture) myClassType.newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if(oGesture != null)
		{
			oGesture.setGestureDirections(getGestureDirections());
		}
		return oGesture;
	}

	public void setAccuracy(double accuracy)
    {
        mAccuracy = accuracy;
    }
	public double getAccuracy()
    {
        return mAccuracy;
    }
	@Override
	public String getGestureName()
    {
        return mGestureName;
    }
	public void setGestureDirections(String aGestureDirections)
	{
        mGestureDirections = aGestureDirections;
	}
	public String getGestureDirections()
    {
        return mGestureDirections;
    }
	public Point getStartPoint()
    {
        return mStartPoint;
    }
	public Point getEndPoint()
    {
        return mEndPoint;
    }
	public Point getMiddlePoint()
    {
        return mMiddlePoint;
    }

	/**
	 * Returns the midpoint of one section, where each earlier section in aParsedStrings takes as
	 * many points as it has comma tokens; e.g. sections "E,E" and "N,N,N" with index 1 give start
	 * 2 and end 2+3=5, averaged with integer division.
	 */
	protected Point getGestureExecPoint(int a_nSectionIndex, ArrayList<Point> oPointList, ArrayList<String> aParsedStrings)
	{
        int nStartSection = 0;

        for(int nIndex=0; nIndex<a_nSectionIndex; nIndex++)
        {
        	nStartSection += getPointCount(aParsedStrings.get(nIndex));
        }

        int nEndSection = nStartSection + getPointCount(aParsedStrings.get(a_nSectionIndex));

        Point oStartPos = oPointList.get(nStartSection);
        Point oEndPos = oPointList.get(nEndSection);

		return new Point((oStartPos.x + oEndPos.x) / 2, (oStartPos.y + oEndPos.y) / 2);
	}

	/**
	 * "E,NE,SE" yields 3, while an empty string or one made only of commas yields 0, because
	 * StringTokenizer skips empty tokens.
	 */
	protected int getPointCount(String aLineString)
	{
		StringTokenizer expressionTokenizer = new StringTokenizer(aLineString, ",");
		return expressionTokenizer.countTokens();
	}

    private String getRegulaExpression(String aDirection)
    {
        StringBuilder   sb   = new StringBuilder();
        sb.append(Common.FILTER_START);

        StringTokenizer tokenizer = new StringTokenizer(aDirection, ",");

        while (tokenizer.hasMoreTokens())
        {
            final String TOKEN = tokenizer.nextToken();
            final Node.Dir  DIR   = Parser.getDir(TOKEN);
            if (DIR != null)
            {
                sb.append(Parser.getDirToString(DIR));
            }
        }

        sb.append(Common.END);

        return sb.toString();
    }

	/**
	 * Picks the direction whose name plus a comma occurs most often; with <= a tie goes to the
	 * direction declared later in Node.Dir, and when nothing matches the last declared one is
	 * returned, not E. A final token without a trailing comma is not counted.
	 */
	protected Node.Dir getGroupDirection(String aUserDirectios)
	{
		int nMaxDirSize = 0;
		Node.Dir oDir = Node.Dir.E;
		for (Node.Dir d : Node.Dir.values())
		{
			final int DIR_SIZE = countTokens(aUserDirectios, d.name() + ",");
			if (nMaxDirSize <= DIR_SIZE)
			{
				nMaxDirSize = DIR_SIZE;
				oDir = d;
			}
		}

		return oDir;
	}

	/**
	 * Counts every index where aDelimiters starts, so matches may overlap or sit inside a longer
	 * token; "E,E," with "E," gives 2, and an empty pattern returns the input length.
	 */
	public int countTokens(String aInput, String aDelimiters)
	{
		int count  = 0;
		int length = aInput.length();
		for(int i=0; i<length; i++){
			if(aInput.startsWith(aDelimiters, i))
			{
				count++;
			}
		}
		return count;
	}

	public boolean getGestureExecPos(int nSelectGroup, LineInfo aLineInfo, Node aNode, Point aStartPoint, Point aEndPoint)
	{
        GestureMatcher oGestureMatcher = new GestureMatcher(getGestureName(), getDirectionExpression(), isStrictParseMode());
        MatchResult oMatchResult = oGestureMatcher.isMatch(aLineInfo.getString());
        if(oMatchResult == null)
        {
            return false;
        }

        // Takes the longest capture group among groups 1 to groupCount-1, keeping the first on
        // ties; the last group is never scanned, and if all are empty the target stays 0, the
        // whole match.
        int nGroupSize = 0;
        int nGroupCount = oMatchResult.groupCount();
        int nTargetGroup = 0;
        for(int nIndex=1; nIndex<nGroupCount; nIndex++)
        {
            int nSize = oMatchResult.end(nIndex) - oMatchResult.start(nIndex);
            if(nSize > nGroupSize)
            {
                nGroupSize = nSize;
                nTargetGroup = nIndex;
            }
        }

        nTargetGroup += nSelectGroup;

        if(nTargetGroup >= nGroupCount)
        {
            return false;
        }

        int nGroupBegin = oMatchResult.start(nTargetGroup);
        // Makes the end inclusive; an empty group, or one that took no part in the match (start
        // and end -1), leaves begin above end and is rejected.
        int nGroupEnd   = oMatchResult.end(nTargetGroup) - 1;
        if(nGroupBegin > nGroupEnd)
        {
            return false;
        }

        // The text before the group, minus its last character, gives the start index, and the
        // group minus its last character adds its token count; e.g. "E,E,N,N," with the group at
        // 4..8 gives start 2 ("E,E") and end 2+2=4 ("N,N").
        int nStartPos = 0;
        if(nGroupBegin > 1)
        {
            nStartPos = getPointCount(aLineInfo.getString().substring(0, nGroupBegin-1));
        }

        int nEndPos = nStartPos + getPointCount(aLineInfo.getString().substring(nGroupBegin, nGroupEnd));

		Point oStartPos = aNode.getPoints().get(nStartPos);
		Point oEndPos = aNode.getPoints().get(nEndPos);

		aStartPoint.set(oStartPos.x, oStartPos.y);
		aEndPoint.set(oEndPos.x, oEndPos.y);

        mStartPoint = aStartPoint;
        mEndPoint = aEndPoint;

		return true;
	}

	/**
	 * Divides each stored point by aScale and truncates, so scale 2 turns (101, 50) into (50, 25);
	 * mStartPoint must already be set, while the end and middle points are optional.
	 */
	public void applyScale(float aScale)
	{
		mStartPoint.set((int)(mStartPoint.x / aScale), (int)(mStartPoint.y / aScale));
		if(mEndPoint != null)
			mEndPoint.set((int)(mEndPoint.x / aScale), (int)(mEndPoint.y / aScale));
		if(mMiddlePoint != null)
			mMiddlePoint.set((int)(mMiddlePoint.x / aScale), (int)(mMiddlePoint.y / aScale));
	}
}
