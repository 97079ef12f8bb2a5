/*
 * Lets the user set the shape line width in points with a number picker and writes it to the
 * engine in hundredths of a point. onCreateView sets the range to 0.25–50 pt, or 0.25–18 pt for
 * document type 1 when isDocType2003 is true. It also sets a 0.25 step and a two-decimal
 * formatter, then loads the engine's width converted from twips. onValueChange writes only when
 * the rounded width differs from the engine's and records that in misChanged. On close,
 * onDestroyView uses misChanged to write the picker value once if no edit happened and the dash
 * type is -1 or 0, then notifies the optional listener.
 */
package com.prilaria.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.util.EditorUtil;

public class UiLineThicknessFragment extends UiCommonBaseFragment implements UiHorizontalNumberPicker.OnValueChangeListener {	
	
	protected CoCoreFunctionInterface mCoreInterface;
	protected View mView;
	protected UiHorizontalNumberPicker mLlWidthValue;
	private UiImageBorderColorPaletteFragment.OnDestroyListener mListener;
	
	/**
	 * Set once any write happens in onValueChange; onDestroyView then skips its own write.
	 */
	private boolean misChanged;
	
	
	public static UiLineThicknessFragment newInstance() {
		final UiLineThicknessFragment lineThicknessFragment = new UiLineThicknessFragment();
		return lineThicknessFragment;
	}
	
	@Override
	public View onCreateView( LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState )	{
		mView = a_inflater.inflate(R.layout.fragment_line_thickness, container, false);
		
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		EV.SHAPE_LINE_STYLE oShapeline = mCoreInterface.getShapeLineStyle();
		mLlWidthValue = (UiHorizontalNumberPicker)mView.findViewById(R.id.line_width);
		
		mLlWidthValue.setUnit( "pt" );
        mLlWidthValue.setCriterionPointValue(2);
        mLlWidthValue.setMinValue(0.25f);
        
        if (getDocumentType() == 1 && mCoreInterface.isDocType2003()) { //in case of 97-2003 doc max value is 18;
        	mLlWidthValue.setMaxValue(18f);
        } else {
        	mLlWidthValue.setMaxValue(50f);
        }
        
        mLlWidthValue.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Point);
        mLlWidthValue.setStep(0.25f);
        mLlWidthValue.setVariationValue(1);
        mLlWidthValue.UpdateValues();
                
        mLlWidthValue.setUseCustomKeypadDialogForTablet(false);
        
        final UiHorizontalNumberPicker.Formatter oFormatter = new UiHorizontalNumberPicker.Formatter() {
			@Override
			public String format(float value) {
				// Rounds half up to two decimals: 2.006 becomes 200.6, plus 0.5 gives 201.1,
				// truncated to 201, shown as 2.01.
				return Float.toString((int)(value*100f+0.5f)/100f);
			}
		};
		
        mLlWidthValue.setFormatter(oFormatter);		
        mLlWidthValue.setOnValueChangedListener(this);		
        
		float value = EditorUtil.convertTwipToPt(oShapeline.nWidth);
        // A zero or negative engine width is shown as the 0.25 pt minimum.
        mLlWidthValue.setValue(value <= 0.0f ? 0.25f : value);        
        
		return mView;
	}
	
 	public void setListener(UiImageBorderColorPaletteFragment.OnDestroyListener listener) {
 		mListener = listener;
 	}
	
	@Override
	public void onValueChange( View view, float fPrevValue, float fNewValue)	{
		if( view == mLlWidthValue ) {
			EV.SHAPE_LINE_STYLE info = mCoreInterface.getShapeLineStyleInfo();
			// Both widths are compared in hundredths, so float noise cannot trigger a write; 1.5
			// pt on both sides gives 150 and 150, and no call is made.
			int width = Math.round(EditorUtil.convertTwipToPt(info.nWidth) * 100f);
			int newWidth =  Math.round(fNewValue * 100f);
			if (width != newWidth) {
				// The width is passed in hundredths of a point, for example 2.25 pt as 225.
				mCoreInterface.setShapeLineStyle( 40, newWidth, true);
				misChanged = true;
			}
		}
	}
	
	/**
	 * Same ext-to-document-type mapping as UiLineDashFragment, with 0 for unlisted values;
	 * protected, so subclasses may override it.
	 */
	protected int getDocumentType()	{
		int nDocType = 0;
		
		switch( mCoreInterface.getDocumentExtType() )
		{
			case 1:
			case 19:
					nDocType = 3;
				break;
			case 2:
			case 18:
					nDocType = 1;
				break;
			case 3:
					nDocType = 6;
				break;
			case 5:
			case 20:
					nDocType = 2;
				break;
			case 6:
					nDocType = 5;
				break;
			case 12:
					nDocType = 8;
				break;
			default:
				break;
		}
		
		return nDocType;
	}

	@Override
	public String getTitleString(Activity a_oActivity)	{
		return a_oActivity.getResources().getString(R.string.string_panel_format_thickness);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	public void onDestroyView() {
		// Writes the picker's value on close only if no edit was sent and the engine's dash type
		// is -1 or 0, then asks the listener to refresh.
		if (!misChanged) {
			EV.SHAPE_LINE_STYLE info = mCoreInterface.getShapeLineStyleInfo();
			if (info.nDashType == -1 || info.nDashType == 0) {
				int width =  Math.round(mLlWidthValue.getValue() * 100f);
				mCoreInterface.setShapeLineStyle(40, width, true);
				if (mListener != null)
					mListener.onForceUpdate();
			}			
		}
		// The superclass call comes last, so the picker is still read before the view is torn
		// down.
		super.onDestroyView();
	}
}
