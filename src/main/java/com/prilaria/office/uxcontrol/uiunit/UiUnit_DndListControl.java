package com.prilaria.office.uxcontrol.uiunit;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitEvent;

import java.util.List;

/**
 * Vertical drag and drop list (a ListView).
 */
public class UiUnit_DndListControl extends UiUnit_DndListControlBase
{
	/**
	 * @param a_oItemList unused: the items come from the custom adapter
	 */
	public UiUnit_DndListControl(Context a_oContext, int a_nItemLayoutId, List<?> a_oItemList)
	{
		super(a_oContext, a_nItemLayoutId);
	}

	@Override
	protected void createNativeView(int a_nResourceId)
	{
		ListView oList = new ListView(m_oContext) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				if (handleDragEvent(ev))
					return true;
				return super.dispatchTouchEvent(ev);
			}
		};
		// Hint 0 (transparent) turns off the solid scrolling cache colour, so what lies behind the
		// list shows while it scrolls.
		oList.setCacheColorHint(0);
		setNativeView(oList);
	}

	@Override
	public ListView getNativeView()
	{
		return (ListView) super.getNativeView();
	}

	@Override
	public void setCustomAdapter(UiCustomAdapter<?> a_oAdapter)
	{
		super.setCustomAdapter(a_oAdapter);
		getNativeView().setAdapter(a_oAdapter);
	}

	@Override
	public int getCheckedItemPosition()
	{
		return getNativeView().getCheckedItemPosition();
	}

	@Override
	public void setItemChecked(int a_nPosition)
	{
		// Has an effect only once a choice mode other than none is set through setChoiceMode.
		getNativeView().setItemChecked(a_nPosition, true);
	}

	@Override
	public int getFirstVisiblePosition()
	{
		return getNativeView().getFirstVisiblePosition();
	}

	@Override
	public int getLastVisiblePosition()
	{
		return getNativeView().getLastVisiblePosition();
	}

	@Override
	public void scrollToPosition(int a_nPosition)
	{
		// Jumps without animation and puts the item at the top where the list can scroll that far,
		// unlike the horizontal list's minimal scroll.
		getNativeView().setSelection(a_nPosition);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener a_oListener)
	{
		getNativeView().setOnScrollListener(a_oListener);
	}

	@Override
	public void setChoiceMode(int a_nChoiceMode)
	{
		getNativeView().setChoiceMode(a_nChoiceMode);
	}

	@Override
	public void setTranscriptMode(int a_nMode)
	{
		getNativeView().setTranscriptMode(a_nMode);
	}

	@Override
	public void setDividerHeight(int a_nHeight)
	{
		getNativeView().setDividerHeight(a_nHeight);
	}

	@Override
	public void setSelector(int a_nResId)
	{
		getNativeView().setSelector(a_nResId);
	}

	@Override
	protected View getItemView(int a_nPosition)
	{
		// Child index is position minus first visible; an off-screen position gives null, as the
		// base class expects.
		return getNativeView().getChildAt(a_nPosition - getNativeView().getFirstVisiblePosition());
	}

	@Override
	protected int pointToPosition(int a_nX, int a_nY)
	{
		// x is kept inside the list, so a release beside it still finds the row at that height:
		// width 480 turns x -20 into 0 and x 600 into 479.
		int nPos = getNativeView().pointToPosition(Math.max(0, Math.min(a_nX, getNativeView().getWidth() - 1)), a_nY);
		if (nPos == AdapterView.INVALID_POSITION)
		{
			// No row at the point: above the list the first visible item; otherwise the row whose
			// bottom lies below y, or the last item below all rows.
			nPos = a_nY < 0 ? getNativeView().getFirstVisiblePosition() : getCount() - 1;
			for (int i = 0; a_nY >= 0 && i < getNativeView().getChildCount(); i++)
			{
				if (a_nY < getNativeView().getChildAt(i).getBottom())
				{
					nPos = getNativeView().getFirstVisiblePosition() + i;
					break;
				}
			}
		}
		return nPos;
	}

	@Override
	protected void constructEvent()
	{
		// Only eUE_ItemSelected is wired; other mapped events are not handled by this list.
		for (EUnitEvent eUnitEvent : m_oEventMap.keySet())
		{
			final EUnitCommand eUnitCommand = m_oEventMap.get(eUnitEvent);
			if (eUnitEvent == EUnitEvent.eUE_ItemSelected)
			{
				getNativeView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> a_oView, View a_oItem, int a_nPos, long a_lId) {
						onCommand(UiUnit_DndListControl.this, eUnitCommand, a_nPos);
					}
				});
			}
		}
	}
}
