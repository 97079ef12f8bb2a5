/*
 * Describes one highlighted spot in a tutorial overlay: its icon, background drawable and
 * animation flag, plus an optional caption held in a lazily created TextInfo. Subclasses supply
 * the spot's position through getPoint and getRect. setupView creates a view holder once and
 * reuses it, and icon and background setters rebind that holder when it exists. Every caption
 * setter first creates the TextInfo if needed, passes the value on, then calls updateView so the
 * caption and its line views stay in step with the stored values.
 */
package com.privenex.tutorial.target;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.prilaria.office.reader.team.R;
import com.privenex.tutorial.holder.TargetInfoViewHolder;

public abstract class TargetInfo extends ObjInfo {

    /**
     * Drawable resource ids for the circle behind the target; pass one to setBackground.
     */
    public static int TARGET_BG_BLUE = R.drawable.tutorial_bg_circle_blue;
    public static int TARGET_BG_ORANGE = R.drawable.tutorial_bg_circle_orange;
    public static int TARGET_BG_GREEN = R.drawable.tutorial_bg_circle_green;
    public static int TARGET_BG_RED = R.drawable.tutorial_bg_circle_red;

    /**
     * Direction codes handed through setTextLineDirection to the caption's line.
     */
    public static int TEXT_LINE_DIRECTION_HORIZONTAL = 1;
    public static int TEXT_LINE_DIRECTION_VERTICAL = 2;
    public static int TEXT_LINE_DIRECTION_DIAGONAL = 3;

    /**
     * Aliases of the LineInfo colours, so callers can configure the line with TargetInfo constants
     * alone.
     */
    public static int TEXT_LINE_COLOR_BLUE = LineInfo.LINE_COLOR_BLUE;
    public static int TEXT_LINE_COLOR_ORANGE = LineInfo.LINE_COLOR_ORANGE;
    public static int TEXT_LINE_COLOR_GREEN = LineInfo.LINE_COLOR_GREEN;
    public static int TEXT_LINE_COLOR_RED = LineInfo.LINE_COLOR_RED;

    /**
     * Edge codes for each end of the caption line, used by setTextLineEdgeType.
     */
    public static int TEXT_LINE_EDGE_NONE = 0;
    public static int TEXT_LINE_EDGE_OVAL = 1;

    // view
    private TargetInfoViewHolder mViewHolder;
    /**
     * Stays null until the first caption setter runs; while null, the caption getters return null
     * or 0 and hasLine returns false.
     */
    private TextInfo mTextInfo;

    // variables
    private int mIconId = 0;
    private int mBackground = 0;
    private boolean mAnimate = true;


    /**
     * A new holder is built only when there is none or its view is gone; otherwise the same view
     * comes back, so calling this repeatedly never rebuilds the view.
     */
    public View setupView(Context context) {
        View mView;

        if (mViewHolder == null || mViewHolder.mView == null) {
            mViewHolder = new TargetInfoViewHolder(context);
            mViewHolder.bindHolder(this);
            mView = mViewHolder.mView;
        } else {
            mView = mViewHolder.mView;
        }
        return mView;
    }

    /**
     * Returns null when no caption has been configured.
     */
    public View setupTextView(Context context) {
        return mTextInfo == null ? null : mTextInfo.setupView(context);
    }

    /**
     * Returns null when there is no caption; TextInfo also returns null when the caption has no
     * line.
     */
    public View setupTextLineView(Context context) {
        return mTextInfo == null ? null : mTextInfo.setupLineView(context);
    }

    /**
     * Rebinding happens only once a holder exists; before setupView the value is just stored and
     * is picked up by the first bind.
     */
    public void setIconId(int iconId) {
        mIconId = iconId;

        if (mViewHolder != null)
            mViewHolder.bindHolder(this);
    }

    public int getIconId() {
        return mIconId;
    }

    public void setBackground(int resource) {
        mBackground = resource;

        if (mViewHolder != null)
            mViewHolder.bindHolder(this);
    }

    public int getBackgroundResource() {
        return mBackground;
    }

    /**
     * Only stored; unlike the icon and background setters, this one does not rebind the view.
     */
    public void setAnimation(boolean animate) {
        mAnimate = animate;
    }

    public boolean getAnimation() {
        return mAnimate;
    }

    public boolean hasLine() {
        return mTextInfo == null ? false : mTextInfo.hasLine();
    }

    /**
     * Creates the caption on first use, so setting any text property is enough to make the target
     * have a caption.
     */
    public void setText(String text) {
        if (mTextInfo == null)
            mTextInfo = new TextInfo(this);

        mTextInfo.setText(text);
        mTextInfo.updateView();
    }

    public String getText() {
        return mTextInfo == null ? null : mTextInfo.getText();
    }

    public void setTextGravity(int gravity) {
        if (mTextInfo == null)
            mTextInfo = new TextInfo(this);

        mTextInfo.setTextGravity(gravity);
        mTextInfo.updateView();
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        if (mTextInfo == null)
            mTextInfo = new TextInfo(this);

        mTextInfo.setTextPadding(left, top, right, bottom);
        mTextInfo.updateView();
    }

    /**
     * Returns the caption's gravity, or 0 when no caption exists.
     */
    public int getTextAlign(int align) {
        return mTextInfo == null ? 0 : mTextInfo.getTextGravity();
    }

    /**
     * Becomes the caption's top-left corner, which TextInfo uses for its geometry only when both
     * width and height are fixed.
     */
    public void setTextPosition(int l, int t) {
        if (mTextInfo == null)
            mTextInfo = new TextInfo(this);

        mTextInfo.setViewStartPosition(new Point(l, t));
        mTextInfo.updateView();
    }

    public Point getTextPosition() {
        return mTextInfo == null ? null : mTextInfo.getViewStartPosition();
    }

    /**
     * Accepts a pixel width or a layout constant such as WRAP_CONTENT; a constant makes TextInfo
     * measure its bound view instead of computing bounds.
     */
    public void setTextViewWidth(int width) {
        if (mTextInfo == null)
            mTextInfo = new TextInfo(this);

        mTextInfo.setViewWidth(width);
        mTextInfo.updateView();
    }

    public int getTextWidth() {
        return mTextInfo == null ? 0 : mTextInfo.getViewWidth();
    }

    public void setTextViewHeight(int height) {
        if (mTextInfo == null)
            mTextInfo = new TextInfo(this);

        mTextInfo.setViewHeight(height);
        mTextInfo.updateView();
    }

    public int getTextHeight() {
        return mTextInfo == null ? 0 : mTextInfo.getViewHeight();
    }

    /**
     * This and the following line setters make TextInfo create its LineInfo, after which hasLine
     * returns true.
     */
    public void setTextLineWidth(int width) {
        if (mTextInfo == null)
            mTextInfo = new TextInfo(this);

        mTextInfo.setTextLineWidth(width);
        mTextInfo.updateView();
    }

    public void setTextLineColor(int color) {
        if (mTextInfo == null)
            mTextInfo = new TextInfo(this);

        mTextInfo.setTextLineColor(color);
        mTextInfo.updateView();
    }

    public void setTextLineDirection(int textLineDirection) {
        if (mTextInfo == null)
            mTextInfo = new TextInfo(this);

        mTextInfo.setTextLineDirection(textLineDirection);
        mTextInfo.updateView();
    }

    public void setTextLineEdgeType(int startEdgeType, int endEdgeType) {
        if (mTextInfo == null)
            mTextInfo = new TextInfo(this);

        mTextInfo.setLineEdgeType(startEdgeType, endEdgeType);
        mTextInfo.updateView();
    }
}
