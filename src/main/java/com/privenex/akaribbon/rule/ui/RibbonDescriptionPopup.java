/*
 * Popup that shows a title and description from the description_view layout, sized to its content.
 * Callers fill it through setTitle and setContents after construction.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.akaribbon.R;

public class RibbonDescriptionPopup extends PopupWindow {
	
	public RibbonDescriptionPopup(Context context) {
		super(context);
		
        View popupView = View.inflate(context, R.layout.description_view, null);
        setContentView( popupView );
        
		setWidth( ViewGroup.LayoutParams.WRAP_CONTENT );
		setHeight( ViewGroup.LayoutParams.WRAP_CONTENT );
		
		// The popup is not focusable, so key input stays with the window below it.
		setFocusable( false );
		setOutsideTouchable( true );
		// An empty BitmapDrawable is set as the background so that outside touches can dismiss the
		// popup on platform versions that need a background for this.
		setBackgroundDrawable(new BitmapDrawable(context.getResources()));
	}
	
	/**
	 * Both setters skip silently if the layout lacks the target TextView.
	 */
	public void setContents( String aText ) {
		TextView oDesc = (TextView)getContentView().findViewById( R.id.description );
		if( oDesc != null ){
			oDesc.setText( aText );
		}
	}

	public void setTitle( String aText ) {
		TextView oDesc = (TextView)getContentView().findViewById( R.id.title );
		if( oDesc != null ){
			oDesc.setText( aText );
		}
	}
}
