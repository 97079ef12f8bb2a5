package com.prilaria.office.uxcontrol.uiunit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Adapter whose rows are inflated from one item layout; subclasses fill them in getView after
 * calling super. It knows the list unit that shows it (m_oOwner, or m_oDndOwner for the drag and
 * drop lists).
 */
public class UiCustomAdapter<T> extends ArrayAdapter<T>
{
	/**
	 * Only one owner is set, depending on the constructor used; the other stays null.
	 */
	protected final int                  m_nItemViewResourceId;
	protected UiUnit_ListControl         m_oOwner;
	protected UiUnit_DndListControlBase  m_oDndOwner;

	public UiCustomAdapter(Context a_oContext, int a_nItemViewResourceId, List<T> a_oItemList, UiUnit_ListControl a_oOwner)
	{
		super(a_oContext, a_nItemViewResourceId, a_oItemList);
		m_nItemViewResourceId = a_nItemViewResourceId;
		m_oOwner = a_oOwner;
	}

	public UiCustomAdapter(Context a_oContext, int a_nItemViewResourceId, List<T> a_oItemList, UiUnit_DndListControlBase a_oOwner)
	{
		super(a_oContext, a_nItemViewResourceId, a_oItemList);
		m_nItemViewResourceId = a_nItemViewResourceId;
		m_oDndOwner = a_oOwner;
	}

	public void setOwner(UiUnit_ListControl a_oOwner)
	{
		m_oOwner = a_oOwner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is returned as it is. The layout is inflated against the parent without
		// attaching, so its root layout attributes apply.
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(m_nItemViewResourceId, parent, false);
		return convertView;
	}
}
