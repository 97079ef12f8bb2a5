/*
 * Decides which inline popup functions are enabled in the slide editor. Format paste asks the core
 * interface, running a hyperlink depends on the activity's hyperlink flag, and all other functions
 * fall back to the base class.
 */
package com.prilaria.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.slide.UxSlideCoreStatusHelper;
import com.privenex.office.slide.UxSlideEditorActivity;

public class UiSlideInlineButton extends UiEditorInlineButton 
{
	
	public UiSlideInlineButton(UxSlideEditorActivity a_activity, View.OnClickListener a_listener)
	{
		super(a_activity, a_listener);
		
	}
	
	/**
	 * Doc Type 변환
	 */
	@Override
	protected int convertDocType()
	{
		return 3;
	}
	
	/**
	 * Function 사용 가능 여부 설정
	 */
	@Override
	protected boolean isEnableFunction(int a_functionType) 
	{
		boolean bResult;
		UxSlideCoreStatusHelper slideCorestatusHelper = (UxSlideCoreStatusHelper) ((UxSlideEditorActivity)mActivity).getToolBarUpdater();
		// With no status helper yet, every function is reported enabled and the enum lookup is
		// skipped.
		if( slideCorestatusHelper == null )
			bResult = true;
		else
		{
			// The int argument is used as an enum ordinal; an out-of-range value throws.
			UiInlineFunction.FunctionType functionType =  UiInlineFunction.FunctionType.values()[a_functionType];
			switch ( functionType )
			{
			// Format Paste 
			case FORMAT_PASTE:
				bResult =CoCoreFunctionInterface.getInstance().canFormatPaste();
				break;
			case RUN_HYPERLINK:
				// The inherited activity is cast to UxDocEditorBase to read the hyperlink flag for
				// the current selection.
				bResult = (( UxDocEditorBase )mActivity).getbHyperLink();
				break;
			default:
				bResult =  super.isEnableFunction(a_functionType);
				break;
			}
		}
		
		return bResult;

	}
}
