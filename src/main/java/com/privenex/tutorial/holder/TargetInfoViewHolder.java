package com.privenex.tutorial.holder;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.privenex.tutorial.target.TargetInfo;
import com.privenex.tutorial.tool.AnimationHelper;

/**
 * View of a tutorial target: its background circle with the icon over the target's bounds, and,
 * when animated, a pulse of the background behind it.
 */
public class TargetInfoViewHolder {

    public View mView;
    private final FrameLayout mLayout;
    private final ImageView mPulseView;
    private final ImageView mIconView;

    public TargetInfoViewHolder(Context context) {
        mLayout = new FrameLayout(context);
        mPulseView = new ImageView(context);
        mIconView = new ImageView(context);
        mIconView.setScaleType(ImageView.ScaleType.CENTER);
        mLayout.addView(mPulseView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mLayout.addView(mIconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mView = mLayout;
    }

    public void bindHolder(TargetInfo info) {
        Rect rect = info.getRect();
        // The view is sized and placed in pixels straight from the target's bounds, using the
        // rect's left and top as margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height());
        params.leftMargin = rect.left;
        params.topMargin = rect.top;
        mLayout.setLayoutParams(params);

        if (info.getBackgroundResource() != 0) {
            mIconView.setBackgroundResource(info.getBackgroundResource());
            mPulseView.setBackgroundResource(info.getBackgroundResource());
        } else {
            // Both images are cleared because a holder can be bound again to another target and
            // must not keep the previous one's images.
            mIconView.setBackground(null);
            mPulseView.setBackground(null);
        }
        if (info.getIconId() != 0)
            mIconView.setImageResource(info.getIconId());
        else
            mIconView.setImageDrawable(null);

        // Any running pulse is stopped first, so rebinding never stacks animations.
        mPulseView.clearAnimation();
        // The pulse is the background scaled up. Without a background it is hidden, even when
        // animation is asked for.
        if (info.getAnimation() && info.getBackgroundResource() != 0) {
            mPulseView.setVisibility(View.VISIBLE);
            AnimationHelper.animateScaleUpWithFadeOut(mPulseView);
        } else {
            mPulseView.setVisibility(View.GONE);
        }
    }
}
