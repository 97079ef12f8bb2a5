package com.prilaria.office.uxcontrol.uiunit;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitEvent;

import java.util.List;

/**
 * Horizontal drag and drop list: a scrolling row holding one view per adapter item, refilled when
 * the adapter changes. Scrolling is reported to the OnScrollListener as a list would (without the
 * list view argument); the scroll counts as idle 150 ms after the last move.
 */
public class UiUnit_DndHorizontalListControl extends UiUnit_DndListControlBase
{
	// Set in createNativeView, which runs from the super constructor: no initializers here.
	private LinearLayout m_oRow;
	private int m_nCheckedPosition;
	private boolean m_bScrolling;
	private AbsListView.OnScrollListener m_oScrollListener;

	/**
	 * Like m_oRow, these are still null while createNativeView runs from the super constructor; it
	 * must not use them.
	 */
	private final Runnable m_oIdleRunnable = new Runnable() {
		public void run() {
			m_bScrolling = false;
			if (m_oScrollListener != null)
				m_oScrollListener.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}
	};

	private final DataSetObserver m_oObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	/**
	 * @param a_oItemList unused: the items come from the custom adapter
	 */
	public UiUnit_DndHorizontalListControl(Context a_oContext, int a_nItemLayoutId, List<?> a_oItemList)
	{
		super(a_oContext, a_nItemLayoutId);
		// -1: no item checked, so populate activates no view.
		m_nCheckedPosition = -1;
	}

