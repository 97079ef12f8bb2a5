/*
 * Decides which inline popup functions are enabled in the spreadsheet editor by overriding the
 * UiEditorInlineButton hooks. isEnableFunction first settles a per-function result from flags on
 * the sheet activity and its status helper, or from the base class. It then applies a second pass
 * that, on a protected sheet or a sheet with a pivot table, keeps only copy-type functions and
 * running a hyperlink. The int argument is an ordinal of UiInlineFunction.FunctionType.
 */
package com.prilaria.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetCoreStatusHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;

public class UiSheetInlineButton extends UiEditorInlineButton 
{ 
	public UiSheetInlineButton(UxSheetEditorActivity a_activity, View.OnClickListener a_listener)
	{
		super(a_activity, a_listener);
	}	
	
	/**
	 * Doc Type 변환
	 */
	@Override
	protected int convertDocType()
	{
		return 2;
	}
	
	/**
	 * Function 표시 여부 설정
	 */
	@Override
	protected boolean checkVisiable(int a_functionType) 
	{
		return super.checkVisiable(a_functionType);
	}
	
	/**
	 * Function 사용 가능 여부 설정
	 */
	@Override
	protected boolean isEnableFunction(int a_functionType) 
	{
		boolean bResult = true;
		// The toolbar updater is cast to the sheet status helper, so the activity must return that
		// type or a ClassCastException is thrown.
		UxSheetCoreStatusHelper sheetCorestatusHelper = (UxSheetCoreStatusHelper) ((UxSheetEditorActivity)mActivity).getToolBarUpdater();
		UxSheetEditorActivity oSheetActivity = (UxSheetEditorActivity)mActivity;
		
		// Returning here skips the protection pass, so every function is reported enabled when no
		// helper exists, even on a protected sheet.
		if( sheetCorestatusHelper == null )
			return bResult = true;
		
		// An argument outside the enum's ordinal range throws ArrayIndexOutOfBoundsException.
		UiInlineFunction.FunctionType functionType =  UiInlineFunction.FunctionType.values()[a_functionType];
		switch ( functionType )
		{
		// Format Paste 
		case FORMAT_PASTE:
			bResult = oSheetActivity.getbCanPasteFormatCell();
			break;
		// Remove Hyperlink.
		case REMOVE_HYPERLINK:
			// Enabled only for a hyperlink that is neither automatic nor created by a hyperlink
			// function; for example, an auto hyperlink gives false even though a link is present.
			if (oSheetActivity.getbHyperLink())
			{
				if (oSheetActivity.getbAutoHyperLink())
					bResult = false;
				else {
					if (oSheetActivity.isHeyperLinkFunction())
						bResult = false;
					else
						bResult = true;
				}
			} else
				bResult = false;
			break;
		case EDIT_HYPERLINK :
			if (oSheetActivity.getbHyperLink())
			{
				if (oSheetActivity.getbAutoHyperLink())
					bResult = false;
				else {
					// Editing has the same rules as removal and also rejects bookmark hyperlinks.
					if (oSheetActivity.isBookmarkHyperLink() ||
							oSheetActivity.isHeyperLinkFunction())
						bResult = false;
					else
						bResult = true;
				}
			} 
			else
				bResult = false;
			break;
		case RUN_HYPERLINK:
			 bResult = oSheetActivity.getbHyperLink();
			 break;

		case PASTE_VALUE:
		case PASTE_FORMULA:
			// Both paste variants share the sheet helper's cell-paste check.
			bResult = sheetCorestatusHelper.canPasteCell();
			break;
		default:
			bResult =  super.isEnableFunction(a_functionType);
			break;
		}
		
		// Protected 모드일때 예외처리
		boolean bProtected = CoCoreFunctionInterface.getInstance().isCurrentSheetProtected();
		boolean bPivotMode = oSheetActivity.IsPivotTableInSheet();
		// With protection or a pivot table, RUN_HYPERLINK keeps its earlier result and FORMAT_COPY
		// and COPY become true. Everything else becomes false, so PASTE_VALUE is false even when
		// canPasteCell returned true.
		if( bProtected || bPivotMode ){
			switch ( functionType )
			{
			case RUN_HYPERLINK: 	break;
			case FORMAT_COPY: bResult = true; break;
			case COPY: bResult = true; break;
			default :	bResult = false; break;
			}
		}
		
		return bResult;
	}
	

}
