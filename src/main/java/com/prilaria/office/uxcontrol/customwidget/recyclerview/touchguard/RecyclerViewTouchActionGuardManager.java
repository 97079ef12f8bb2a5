package com.prilaria.office.uxcontrol.customwidget.recyclerview.touchguard;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Keeps touches from reaching the rows while the list's item animations run, and optionally stops
 * vertical scrolling then, so that a row is not touched in mid-move.
 */
public class RecyclerViewTouchActionGuardManager {

	private boolean mEnabled = false;
	private boolean mInterceptScrolling = false;
	private boolean mGuarding = false;
	private float mDownY = 0;

	public void setInterceptVerticalScrollingWhileAnimationRunning(boolean intercept) {
		mInterceptScrolling = intercept;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public void attachRecyclerView(final RecyclerView recyclerView) {
		// Moves shorter than the touch slop are finger jitter and never stop a scroll.
		final int touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
		recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				if (!mEnabled)
					return false;
				switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					mDownY = e.getY();
					// Only a touch that starts while items animate is guarded; an animation
					// starting later in the gesture does not guard it.
					mGuarding = rv.isAnimating();
					return false;
				case MotionEvent.ACTION_MOVE:
					// Intercepting sends the rest of the gesture to onTouchEvent below, which only
					// resets the flag, so the list neither scrolls nor passes it to a row.
					if (mGuarding && mInterceptScrolling && Math.abs(e.getY() - mDownY) > touchSlop)
						return true;
					return false;
				case MotionEvent.ACTION_UP:
					// A tap that began during an animation does not click a row.
					boolean guard = mGuarding;
					mGuarding = false;
					return guard;
				default:
					// Cancel, a second finger or any other action ends the guard.
					mGuarding = false;
					return false;
				}
			}

			@Override
			public void onTouchEvent(RecyclerView rv, MotionEvent e) {
				// Ends the guard for a gesture intercepted earlier.
				if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL)
					mGuarding = false;
			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
			}
		});
	}
}
