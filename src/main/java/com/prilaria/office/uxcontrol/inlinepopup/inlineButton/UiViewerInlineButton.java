/*
 * Controls visibility and enabled state of inline popup functions for the HWP editor activity. All
 * three overridden hooks read the activity's toolbar updater, but they differ when it is null.
 * checkEnable and checkVisiable then return false, while isEnableFunction returns true. Format
 * copy needs the caret state 1 and format paste needs caret state 2, together with the helper's
 * own check. isEnableFunction instead asks the core for format paste without a caret test.
 */
package com.prilaria.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.common.UxCoreStatusHelper;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.hwp.UxHwpCoreStatusHelper;
import com.privenex.office.hwp.UxHwpEditorActivity;

public class UiViewerInlineButton extends UiEditorInlineButton 
{
	/**
	 * Typed reference to the HWP activity, hiding the inherited field, so its helper and hyperlink
	 * flag can be read without a cast.
	 */
	UxHwpEditorActivity mActivity;

	public UiViewerInlineButton(UxHwpEditorActivity a_activity, View.OnClickListener a_listener)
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
		return 1;
	}
	
	/**
	 * Doc별 활성 여부 contorl
	 */
	@Override
	protected boolean checkEnable(int a_functionType) 
	{
		// Starts false, so a missing helper leaves every function disabled.
		boolean isEnable = false;
		UxCoreStatusHelper editorHelper = mActivity.getToolBarUpdater();
		
		if( editorHelper != null )	
		{
			UiInlineFunction.FunctionType eFunctionType = UiInlineFunction.FunctionType.values()[a_functionType];
			switch ( eFunctionType )
			{
			// Copy and cut share the helper's combined check.
			case COPY: 
			case CUT:
				isEnable = editorHelper.canCopyCut();
				break;
			case PASTE:
				isEnable = editorHelper.canPaste();
				break;
				
			case FORMAT_COPY :
				// The caret info is fetched on each call and its bCaret field is read directly.
				EV.CARET_INFO caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
				if( editorHelper.canFormatCopy() && caretInfo.bCaret == 1 )
					isEnable = true;
				else
					isEnable = false;
				break;
				
			case FORMAT_PASTE:
				// This reuses the caretInfo variable declared in the FORMAT_COPY case, since all
				// cases of a switch share one scope.
				caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
				if( editorHelper.canFormatPaste() && caretInfo.bCaret == 2 )
					isEnable = true;
				else
					isEnable = false;
				break;
				
			default :
				isEnable =  super.checkEnable(a_functionType);
				break;
			}
		}
		
		return isEnable;
	}
	
	/**
	 *  Doc별 Visible 여부 contorl
	 */
	@Override
	protected boolean checkVisiable(int a_functionType) 
	{
		boolean bResult = true;		
		UxCoreStatusHelper coreStatusHelper = mActivity.getToolBarUpdater();
		
		if( coreStatusHelper == null )	// 초기화 되지 않은상태에서 Function Type 눌렀을때.
			bResult = false;
		else
		{
			// An out-of-range ordinal throws here.
			UiInlineFunction.FunctionType functionType = UiInlineFunction.FunctionType.values()[a_functionType];
			switch ( functionType )
			{
			case FORMAT_COPY :
				EV.CARET_INFO caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
				
				if( coreStatusHelper.canFormatCopy() && caretInfo.bCaret == 1 )
					bResult = true;
				else
					bResult = false;
				break;
				
			case FORMAT_PASTE :
				caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
				if( coreStatusHelper.canFormatPaste() && caretInfo.bCaret == 2 )
					bResult = true;
				else
					bResult = false;
				break;
			
			default :
				bResult =  super.checkVisiable(a_functionType);
				break;
			}
		}
				
		return bResult;
	}
	
	/**
	 * Function 사용 가능 여부 설정
	 */
	@Override
	protected boolean isEnableFunction(int a_functionType) 
	{
		// Unlike the other two hooks, a missing helper here means enabled.
		boolean bResult = true;
		UxHwpCoreStatusHelper wordCorestatusHelper = (UxHwpCoreStatusHelper) mActivity.getToolBarUpdater();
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
				
			case FORMAT_COPY :
				EV.CARET_INFO caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
				// Format copy repeats the caret state 1 check used by checkEnable and
				// checkVisiable.
				if( wordCorestatusHelper.canFormatCopy() && caretInfo.bCaret == 1 )
					bResult = true;
				else
					bResult = false;
				break;
				
			// Format Paste 
			case FORMAT_PASTE:
				// Format paste uses only the core check, with no caret test.
				bResult =CoCoreFunctionInterface.getInstance().canFormatPaste();
				break;
				
			// Run Hyperlink
			case RUN_HYPERLINK:
				bResult = mActivity.getbHyperLink();
				break;
			default:
				bResult =  super.isEnableFunction(a_functionType);
				break;
			}
		}
		
		return bResult;
	}	
	
	
}
