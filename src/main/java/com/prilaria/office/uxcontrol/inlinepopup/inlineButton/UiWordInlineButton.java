/*
 * Decides which inline popup functions are enabled in the word editor. Cut and format paste are
 * answered by the core interface, and the other functions fall back to UiEditorInlineButton.
 * Running a hyperlink depends on the activity's hyperlink flag, but the current object type can
 * override it. Visibility is left to the base class.
 */
package com.prilaria.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.word.UxWordCoreStatusHelper;
import com.privenex.office.word.UxWordEditorActivity;

public class UiWordInlineButton extends UiEditorInlineButton 
{
	/**
	 * Typed reference to the same activity passed to super, used for the hyperlink flag.
	 */
	UxWordEditorActivity m_oWordActivity;
	
	public UiWordInlineButton(UxWordEditorActivity a_activity, View.OnClickListener a_listener)
	{
		super(a_activity, a_listener);
		m_oWordActivity = a_activity;
	}
	
	/**
	 * doc type 변환
	 */
	@Override
	protected int convertDocType()
	{
		return 1;
	}
	
	/**
	 * Function 표시 여부 설정
	 */
	@Override
	protected boolean checkVisiable(int a_functionType) 
	{
		// The ordinal lookup throws for an out-of-range argument before delegating.
		UiInlineFunction.FunctionType eFunctionType = UiInlineFunction.FunctionType.values()[a_functionType];

		return super.checkVisiable(a_functionType);
	}	
	
	/**
	 * Function 사용 가능 여부 설정
	 */
	@Override
	protected boolean isEnableFunction(int a_functionType) 
	{
		boolean bResult = true;
		// The inherited activity must return a word status helper from getToolBarUpdater, or the
		// cast fails.
		UxWordCoreStatusHelper wordCorestatusHelper = (UxWordCoreStatusHelper) ((UxWordEditorActivity)mActivity).getToolBarUpdater();
		// With no helper yet, every function is reported enabled.
		if( wordCorestatusHelper == null )
			bResult = true;
		else
		{
			UiInlineFunction.FunctionType functionType =  UiInlineFunction.FunctionType.values()[a_functionType];
			switch ( functionType )
			{
			// Cut
			case CUT:
				bResult = CoCoreFunctionInterface.getInstance().canCut();
				break;
			// Format Paste 
			case FORMAT_PASTE:
				bResult =CoCoreFunctionInterface.getInstance().canFormatPaste();
				break;
			case RUN_HYPERLINK:
				// The hyperlink flag is only a starting value. When the object-type check below
				// matches, for example type 8, the result is false even with the flag set.
				bResult = m_oWordActivity.getbHyperLink();
				int objType = CoCoreFunctionInterface.getInstance().getCurrentObjectType();
				// Hyperlink cannot be run on these object types
				if ( objType == 22 ||
						objType == 8)
					bResult = false;
				break;
			default:
				bResult =  super.isEnableFunction(a_functionType);
				break;
			}
		}
		
		return bResult;

	}
}
