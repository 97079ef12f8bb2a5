/*
 * Lays out a ribbon group in one of two modes, chosen by its current resize rule. Under a minimize
 * rule it shows a small icon. It moves its desk into a cloned group, which is shown in a
 * RibbonIconPopup when the icon is tapped or Enter is pressed. Under any other rule it takes the
 * desk back from the popup group, drops the icon, and lays the desk out over the given rectangle.
 * The ribbonIcon field, and whether a popup group is set, record which mode was last applied. Each
 * layout pass ends by posting a requestLayout to a Handler.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.AbstractGroupDesk;
import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.RibbonKeyDirection;
import com.privenex.akaribbon.rule.resize.Insets;
import com.privenex.akaribbon.rule.resize.MinimizeRibbonGroupResizeRule;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRuleSet;

import java.util.Collections;
import java.util.List;

public class RibbonGroup extends AbstractRibbonGroup<AbstractGroupDesk> {
	
	public RibbonGroup(Context context, String aTitle) {
		this(context, aTitle, null);
	}

	public RibbonGroup(Context context, final String aTitle, AbstractGroupDesk oDesk) {
		super(context, aTitle, oDesk);
		
		// The group starts with the "none" rule set. The list is wrapped so that callers cannot
		// modify it.
		resizeRuleSet = Collections.unmodifiableList(RibbonGroupResizeRuleSet.getRibbonGroupRuleSetNone(this));
	}
	
	@Override
	public AbstractRibbonGroup<AbstractGroupDesk> cloneGroup() {
		
		// The clone copies only the title and the dummy expand command. It has no desk, so the
		// caller must supply one, as doLayout does.
		RibbonGroup oGroup = new RibbonGroup( getContext(), getTitle() );
		oGroup.setDummyExpandCommand( mExpandCommand, mExpandCommandEvent );
		
		return oGroup;
	}
	
	@Override
	public void doLayout(int l, int t, int r, int b) {
		
		Insets insets = getInsets();
		// Inner height, which is passed to the rule's width calculation: a height of 100 with
		// insets of 5 and 5 gives 90.
		int height = getHeight() - insets.top - insets.bottom;
		
		RibbonGroupResizeRule rule = getCurrentResizeRule();
		desk = getDesk();
		
		if( rule instanceof MinimizeRibbonGroupResizeRule ) {
			// 소형 아이콘.
			if( ribbonIcon == null  ) {
				ribbonIcon = new RibbonIcon(getContext());
				
				View oIconView = View.inflate(getContext(), R.layout.icon_view, null);
				ImageView iconOutline = (ImageView)oIconView.findViewById( R.id.icon_outline );
				ImageView icon = (ImageView)oIconView.findViewById( R.id.icon );
				TextView title = (TextView)oIconView.findViewById( R.id.text );
				if( icon != null ){
					iconOutline.setImageResource( R.drawable.ribbon_group );
					icon.setImageResource( mMiniMizedIconResId );
				}
				
				if( title != null )
					title.setText( getTitle() );
				ribbonIcon.setControlView( oIconView );
				
				// -1 and -1 are MATCH_PARENT for width and height, so the icon fills the group.
				addView( ribbonIcon.getView(), -1, -1 );				
				
				// Only ACTION_DOWN is handled. Up, left and right pass focus to the listener with
				// a 1x1 rect at the origin. Down is consumed and does nothing. Enter selects the
				// icon and opens the popup. Other keys return false.
				ribbonIcon.getView().setOnKeyListener(new OnKeyListener(){
		    		@Override
		        	public boolean onKey(View v, int keyCode, KeyEvent event) {
		    			
		        		if( event.getAction() == KeyEvent.ACTION_DOWN ){
		        			switch( keyCode ){
		        			case KeyEvent.KEYCODE_DPAD_UP:
		        				if( mFocusChangeListener != null ){
		        					mFocusChangeListener.nextFocus( RibbonGroup.this, new Rect( 0, 0, 1, 1 ), RibbonKeyDirection.UP );
		    					}
		        				return true;
		        			case KeyEvent.KEYCODE_DPAD_DOWN:
		        				return true;
		        			case KeyEvent.KEYCODE_DPAD_LEFT:
		        				if( mFocusChangeListener != null ){
		        					mFocusChangeListener.nextFocus( RibbonGroup.this, new Rect( 0, 0, 1, 1 ), RibbonKeyDirection.LEFT );
		    					}
		        				return true;
		        			case KeyEvent.KEYCODE_DPAD_RIGHT:
		        				if( mFocusChangeListener != null ){
		        					mFocusChangeListener.nextFocus( RibbonGroup.this, new Rect( 0, 0, 1, 1 ), RibbonKeyDirection.RIGHT );
		    					}
		        				return true;
		        			case KeyEvent.KEYCODE_ENTER:
		        				ribbonIcon.getView().setSelected( true );
		        				ribbonIcon.showPopup();
		        				return true;
		        			}
		        		}
		        		return false;
		    		}
		    	});
				
			}
			
			if( ribbonIcon.isVisible() == false )
				ribbonIcon.setVisible( true );
			
			// The popup is built only once. The desk moves to the clone, this group's desk is set
			// to null, and the popup is sized from the first rule's width and the desk height.
			if( ribbonIcon.hasRibbonPopup() == false ){
				AbstractRibbonGroup<AbstractGroupDesk> oPopupGroup = cloneGroup();
				oPopupGroup.setDesk( desk, false );
				
				List<RibbonGroupResizeRule> oRuleSet = getResizeRuleSet();
				oPopupGroup.setResizeRuleSet( oRuleSet );
				// The rule set must not be empty, or get(0) throws.
				RibbonGroupResizeRule oRule = oRuleSet.get(0);
				oPopupGroup.setCurrentResizeRule( oRule );
				setDesk( null, true );
				setPopupRibbonGroup( oPopupGroup );
				
				oPopupGroup.doLayout( 0, 0, oRule.getWidth(height, 0),  oPopupGroup.getDesk().getHeight() );
				
				ribbonIcon.registerRibbonPopup( new RibbonIconPopup( getContext(), oPopupGroup.getDesk(), oRule.getWidth(height, 0), oPopupGroup.getDesk().getHeight() ) );
				
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						requestLayout();
					}
				});
			}
		} else {
			// Leaving minimized mode: the desk is returned from the popup group to this group, and
			// the popup is unregistered, which hides it. The icon view is then removed, and the
			// field is set to null so the next minimize creates a fresh icon.
			if( ribbonIcon != null && ribbonIcon.isVisible() ) {
				if( getPopupRibbonGroup() != null ) {
					AbstractRibbonGroup<?> oPopupGroup = getPopupRibbonGroup();
					AbstractGroupDesk oDesk = oPopupGroup.getDesk();
					
					oPopupGroup.setDesk( null, false );
					
					setPopupRibbonGroup( null );
					ribbonIcon.unRegisterRibbonPopup();
					
					setDesk( oDesk, true );
				}
				
				ribbonIcon.setVisible( false );
				removeView( ribbonIcon.getView() );
				ribbonIcon = null;
			} 
			
			if( desk != null && desk.getVisibility() != VISIBLE ){
				desk.setVisibility(VISIBLE);
			}
			
			if( desk != null ) {
				// The desk gets the rectangle from the origin to (r, b).
				desk.setDeskRect(0, 0, r, b);
				desk.doLayout();
			}
		
			// requestLayout is posted, so it runs after this call returns instead of inside it.
			new Handler().post(new Runnable() {
				
				@Override
				public void run() {
					RibbonGroup.this.requestLayout();
				}
			});
		}
	}

	/**
	 * Does nothing while this group holds no desk.
	 */
	@Override
	public void updateUI() {
		if( desk != null )
			desk.updateUI();
	}

	@Override
	public void hideRibbonIconPopup() {
		if( ribbonIcon != null ){
			ribbonIcon.hidePopup();
		}
	}
	
	@Override
	public void restructure() {
		if( desk != null )
			desk.restructure();
		
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				RibbonGroup.this.requestLayout();
			}
		});
	}
	
	/**
	 * Locale changes are ignored by this group.
	 */
	@Override
	public void notifyLocaleStatusChanged(){}

}
