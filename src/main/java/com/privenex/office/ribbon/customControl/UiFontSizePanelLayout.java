/*
 * Ribbon number picker for font size. On construction it sets the range from the current edit
 * viewer's document type, seeds the value from the current font size, and then listens to itself.
 * Each change goes to the core engine, and also to the text editor's preference when that editor
 * is the viewer. Ribbon status updates enable or disable the picker through the ribbon provider
 * and resync the shown value with the listener detached. preUpdateFontSize holds the last size
 * known, so a repeated value is not sent again.
 */
package com.privenex.office.ribbon.customControl;

import android.content.Context;
import android.view.View;

import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.texteditor.UxTextEditorActivity;

@SuppressWarnings("deprecation")
public class UiFontSizePanelLayout extends UiHorizontalNumberPicker implements RibbonUnit.OnUpdateStatusListener, UiHorizontalNumberPicker.OnValueChangeListener 	{
	/**
	 * Used when the current font size reads as 0.
	 */
	private final int DEFAULT_FONT_SIZE		= 10;
	
	private int preUpdateFontSize = 0;
	
	public UiFontSizePanelLayout(Context context) 
	{
		super(context);
		
		init();
	}
	
	private void init() 
	{
		setFormatter( new Formatter()
		{
			@Override
			public String format(float value)
			{
				// Drops the fraction for display, e.g. 10.0 shows as "10".
				return Integer.toString((int) value);
			}
		});
		setCriterionPointValue( 0 );
		
		// Stays 0 unless the viewer is a UxOfficeBaseActivity, which lands in the default case
		// with a minimum of 1.
		int docType = 0;

		if(CommonContext.getEditViewer() instanceof UxOfficeBaseActivity)
			docType = ((UxOfficeBaseActivity)CommonContext.getEditViewer()).getDocType();
		switch (docType) {
			case 2:
			case 6:
				setMinValue( 6f );
				break;
			case 1:
			case 3:
				setMinValue( 8f );
				break;
			default:
				setMinValue( 1f );
				break;

		}
		// Type 3 allows up to 96; every other type stops at 72.
		if(docType == 3) {
			setMaxValue( 96f );
		} else {
			setMaxValue( 72f );
		}
		
		setStep( 1f );
		setVariationValue( 5 );
		
		int nFontSize = getFontSize();
		if(nFontSize == 0)
			nFontSize = DEFAULT_FONT_SIZE;
		UpdateValues();
		setValue(nFontSize);
		// Attached only after the initial setValue, so seeding the value never reaches
		// onValueChange.
		setOnValueChangedListener(this);
	}
	
	private void fontSizeUpdate()
	{
		// A hidden picker keeps its old value until a status update arrives while it is shown.
		if(isShown())
		{
			// Detached around setValue so that resyncing from the engine is not pushed back to it
			// as a user change.
			setOnValueChangedListener(null);
			int nFontSize = getFontSize();
			setValue(nFontSize);
			setOnValueChangedListener(this);
		}
	}
	
	private int getFontSize()
	{
		// The text editor keeps its own preferred size; every other viewer asks the core engine.
		if (CommonContext.getEditViewer() instanceof UxTextEditorActivity) {
			return ( (UxTextEditorActivity) CommonContext.getEditViewer() ).getPrefFontSize();
		} else {
			return CoCoreFunctionInterface.getInstance().getFontSize();
		}
	}
	
	@Override
	public void onValueChange(View picker, float oldVal, float newVal) 
	{
		// Any fractional part is truncated before comparison.
		int nCurFontSize = (int)newVal;
		if(nCurFontSize != preUpdateFontSize)
		{	
			if (CommonContext.getEditViewer() instanceof UxTextEditorActivity) {
				( (UxTextEditorActivity) CommonContext.getEditViewer() ).setPrefFontSize( nCurFontSize );
			}
			// The core engine gets the size for every viewer; the text editor additionally stores
			// it as its preference.
			CoCoreFunctionInterface.getInstance().setFontSize(nCurFontSize);
			preUpdateFontSize = nCurFontSize;
		}
	}

	@Override
	public void onUpdateUnitStatus(IRibbonUnit oUnit) 
	{
		if(updateEnable())
		{
			setEnabled(true);
			
			if (CommonContext.getEditViewer() instanceof UxTextEditorActivity) {
				// Recording the current size here means a later pick of that same size is ignored,
				// e.g. current 12, pick 12, nothing is sent.
				preUpdateFontSize = ((UxTextEditorActivity)CommonContext.getEditViewer()).getPrefFontSize();
			} else {
				preUpdateFontSize = CoCoreFunctionInterface.getInstance().getFontSize();
			}
			fontSizeUpdate();
		}
		else
			setEnabled(false);
	}
	
	public boolean updateEnable() 
	{
		if (CommonContext.getEditViewer() instanceof UxDocViewerBase) {
			return ((UxDocViewerBase)CommonContext.getEditViewer()).getRibbonProvider().getRibbonCommandActValue(RibbonCommandEvent.FONT_SIZE_PANEL);
		} else {
			return false;
		}
	}

}
