/*
 * Builds a dialog recommending the ad-free purchase once, in the constructor, through DlgFactory;
 * its positive button starts ActPayment. The number of times it was shown is kept in app
 * preferences. isAvailableAdFreeDialog reports whether that count is still below
 * POPUP_MAX_SHOW_COUNT and show() raises it, so callers check availability before each show.
 */
package com.privenex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.prilaria.office.reader.team.R;
import com.privenex.payment.activity.ActPayment;
import com.privenex.util.PreferencesUtil;

public class RecommendAdFreeDialog {
	
	/**
	 * With counts 0, 1 and 2 allowed, a caller that checks first shows the dialog at most three
	 * times.
	 */
	public final static int POPUP_MAX_SHOW_COUNT = 3;
	
	private Context mContext;
	private Dialog mDialog;
	
	public RecommendAdFreeDialog(Context context){
		mContext = context;
		initDialog();
	}
	
	private void initDialog(){
		View view = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_recommand_ad_free, null);
		mDialog = DlgFactory.createDefaultDialogWithView(mContext, null,  0, null, 
				mContext.getString(R.string.adFree), mContext.getString(R.string.close), null, view, false, new DialogListener() {
					
					@Override
					public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nCmdType) {
						if(bPositive){
							Intent intent = new Intent(mContext,ActPayment.class);
							mContext.startActivity(intent);
						}
					}
				});
	}
	
	public boolean isAvailableAdFreeDialog(){
		int count = PreferencesUtil.getAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT");
		
		if(count < POPUP_MAX_SHOW_COUNT){
			return true;
		}
		return false;
	}
	
	public void show(){
		mDialog.show();
		int count = PreferencesUtil.getAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT");
		// The count is read again and stored plus one, so it grows on every show() even when no
		// availability check came before.
		PreferencesUtil.setAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT", ++count);
	}
}
