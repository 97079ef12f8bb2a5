/*
 * Wraps a plain Android Button created in code. Construction runs createNativeView, which creates
 * the button, applies the resource id as its background when nonzero and calls setNativeView; the
 * constructEvent that runs then sees an empty map. Each later setEvent rebuilds the click and
 * long-click listeners so that they raise the mapped command through onCommand.
 */
package com.prilaria.office.uxcontrol.uiunit;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitEvent;

import java.util.Iterator;
import java.util.Set;

/***
 * a wrap class of  native button;
 * 
 *
 */
  
public class UiUnit_Button extends UiUnitView
{
	public UiUnit_Button(Context a_oContext, int a_nResourceId)
	{
		super(a_oContext, a_nResourceId);
	}

	@Override
	protected void createNativeView(int a_nResourceId)
	{
		this.m_oView = new Button(this.m_oContext);
		
		// A zero id keeps the default button background.
		if ( a_nResourceId != 0)
		{
			this.m_oView.setBackgroundResource(a_nResourceId);
		}
		this.setNativeView(this.m_oView);
	}
	
	@Override
	public Button getNativeView()
	{
		return (Button)super.getNativeView();
	}
	
	@Override
	protected void constructEvent()
	{
		Set<EUnitEvent> oEventSet = this.m_oEventMap.keySet();	
		Iterator<EUnitEvent> oEventIterator = oEventSet.iterator();		
		// Events other than click and long click are ignored here.
		while(oEventIterator.hasNext())
		{
			final EUnitEvent eUnitEvent = oEventIterator.next();
			final EUnitCommand eUnitCommand = this.m_oEventMap.get(eUnitEvent);
			switch( eUnitEvent )
			{
			case eUE_Click:		
				this.m_oView.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							onCommand( UiUnit_Button.this, eUnitCommand );
						}
					}
				);
				break;
			case eUE_ItemLongClicked:
				this.m_oView.setOnLongClickListener(new View.OnLongClickListener()
				{
					@Override
					public boolean onLongClick(View v)
					{
						onCommand( UiUnit_Button.this, eUnitCommand );
						// Returning false leaves the long press unconsumed, so the view may still
						// deliver a click on release and raise the click command as well.
						return false;
					}
				});
				break;			
			}			
		}
	}
	
	public int getXPosition()
	{
		return this.getNativeView().getLeft();
	}
	
	public void setBackgroundImage(int a_nImageResourceId)
	{
		Button oButton = this.getNativeView();
		oButton.setBackgroundResource(a_nImageResourceId);
	}
	
	public void setText(CharSequence a_szText)
	{
		Button oButton = this.getNativeView();
		oButton.setText(a_szText);
	}

	public void setText(int a_nStringId)
	{
        this.setText(this.m_oContext.getText(a_nStringId));
	}
	
	public void setTextSize( int a_nSize )
	{
		Button oButton = this.getNativeView();
		// The size is in raw pixels, not scaled pixels; for example, 24 gives 24 device pixels
		// whatever the screen density.
		oButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, a_nSize);
	}
	
	public void setTextColor(int a_nColor)
	{
		Button oButton = this.getNativeView();
		oButton.setTextColor(a_nColor);
	}

}
