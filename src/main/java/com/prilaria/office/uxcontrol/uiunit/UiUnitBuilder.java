/*
 * Creates dialog and spinner wrappers from a style value, using the context and the activity's
 * layout inflater kept at construction. createDialog picks the preset buttons for the dialog style
 * and, when given a layout id, inflates that layout as the dialog's native view. The two
 * createSpinner overloads pass the style to the UiUnit_Spinner constructor, either with an item
 * layout and item list or with a ready adapter.
 */
package com.prilaria.office.uxcontrol.uiunit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitStyle;

import java.util.List;

public class UiUnitBuilder
{
	private final Context           m_oContext;
	private final LayoutInflater    m_oInflater;
	
	/**
	 * The context must be an Activity, because the inflater is taken from it through a cast; any
	 * other Context fails here with a ClassCastException.
	 */
	public UiUnitBuilder(Context a_oContext)
	{
		m_oContext = a_oContext;
		m_oInflater = ((Activity)a_oContext).getLayoutInflater();
	}

	public UiUnit_Dialog createDialog( EUnitStyle a_eStyle, int a_nContentLayoutId )
	{
		UiUnit_Dialog oUnitDialog = null;
		
		// Each button style sets its labelled buttons before the content step. For example,
		// eUS_Dialog2Button gets a positive OK button and a negative Cancel button, with no
		// neutral button.
		switch( a_eStyle )
		{
		case eUS_Dialog3Button:
			oUnitDialog = new UiUnit_Dialog(this.m_oContext, 0, a_eStyle);
			oUnitDialog.setButton(Dialog.BUTTON_POSITIVE, R.string.string_common_button_ok);
			oUnitDialog.setButton(Dialog.BUTTON_NEUTRAL, R.string.string_common_button_no);
			oUnitDialog.setButton(Dialog.BUTTON_NEGATIVE, R.string.string_common_button_cancel);
			break;

		case eUS_Dialog2Button:
			oUnitDialog = new UiUnit_Dialog(this.m_oContext, 0, a_eStyle);
			oUnitDialog.setButton(Dialog.BUTTON_POSITIVE, R.string.string_common_button_ok);
			oUnitDialog.setButton(Dialog.BUTTON_NEGATIVE, R.string.string_common_button_cancel);
			break;

		case eUS_Dialog1Button:
			oUnitDialog = new UiUnit_Dialog(this.m_oContext, 0, a_eStyle);
			oUnitDialog.setButton(Dialog.BUTTON_POSITIVE, R.string.string_common_button_ok);
			break;
			
		case eUS_Dialog1CancelButton:
			oUnitDialog = new UiUnit_Dialog(this.m_oContext, 0, a_eStyle);
			oUnitDialog.setButton(Dialog.BUTTON_NEGATIVE, R.string.string_common_button_cancel);
			break;
			
        case eUS_DialogSpinnerButton:
        	oUnitDialog = new UiUnit_Dialog(this.m_oContext, 0, a_eStyle);
			oUnitDialog.setButton(Dialog.BUTTON_NEUTRAL, R.string.string_common_button_more);
        	break;
		case eUS_DialogContextMenuButton:
			oUnitDialog = new UiUnit_Dialog(this.m_oContext, 0, a_eStyle);
			oUnitDialog.setButton(Dialog.BUTTON_POSITIVE, R.string.string_common_button_select);
			break;
			
        // These styles get a dialog with no preset buttons.
        case eUS_DialogSpinner:
		case eUS_DialogSpinnerGridDropDown:
		case eUS_DialogSpinnerDropDown:
		case eUS_DialogContextMenu:
		case eUS_DialogContextMenuNoTitle:
		case eUS_DialogNoButton:
		case eUS_DialogFregment:
			oUnitDialog = new UiUnit_Dialog(this.m_oContext, 0, a_eStyle);
			break;
			
		}
		
		// A zero id means no content layout. Otherwise the layout is inflated with no parent, so
		// the root's layout attributes from the XML are not applied, and the view goes to
		// setNativeView, which in UiUnitView also runs constructEvent.
		if (a_nContentLayoutId != 0)
		{
			View oView = this.m_oInflater.inflate(a_nContentLayoutId, null);
			oUnitDialog.setNativeView(oView);
		}
		
		return oUnitDialog;
	}
	
	public UiUnit_Spinner createSpinner( EUnitStyle a_eStyle, int a_nItemLayoutResourceId, List<?> a_oItemList )
	{
		UiUnit_Spinner oUnitSpinner = null;
		
		// Each listed style is passed on unchanged with the item layout and list; any other style
		// returns null.
		switch( a_eStyle )
		{
		case eUS_SpinnerCompositedDropDown:
		    oUnitSpinner = new UiUnit_Spinner(this.m_oContext, EUnitStyle.eUS_SpinnerCompositedDropDown, a_nItemLayoutResourceId, a_oItemList);	
			break;
		case eUS_SpinnerDropDown:
			oUnitSpinner = new UiUnit_Spinner(this.m_oContext, EUnitStyle.eUS_SpinnerDropDown, a_nItemLayoutResourceId, a_oItemList);
			break;
		case eUS_SpinnerList:
			oUnitSpinner = new UiUnit_Spinner(this.m_oContext, EUnitStyle.eUS_SpinnerList, a_nItemLayoutResourceId, a_oItemList);	
			break;
		case eUS_SpinnerGrid:
			oUnitSpinner = new UiUnit_Spinner(this.m_oContext, EUnitStyle.eUS_SpinnerGrid, a_nItemLayoutResourceId, a_oItemList);	
			break;
		case eUS_SpinnerGridDropDown:
			oUnitSpinner = new UiUnit_Spinner(this.m_oContext, EUnitStyle.eUS_SpinnerGridDropDown, a_nItemLayoutResourceId, a_oItemList);	
		    break;
		}
		
		return oUnitSpinner;
	}
	
	public UiUnit_Spinner createSpinner( EUnitStyle a_eStyle, UiCustomAdapter<?> a_oAdapter)
	{
		UiUnit_Spinner oUnitSpinner = null;
		
		// Only eUS_SpinnerListButton, eUS_SpinnerFontList and eUS_SpinnerDropDown are accepted
		// with an adapter; any other style returns null. eUS_SpinnerDropDown is also accepted by
		// the list-based overload.
		if(a_eStyle==EUnitStyle.eUS_SpinnerListButton||a_eStyle==EUnitStyle.eUS_SpinnerFontList||a_eStyle==EUnitStyle.eUS_SpinnerDropDown)
		{
			oUnitSpinner= new UiUnit_Spinner(this.m_oContext,a_eStyle,a_oAdapter);
		}
		return oUnitSpinner;
	}
}
