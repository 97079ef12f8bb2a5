package com.prilaria.office.uxcontrol.customwidget.recyclerview.draggable;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.prilaria.office.uxcontrol.customwidget.recyclerview.BaseDraggableSwipeableItemAdapter;

/**
 * Lets the rows of a BaseDraggableSwipeableItemAdapter be dragged up and down by their drag
 * handle; the dragged row is drawn with the shadow drawable.
 */
public class RecyclerViewDragDropManager {

	/**
	 * Optional; while null, a dragged row is drawn without a shadow.
	 */
	private NinePatchDrawable mShadowDrawable = null;
	private BaseDraggableSwipeableItemAdapter mAdapter = null;
	/**
	 * Null until attachRecyclerView, so drag requests made before then are ignored.
	 */
	private ItemTouchHelper mTouchHelper = null;

	public void setDraggingItemShadowDrawable(NinePatchDrawable drawable) {
		mShadowDrawable = drawable;
	}

	/**
	 * The adapter is used as it is: the dragging goes through its data provider.
	 */
	public RecyclerView.Adapter createWrappedAdapter(RecyclerView.Adapter adapter) {
		// Any other adapter is returned as it is, gets no drag starter, and every move is then
		// refused because mAdapter stays null.
		if (adapter instanceof BaseDraggableSwipeableItemAdapter) {
			mAdapter = (BaseDraggableSwipeableItemAdapter) adapter;
			mAdapter.setDragStarter(new BaseDraggableSwipeableItemAdapter.DragStarter() {
				public void startDrag(RecyclerView.ViewHolder holder) {
					if (mTouchHelper != null)
						mTouchHelper.startDrag(holder);
				}
			});
		}
		return adapter;
	}

	public void attachRecyclerView(RecyclerView recyclerView) {
		mTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
			@Override
			public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
				// Rows move up and down only, and no swipe direction is given, so this helper
				// never swipes.
				return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
			}

			@Override
			public boolean isLongPressDragEnabled() {
				return false;	// drags start at the drag handle
			}

			@Override
			public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
				// The adapter decides; false leaves the row where it was and the helper does not
				// count the move.
				return mAdapter != null && mAdapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
			}

			@Override
			public void onChildDraw(Canvas c, RecyclerView rv, RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
				// The shadow is drawn before super moves the row, and under the rows, only while a
				// drag is under the finger.
				if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive && mShadowDrawable != null) {
					Drawable shadow = mShadowDrawable;
					android.graphics.Rect padding = new android.graphics.Rect();
					mShadowDrawable.getPadding(padding);
					// The shadow grows by its nine-patch padding around the moved row. E.g. a 300
					// x 50 row at (0, 100), dY 30, padding 10 on each side: bounds (-10, 120) to
					// (310, 190).
					int left = (int) (holder.itemView.getLeft() + dX) - padding.left;
					int top = (int) (holder.itemView.getTop() + dY) - padding.top;
					shadow.setBounds(left, top, left + holder.itemView.getWidth() + padding.left + padding.right,
							top + holder.itemView.getHeight() + padding.top + padding.bottom);
					shadow.draw(c);
				}
				super.onChildDraw(c, rv, holder, dX, dY, actionState, isCurrentlyActive);
			}
		});
		mTouchHelper.attachToRecyclerView(recyclerView);
	}
}
