package com.prilaria.office.uxcontrol.customwidget.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * Row of a draggable / swipeable list. The row view (mContainer) lies over a background with up to
 * two buttons; a swiped row is moved aside (pinned) so that its background button shows. The drag
 * handle, if any, starts a drag when touched.
 */
public abstract class BaseDraggableSwipeableViewItemHolder extends RecyclerView.ViewHolder {

	public View mContainer;
	public View mDragHandle;
	ImageButton mLeftButton = null;
	ImageButton mRightButton = null;
	private boolean mReadOnly = false;

	/**
	 * @param convertView the row as BaseDraggableSwipeableItemAdapter makes it: the background
	 *        frame with the inflated row layout on top
	 */
	public BaseDraggableSwipeableViewItemHolder(View convertView) {
		super(convertView);
		ViewGroup frame = (ViewGroup) convertView;
		mContainer = frame.getChildAt(frame.getChildCount() - 1);
		mDragHandle = getDragHandle(mContainer);

		Context context = convertView.getContext();
		int count = getBackgroundButtonCount();
		if (count >= 1 && getBackgroundRightButtonResId() != 0)
			mRightButton = addButton(frame, context, getBackgroundRightButtonResId(), Gravity.RIGHT);
		if (count >= 2 && getBackgroundLeftButtonResId() != 0)
			mLeftButton = addButton(frame, context, getBackgroundLeftButtonResId(), Gravity.LEFT);
	}

	private ImageButton addButton(ViewGroup frame, Context context, int resId, int gravity) {
		ImageButton button = new ImageButton(context);
		button.setImageResource(resId);
		button.setBackgroundColor(Color.TRANSPARENT);
		int size = (int) (64 * context.getResources().getDisplayMetrics().density);
		// Below the row view, so only a row moved aside shows it.
		frame.addView(button, 0, new FrameLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT, gravity | Gravity.CENTER_VERTICAL));
		return button;
	}

	// The view that starts a drag in v (the row view), or null.
	protected abstract View getDragHandle(View v);

	protected abstract int getBackgroundButtonCount();

	protected abstract int getBackgroundRightButtonResId();

	protected abstract int getBackgroundLeftButtonResId();

	// A read-only row cannot be swiped open.
	public void setReadOnly(boolean readOnly) {
		mReadOnly = readOnly;
	}

	public boolean isReadOnly() {
		return mReadOnly;
	}

	boolean canSwipe() {
		return !mReadOnly && (mLeftButton != null || mRightButton != null);
	}

	// Moves the row aside to show the background button, the left one when left is true (or back,
	// when not pinned).
	void setPinned(boolean pinned, boolean left) {
		float x = 0;
		if (pinned && mRightButton != null && !left)
			x = -mRightButton.getLayoutParams().width;
		else if (pinned && mLeftButton != null)
			x = mLeftButton.getLayoutParams().width;
		mContainer.setTranslationX(x);
	}
}
