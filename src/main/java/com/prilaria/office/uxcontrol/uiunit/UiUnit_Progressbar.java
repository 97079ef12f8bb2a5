/*
 * Wraps an Android ProgressBar as a UI unit and builds the native widget in the constructors,
 * using either the horizontal or the default platform style attribute. The widget is made by the
 * two-argument createNativeView and registered through setNativeView. The later setters cast
 * m_oView back to ProgressBar, so they depend on that construction having run.
 */
package com.prilaria.office.uxcontrol.uiunit;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;

import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitEvent;

import java.util.Iterator;

public class UiUnit_Progressbar extends UiUnitView 
{
	public UiUnit_Progressbar(Activity a_oActivity, int a_nResourceId, boolean a_bHorizontal)	
	{
		super(a_oActivity, a_nResourceId);
		if(a_bHorizontal)
		{
			createNativeView(a_nResourceId, android.R.attr.progressBarStyleHorizontal);
		}
		else
		{
			createNativeView(a_nResourceId, android.R.attr.progressBarStyle);
		}
	}
	
	public UiUnit_Progressbar(Activity a_oActivity, int a_nResourceId)
	{		
		super(a_oActivity, a_nResourceId);
		createNativeView(a_nResourceId, android.R.attr.progressBarStyle);
	}
	
	/**
	 * Left empty; the native view here is built only by the two-argument overload that the
	 * constructors call.
	 */
	protected void createNativeView(int a_nResourceId)
	{
	
	}
	
	protected void createNativeView(int a_nResourceId, int a_nProgressbar_Style)
	{
		m_oView = new ProgressBar(m_oContext, null, a_nProgressbar_Style);
		
		// A nonzero resource id is loaded as the progress drawable; with zero, the default
		// indeterminate drawable is tinted with a MULTIPLY color filter instead.
		if(a_nResourceId != 0)
		{
			((ProgressBar)m_oView).setProgressDrawable( m_oContext.getResources().getDrawable(a_nResourceId) );
		}
		else
		{
			((ProgressBar)m_oView).getIndeterminateDrawable().setColorFilter(0xff007fff, PorterDuff.Mode.MULTIPLY);
		}
		
		setNativeView(m_oView);
	}
	 
	public ProgressBar getNativeView()
	{
		return (ProgressBar)super.getNativeView();
	}
	
	/**
	 * 리스너 등록
	 */
	protected void constructEvent()
	{
		Iterator<EUnitEvent> it = m_oEventMap.keySet().iterator();
		while(it.hasNext())
		{
			EUnitEvent eEvent = it.next();
			EUnitCommand eCommand = m_oEventMap.get(eEvent);
			switch (eEvent)
			{
			default:
				break;
			}
		}
	}

	/**
	 * Left edge of the bar relative to its parent, in pixels, as set by the last layout pass; it
	 * is 0 before layout.
	 */
	public int getXPosition(){
		return getNativeView().getLeft();
	}

	/**
	 * proress bar 상태
	 * @param a_nProgressState
	 */
	public void setProgress(int a_nProgressState)
	{
		((ProgressBar)m_oView).setProgress(a_nProgressState);
	}
	
	/**
	 * progressbar 최대 값
	 * @param a_nMax
	 */
	public void setMax(int a_nMax)
	{
		((ProgressBar)m_oView).setMax(a_nMax);
	}
	
	public void setIndeterminate(boolean a_bIndeterminate)
	{
		((ProgressBar)m_oView).setIndeterminate(a_bIndeterminate);
	}
}
