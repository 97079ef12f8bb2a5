/*
 * Hands the color bar view to commands that accept extra data, and shows or hides the icon, text
 * and color bar for the current display state. Both setCommand overloads first let the base unit
 * bind the command, then pass the command the view with id colorbar. setupUnitLayout reads the
 * inherited state and view and changes only the visibility of those three child views.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.view.View;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;

public class RibbonColorUnit extends RibbonUnit {

	private RibbonDataAccessExtension<View> dataAccessExtension = null;
	
	public RibbonColorUnit(Context context, View view) {
		super(context, view);
	}

	/**
	 * The command gets whatever findViewById returns, which is null if the layout has no color
	 * bar.
	 */
	@Override
	public void setCommand(RibbonCommand command, RibbonCommandEvent commandEvent) {
		super.setCommand(command, commandEvent);
		
		// 컬러바 뷰를 커맨드에 전달한다.
		if( command instanceof RibbonDataAccessExtension<?> ){
			((RibbonDataAccessExtension<View>)command).sendData(commandEvent, mView.findViewById(R.id.colorbar));
		}
	}
	
	/**
	 * Same color bar hand-off as the two-argument overload, after the base class has applied the
	 * custom text.
	 */
	@Override
	public void setCommand(RibbonCommand command, RibbonCommandEvent commandEvent, String customText) {
		super.setCommand(command, commandEvent, customText);
		
		// 컬러바 뷰를 커맨드에 전달한다.
		if( command instanceof RibbonDataAccessExtension<?> ){
			((RibbonDataAccessExtension<View>)command).sendData(commandEvent, mView.findViewById(R.id.colorbar));
		}
	}
	
	@Override
	protected void setupUnitLayout() {
		
		// Without an inflated view there are no child views to toggle.
		if( mView == null )
    		return;
    	
		switch (mState) {
		case FULL:
		{
			View oIcon = mView.findViewById(R.id.icon);
			if( oIcon != null ){ oIcon.setVisibility(View.VISIBLE); }
			
			View oText = mView.findViewById(R.id.text);
			if( oText != null ){ oText.setVisibility(View.VISIBLE); }
			
			View oColorbar = mView.findViewById(R.id.colorbar);
			if( oColorbar != null ){ oColorbar.setVisibility(View.VISIBLE); }
		}
		break;
		
		// SHRINK hides only the text label, and uses GONE so the label takes no space. The icon
		// and color bar stay visible.
		case SHRINK:
		{
			View oIcon = mView.findViewById(R.id.icon);
			if( oIcon != null ){ oIcon.setVisibility(View.VISIBLE); }
			
			View oText = mView.findViewById(R.id.text);
			if( oText != null ){ oText.setVisibility(View.GONE); }
			
			View oColorbar = mView.findViewById(R.id.colorbar);
			if( oColorbar != null ){ oColorbar.setVisibility(View.VISIBLE); }
		}
		break;
		
		// INVISIBLE uses GONE for all three parts, so they leave no space in the layout.
		case INVISIBLE:
		{
			View oIcon = mView.findViewById(R.id.icon);
			if( oIcon != null ){ oIcon.setVisibility(View.GONE); }
			
			View oText = mView.findViewById(R.id.text);
			if( oText != null ){ oText.setVisibility(View.GONE); }
			
			View oColorbar = mView.findViewById(R.id.colorbar);
			if( oColorbar != null ){ oColorbar.setVisibility(View.GONE); }
		}
		break;

		// Any other state leaves the current visibility unchanged.
		default:
			break;
		}
	}

}
