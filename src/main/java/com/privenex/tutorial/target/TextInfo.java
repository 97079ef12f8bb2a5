/*
 * Holds a target's caption: its text, gravity, padding, size and top-left position, and an
 * optional LineInfo that connects it to its target. Its own view holder is created lazily and
 * reused, and updateView rebinds that holder and then refreshes the line. getPoint and getRect
 * report the caption's centre and bounds, computed from the stored position when both dimensions
 * are fixed, or read from the bound view when either is a layout constant. The line is created by
 * the first line setter and receives both the owning target and this caption.
 */
package com.privenex.tutorial.target;

import static android.view.ViewGroup.LayoutParams.FILL_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import com.privenex.tutorial.holder.TextInfoViewHolder;

public class TextInfo extends ObjInfo {

    /**
     * The owning target, handed to LineInfo together with this caption.
     */
    private final TargetInfo mTargetInfo;
    private TextInfoViewHolder mViewHolder;

    private String mText;
    private LineInfo mTextLineInfo;

    /**
     * Top-left corner of the caption; it starts at the origin and is never null because the setter
     * ignores null.
     */
    private Point mStartPosition;
    /**
     * Either a pixel size or a layout constant such as WRAP_CONTENT; both dimensions start as
     * WRAP_CONTENT.
     */
    private int mViewWidth;
    private int mViewHeight;
    private int mTextGravity;
    private Rect mPadding;

    public TextInfo(TargetInfo targetInfo) {
        mTargetInfo = targetInfo;
        mStartPosition = new Point(0, 0);
        mViewWidth = WRAP_CONTENT;
        mViewHeight = WRAP_CONTENT;
        mTextGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mPadding = new Rect(0, 0, 0, 0);
    }

    public View setupView(Context context) {
        View mView;

        if (mViewHolder == null || mViewHolder.mView == null) {
            mViewHolder = new TextInfoViewHolder(context);
            mViewHolder.bindHolder(this);
            mView = mViewHolder.mView;
        } else {
            mView = mViewHolder.mView;
        }
        return mView;
    }

    /**
     * Returns null when no line setter has been called yet.
     */
    public View setupLineView(Context context) {
        View view;

        if (mTextLineInfo == null) {
            view = null;
        } else {
            // the text view must exist before the line that points at it
            setupView(context);
            view = mTextLineInfo.setupView(context);
        }
        return view;
    }

    /**
     * Rebinds the caption only if its view exists, then refreshes the line if one was created.
     */
    public void updateView() {
        if (mViewHolder != null)
            mViewHolder.bindHolder(this);

        if (mTextLineInfo != null)
            mTextLineInfo.updateView();
    }

    public TargetInfo getTargetInfo() {
        return mTargetInfo;
    }

    public boolean hasLine() {
        return mTextLineInfo != null;
    }

    public void setText(String text) {
        mText = text;

        if (mViewHolder != null)
            mViewHolder.bindHolder(this);
    }

    public String getText() {
        return mText;
    }

    public void setTextGravity(int gravity) {
        mTextGravity = gravity;

        if (mViewHolder != null)
            mViewHolder.bindHolder(this);
    }

    public int getTextGravity() {
        return mTextGravity;
    }

    /**
     * Like the size setters below, this only stores the value; TargetInfo calls updateView
     * afterwards to apply it.
     */
    public void setTextPadding(int left, int top, int right, int bottom) {
        mPadding = new Rect(left, top, right, bottom);
    }

    public Rect getTextPadding() {
        return mPadding;
    }

    public void setViewWidth(int width) {
        mViewWidth = width;
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public void setViewHeight(int height) {
        mViewHeight = height;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    /**
     * Ignoring null keeps mStartPosition non-null, since getPoint and getRect read its fields
     * directly.
     */
    public void setViewStartPosition(Point point) {
        if (point != null)
            mStartPosition = point;
    }

    public Point getViewStartPosition() {
        return mStartPosition;
    }

    /**
     * If either dimension is a layout constant, the size is only known from the bound view, and
     * the result is (0, 0) before a view exists. Otherwise it returns the centre, for example
     * start (100, 40), width 200 and height 60 give (200, 70), with integer division dropping any
     * odd half pixel.
     */
    @Override
    public Point getPoint() {
        Point point;

        if ((mViewWidth == WRAP_CONTENT || mViewWidth == FILL_PARENT) || (mViewHeight == WRAP_CONTENT || mViewHeight == FILL_PARENT)) {
            if (mViewHolder != null) {
                point = new ViewTargetInfo(mViewHolder.mView).getPoint();
            } else {
                point = new Point(0, 0);
            }
        } else {
            int x = mStartPosition.x + (mViewWidth / 2);
            int y = mStartPosition.y + (mViewHeight / 2);
            point = new Point(x, y);
        }
        return point;
    }

    /**
     * Uses the same rule as getPoint; with the example values above, the fixed-size branch yields
     * left 100, top 40, right 300 and bottom 100.
     */
    @Override
    public Rect getRect() {
        Rect rect;

        if ((mViewWidth == WRAP_CONTENT || mViewWidth == FILL_PARENT) || (mViewHeight == WRAP_CONTENT || mViewHeight == FILL_PARENT)) {
            if (mViewHolder != null) {
                rect = new ViewTargetInfo(mViewHolder.mView).getRect();
            } else {
                rect = new Rect(0, 0, 0, 0);
            }
        } else {
            rect = new Rect(mStartPosition.x, mStartPosition.y, mStartPosition.x + mViewWidth, mStartPosition.y + mViewHeight);
        }
        return rect;
    }

    /**
     * Each line setter creates the LineInfo on first use but does not refresh any view itself; the
     * caller's updateView does that.
     */
    public void setTextLineColor(int color) {
        if (mTextLineInfo == null)
            mTextLineInfo = new LineInfo(mTargetInfo, this);

        mTextLineInfo.setLineColor(color);
    }

    public void setTextLineWidth(int width) {
        if (mTextLineInfo == null)
            mTextLineInfo = new LineInfo(mTargetInfo, this);

        mTextLineInfo.setLineWidth(width);
    }

    public void setTextLineDirection(int direction) {
        if (mTextLineInfo == null)
            mTextLineInfo = new LineInfo(mTargetInfo, this);

        mTextLineInfo.setLineDirection(direction);
    }

    public void setLineEdgeType(int startEdgeType, int endEdgeType) {
        if (mTextLineInfo == null)
            mTextLineInfo = new LineInfo(mTargetInfo, this);

        mTextLineInfo.setLineEdgeType(startEdgeType, endEdgeType);
    }
}
