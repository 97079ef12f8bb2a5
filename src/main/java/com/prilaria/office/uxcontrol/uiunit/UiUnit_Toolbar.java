/*
 * Builds a toolbar container from a layout resource whose root must be a LinearLayout, sizing it
 * to fill its parent's width with content height before registering it as the native view.
 */
package com.prilaria.office.uxcontrol.uiunit;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class UiUnit_Toolbar extends UiUnitViewContainer implements UiUnitView.OnCommandListener
{
	public UiUnit_Toolbar(Activity a_oActivity, int a_nResourceId)
	{
		super(a_oActivity, a_nResourceId);
	}
	
	@Override
	protected void createNativeView(int a_nResourceId)
	{
		LinearLayout oToolbarLayout = (LinearLayout)View.inflate(m_oContext, a_nResourceId, null);   
		
		LinearLayout.LayoutParams oLayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		oToolbarLayout.setLayoutParams(oLayoutparams);
		
		setNativeView(oToolbarLayout);
	}
}
