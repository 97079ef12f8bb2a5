/*
 * Keeps a registry from each dialog View to the listener and info list registered for it, backed
 * by a HashMap created in the constructor. Callers add and remove entries by View, read the key
 * set as a list, and fetch an entry's listener or list by the same View.
 */
package com.privenex.common;

import android.content.res.Configuration;
import android.view.View;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class UxDialogInfo
{
	public interface IDialogStatusListener
	{
		public boolean onOrientationChanged(Configuration newConfig, List<Object> a_oInfoList);
		public boolean onLocaleChanged(List<Object> a_oInfoList);
	}

	public class DialogInfo
	{
		public IDialogStatusListener m_oListener;
		public List<Object> m_oInfoList;

		public DialogInfo(IDialogStatusListener a_oListener, List<Object> a_oInfoList)
		{
			m_oListener = a_oListener;
			m_oInfoList = a_oInfoList;
		}
	}

	HashMap<View, DialogInfo> m_oMap;

	public UxDialogInfo()
	{
		m_oMap = new HashMap<View, DialogInfo>();
	}

	/**
	 * Keeps the first registration: if a_oItem is already a key, the new listener and list are
	 * dropped rather than replacing the old ones.
	 */
	public void add(View a_oItem, IDialogStatusListener a_oListener, List<Object> infoList)
	{
		if( m_oMap != null )
		{
			boolean isContains = false;
			isContains = m_oMap.containsKey(a_oItem);
			if(!isContains)
			{
				DialogInfo oInfo = new DialogInfo(a_oListener, infoList);
				m_oMap.put(a_oItem, oInfo);
			}
		}
	}

	public void remove(View a_oItem)
	{
		if( m_oMap != null )
		{
			m_oMap.remove(a_oItem);
		}
	}

	public void clear()
	{
		if( m_oMap != null )
		{
			m_oMap.clear();
		}
	}

	public int length()
	{
		int nLength = 0;
		if( m_oMap != null )
		{
			nLength = m_oMap.size();
		}

		return nLength;
	}

	/**
	 * Returns null, not an empty list, when there are no entries; otherwise a fixed-size list over
	 * a copied array, in HashMap order, that later map changes don't affect.
	 */
	public List<View> getItemList()
	{
		List<View> listItem = null;
		if( m_oMap != null )
		{
			Set<View> m_oSet = m_oMap.keySet();
			if(m_oSet != null && m_oSet.size() > 0)
			{
				View[] arrView = m_oSet.toArray(new View[m_oSet.size()]);
				if(arrView != null && arrView.length > 0)
					listItem = Arrays.asList(arrView);
			}
		}

		return listItem;
	}

	/**
	 * a_oKey must be registered: for an unknown View, get returns null and reading m_oListener
	 * throws NullPointerException.
	 */
	public IDialogStatusListener getListenerFromEntry(View a_oKey)
	{
		IDialogStatusListener oListener = null;
		if( m_oMap != null )
		{
			DialogInfo oInfo = m_oMap.get(a_oKey);
			oListener = oInfo.m_oListener;
		}
		return oListener;
	}

	/**
	 * Same precondition as getListenerFromEntry: the View must already be a key.
	 */
	public List<Object> getInfoListFromEntry(View a_oKey)
	{
		List<Object> listInfo = null;
		if( m_oMap != null )
		{
			DialogInfo oInfo = m_oMap.get(a_oKey);
			listInfo = oInfo.m_oInfoList;
		}
		return listInfo;
	}
}
