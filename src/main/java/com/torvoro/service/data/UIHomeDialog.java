/*
 * Describes one pending home-screen dialog by its type; the two-string constructor always yields a
 * REWARD dialog carrying a click type and reward content, while the other leaves both strings
 * null.
 */
package com.torvoro.service.data;

public class UIHomeDialog{
	public String mClickType;
	public String mRewardContent;
	public UIHomeDialogType mDialogType;
	
	public enum UIHomeDialogType{
		ANNOUNCEMENT,
		REWARD,
		REVIEW,
		COUPON_EXPIRED,
		CRASH,
		LOCALUPLOAD
	}
	
	public UIHomeDialog(UIHomeDialogType type)
	{	
		mDialogType = type;
	}
	
	public UIHomeDialog(String clickType, String rewardContent)
	{
		mDialogType = UIHomeDialogType.REWARD;
		mClickType = clickType;
		mRewardContent = rewardContent;
	}	
}
