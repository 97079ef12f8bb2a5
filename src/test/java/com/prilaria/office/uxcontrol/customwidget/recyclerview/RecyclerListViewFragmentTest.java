/*
 * Runs RecyclerListViewFragment with swiping on under Robolectric. It checks that a right swipe
 * pins a row on its left button and that a tap there reaches the listener. TwoButtonListFragment
 * supplies a one-row provider and an adapter whose holder builds both background buttons, and it
 * records listener calls in events. The touch helpers feed synthetic MotionEvents to the
 * RecyclerView and advance the main looper between them, so the helper sees time pass between
 * events.
 */
package com.prilaria.office.uxcontrol.customwidget.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.prilaria.office.uxcontrol.customwidget.recyclerview.common.data.AbstractDataProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerListViewFragmentTest {

	// A one-row list whose row has a right and a left background button; the clicks are recorded.
	public static class TwoButtonListFragment extends RecyclerListViewFragment {
		/**
		 * Listener calls in order, compared as one string at the end of the test.
		 */
		final List<String> events = new ArrayList<>();

		private final AbstractDataProvider provider = new AbstractDataProvider() {
			public int getCount() { return 1; }
			// Returns a new Data on each call but always with id 7, so getItemId stays the same
			// for the row and its pin is found again after rebinding.
			public Data getItem(int index) { return new Data() { public long getId() { return 7; } }; }
			public void removeItem(int position) {}
			public void moveItem(int fromPosition, int toPosition) {}
		};

		private final BaseDraggableSwipeableItemAdapter adapter = new BaseDraggableSwipeableItemAdapter(provider) {
			protected BaseDraggableSwipeableViewItemHolder makeNewViewHolderInstance(View convertView) {
				return new BaseDraggableSwipeableViewItemHolder(convertView) {
					protected View getDragHandle(View v) { return null; }
					protected int getBackgroundButtonCount() { return 2; }
					// Both resource ids are non-zero and the count is 2, so the holder creates
					// both buttons and both swipe directions are offered.
					protected int getBackgroundRightButtonResId() { return android.R.drawable.ic_delete; }
					protected int getBackgroundLeftButtonResId() { return android.R.drawable.ic_menu_edit; }
				};
			}
			protected int getViewHolderLayoutId() { return android.R.layout.simple_list_item_1; }
			protected void setupLayout(BaseDraggableSwipeableViewItemHolder holder, int position, Data item) {}
		};

		protected AbstractDataProvider getDataProvider() { return provider; }
		protected BaseDraggableSwipeableItemAdapter getAdapter() { return adapter; }
		protected boolean useSwipeFeature() { return true; }
		public void onItemRemoved(int position) {}
		public void onItemPinned(int position) { events.add("pinned " + position); }
		public void onItemViewClicked(View v, int position) { events.add("row " + position); }
		public void onBackgroundRightButtonClicked(View v, int position) { events.add("right " + position); }
		public void onBackgroundLeftButtonClicked(View v, int position) { events.add("left " + position); }
	}

	/**
	 * Each event gets the current uptime as its event time; idling 20 ms afterwards moves the
	 * clock on, so successive events are spaced in time.
	 */
	private static void touch(View view, long downTime, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/**
	 * Sends one down, ten evenly spaced moves and one up; e.g. from 10 to 330 each step adds 32
	 * pixels. The final 2 s idle lets the swipe settle and the pin rebind run.
	 */
	private static void drag(View view, float fromX, float toX, float y) {
		long down = SystemClock.uptimeMillis();
		touch(view, down, MotionEvent.ACTION_DOWN, fromX, y);
		for (int i = 1; i <= 10; i++)
			touch(view, down, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y);
		touch(view, down, MotionEvent.ACTION_UP, toX, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void rowSwipedRightStaysOpenOnItsLeftButtonWhichClicks() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TwoButtonListFragment fragment = new TwoButtonListFragment();
		// onCreateView is called directly, without attaching the fragment; the returned list
		// becomes the activity's content.
		RecyclerView list = (RecyclerView) fragment.onCreateView(LayoutInflater.from(activity), null, null);
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(0);
		float y = row.getHeight() / 2f;

		// Moving 70 percent of the width to the right passes the 0.2 threshold, so onSwiped pins
		// row 0 with left set to true.
		drag(list, 10, list.getWidth() * 0.7f, y);
		BaseDraggableSwipeableViewItemHolder holder = (BaseDraggableSwipeableViewItemHolder) list.findViewHolderForAdapterPosition(0);
		// Pinned on the left, the row view is shifted right by the left button's width.
		assertEquals(holder.mLeftButton.getLayoutParams().width, holder.mContainer.getTranslationX(), 0.5f);

		// a tap where the left button lies clicks it
		long down = SystemClock.uptimeMillis();
		// At x = 10 the shifted row view no longer covers the left button, so the tap hits the
		// button and not the row, whose click would unpin instead.
		touch(list, down, MotionEvent.ACTION_DOWN, 10, y);
		touch(list, down, MotionEvent.ACTION_UP, 10, y);
		assertEquals("[pinned 0, left 0]", fragment.events.toString());
	}
}
