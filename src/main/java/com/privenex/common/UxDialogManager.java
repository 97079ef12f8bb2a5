/*
 * Forwards locale and configuration changes to the listeners of registered dialog views, but only
 * for views that are currently VISIBLE. Views are registered and unregistered through a
 * UxDialogInfo owned by this manager.
 */
package com.privenex.common;

import android.content.res.Configuration;
import android.view.View;

import java.util.List;

public class UxDialogManager
{
	private UxDialogInfo m_oDialogInfo = new UxDialogInfo();

	public void register(View a_oView, UxDialogInfo.IDialogStatusListener a_oListener, List<Object> a_oInfoList)
	{
		if( a_oView != null )
			m_oDialogInfo.add(a_oView, a_oListener, a_oInfoList);
	}

	public void unregister(View a_oView)
	{
		if( a_oView != null )
			m_oDialogInfo.remove(a_oView);
	}

	/**
	 * Clears and drops the registry; any later onLocale or onConfigurationChanged call would throw
	 * NullPointerException on m_oDialogInfo.
	 */
	@Override
	public void finalize()
	{
		if( m_oDialogInfo != null )
		{
			m_oDialogInfo.clear();
			m_oDialogInfo = null;
		}
	}

	public void onLocale()
	{
		// The length check matters because getItemList() returns null when empty; the loop walks a
		// snapshot, so a listener may unregister its own view during the callback.
		if( m_oDialogInfo.length() >= 1 )
		{
			List<View> listItem = m_oDialogInfo.getItemList();
			for( View oView : listItem )
			{
				if( oView.getVisibility() == View.VISIBLE )
				{
					UxDialogInfo.IDialogStatusListener listener = m_oDialogInfo.getListenerFromEntry(oView);
					if( listener != null )
						listener.onLocaleChanged(m_oDialogInfo.getInfoListFromEntry(oView));
				}
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		// Same visibility filter and snapshot as onLocale; the listener's boolean result is
		// ignored.
		if( m_oDialogInfo.length() >= 1 )
		{
			List<View> listItem = m_oDialogInfo.getItemList();
			for( View oView : listItem )
			{
				if( oView.getVisibility() == View.VISIBLE )
				{
					UxDialogInfo.IDialogStatusListener listener = m_oDialogInfo.getListenerFromEntry(oView);
					if( listener != null )
						listener.onOrientationChanged(newConfig, m_oDialogInfo.getInfoListFromEntry(oView));
				}
			}
		}
	}
}
