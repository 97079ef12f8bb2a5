/*
 * Manages the small icon view of a minimized group and the popup it opens. setControlView must be
 * called before showPopup or registerRibbonPopup's dismiss handling runs, because they use
 * iconView. A touch-down on icon_control selects and highlights the icon, hides the IME, opens the
 * popup, and removes its own touch listener so further touches do nothing. When a PopupWindow
 * popup is dismissed, the selection and background are cleared and the same touch listener is
 * installed again.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.RibbonPopup;
import com.privenex.akaribbon.util.Utils;

public class RibbonIcon {
	
	public interface RibbonIconPopupDismissListener {
		public void onIconPopupDismiss();
	}

	private Context context;
	
	private View iconView;
	private RibbonPopup popup;
	private boolean hasPopup = false;
	
	public RibbonIcon( Context context ) {
		this.context = context;
	}
	
	/**
	 * The dismiss listener, which restores the touch listener, is attached only for PopupWindow
	 * popups.
	 */
	public void registerRibbonPopup( RibbonPopup popup ) {
		this.popup = popup;
		
		if( this.popup instanceof PopupWindow ){
			((PopupWindow)this.popup).setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					iconView.setSelected( false );
					View oTouchableView = iconView.findViewById(R.id.icon_control);
					View oBackground = iconView.findViewById(R.id.icon_frame);
					oBackground.setBackgroundColor( Color.TRANSPARENT );
					
					if( oTouchableView != null ){
						
						oTouchableView.setOnTouchListener(new View.OnTouchListener() {
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								
								if( event.getAction() == MotionEvent.ACTION_DOWN ){
									iconView.setSelected( true );
									
									View oTouchableView = iconView.findViewById(R.id.icon_control);
									View oBackground = iconView.findViewById(R.id.icon_frame);
									oBackground.setBackgroundResource( R.drawable.ribbon_unit_bg_word );
									
									if( oTouchableView != null ){
										oTouchableView.setOnTouchListener( null );
									}
									
									Utils.hideCurrentIme( context.getApplicationContext() );
									
									showPopup();
								}
								
								// Returns false, so the touch is not consumed.
								return false;
							}
						});
					}
				}
			});
		}
	}
	
	/**
	 * popup must be non-null. The dismiss listener is cleared first, so hide() does not reinstall
	 * the touch listener. The desk is detached so the group can take it back.
	 */
	public void unRegisterRibbonPopup() {
		
		if( popup instanceof PopupWindow ){
			((PopupWindow)popup).setOnDismissListener(null);
		}
		
		popup.detachDesk();
		popup.hide();
		
		popup = null;
	}
	
	/**
	 * hasPopup is never cleared, so after youHavePopup this stays true even once the popup is
	 * unregistered.
	 */
	public boolean hasRibbonPopup() {
		return hasPopup || popup != null;
	}
	
	public void youHavePopup() {
		hasPopup = true;
	}
	
	/**
	 * Opens below the icon and does nothing if the popup is already showing.
	 */
	public void showPopup() {
		if( popup != null ){
			if( popup.isVisible() == false )
				popup.show( iconView, iconView.getLeft(), iconView.getBottom() );
		}
	}
	
	public void hidePopup() {
		if( popup != null ){
			if( popup.isVisible() ){
				popup.hide();
			}
		}
	}
	
	public boolean isPopupVisible() {
		if( popup != null )
			return popup.isVisible();
		else
			return false;
	}
	
	public void setControlView( View view ) {
		// 컨트롤 영역에만 터치 이벤트를 거는 부분
		iconView = view;
		iconView.setLayoutParams( new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
		
		View oTouchableView = iconView.findViewById(R.id.icon_control);
		View oBackground = iconView.findViewById(R.id.icon_frame);
		oBackground.setBackgroundColor( Color.TRANSPARENT );
		
		if( oTouchableView != null ){
			
			oTouchableView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					if( event.getAction() == MotionEvent.ACTION_DOWN ){
						iconView.setSelected( true );
						
						View oTouchableView = iconView.findViewById(R.id.icon_control);
						View oBackground = iconView.findViewById(R.id.icon_frame);
						oBackground.setBackgroundResource( R.drawable.ribbon_unit_bg_word );
						
						if( oTouchableView != null ){
							oTouchableView.setOnTouchListener( null );
						}
						
						Utils.hideCurrentIme( context.getApplicationContext() );
						
						showPopup();
					}
					
					return false;
				}
				
			});
		}
	}
	
	public View getView() {
		return iconView;
	}
	
	/**
	 * False until setControlView is called.
	 */
	public boolean isVisible() {
		return iconView != null && iconView.getVisibility() == View.VISIBLE;  
	}
	
	public void setVisible( boolean visible ){
		if( iconView != null ){
			if( visible )
				iconView.setVisibility(View.VISIBLE);
			else
				iconView.setVisibility(View.GONE);
		}
	}
	
}
