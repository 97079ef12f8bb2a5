package com.prilaria.office.uxcontrol.uiunit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Side / bottom panel built from a layout: child units (the thumbnail lists) go into holders of
 * the layout, and their commands, like the open / close commands sent to the drawer itself, go to
 * the drawer's listener.
 */
public class UiUnit_Drawer extends UiUnitViewContainer
{
	public UiUnit_Drawer(Activity a_oActivity, int a_nLayoutId)
	{
		super(a_oActivity, a_nLayoutId);
	}

	@Override
	protected void createNativeView(int a_nResourceId)
	{
		// The temporary FrameLayout root is not attached; it only lets the layout's root width and
		// height become layout params.
		setNativeView(LayoutInflater.from(m_oContext).inflate(a_nResourceId, new FrameLayout(m_oContext), false));
	}

	/**
	 * Fixes the width of the panel.
	 */
	public void setContentWidth(int a_nWidth)
	{
		ViewGroup.LayoutParams oParams = getNativeView().getLayoutParams();
		// Before the panel has a parent it has no params; height then fills the parent.
		if (oParams == null)
			oParams = new ViewGroup.LayoutParams(a_nWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		oParams.width = a_nWidth;
		getNativeView().setLayoutParams(oParams);
		getNativeView().setMinimumWidth(a_nWidth);
	}
}
