package com.privenex.tutorial.target;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privenex.tutorial.LineView;

/**
 * Line on the overlay from a target to its text: horizontal and vertical lines keep the target's
 * row or column, a diagonal line goes straight to the text's centre.
 */
public class LineInfo extends ObjInfo {

    public static final int LINE_COLOR_BLUE = Color.rgb(60, 125, 240);
    public static final int LINE_COLOR_ORANGE = Color.rgb(255, 140, 0);
    public static final int LINE_COLOR_GREEN = Color.rgb(40, 180, 90);
    public static final int LINE_COLOR_RED = Color.rgb(230, 60, 60);

    private final TargetInfo mTargetInfo;
    private final TextInfo mTextInfo;
    private LineView mView;

    private int mLineColor = LINE_COLOR_BLUE;
    private int mLineWidth = 2;
    private int mLineDirection = TargetInfo.TEXT_LINE_DIRECTION_DIAGONAL;
    private int mStartEdgeType = TargetInfo.TEXT_LINE_EDGE_NONE;
    private int mEndEdgeType = TargetInfo.TEXT_LINE_EDGE_NONE;

    public LineInfo(TargetInfo targetInfo, TextInfo textInfo) {
        mTargetInfo = targetInfo;
        mTextInfo = textInfo;
    }

    public View setupView(Context context) {
        if (mView == null) {
            mView = new LineView(context);
            // The view fills the overlay, so the start and end points are in overlay coordinates.
            mView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // This also runs when the view already exists, so a repeated setup shows the current
        // settings.
        updateView();
        return mView;
    }

    public void updateView() {
        // Setters may be called before setupView. Their values are kept and applied once the view
        // exists.
        if (mView == null)
            return;
        mView.setLineColor(mLineColor);
        mView.setLineWidth(mLineWidth);
        mView.setStartEdgeType(mStartEdgeType);
        mView.setEndEdgeType(mEndEdgeType);
        Point start = mTargetInfo.getPoint();
        mView.setStartPoint(start);
        mView.setEndPoint(getEndPoint(start));
    }

    /**
     * For example, with the target at (100, 40) and the text at (300, 200): a horizontal line ends
     * at (300, 40), a vertical one at (100, 200), and a diagonal one at (300, 200).
     */
    private Point getEndPoint(Point start) {
        Point end = mTextInfo.getPoint();
        if (mLineDirection == TargetInfo.TEXT_LINE_DIRECTION_HORIZONTAL)
            return new Point(end.x, start.y);
        if (mLineDirection == TargetInfo.TEXT_LINE_DIRECTION_VERTICAL)
            return new Point(start.x, end.y);
        return end;
    }

    public void setLineColor(int color) {
        mLineColor = color;
        updateView();
    }

    public void setLineWidth(int width) {
        mLineWidth = width;
        updateView();
    }

    public void setLineDirection(int direction) {
        mLineDirection = direction;
        updateView();
    }

    public void setLineEdgeType(int startEdgeType, int endEdgeType) {
        mStartEdgeType = startEdgeType;
        mEndEdgeType = endEdgeType;
        updateView();
    }

    @Override
    public Point getPoint() {
        // This is the centre of the line's bounding box. For example, start (100, 40) and end
        // (300, 40) give (200, 40).
        Rect rect = getRect();
        return new Point(rect.centerX(), rect.centerY());
    }

    @Override
    public Rect getRect() {
        Point start = mTargetInfo.getPoint();
        Point end = getEndPoint(start);
        // min and max keep the rectangle valid whichever way the line runs. A horizontal or
        // vertical line gives a zero-height or zero-width rectangle.
        return new Rect(Math.min(start.x, end.x), Math.min(start.y, end.y), Math.max(start.x, end.x), Math.max(start.y, end.y));
    }
}
