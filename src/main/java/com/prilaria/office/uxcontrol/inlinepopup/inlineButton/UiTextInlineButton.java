/*
 * Decides which inline popup functions are enabled in the text editor. Cut and format paste are
 * answered by the core interface, and the rest fall back to UiEditorInlineButton. Visibility is
 * left to the base class.
 */
package com.prilaria.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.texteditor.UxTextCoreStatusHelper;
import com.privenex.office.texteditor.UxTextEditorActivity;

public class UiTextInlineButton extends UiEditorInlineButton 
{
	/**
	 * Typed reference to the same activity given to the superclass, so text-editor calls such as
	 * getToolBarUpdater need no cast; inside this class it hides the inherited field.
	 */
	UxTextEditorActivity mActivity;

	public UiTextInlineButton(UxTextEditorActivity a_activity, View.OnClickListener a_listener)
	{
		super(a_activity, a_listener);
		mActivity = a_activity;
	}		
	
	/**
	 * doc type 변환
	 */
	@Override
	protected int convertDocType()
	{
		return 4;
	}
	

	/**
	 * Function 표시 여부 설정
	 */
	@Override
	protected boolean checkVisiable(int a_functionType) 
	{
		// The ordinal lookup throws for an out-of-range argument before the base class is
		// consulted.
		UiInlineFunction.FunctionType eFunctionType = UiInlineFunction.FunctionType.values()[a_functionType];

		return super.checkVisiable(a_functionType);
	}	
	
	/**
	 * Function 사용 가능 여부 설정
	 */
	@Override
	protected boolean isEnableFunction(int a_functionType) 
	{
		boolean isEnable = true;
		UxTextCoreStatusHelper textCorestatusHelper = (UxTextCoreStatusHelper) mActivity.getToolBarUpdater();
		// With no status helper yet, every function is reported enabled.
		if( textCorestatusHelper == null )
			isEnable = true;
		else
		{
			UiInlineFunction.FunctionType functionType =  UiInlineFunction.FunctionType.values()[a_functionType];
			switch ( functionType )
			{
			// Cut
			case CUT:
				// Cut comes from the core's own check rather than the base class.
				isEnable = CoCoreFunctionInterface.getInstance().canCut();
				break;
			// Format Paste 
			case FORMAT_PASTE:
				isEnable = CoCoreFunctionInterface.getInstance().canFormatPaste();
				break;
			default:
				isEnable =  super.isEnableFunction(a_functionType);
				break;
			}
		}
		
		return isEnable;
	}
	
}
