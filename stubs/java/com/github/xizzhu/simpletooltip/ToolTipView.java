// Stand-in for com.github.xizzhu.simpletooltip.ToolTipView of the SimpleToolTip library (the variant this app used): a rounded text bubble placed in a parent view next to an anchor view.
package com.github.xizzhu.simpletooltip;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ToolTipView extends TextView implements ViewTreeObserver.OnPreDrawListener {

    public interface OnToolTipListener {
        void onToolTipClicked(ToolTipView toolTipView);
        void onToolTipRemoved();
    }

    private static final int ARROW_ALIGN_LEFT = 0;
    private static final int ARROW_ALIGN_RIGHT = 1;

    private final View mAnchorView;
    private final View mWallView;
    private final ViewGroup mParentView;
    private final int mGravity;
    private final int mArrowAlign;
    private final int mAnchorViewMargin;
    private OnToolTipListener mListener;

    private ToolTipView(Builder b) {
        super(b.context);
        mAnchorView = b.anchorView;
        mWallView = b.wallView;
        mParentView = b.parentView;
        mGravity = b.gravity;
        mArrowAlign = b.arrowAlign;
        mAnchorViewMargin = b.anchorViewMargin;

        ToolTip toolTip = b.toolTip;
        setText(toolTip.text);
        setTextColor(toolTip.textColor);
        if (toolTip.textSize > 0)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, toolTip.textSize);
        setPadding(toolTip.paddingLeft, toolTip.paddingTop, toolTip.paddingRight, toolTip.paddingBottom);
        GradientDrawable background = new GradientDrawable();
        background.setColor(toolTip.backgroundColor);
        background.setCornerRadius(toolTip.cornerRadius);
        if (toolTip.stroke > 0)
            background.setStroke(toolTip.stroke, toolTip.textColor);
        setBackground(background);
        setOnClickListener(v -> {
            if (mListener != null)
                mListener.onToolTipClicked(this);
        });
    }

    public void setOnToolTipListener(OnToolTipListener listener) {
        mListener = listener;
    }

    /** Adds the bubble to the parent view and keeps it next to the anchor until removed. */
    public void show() {
        mParentView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    public void remove() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            if (mListener != null)
                mListener.onToolTipRemoved();
        }
    }

    /**
     * Places the bubble below the anchor (above it for Gravity.TOP), lined up with the anchor's
     * left edge, right edge or centre by the arrow alignment, and kept inside the parent, or
     * inside the wall view when one is given.
     */
    @Override
    public boolean onPreDraw() {
        if (getParent() == null || getWidth() == 0)
            return true;
        Rect anchor = new Rect();
        mAnchorView.getDrawingRect(anchor);
        mParentView.offsetDescendantRectToMyCoords(mAnchorView, anchor);

        // The library draws an arrow pointing at the anchor, but this bubble has none, whatever
        // the alignment.
        int x;
        if (mArrowAlign == ARROW_ALIGN_LEFT)
            x = anchor.left;
        else if (mArrowAlign == ARROW_ALIGN_RIGHT)
            x = anchor.right - getWidth();
        else
            x = anchor.centerX() - getWidth() / 2;
        int y = (mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP
                ? anchor.top - getHeight() - mAnchorViewMargin
                : anchor.bottom + mAnchorViewMargin;

        Rect bounds = new Rect(0, 0, mParentView.getWidth(), mParentView.getHeight());
        if (mWallView != null) {
            mWallView.getDrawingRect(bounds);
            mParentView.offsetDescendantRectToMyCoords(mWallView, bounds);
        }
        x = Math.max(bounds.left, Math.min(x, bounds.right - getWidth()));
        y = Math.max(bounds.top, Math.min(y, bounds.bottom - getHeight()));

        if (getTranslationX() != x || getTranslationY() != y) {
            setTranslationX(x);
            setTranslationY(y);
            return false;
        }
        return true;
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private View wallView;
        private ViewGroup parentView;
        private ToolTip toolTip;
        private int gravity = Gravity.BOTTOM;
        private int arrowAlign = 2;
        private int anchorViewMargin;

        /** The phone and view-mode flags change nothing in this bubble's placement. */
        public Builder(Context context, boolean isPhone, boolean isViewMode) {
            this.context = context;
        }

        public Builder withAnchor(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder withWall(View wallView) {
            this.wallView = wallView;
            return this;
        }

        public Builder withParent(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder withToolTip(ToolTip toolTip) {
            this.toolTip = toolTip;
            return this;
        }

        public Builder withGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder withArrowAlign(int arrowAlign) {
            this.arrowAlign = arrowAlign;
            return this;
        }

        public Builder withAnchorViewMargin(int margin) {
            this.anchorViewMargin = margin;
            return this;
        }

        public ToolTipView build() {
            return new ToolTipView(this);
        }
    }
}