	@Override
	protected void createNativeView(int a_nResourceId)
	{
		HorizontalScrollView oScroll = new HorizontalScrollView(m_oContext) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				// A running drag takes the events before the scroll view can scroll.
				if (handleDragEvent(ev))
					return true;
				return super.dispatchTouchEvent(ev);
			}

			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				onRowScrolled();
			}
		};
		oScroll.setHorizontalScrollBarEnabled(false);
		m_oRow = new LinearLayout(m_oContext);
		m_oRow.setOrientation(LinearLayout.HORIZONTAL);
		// The row wraps its content, so it can be wider than the scroll view and scroll.
		oScroll.addView(m_oRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setNativeView(oScroll);
	}

	@Override
	public HorizontalScrollView getNativeView()
	{
		return (HorizontalScrollView) super.getNativeView();
	}

	private void onRowScrolled()
	{
		if (m_oScrollListener == null)
			return;
		// TOUCH_SCROLL is reported once at the start of a burst of moves; later moves only report
		// onScroll.
		if (!m_bScrolling)
		{
			m_bScrolling = true;
			m_oScrollListener.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		}
		int nFirst = getFirstVisiblePosition();
		// Items 2 to 5 partly visible gives first 2, count 4.
		m_oScrollListener.onScroll(null, nFirst, getLastVisiblePosition() - nFirst + 1, getCount());
		// Every move pushes the idle report back, so it comes 150 ms after the last one.
		getNativeView().removeCallbacks(m_oIdleRunnable);
		getNativeView().postDelayed(m_oIdleRunnable, 150);
	}

	@Override
	public void setCustomAdapter(UiCustomAdapter<?> a_oAdapter)
	{
		// The old adapter's changes must no longer refill this row.
		if (m_oAdapter != null)
			m_oAdapter.unregisterDataSetObserver(m_oObserver);
		super.setCustomAdapter(a_oAdapter);
		// a_oAdapter must not be null.
		a_oAdapter.registerDataSetObserver(m_oObserver);
		populate();
	}

	// Gets every item view from the adapter again, handing it the old view of that position.
	private void populate()
	{
		int nCount = getCount();
		for (int i = 0; i < nCount; i++)
		{
			View oOld = i < m_oRow.getChildCount() ? m_oRow.getChildAt(i) : null;
			// The adapter may hand back the old view; only a different view replaces the child at
			// i.
			View oView = m_oAdapter.getView(i, oOld, m_oRow);
			if (oView != oOld)
			{
				if (oOld != null)
					m_oRow.removeViewAt(i);
				m_oRow.addView(oView, i);
			}
			final int nPosition = i;
			// The listener is set again on each refill so the captured position matches the
			// child's place.
			oView.setActivated(i == m_nCheckedPosition);
			oView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onItemClick(nPosition);
				}
			});
		}
		// Views beyond the item count are dropped from the end, e.g. 5 views and 3 items removes
		// the last 2.
		while (m_oRow.getChildCount() > nCount)
			m_oRow.removeViewAt(m_oRow.getChildCount() - 1);
	}

	private void onItemClick(int a_nPosition)
	{
		// Without an eUE_ItemSelected mapping a click does nothing; the click itself does not
		// check the item.
		EUnitCommand eCommand = m_oEventMap.get(EUnitEvent.eUE_ItemSelected);
		if (eCommand != null)
			onCommand(this, eCommand, a_nPosition);
	}

	@Override
	public int getCheckedItemPosition()
	{
		return m_nCheckedPosition;
	}

	@Override
	public void setItemChecked(int a_nPosition)
	{
		// The position is kept even past the row's end, so populate activates that item once it
		// exists.
		m_nCheckedPosition = a_nPosition;
		for (int i = 0; i < m_oRow.getChildCount(); i++)
			m_oRow.getChildAt(i).setActivated(i == a_nPosition);
	}

	@Override
	public int getFirstVisiblePosition()
	{
		int nScrollX = getNativeView().getScrollX();
		for (int i = 0; i < m_oRow.getChildCount(); i++)
			if (m_oRow.getChildAt(i).getRight() > nScrollX)
				return i;
		// Also 0 for an empty row.
		return 0;
	}

	@Override
	public int getLastVisiblePosition()
	{
		int nRight = getNativeView().getScrollX() + getNativeView().getWidth();
		for (int i = m_oRow.getChildCount() - 1; i >= 0; i--)
			if (m_oRow.getChildAt(i).getLeft() < nRight)
				return i;
		// -1 for an empty row.
		return m_oRow.getChildCount() - 1;
	}

	// Brings the item into view (as little scrolling as needed).
	@Override
	public void scrollToPosition(int a_nPosition)
	{
		if (a_nPosition < 0 || a_nPosition >= m_oRow.getChildCount())
			return;
		View oItem = m_oRow.getChildAt(a_nPosition);
		int nScrollX = getNativeView().getScrollX();
		int nWidth = getNativeView().getWidth();
		// Scrolls only as far as needed: width 400 and an item at 500..600 from scroll 0 scrolls
		// to 200; a visible item does not move.
		if (oItem.getLeft() < nScrollX)
			getNativeView().smoothScrollTo(oItem.getLeft(), 0);
		else if (oItem.getRight() > nScrollX + nWidth)
			getNativeView().smoothScrollTo(oItem.getRight() - nWidth, 0);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener a_oListener)
	{
		m_oScrollListener = a_oListener;
	}

	// A row always has one checked item, it does not keep the transcript, and it has no
	// dividers or selector.
	@Override
	public void setChoiceMode(int a_nChoiceMode)
	{
	}

	@Override
	public void setTranscriptMode(int a_nMode)
	{
	}

	@Override
	public void setDividerHeight(int a_nHeight)
	{
	}

	@Override
	public void setSelector(int a_nResId)
	{
	}

	@Override
	protected View getItemView(int a_nPosition)
	{
		if (a_nPosition < 0 || a_nPosition >= m_oRow.getChildCount())
			return null;
		return m_oRow.getChildAt(a_nPosition);
	}

	@Override
	protected int pointToPosition(int a_nX, int a_nY)
	{
		// View x becomes row content x; a point past the last child gives the last position, and
		// an empty row gives -1.
		int nX = a_nX + getNativeView().getScrollX();
		for (int i = 0; i < m_oRow.getChildCount(); i++)
			if (nX < m_oRow.getChildAt(i).getRight())
				return i;
		return m_oRow.getChildCount() - 1;
	}
}
