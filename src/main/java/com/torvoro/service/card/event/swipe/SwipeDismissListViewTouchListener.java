package com.torvoro.service.card.event.swipe;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Lets the user swipe a row of a ListView sideways to dismiss it. The row follows the finger; let
 * go past half its width, or flung, in an allowed direction it slides out and the callback gets its
 * position, otherwise it slides back.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    public interface DismissCallbacks {
        void onDismiss(ListView listView, int position);
    }

    private final ListView mListView;
    private final Dismissable mDismissable;
    private final DismissCallbacks mCallbacks;
    private final int mSlop;
    private final int mMinFlingVelocity;
    private final long mAnimationTime;

    private boolean mEnabled = true;
    private float mDownX;
    private boolean mSwiping;
    private int mDownPosition = ListView.INVALID_POSITION;
    private View mDownView;
    private VelocityTracker mVelocityTracker;

    public SwipeDismissListViewTouchListener(ListView listView, Dismissable dismissable, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        mSlop = vc.getScaledTouchSlop();
        // A fling must be 16 times the system minimum, so only a fast flick dismisses a row
        // dragged less than half its width.
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        // Duration in milliseconds of both the slide-out and the slide-back.
        mAnimationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        mListView = listView;
        mDismissable = dismissable;
        mCallbacks = callbacks;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mEnabled)
                    return false;
                // Raw screen coordinates; findChild converts them to the list's own.
                mDownView = findChild((int) event.getRawX(), (int) event.getRawY());
                if (mDownView != null) {
                    mDownX = event.getRawX();
                    mDownPosition = mListView.getPositionForView(mDownView);
                    // A row with no position or one that may not be dismissed leaves mDownView
                    // null, so the moves and lift that follow are ignored.
                    if (mDownPosition == ListView.INVALID_POSITION || !mDismissable.isDismissable(mDownPosition)) {
                        mDownView = null;
                    } else {
                        mVelocityTracker = VelocityTracker.obtain();
                        mVelocityTracker.addMovement(event);
                    }
                }
                // Returns false so the list still gets the down for its own scrolling and clicks.
                return false;

            case MotionEvent.ACTION_MOVE:
                if (mVelocityTracker == null || mDownView == null)
                    break;
                mVelocityTracker.addMovement(event);
                float deltaX = event.getRawX() - mDownX;
                // The swipe starts only once the finger is past the slop in an allowed direction.
                // The direction is checked only at this point, so after that the row follows the
                // finger either way.
                if (!mSwiping && Math.abs(deltaX) > mSlop && mDismissable.getSwipeDirectionAllowed().allows(deltaX > 0)) {
                    mSwiping = true;
                    // The parent must not take the gesture over, and the list gets a cancel so it
                    // drops its own press or scroll.
                    mListView.requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    mListView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (mSwiping) {
                    mDownView.setTranslationX(deltaX);
                    // The fade is linear: at half the width alpha is 0.5, and at the full width or
                    // beyond it is 0.
                    mDownView.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / mDownView.getWidth()));
                    // Consumed so that the list does not also scroll.
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No tracker means the gesture never began on a dismissable row.
                if (mVelocityTracker == null)
                    break;
                boolean dismiss = false;
                float delta = event.getRawX() - mDownX;
                // A cancel always slides the row back; only a lift can dismiss it.
                if (mSwiping && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    mVelocityTracker.addMovement(event);
                    // 1000 gives the velocity in pixels per second.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocityX = mVelocityTracker.getXVelocity();
                    // Dismisses past half the width (on a 400px row, a 210px drag) or on a fast
                    // enough fling that goes the same way as the drag.
                    dismiss = Math.abs(delta) > mDownView.getWidth() / 2
                            || (Math.abs(velocityX) >= mMinFlingVelocity && (velocityX > 0) == (delta > 0));
                }
                if (mSwiping)
                    animate(mDownView, mDownPosition, dismiss, delta > 0);
                // All gesture state is reset on every lift or cancel, whether or not a swipe
                // happened.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDownView = null;
                mDownPosition = ListView.INVALID_POSITION;
                mSwiping = false;
                break;
        }
        return false;
    }

    private void animate(final View view, final int position, final boolean dismiss, boolean toEnd) {
        // A dismissed row slides one full width out on the side of the drag; otherwise it returns
        // to 0.
        float target = dismiss ? (toEnd ? view.getWidth() : -view.getWidth()) : 0;
        view.animate().translationX(target).alpha(dismiss ? 0 : 1).setDuration(mAnimationTime).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The row view is restored before the callback so it looks normal wherever it is
                // shown next. The callback gets the position taken at touch down.
                if (dismiss) {
                    view.setTranslationX(0);
                    view.setAlpha(1);
                    mCallbacks.onDismiss(mListView, position);
                }
            }
        });
    }

    private View findChild(int rawX, int rawY) {
        Rect rect = new Rect();
        int[] listViewCoords = new int[2];
        mListView.getLocationOnScreen(listViewCoords);
        // Hit rects are in the list's coordinates, so the list's screen position is subtracted.
        int x = rawX - listViewCoords[0];
        int y = rawY - listViewCoords[1];
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View child = mListView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y))
                return child;
        }
        // Null when the touch hits no child, for example the empty area below the last row.
        return null;
    }
}
