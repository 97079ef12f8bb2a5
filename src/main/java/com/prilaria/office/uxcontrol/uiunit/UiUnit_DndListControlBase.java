package com.prilaria.office.uxcontrol.uiunit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * List unit whose items can be dragged to another place. A drag starts when the owner replays the
 * press of a long click (onFakeInterceptTouchEvent); the item's image then follows the finger and
 * where it is let go the DropListener gets drop(from, to). The vertical and horizontal lists
 * supply the view.
 */
public abstract class UiUnit_DndListControlBase extends UiUnitView
{
	public interface DropListener
	{
		void drop(int from, int to);
	}

	// Set by owners whose long click starts a drag.
	public boolean m_bIsActiveLongClickDrag = false;
	// Set by owners once a drag was started, cleared on a click that changes the page.
	public boolean m_bIsStartDrag = false;
	protected boolean m_bIsKeyEventAccepted = false;

	protected UiCustomAdapter<?> m_oAdapter;
	private DropListener m_oDropListener;

	/**
	 * -1: no drag running, so handleDragEvent lets the list handle events.
	 */
	private int m_nDragFrom = -1;
	private BitmapDrawable m_oDragImage;
	private int m_nTouchOffsetX;
	private int m_nTouchOffsetY;

	public UiUnit_DndListControlBase(Context a_oContext, int a_nResourceId)
	{
		super(a_oContext, a_nResourceId);
	}

	public void setDropListener(DropListener a_oListener)
	{
		m_oDropListener = a_oListener;
	}

	public void setKeyboardEventAccepted(boolean a_bAccept)
	{
		m_bIsKeyEventAccepted = a_bAccept;
	}

	public void setCustomAdapter(UiCustomAdapter<?> a_oAdapter)
	{
		m_oAdapter = a_oAdapter;
	}

	public int getCount()
	{
		return m_oAdapter != null ? m_oAdapter.getCount() : 0;
	}

	public abstract int getCheckedItemPosition();

	public abstract void setItemChecked(int a_nPosition);

	public abstract int getFirstVisiblePosition();

	public abstract int getLastVisiblePosition();

	public abstract void scrollToPosition(int a_nPosition);

	public abstract void setOnScrollListener(AbsListView.OnScrollListener a_oListener);

	public abstract void setChoiceMode(int a_nChoiceMode);

	public abstract void setTranscriptMode(int a_nMode);

	public abstract void setDividerHeight(int a_nHeight);

	public abstract void setSelector(int a_nResId);

	// The item view shown for a position, or null when it is off screen.
	protected abstract View getItemView(int a_nPosition);

	// The position under x, y of the list view.
	protected abstract int pointToPosition(int a_nX, int a_nY);

	/**
	 * Replays a press on item a_nIndex at a_nX, a_nY (relative to the pressed view): with a drop
	 * listener, that item starts to be dragged.
	 */
	public void onFakeInterceptTouchEvent(int a_nAction, int a_nX, int a_nY, int a_nRawX, int a_nRawY, int a_nIndex)
	{
		// Only a replayed press starts a drag, and only with a drop listener to receive it.
		if (a_nAction != MotionEvent.ACTION_DOWN || m_oDropListener == null)
			return;
		View oItem = getItemView(a_nIndex);
		// A view not laid out yet has no size, and createBitmap rejects a zero width or height.
		if (oItem == null || oItem.getWidth() == 0 || oItem.getHeight() == 0)
			return;
		// 4 bytes per pixel: a 400 x 100 item takes 160 000 bytes.
		Bitmap oBitmap = Bitmap.createBitmap(oItem.getWidth(), oItem.getHeight(), Bitmap.Config.ARGB_8888);
		oItem.draw(new Canvas(oBitmap));
		m_oDragImage = new BitmapDrawable(m_oContext.getResources(), oBitmap);
		// 180 of 255, so the list shows through the image.
		m_oDragImage.setAlpha(180);
		// The image starts exactly over the item.
		m_oDragImage.setBounds(oItem.getLeft(), oItem.getTop(), oItem.getRight(), oItem.getBottom());
		// Offsets keep the finger on the same spot of the image while it moves.
		m_nTouchOffsetX = a_nX;
		m_nTouchOffsetY = a_nY;
		m_nDragFrom = a_nIndex;
		// The overlay (API 18 and up) draws above the items without taking part in layout.
		getNativeView().getOverlay().add(m_oDragImage);
		// Parents such as a drawer must not take the moves over while dragging.
		getNativeView().getParent().requestDisallowInterceptTouchEvent(true);
	}

	/**
	 * Called by the list view before its own handling: true while a drag takes the events.
	 */
	protected boolean handleDragEvent(MotionEvent a_oEvent)
	{
		if (m_nDragFrom < 0)
			return false;
		int x = (int) a_oEvent.getX();
		int y = (int) a_oEvent.getY();
		// The image is drawn in the scrolled content's coordinates.
		int nLeft = x + getNativeView().getScrollX() - m_nTouchOffsetX;
		int nTop = y + getNativeView().getScrollY() - m_nTouchOffsetY;
		switch (a_oEvent.getActionMasked())
		{
		case MotionEvent.ACTION_MOVE:
		{
			// Only the position changes; the size stays the item's.
			int w = m_oDragImage.getBounds().width();
			int h = m_oDragImage.getBounds().height();
			m_oDragImage.setBounds(nLeft, nTop, nLeft + w, nTop + h);
			getNativeView().invalidate();
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		{
			int nFrom = m_nDragFrom;
			// The target is taken before cleanup; CANCEL ends the drag without a drop, and a
			// negative target drops nothing.
			int nTo = pointToPosition(x, y);
			getNativeView().getOverlay().remove(m_oDragImage);
			m_oDragImage = null;
			m_nDragFrom = -1;
			m_bIsStartDrag = false;
			if (a_oEvent.getActionMasked() == MotionEvent.ACTION_UP && nTo >= 0 && m_oDropListener != null)
				m_oDropListener.drop(nFrom, nTo);
			break;
		}
		default:
			break;
		}
		// Every event of a drag is used up, its end too, so the list sees no click or scroll from
		// it.
		return true;
	}
}
