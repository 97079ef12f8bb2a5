/*
 * PopupWindow that shows a group's desk below its icon. The content is wrapped in a horizontal
 * LinearLayout. If the group is wider than the display, the popup is limited to the display width
 * and the layout is wrapped in a HorizontalScrollView. Otherwise the popup matches the group size,
 * with 1 pixel of padding. detachDesk empties these wrappers so the content view can be added to
 * another parent.
 */
package com.privenex.akaribbon.rule.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.RibbonPopup;

public class RibbonIconPopup extends PopupWindow implements RibbonPopup {
	
	private HorizontalScrollView m_oHScrollView = null;
	private LinearLayout m_oHolderLinear = null;
	
	public RibbonIconPopup(Context context, View content, int width, int height) {
		super(context);
		
		// The context must be an Activity, or this cast throws.
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		int display_width = display.getWidth();
		
		m_oHolderLinear = new LinearLayout(context);
		m_oHolderLinear.setOrientation( LinearLayout.HORIZONTAL );
		m_oHolderLinear.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );  

		// For example, a group 1500 wide on a display 1200 wide gives a popup 1200 wide whose
		// content scrolls.
		if( width > display_width )
		{	// 화면 넓이보다 그룹 넓이가 더 길면 스크롤 추가
			setWidth( display_width );
			setHeight( height );
			
			m_oHScrollView = new HorizontalScrollView( context );
			m_oHScrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			m_oHolderLinear.addView( content );
			
			m_oHScrollView.addView( m_oHolderLinear ); 
			setContentView( m_oHScrollView );
		} else {
			setWidth( width );
			setHeight( height );
			
			m_oHolderLinear.setPadding( 1, 1, 1, 1 );
			m_oHolderLinear.addView( content );
			
			setContentView( m_oHolderLinear );
		}
		
		// The popup is focusable so it receives key events while shown.
		setFocusable( true );
		setOutsideTouchable( true );
		setBackgroundDrawable( context.getResources().getDrawable( R.drawable.group_popover_bg ));
	}
	
	@Override
	public void show(View anchor, int offsetX, int offsetY) {
		// offsetY is ignored; the popup drops directly below the anchor, shifted by offsetX.
		showAsDropDown( anchor, offsetX, 0 );
	}

	@Override
	public void hide() {
		dismiss();
	}

	@Override
	public boolean isVisible() {
		return isShowing();
	}

	@Override
	public void detachDesk() {
		setContentView( null );
		if( m_oHolderLinear != null )
			m_oHolderLinear.removeAllViews();

		if( m_oHScrollView != null )
			m_oHScrollView.removeAllViews();
	}

}
