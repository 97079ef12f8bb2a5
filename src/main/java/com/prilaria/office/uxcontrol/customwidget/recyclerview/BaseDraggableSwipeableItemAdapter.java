/*
 * Supplies RecyclerView rows from an AbstractDataProvider and adds pinning and dragging on top of
 * the subclass's own binding. onCreateViewHolder wraps the subclass layout in a FrameLayout, which
 * the holder then fills with background buttons. onBindViewHolder restores the pinned offset,
 * wires the row, button and drag-handle listeners, then hands off to setupLayout. The pinned row
 * is kept as an item id plus a side flag; RecyclerListViewFragment shares this state, calling pin
 * on a finished swipe and reading mPinnedLeft. Every position lookup goes through getItemId, so
 * the provider's ids must stay stable and distinct for pinning and moveItem to work.
 */
package com.prilaria.office.uxcontrol.customwidget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prilaria.office.uxcontrol.customwidget.recyclerview.common.data.AbstractDataProvider;
import com.prilaria.office.uxcontrol.customwidget.recyclerview.common.data.DataProviderTypes;

/**
 * Adapter of a list whose rows can be dragged to another place and swiped aside to show a
 * background button. Subclasses give the row layout, the holder and the binding; clicks go to the
 * EventListener.
 */
public abstract class BaseDraggableSwipeableItemAdapter extends RecyclerView.Adapter<BaseDraggableSwipeableViewItemHolder> implements DataProviderTypes {

	/**
	 * Receives adapter positions read when the event happens, not the positions from binding time.
	 */
	public interface EventListener {
		void onItemRemoved(int position);

		void onItemPinned(int position);

		void onItemViewClicked(View v, int position);

		void onBackgroundRightButtonClicked(View v, int position);

		void onBackgroundLeftButtonClicked(View v, int position);
	}

	// Starts a drag of a row (set by RecyclerViewDragDropManager).
	public interface DragStarter {
		/**
		 * Called from the drag handle's touch listener on ACTION_DOWN, with the touched holder.
		 */
		void startDrag(RecyclerView.ViewHolder holder);
	}

	private final AbstractDataProvider mProvider;
	private EventListener mEventListener = null;
	private DragStarter mDragStarter = null;
	/**
	 * The pinned row is held by id, not by position, so it stays pinned when rows move; NO_ID
	 * means no row is pinned.
	 */
	private long mPinnedItemId = RecyclerView.NO_ID;
	/**
	 * Package-private so the swipe callback in RecyclerListViewFragment can pass it to setPinned.
	 */
	boolean mPinnedLeft = false;	// the pinned row shows its left button

	public BaseDraggableSwipeableItemAdapter(AbstractDataProvider dataProvider) {
		mProvider = dataProvider;
		// Stable ids let RecyclerView tell rows apart across changes; this class also relies on
		// getItemId for its pin lookups.
		setHasStableIds(true);
	}

	protected abstract BaseDraggableSwipeableViewItemHolder makeNewViewHolderInstance(View convertView);

	protected abstract int getViewHolderLayoutId();

	protected abstract void setupLayout(BaseDraggableSwipeableViewItemHolder holder, int position, Data item);

	public void setEventListener(EventListener listener) {
		mEventListener = listener;
	}

	public AbstractDataProvider getDataProvider() {
		return mProvider;
	}

	public void setDragStarter(DragStarter starter) {
		mDragStarter = starter;
	}

	@Override
	public int getItemCount() {
		return mProvider.getCount();
	}

	@Override
	public long getItemId(int position) {
		Data item = mProvider.getItem(position);
		// A null item maps to NO_ID, which isPinned never matches.
		return item != null ? item.getId() : RecyclerView.NO_ID;
	}

