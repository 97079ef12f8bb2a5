/*
 * Builds the list view of a subclass's adapter in onCreateView and routes the adapter's events to
 * the fragment itself. The adapter is wrapped by RecyclerViewDragDropManager only when
 * useDragFeature is true. The RecyclerView gets the wrapped adapter, while the listener and swipe
 * code keep the unwrapped one. Swiping uses an ItemTouchHelper whose callback never removes a row:
 * it calls BaseDraggableSwipeableItemAdapter.pin and moves only the holder's mContainer, so the
 * background buttons under it show.
 */
package com.prilaria.office.uxcontrol.customwidget.recyclerview;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilaria.office.uxcontrol.customwidget.recyclerview.animator.SwipeDismissItemAnimator;
import com.prilaria.office.uxcontrol.customwidget.recyclerview.common.data.AbstractDataProvider;
import com.prilaria.office.uxcontrol.customwidget.recyclerview.draggable.RecyclerViewDragDropManager;
import com.prilaria.office.uxcontrol.customwidget.recyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;

/**
 * Dropdown panel holding a list of a subclass's BaseDraggableSwipeableItemAdapter. With the swipe
 * feature a row swiped sideways stays open on its background button; with the drag feature rows
 * move by their drag handle. The fragment gets the adapter's events.
 */
public abstract class RecyclerListViewFragment extends UiCommonBaseFragment implements BaseDraggableSwipeableItemAdapter.EventListener {

	/**
	 * Null until onCreateView has run.
	 */
	protected RecyclerView mRecyclerView = null;

	protected abstract AbstractDataProvider getDataProvider();

	protected abstract BaseDraggableSwipeableItemAdapter getAdapter();

	/**
	 * Both features are off unless a subclass overrides these hooks.
	 */
	protected boolean useSwipeFeature() {
		return false;
	}

	protected boolean useDragFeature() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRecyclerView = new RecyclerView(inflater.getContext());
		mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));

		// getAdapter is called once here; the same object gets the listener and is passed to
		// attachSwipe.
		final BaseDraggableSwipeableItemAdapter adapter = getAdapter();
		adapter.setEventListener(this);

		RecyclerViewTouchActionGuardManager guardManager = new RecyclerViewTouchActionGuardManager();
		guardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
		guardManager.setEnabled(true);

		RecyclerView.Adapter wrapped = adapter;
		RecyclerViewDragDropManager dragDropManager = null;
		if (useDragFeature()) {
			dragDropManager = new RecyclerViewDragDropManager();
			wrapped = dragDropManager.createWrappedAdapter(wrapped);
		}
		// The managers are attached only after the adapter is set on the list.
		mRecyclerView.setAdapter(wrapped);
		mRecyclerView.setItemAnimator(new SwipeDismissItemAnimator());
		guardManager.attachRecyclerView(mRecyclerView);
		if (dragDropManager != null)
			dragDropManager.attachRecyclerView(mRecyclerView);
		if (useSwipeFeature())
			attachSwipe(adapter);
		return mRecyclerView;
	}

	// A swipe to either side pins the row open instead of removing it: to the left it shows the
	// right button, to the right the left button.
	private void attachSwipe(final BaseDraggableSwipeableItemAdapter adapter) {
		new ItemTouchHelper(new ItemTouchHelper.Callback() {
			@Override
			public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
				BaseDraggableSwipeableViewItemHolder h = (BaseDraggableSwipeableViewItemHolder) holder;
				if (!h.canSwipe())
					return 0;
				// A left swipe is offered only when there is a right button, and a right swipe
				// only when there is a left one; e.g. a holder with just a right button gets LEFT
				// alone.
				return makeMovementFlags(0, (h.mRightButton != null ? ItemTouchHelper.LEFT : 0) | (h.mLeftButton != null ? ItemTouchHelper.RIGHT : 0));
			}

			@Override
			public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
				// Returns false so the helper never reorders rows; dragging goes through
				// RecyclerViewDragDropManager instead.
				return false;
			}

			@Override
			public float getSwipeThreshold(RecyclerView.ViewHolder holder) {
				// A row counts as swiped once it has moved a fifth of its width; on a 500-pixel
				// row that is 100 pixels.
				return 0.2f;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
				// NO_POSITION means the row left the adapter during the swipe, so nothing is
				// pinned.
				int position = holder.getAdapterPosition();
				if (position != RecyclerView.NO_POSITION)
					adapter.pin(position, direction == ItemTouchHelper.RIGHT);
			}

			@Override
			public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
				// After the swipe ends or is cancelled, the row view is set to its pinned offset
				// or back to 0, since onChildDraw moved mContainer rather than the item view.
				super.clearView(rv, holder);
				int position = holder.getAdapterPosition();
				((BaseDraggableSwipeableViewItemHolder) holder).setPinned(position != RecyclerView.NO_POSITION && adapter.isPinned(position), adapter.mPinnedLeft);
			}

			// super is not called, so the helper's default translation of the whole item view
			// never happens.
			@Override
			public void onChildDraw(Canvas c, RecyclerView rv, RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
				// Only the row view moves; the background buttons stay in place.
				((BaseDraggableSwipeableViewItemHolder) holder).mContainer.setTranslationX(dX);
			}
		}).attachToRecyclerView(mRecyclerView);
	}
}
