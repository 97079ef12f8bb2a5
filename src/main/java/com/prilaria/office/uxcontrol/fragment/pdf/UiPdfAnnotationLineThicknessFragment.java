/*
 * Line thickness picker for PDF annotations that replaces the parent's view setup with a
 * whole-point picker from 1 to 12 pt. Its starting value comes from the selected annotation, and
 * each change sets the engine pen size and, when an annotation is selected, that annotation's
 * thickness.
 */
package com.prilaria.office.uxcontrol.fragment.pdf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.prilaria.office.uxcontrol.fragment.NavigationRightButtonStyle;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.fragment.common.UiLineThicknessFragment;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.RibbonProvider;

public class UiPdfAnnotationLineThicknessFragment extends UiLineThicknessFragment
{
	public static UiPdfAnnotationLineThicknessFragment newInstance()
    {
        final UiPdfAnnotationLineThicknessFragment oFragment = new UiPdfAnnotationLineThicknessFragment();
        return oFragment;
    }
	
	@Override
	public View onCreateView(LayoutInflater a_inflater, ViewGroup a_container, Bundle savedInstanceState)
	{
		mView = a_inflater.inflate(R.layout.fragment_line_thickness, a_container, false);
		
    	mCoreInterface = CoCoreFunctionInterface.getInstance();
		
		mLlWidthValue = (UiHorizontalNumberPicker) mView.findViewById(R.id.line_width);
		mLlWidthValue.setUnit("pt");
		mLlWidthValue.setMinValue(1);
		mLlWidthValue.setMaxValue(12);
		mLlWidthValue.setStep(1);
		mLlWidthValue.UpdateValues();
		mLlWidthValue.setOnValueChangedListener(this);		

		// Shows the value rounded to a whole number, so 2.6 displays as "3".
		UiHorizontalNumberPicker.Formatter oFormatter = new UiHorizontalNumberPicker.Formatter() 
		{
				@Override
				public String format(float a_nValue)
				{
					return Integer.toString(Math.round(a_nValue)); 
				}
		};
		mLlWidthValue.setFormatter(oFormatter);
		
		mLlWidthValue.setUseCustomKeypadDialogForTablet(false);
		
		activity = (UxPdfViewerActivity) UiNavigationController.getInstance().getActivity();
		
		// With no annotation selected the picker starts at 1, its minimum.
		if(activity.getSelectedAnnotation() != null)
			mLlWidthValue.setValue(activity.getSelectedAnnotation().getThickness());
		else
			mLlWidthValue.setValue(1);
			
		
		return mView;
	}
	/**
	 * Set in onCreateView and read in onValueChange, so the view must be created before any value
	 * change arrives.
	 */
	private UxPdfViewerActivity activity;
	@Override
	public void onValueChange(View a_oView, float a_nOldVal, float a_nNewVal)
	{ 
		// The pen size is set even when no annotation is selected, as an int with any fraction
		// dropped.
		mCoreInterface.setPenSize((int)a_nNewVal);
		// Applies to the annotation only when one is selected.
		if(activity.getSelectedAnnotation() != null)
			activity.getSelectedAnnotation().setThickness(a_nNewVal);
	}
	
	@Override
	protected NavigationRightButtonStyle getNavigationRightButtonStyle()
	{
		// Phones get a close button; other devices keep the parent's choice.
		if(RibbonProvider.isUiTypePhone())
			return NavigationRightButtonStyle.NavigationRightButtonStyle_Close;
		else
			return super.getNavigationRightButtonStyle();
	}
}
