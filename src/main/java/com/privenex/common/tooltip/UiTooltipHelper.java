/*
 * Tracks one tooltip at a time through static state. showToolTipView acts as a toggle: the
 * anchor's tag holds the visible ToolTipView, so a second call on the same anchor removes it
 * instead of showing another. mAnchorView and its tag are the only record of what is showing, and
 * isShowToolTop, hideToolTip and repositionToolTip all read the tooltip back from them.
 * setListener must be called before a tooltip is clicked or hidden, since both paths call the
 * listener without a null check.
 */
package com.privenex.common.tooltip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;

import com.github.xizzhu.simpletooltip.ToolTip;
import com.github.xizzhu.simpletooltip.ToolTipView;

public class UiTooltipHelper {

    /**
     * Passed through unchanged as arrowAlign to the ToolTipView builder.
     */
    public static final int ARROW_ALIGN_LEFT = 0;
    public static final int ARROW_ALIGN_RIGHT = 1;
    public static final int ARROW_ALIGN_CENTER = 2;

    /**
     * Set on every show and read by createToolTip and createToolTipView, so those run only after
     * showToolTipView stores it.
     */
    private static Context mContext;

    private static TooltipListener mTooltipListener;
    /**
     * Most recently shown anchor, whose tag holds its ToolTipView; cleared when the tooltip
     * reports removal.
     */
    private static View mAnchorView;

    /**
     * When true, hideToolTip closes the tooltip even on touches inside it.
     */
    private static boolean mIsTutorial;

    private UiTooltipHelper() {
    }

    public interface TooltipListener {
        public void onTooltipClicked();
        public void onToolTipClosed();
    }

    public static void setListener(TooltipListener listener) {
        mTooltipListener = listener;
    }

    public static void showToolTipView(Context context , View anchorView, View wallView, ViewGroup parentView, int gravity, int arrowAlign, CharSequence text, int textColor, int backgroundColor, boolean isTutorial, boolean isPhone, int anchorViewMargin, boolean isViewMode) {
        mContext = context;
        mAnchorView = anchorView;
        mIsTutorial = isTutorial;

        // A non-null tag means this anchor already shows a tooltip. The call then removes it and
        // returns without building a new one, and onToolTipClosed is not called on this path.
        if (anchorView.getTag() != null) {
            ToolTipView alreadyShowingView = (ToolTipView) anchorView.getTag();
            alreadyShowingView.remove();
            anchorView.setTag(null);
        } else {
            ToolTip toolTip = createToolTip(text, textColor, backgroundColor, isTutorial);
            ToolTipView toolTipView = createToolTipView(toolTip, anchorView, wallView, parentView, gravity, arrowAlign, isPhone, anchorViewMargin, isViewMode);

            toolTipView.show();

            // The tag is what later toggles, isShowToolTop, hideToolTip and repositionToolTip rely
            // on to find this view.
            anchorView.setTag(toolTipView);

            toolTipView.setOnToolTipListener(new ToolTipView.OnToolTipListener() {
                @Override
                public void onToolTipClicked(ToolTipView toolTipView) {
                    mTooltipListener.onTooltipClicked();
                }

                @Override
                public void onToolTipRemoved() {
                    // Clearing the tag lets the next showToolTipView call on this anchor show
                    // again instead of toggling off.
                    if (mAnchorView != null) {
                        mAnchorView.setTag(null);
                        mAnchorView = null;
                    }
                }
            });
        }
    }

    public static boolean isShowToolTop() {
        if (mAnchorView != null && mAnchorView.getTag() != null) {
            return true;
        }

        return false;
    }

    /**
     * x and y are tested against the tooltip's global visible rectangle. With a rect of
     * (0,0)-(100,100), a touch at (50,50) keeps a non-tutorial tooltip open. A touch at (150,50)
     * removes it and calls onToolTipClosed.
     */
    public static void hideToolTip(int x, int y) {
        if (!mIsTutorial) {
            Rect rect = new Rect();
            if (mAnchorView != null) {
                ((ToolTipView) mAnchorView.getTag()).getGlobalVisibleRect(rect);

                boolean inSideTouch = rect.contains(x, y);
                if (inSideTouch) {
                    return;
                }
            }
        }

        if (mAnchorView != null) {
            ((ToolTipView) mAnchorView.getTag()).remove();
        }
        mTooltipListener.onToolTipClosed();
    }

    public static void repositionToolTip() {
        // Runs only while a tooltip is recorded as showing, and calls its pre-draw handler
        // directly, outside a draw pass.
        if (mAnchorView != null && mAnchorView.getTag() != null) {
            ((ToolTipView) mAnchorView.getTag()).onPreDraw();
        }
    }

    private static ToolTip createToolTip(CharSequence text, int textColor, int backgroundColor, boolean isTutorial) {

        // Padding comes from support-library dimension resources; text size, radius and stroke
        // come from the UI library's own resources.
        final Resources mResource = mContext.getResources();

        final int hPadding = mResource.getDimensionPixelSize(R.dimen.tooltip_horizontal_padding);
        final int vPadding = mResource.getDimensionPixelSize(R.dimen.tooltip_vertical_padding);
        final int textSize = mResource.getDimensionPixelSize(com.privenex.uilibrary.R.dimen.tooltip_text_size);
        final int radius = mResource.getDimensionPixelSize(com.privenex.uilibrary.R.dimen.tooltip_radius);
        final int stroke = mResource.getDimensionPixelSize(com.privenex.uilibrary.R.dimen.tooltip_stroke);

        return new ToolTip.Builder()
                .withText(text)
                .withTextColor(textColor)
                .withTextSize(textSize)
                .withBackgroundColor(backgroundColor)
                .withPadding(hPadding, vPadding, hPadding, vPadding)
                .withCornerRadius(radius)
                .withStroke(stroke)
                .withTutorial(isTutorial)
                .build();
    }

    private static ToolTipView createToolTipView(ToolTip toolTip, View anchorView, View wallView, ViewGroup parentView, int gravity, int arrowAlign, boolean isPhone, int anchorViewMargin, boolean isViewMode){
        return new ToolTipView.Builder(mContext, isPhone, isViewMode)
                .withAnchor(anchorView)
                .withWall(wallView)
                .withArrowAlign(arrowAlign)
                .withParent(parentView)
                .withToolTip(toolTip)
                .withGravity(gravity)
                .withAnchorViewMargin(anchorViewMargin)
                .build();
    }

}
