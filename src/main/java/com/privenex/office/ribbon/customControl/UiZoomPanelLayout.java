/*
 * Ribbon number picker for a zoom step from 1 to 12 in the word editor. Each step maps to a zoom
 * ratio. A change stores both step and ratio in the editor's preferences and sends the ratio to
 * the core engine. Status updates enable or disable the picker through the ribbon provider and
 * resync it from the stored preference with the listener detached. preUpdateZoomRatio actually
 * holds the last step, not a ratio.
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
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.word.UxWordEditBaseActivity;

public class UiZoomPanelLayout extends UiHorizontalNumberPicker implements RibbonUnit.OnUpdateStatusListener, UiHorizontalNumberPicker.OnValueChangeListener 	{
	
	/**
	 * Step used when the stored preference reads 0.
	 */
	private final int FONTSIZE_DEFAULT	= 2;
	private final int FONTSIZE_MIN		= 1;
	private final int FONTSIZE_MAX		= 12;
	
	private final int ZOOM_MIN = 75;
	
	private int preUpdateZoomRatio = 0;

	public UiZoomPanelLayout(Context context) 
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
				return Integer.toString((int) value);
			}
		});
		setCriterionPointValue( 0 );
		
		setMinValue( FONTSIZE_MIN );
		setMaxValue( FONTSIZE_MAX );
		
		setStep( 1f );
		setVariationValue( 1 );
		
		// getZoomFontSize casts the viewer without checking, so the viewer must already be a
		// UxWordEditBaseActivity when this picker is built.
		int nZoomFontsize = getZoomFontSize(); 
		if(nZoomFontsize == 0)
			nZoomFontsize = FONTSIZE_DEFAULT;
		
		UpdateValues();
		setValue(nZoomFontsize);
		setOnValueChangedListener(this);
	}
	
	private void zoomFontSizeUpdate()
	{
		if(isShown())
		{
			// Detached so that setting the stored step is not sent back to the engine as a change.
			setOnValueChangedListener(null);
			int nZoomFontSize = getZoomFontSize();
			setValue(nZoomFontSize);
			setOnValueChangedListener(this);
		}
	}
	
	private int getZoomFontSize()
	{
		return ((UxWordEditBaseActivity)CommonContext.getEditViewer()).getPrefZoomFontSize();
	}
	
	@Override
	public void onValueChange(View picker, float oldVal, float newVal)
	{
		int nCurZoomFontSize = (int)newVal;
		
		// The ratio is computed on every call, even when the step has not changed.
		int nCurZoomRatio = getZoomRatioFromFontSize(nCurZoomFontSize);
		
		// Compares the new step with the last stored step, so re-picking the same step sends
		// nothing.
		if(nCurZoomFontSize != preUpdateZoomRatio)
		{	
			if (CommonContext.getEditViewer() instanceof UxWordEditBaseActivity) {
				( (UxWordEditBaseActivity) CommonContext.getEditViewer() ).setPrefZoomFontSize( nCurZoomFontSize, nCurZoomRatio );
			}
			// For example, step 3 gives (75 + 20) * 100 = 9500.
			CoCoreFunctionInterface.getInstance().setZoom(nCurZoomRatio);
			preUpdateZoomRatio = nCurZoomFontSize;
		}
	}
	
	@Override
	public void onUpdateUnitStatus(IRibbonUnit oUnit) 
	{
		//사용가능상태 업데이트
		if(updateEnable())
		{
			setEnabled(true);
			
			if (CommonContext.getEditViewer() instanceof UxWordEditBaseActivity) {
				// Other viewers leave the previous step in place.
				preUpdateZoomRatio = (( UxWordEditBaseActivity ) CommonContext.getEditViewer()).getPrefZoomFontSize();
			}
			zoomFontSizeUpdate();
		}
		else
			setEnabled(false);
	}
	
	public boolean updateEnable() 
	{
		if (CommonContext.getEditViewer() instanceof UxDocViewerBase) {
			return ((UxDocViewerBase)CommonContext.getEditViewer()).getRibbonProvider().getRibbonCommandActValue(RibbonCommandEvent.ZOOM_PANEL);
		} else {
			return false;
		}
	}

	/**
	 * Step 1 gives 7500 and step 12 gives (75 + 110) * 100 = 18500; larger steps rise linearly by
	 * 1000.
	 */
	private int getZoomRatioFromFontSize(int nCurZoomFontSize)
	{
		// 75% for size 1, +10% per step, scaled by 100
		int nCurZoomRatio = ( ZOOM_MIN + ((nCurZoomFontSize - 1) * 10 ) );
		nCurZoomRatio *= 100;
		return nCurZoomRatio;
	}
}
