/*
 * A TextView that places itself next to an ImageButton, either centred above it or, when there is
 * too little room above, to its left. setBaseView must supply both views before layout, because
 * update reads them.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class UiPopupTextView extends TextView {
	ImageButton baseView;
	View parent;
	private final int TOAST_POPUP_MARGIN = 10;
	
	public UiPopupTextView(Context context) {
		this(context, null);
	}
	
	public UiPopupTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public UiPopupTextView(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle);
		
	}
	
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Placement is recomputed only when the layout bounds change, using the measured size.
		if ( changed )
			update();
		super.onLayout(changed, left, top, right, bottom);
	}
	
	public void setBaseView(View parent, ImageButton baseView) {	
		this.baseView = baseView;
		this.parent= parent;
		
	}
	
	public void update() {
		
		int[] vLoc = new int[2]; 
		int[] nLoc = new int[2]; 
		
		parent.getLocationOnScreen(vLoc);
		baseView.getLocationOnScreen(nLoc);
		
		int nY = nLoc[1] - vLoc[1];
		int nX, nYPos;
		// Example: if the button's top is 50 px below the parent's top and the popup measures 40
		// px high, 50 < 60, so the popup goes 10 px to the button's left and is centred vertically
		// on it.
		if(nY < getMeasuredHeight() + 20){
			nX = (int)(baseView.getX() - getMeasuredWidth() - TOAST_POPUP_MARGIN);
			nYPos =(int)(baseView.getY()+ baseView.getHeight() / 2 - getMeasuredHeight() / 2);
		}else{
			nX = (int)(baseView.getX() + baseView.getWidth() / 2 - getMeasuredWidth() / 2);
			nYPos =(int)(baseView.getY() - getMeasuredHeight() - TOAST_POPUP_MARGIN);
		}			
		setX(nX);
		setY(nYPos);
	}
}
