package com.prilaria.office.uxcontrol.uiunit;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitEvent;

import java.util.List;

/**
 * Grid of UiUnit_ListControl items (the grid spinners' drop-down). A click on an enabled item sends
 * the mapped command with its position, then eUC_DialogPositiveDismiss.
 */
public class UiUnit_GridControl extends UiUnitView
{
	private List<UiUnit_ListControl.Item> m_oItemList;

	@SuppressWarnings("unchecked")
	public UiUnit_GridControl(Context a_oContext, int a_nItemLayoutId, List a_oItemList)
	{
		// The grid is built in the super constructor, before the list is stored; the adapter is
		// set after.
		super(a_oContext, a_nItemLayoutId);
		m_oItemList = a_oItemList;
		// Without a list the grid has no adapter and getAdapter returns null.
		if (m_oItemList != null)
			getNativeView().setAdapter(new UiUnit_ListControl.Adapter(m_oContext, a_nItemLayoutId, m_oItemList));
	}

	@Override
	protected void createNativeView(int a_nResourceId)
	{
		GridView oGrid = new GridView(m_oContext);
		// As many columns as fit, widened to fill the row.
		oGrid.setNumColumns(GridView.AUTO_FIT);
		oGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		oGrid.setCacheColorHint(0);
		setNativeView(oGrid);
	}

	@Override
	public GridView getNativeView()
	{
		return (GridView) super.getNativeView();
	}

	@SuppressWarnings("unchecked")
	public ArrayAdapter<UiUnit_ListControl.Item> getAdapter()
	{
		return (ArrayAdapter<UiUnit_ListControl.Item>) getNativeView().getAdapter();
	}

	@Override
	protected void constructEvent()
	{
		for (EUnitEvent eUnitEvent : m_oEventMap.keySet())
		{
			final EUnitCommand eUnitCommand = m_oEventMap.get(eUnitEvent);
			if (eUnitEvent == EUnitEvent.eUE_ItemSelected)
			{
				getNativeView().setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> a_oView, View a_oItem, int a_nPos, long a_lItemId)
					{
						// A click on a disabled item sends nothing and leaves the drop-down open.
						if (m_oItemList != null && !m_oItemList.get(a_nPos).m_bIsEnable)
							return;
						onCommand(UiUnit_GridControl.this, eUnitCommand, a_nPos);
						// The item's command goes first, then the dismiss.
						onCommand(UiUnit_GridControl.this, EUnitCommand.eUC_DialogPositiveDismiss);
					}
				});
			}
		}
	}
}