	@Override
	public BaseDraggableSwipeableViewItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row layout lies on a frame that holds the background buttons.
		FrameLayout frame = new FrameLayout(parent.getContext());
		frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Inflating with the frame as parent gives the row the frame's layout params. Adding it
		// explicitly makes it the last child, which the holder constructor takes as mContainer
		// before inserting buttons at index 0.
		View row = LayoutInflater.from(parent.getContext()).inflate(getViewHolderLayoutId(), frame, false);
		frame.addView(row);
		return makeNewViewHolderInstance(frame);
	}

	@Override
	public void onBindViewHolder(final BaseDraggableSwipeableViewItemHolder holder, int position) {
		// Holders are recycled, so each bind sets the translation again: the pinned offset for the
		// pinned row and 0 for all others.
		holder.setPinned(isPinned(position), mPinnedLeft);
		holder.mContainer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The position is read at click time because rows may have moved since this bind;
				// NO_POSITION means the row is being removed or changed.
				int pos = holder.getAdapterPosition();
				if (pos == RecyclerView.NO_POSITION)
					return;
				// A tap on a pinned row only closes it.
				if (getItemId(pos) == mPinnedItemId) {
					unpin();
					return;
				}
				if (mEventListener != null)
					mEventListener.onItemViewClicked(v, pos);
			}
		});
		if (holder.mRightButton != null)
			holder.mRightButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int pos = holder.getAdapterPosition();
					if (pos != RecyclerView.NO_POSITION && mEventListener != null)
						mEventListener.onBackgroundRightButtonClicked(v, pos);
				}
			});
		if (holder.mLeftButton != null)
			holder.mLeftButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int pos = holder.getAdapterPosition();
					if (pos != RecyclerView.NO_POSITION && mEventListener != null)
						mEventListener.onBackgroundLeftButtonClicked(v, pos);
				}
			});
		if (holder.mDragHandle != null)
			holder.mDragHandle.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Consumes ACTION_DOWN only when a starter is set and the handle is visible;
					// returning false otherwise lets the touch reach other listeners.
					if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mDragStarter != null && v.getVisibility() == View.VISIBLE) {
						mDragStarter.startDrag(holder);
						return true;
					}
					return false;
				}
			});
		setupLayout(holder, position, mProvider.getItem(position));
	}

	// Moves an item in the provider; false when the provider refused.
	public boolean moveItem(int fromPosition, int toPosition) {
		// The id is taken before the move and checked at toPosition after it. If the provider left
		// the item where it was, the ids differ and no move is notified. Example: id 7 moved from
		// 0 to 2 gives getItemId(2) == 7, so notifyItemMoved(0, 2) runs.
		long id = getItemId(fromPosition);
		mProvider.moveItem(fromPosition, toPosition);
		if (getItemId(toPosition) != id)
			return false;
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	// Keeps the swiped row open (one at a time), on its left button when left is true.
	void pin(int position, boolean left) {
		// The old position is looked up before mPinnedItemId is replaced, so the previously pinned
		// row can be redrawn closed.
		int old = findPosition(mPinnedItemId);
		mPinnedItemId = getItemId(position);
		mPinnedLeft = left;
		// Pinning the row that is already pinned skips this step, so that row is refreshed only
		// once, by the next line.
		if (old != RecyclerView.NO_POSITION && old != position)
			notifyItemChanged(old);
		notifyItemChanged(position);
		if (mEventListener != null)
			mEventListener.onItemPinned(position);
	}

	boolean isPinned(int position) {
		return mPinnedItemId != RecyclerView.NO_ID && getItemId(position) == mPinnedItemId;
	}

	void unpin() {
		// Looked up before the id is cleared, since findPosition returns NO_POSITION for NO_ID.
		int old = findPosition(mPinnedItemId);
		mPinnedItemId = RecyclerView.NO_ID;
		if (old != RecyclerView.NO_POSITION)
			notifyItemChanged(old);
	}

	private int findPosition(long id) {
		if (id == RecyclerView.NO_ID)
			return RecyclerView.NO_POSITION;
		// A linear scan calling getItemId for each row, so each pin or unpin costs one provider
		// lookup per row.
		for (int i = 0; i < getItemCount(); i++)
			if (getItemId(i) == id)
				return i;
		return RecyclerView.NO_POSITION;
	}
}
