/*
 * Wrapper whose native view is a ViewGroup that holds child units. addComponent puts a child's
 * native view into the root or into a placeholder group found by id, records the child, and
 * registers the container as the child's listener. The inherited onCommand matches the listener
 * interface, so a child's commands go on to the container's own listener with the child still
 * named as the source.
 */
package com.prilaria.office.uxcontrol.uiunit;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

public class UiUnitViewContainer extends UiUnitView implements UiUnitView.OnCommandListener
{
	protected ArrayList<UiUnitView>			m_oChildren = new ArrayList<UiUnitView>(5);
	
	public UiUnitViewContainer(Context a_oContext)
	{
		super(a_oContext);
	}

	public UiUnitViewContainer(Activity a_oActivity, int a_nResourceId)
	{
		super(a_oActivity, a_nResourceId);
	}
	
	@Override
	public ViewGroup getNativeView()
	{
		return (ViewGroup)super.getNativeView();
	}
	
	public boolean addComponent( UiUnitView a_oUnitView )
	{
		return this.addComponent(0, a_oUnitView);
	}

	public boolean addComponent( int a_nResourceId, UiUnitView a_oUnitView )
	{
		boolean bAdd = false;
		
		// Returns false without adding when there is no native view or it is not a ViewGroup. The
		// child fills its placeholder in both width and height.
		if ( (this.m_oView != null) && (this.m_oView instanceof ViewGroup) )
		{
		    ViewGroup oPlaceholder;
		    
		    if (a_nResourceId == 0)
		    {
		    	oPlaceholder = (ViewGroup)this.m_oView;
		    }
		    else
		    {
		        oPlaceholder = (ViewGroup)this.m_oView.findViewById(a_nResourceId);
		    }
			ViewGroup.LayoutParams oLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);			
			oPlaceholder.addView( a_oUnitView.getNativeView(), oLayoutParams );			
			this.m_oChildren.add(a_oUnitView);
			a_oUnitView.registerCommandListener(this);					
			
			bAdd = true;
		}
		
		return bAdd;
	}
}
