// Stand-in for com.daimajia.swipe.SwipeLayout of the AndroidSwipeLayout library: a row whose top (last) child slides left to uncover the bottom (first) child on its right edge.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle,
        Open,
        Close
    }

    /** Told when the row settles open or closed. */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);
        void onClose(SwipeLayout layout);
    }

    private final int mTouchSlop;
    private final List<SwipeListener> mListeners = new ArrayList<>();
    private boolean mClickToClose;
    private boolean mRightSwipeEnabled = true;
    private float mDownX, mDownY, mDownOffset;
    private boolean mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setClickToClose(boolean clickToClose) {
        mClickToClose = clickToClose;
    }

    /** Turning the swipe off also closes an open row. */
    public void setRightSwipeEnabled(boolean enabled) {
        mRightSwipeEnabled = enabled;
        if (!enabled)
            close(false);
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null || surface.getTranslationX() == 0)
            return Status.Close;
        return surface.getTranslationX() <= -getDragDistance() ? Status.Open : Status.Middle;
    }

    public void open(boolean smooth) {
        settle(-getDragDistance(), smooth);
    }

    public void close(boolean smooth) {
        settle(0, smooth);
    }

    /** The bottom view sits against the right edge, behind the surface. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            int width = bottomView.getMeasuredWidth();
            bottomView.layout(getWidth() - width, 0, getWidth(), getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackDrag(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (trackDrag(ev))
            return true;
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // A tap: an open row closes when asked to, any other row is clicked.
            if (mClickToClose && getOpenStatus() != Status.Close)
                close(true);
            else
                performClick();
        }
        return true;
    }

    /** Follows a horizontal drag; true while one is going on. */
    private boolean trackDrag(MotionEvent ev) {
        View surface = getSurfaceView();
        if (surface == null || !mRightSwipeEnabled)
            return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = surface.getTranslationX();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging)
                    surface.setTranslationX(Math.max(-getDragDistance(), Math.min(0, mDownOffset + dx)));
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging)
                    return false;
                mDragging = false;
                if (surface.getTranslationX() < -getDragDistance() / 2f)
                    open(true);
                else
                    close(true);
                return true;
            default:
                return mDragging;
        }
    }

    private void settle(float offset, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null)
            return;
        Status before = getOpenStatus();
        if (smooth)
            surface.animate().translationX(offset).setDuration(200).start();
        else
            surface.setTranslationX(offset);
        // Listeners hear the new state as soon as a slide starts, while the library tells them
        // only once the surface has come to rest.
        Status after = offset == 0 ? Status.Close : Status.Open;
        if (after != before) {
            for (SwipeListener listener : new ArrayList<>(mListeners)) {
                if (after == Status.Open)
                    listener.onOpen(this);
                else
                    listener.onClose(this);
            }
        }
    }

    private int getDragDistance() {
        View bottomView = getBottomView();
        return bottomView == null ? 0 : bottomView.getMeasuredWidth();
    }

    private View getSurfaceView() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }
}
