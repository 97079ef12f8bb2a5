/*
 * Shows a progress bar from the dlg_loading layout in a dialog without a title bar when built with
 * the one-argument constructor. Whether the user can cancel it is held in mbCancelable and applied
 * on every show(), so setCancelEnable must be called before show() to take effect.
 */
package com.privenex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.prilaria.office.reader.team.R;

public class DlgLoading extends Dialog {

	ProgressBar mPbLoading;
	boolean mbCancelable;
	
	public void setCancelEnable(boolean bCancelable) {
		mbCancelable = bCancelable;
	}
	
	public DlgLoading(Context context, int theme) {
		super(context, theme);
	}
	
	public DlgLoading(Context context) {
		super(context, R.style.Theme_Dialog_Default);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_loading);
		
		mPbLoading = (ProgressBar) findViewById(R.id.pbLoading);
		
		updateUi();
	}

	private void updateUi(){
		mPbLoading.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void show(){
		super.show();
		// Set after super.show(), so a later setCancelEnable call only counts at the next show().
		setCancelable(mbCancelable);
	}
	
	@Override
	public void dismiss(){
		super.dismiss();
	}   

}
