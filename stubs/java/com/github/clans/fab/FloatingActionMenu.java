// Stands in for FloatingActionMenu of the modified clans fab library (com.github.clans:fab) the app used: a round menu button that opens the FloatingActionButtons declared inside it upward or sideways.
package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Fills its parent (so a background colour set while open covers it) and puts the menu button in
 * the bottom-right corner, inside the padding. Open direction 0 lines the buttons up above the menu
 * button, 2 to its left; the first declared button is the farthest.
 */
public class FloatingActionMenu extends ViewGroup {

    private static final int OPEN_SIDEWAYS = 2;

    public interface OnMenuToggleListener {
        void onMenuToggle(boolean opened);
    }

    private final FloatingActionButton mMenuButton;
    private final ArrayList<FloatingActionButton> mButtons = new ArrayList<>();
    private final int mSpacing;
    private int mOpenDirection;
    private boolean mOpened;
    private boolean mIconAnimated = true;
    private boolean mClosedOnTouchOutside;
    private int mMenuColorNormal = 0xFFFFFFFF;
    private int mMenuColorPressed = 0xFFE0E0E0;
    private OnMenuToggleListener mToggleListener;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mSpacing = (int) (12 * density);
        mMenuButton = new FloatingActionButton(context);
        mMenuButton.setLayoutParams(new LayoutParams((int) (56 * density), (int) (56 * density)));
        mMenuButton.setOnClickListener(v -> {
            if (mOpened)
                close(true);
            else
                open(true);
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            FloatingActionButton button = (FloatingActionButton) getChildAt(i);
            button.setVisibility(INVISIBLE);
            mButtons.add(button);
        }
        addView(mMenuButton);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        mMenuButton.layout(right - mMenuButton.getMeasuredWidth(), bottom - mMenuButton.getMeasuredHeight(), right, bottom);
        int centerX = (mMenuButton.getLeft() + right) / 2;
        int centerY = (mMenuButton.getTop() + bottom) / 2;
        int next = mOpenDirection == OPEN_SIDEWAYS ? mMenuButton.getLeft() : mMenuButton.getTop();
        for (int i = mButtons.size() - 1; i >= 0; i--) {
            View button = mButtons.get(i);
            int w = button.getMeasuredWidth();
            int h = button.getMeasuredHeight();
            if (mOpenDirection == OPEN_SIDEWAYS) {
                next -= mSpacing + w;
                button.layout(next, centerY - h / 2, next + w, centerY - h / 2 + h);
            } else {
                next -= mSpacing + h;
                button.layout(centerX - w / 2, next, centerX - w / 2 + w, next + h);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOpened && mClosedOnTouchOutside) {
            if (event.getAction() == MotionEvent.ACTION_UP)
                close(true);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOpenDirection(int openDirection) {
        mOpenDirection = openDirection;
        requestLayout();
    }

    public void setIconAnimated(boolean animated) {
        mIconAnimated = animated;
    }

    public void setClosedOnTouchOutside(boolean close) {
        mClosedOnTouchOutside = close;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void open(boolean animate) {
        toggle(true, animate);
    }

    public void close(boolean animate) {
        toggle(false, animate);
    }

    private void toggle(boolean open, boolean animate) {
        if (mOpened == open)
            return;
        mOpened = open;
        for (FloatingActionButton button : mButtons) {
            if (open)
                button.show(animate);
            else
                button.hide(animate);
        }
        // An animated icon turns 45 degrees while open.
        if (mIconAnimated)
            mMenuButton.animate().rotation(open ? 45 : 0).setDuration(animate ? 200 : 0);
        if (mToggleListener != null)
            mToggleListener.onMenuToggle(open);
    }

    public void showMenu(boolean animate) {
        if (getVisibility() == VISIBLE)
            return;
        setVisibility(VISIBLE);
        if (animate)
            startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
    }

    public void hideMenu(boolean animate) {
        if (getVisibility() != VISIBLE)
            return;
        close(false);
        if (animate)
            startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        setVisibility(INVISIBLE);
    }

    public FloatingActionButton getMenuButton() {
        return mMenuButton;
    }

    /** The menu button shows the icon itself. */
    public ImageView getMenuIconView() {
        // The library returns a separate icon view drawn over the button, but this returns the
        // button itself, so rotating the icon turns the whole button.
        return mMenuButton;
    }

    public void setOnMenuButtonClickListener(View.OnClickListener listener) {
        mMenuButton.setOnClickListener(listener);
    }

    public void setOnMenuToggleListener(OnMenuToggleListener listener) {
        mToggleListener = listener;
    }

    public void setMenuButtonColorNormal(int color) {
        mMenuColorNormal = color;
        mMenuButton.setColors(mMenuColorNormal, mMenuColorPressed);
    }

    public void setMenuButtonColorPressed(int color) {
        mMenuColorPressed = color;
        mMenuButton.setColors(mMenuColorNormal, mMenuColorPressed);
    }

    public void setMenuButtonColorNormalResId(int colorResId) {
        setMenuButtonColorNormal(getResources().getColor(colorResId));
    }

    public void setMenuButtonColorPressedResId(int colorResId) {
        setMenuButtonColorPressed(getResources().getColor(colorResId));
    }
}
