/*
 * Base wrapper that pairs an Android View with a style, user data and maps from unit events to
 * unit commands. Subclasses build their view in createNativeView, which the resource-id
 * constructors call. They turn the event map into native listeners in constructEvent, which runs
 * whenever setNativeView or setEvent is called. Those listeners call onCommand, which forwards to
 * the single registered OnCommandListener, so commands pass from the native widget up the listener
 * chain.
 */
package com.prilaria.office.uxcontrol.uiunit;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitEvent;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitStyle;

import java.util.HashMap;

public class UiUnitView
{
	Context 							   	m_oContext;
	View                                    m_oView;
	/**
	 * Maps each event to the command that subclasses read in constructEvent. Each event holds one
	 * command, so mapping the same event again replaces the earlier command.
	 */
	HashMap<EUnitEvent, EUnitCommand>		m_oEventMap;
	/**
	 * Filled only by setGestureEvent; changing it does not rebuild any listeners.
	 */
	HashMap<EUnitEvent, EUnitCommand>       m_oGestureEventMap;
	OnCommandListener                       m_oCommandListener;
	UiUnitView				         		m_oParent;
	Object                                  m_oUserData;// 用来存入需要的数据 
	UiEnum.EUnitStyle                       m_eUnitStyle;
	
	public UiUnitView(Context a_oContext)
	{
		this.m_oContext = a_oContext;
		this.m_oEventMap = new HashMap<EUnitEvent, EUnitCommand>();
		this.m_oGestureEventMap = new HashMap<EUnitEvent, EUnitCommand>();
		this.m_eUnitStyle = EUnitStyle.eUS_None;
	}
	
	public UiUnitView(Context a_oContext, UiEnum.EUnitStyle a_eStyle) 
	{
		this.m_oContext = a_oContext;
		this.m_oEventMap = new HashMap<EUnitEvent, EUnitCommand>();
		this.m_oGestureEventMap = new HashMap<EUnitEvent, EUnitCommand>();
		this.m_eUnitStyle = a_eStyle;
	}
	
	/**
	 * createNativeView runs here after the maps exist but before the subclass constructor body and
	 * its field initializers have run.
	 */
	public UiUnitView(Context a_oContext, int a_nResourceId)
	{
		this(a_oContext);
		
		this.createNativeView( a_nResourceId );
	}
	
	public UiUnitView(Context a_oContext, UiEnum.EUnitStyle a_eStyle, int a_nResourceId) 
	{
		this(a_oContext);
		this.m_eUnitStyle = a_eStyle;
		this.createNativeView( a_nResourceId );
	}
	
	protected void	createNativeView( int a_nResourceId )
	{
	}
	
	/**
	 * Needs a native view to be set first. GONE also removes the view from layout, unlike
	 * INVISIBLE.
	 */
	public void show(boolean a_bShow)
	{
		if( a_bShow )
		{
			this.m_oView.setVisibility(View.VISIBLE);
		}
		else
		{
			this.m_oView.setVisibility(View.GONE);
		}
	}
	
	public void setStyle(EUnitStyle a_eUnitStyle)
	{
		this.m_eUnitStyle = a_eUnitStyle;
	}
	
	/**
	 * Keeps the application context rather than the activity itself.
	 */
	public void setActivity(Activity a_oActivity)
	{
		this.m_oContext = a_oActivity.getApplicationContext();
	}
	
	public void setNativeView(View a_oView)
	{
		this.m_oView = a_oView;
		this.constructEvent();
	}
	
	public View	getNativeView()
	{
		return this.m_oView;
	}

	/**
	 * Each call rebuilds listeners for every mapped event, not only the one just added.
	 */
	public void setEvent(EUnitEvent a_eUnitEvent, EUnitCommand a_eUnitCommand)
	{
		this.m_oEventMap.put(a_eUnitEvent, a_eUnitCommand);
		this.constructEvent();
	}
	
	public void setGestureEvent(EUnitEvent a_eUnitEvent, EUnitCommand a_eUnitCommand)
	{
		this.m_oGestureEventMap.put(a_eUnitEvent, a_eUnitCommand);
	}
	  
    public void setParent(UiUnitView a_oParentUnitView)
    {
    	this.m_oParent = a_oParentUnitView;
    }
        
    public boolean isVisible()
    {
    	return ( (this.m_oView != null) && (this.m_oView.getVisibility() == View.VISIBLE));
    }
    
    public void setUserData(Object a_oUserData)
    {
    	this.m_oUserData = a_oUserData;
    }
    
    public Object getUserData()
    {
    	return this.m_oUserData;
    }
       
	/**
	 * Does nothing when no listener is registered; the varargs array is passed on as it is.
	 */
	public void onCommand(UiUnitView a_oView, EUnitCommand a_eCommand, Object ... a_aoArgs)
	{
		if( this.m_oCommandListener != null )
		{
			this.m_oCommandListener.onCommand(a_oView, a_eCommand, a_aoArgs);
		}
	}
	
	protected void constructEvent()
	{
	}
	
	/**
	 * Only one listener is kept, so a later call replaces the earlier one;
	 * UiUnitViewContainer.addComponent makes such a call on each child it adds.
	 */
	public void registerCommandListener(OnCommandListener a_oOnCommandListener)
	{
		this.m_oCommandListener = a_oOnCommandListener;
	}
	
	/**
	 * Defines a callback to be invoked when some event on UiUnitView happed, 
	 * then the UiUnitView calls its {@link #onCommand} method appropriately.
	 * 
	 */
	public interface OnCommandListener
	{
		/**
		 * this method will be invoke when the some event on UiUnitView happed.
		 * 
		 * @param a_oView The UiUnitView that was clicked
		 * @param a_eCommand event
		 * @param a_aoArgs arguments
		 */
		public void onCommand(UiUnitView a_oView, EUnitCommand a_eCommand, Object ... a_aoArgs);
	};
}
