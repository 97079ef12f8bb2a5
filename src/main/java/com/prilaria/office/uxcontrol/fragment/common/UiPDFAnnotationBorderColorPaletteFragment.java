/*
 * Color palette popup that sets the line color of the annotation selected in the PDF viewer.
 * onCreateView turns on the premium check of the palette's frame layout. setBottomListViewItems
 * adds a more-colors entry and, for most annotation styles, a line thickness entry.
 * getColorFromEngine seeds the palette with the annotation's color at full alpha. onColorChanged
 * sends the picked color to the core pen, writes it to the annotation, pushes the update through
 * the annotation manager and pops back. isEnable decides whether the ribbon command is available.
 */
package com.prilaria.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.NavigationRightButtonStyle;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.prilaria.office.uxcontrol.fragment.pdf.UiPdfAnnotationLineThicknessFragment;
import com.prilaria.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.UDM;
import com.privenex.common.objects.Annotation;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.pdf.EvAnnotationManager;

import java.util.ArrayList;

public class UiPDFAnnotationBorderColorPaletteFragment extends UiColorPaletteFragment {

	/**
	 * Static, so all instances share it: newInstance sets it true and nothing here resets it, so
	 * getNavigationRightButtonStyle shows a close button after any call to newInstance.
	 */
	private static boolean isSetCloseButton = false;
	
	public static UiPDFAnnotationBorderColorPaletteFragment newInstance() {
		UiPDFAnnotationBorderColorPaletteFragment fillColorFragment = new UiPDFAnnotationBorderColorPaletteFragment();
		isSetCloseButton = true;
		return fillColorFragment;
	}
	
	@Override
	public View onCreateView( LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(a_inflater, container, savedInstanceState);
		UiPremiumFrameLayout frameLayout = (UiPremiumFrameLayout)view.findViewById(R.id.premiumFrameLayout);
		frameLayout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation);
		frameLayout.setPremiumServiceCheckActivate(true);
		return view;
	}
	
	/**
	 * Adds nothing, so this class contributes no upper list entries.
	 */
	@Override
	protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> upperListViewItems) {
		
	}

	@Override
	protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> bottomListViewItems) {
		// The activity is cast to the PDF viewer without a type check, so this palette must only
		// be built while that activity is current.
		UxPdfViewerActivity activity = (UxPdfViewerActivity)UiNavigationController.getInstance().getActivity();
		Annotation annotation = activity.getSelectedAnnotation();

		bottomListViewItems.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
		// The thickness entry is added only for a non-null annotation whose style is not 2, 3 or
		// 12; with no annotation, only the more-colors entry appears.
		if(annotation != null && (annotation.getStyle() != 12 && annotation.getStyle() != 2 && annotation.getStyle() != 3)) {
			bottomListViewItems.add(new ColorPaletteListItem(R.string.common_color_width, R.drawable.p7_rb_ico_thick, UiPdfAnnotationLineThicknessFragment.newInstance()));
		}
	}

	@Override
	protected void onColorChanged(UiColorPaletteView paletteView, int argb, int opacity) {
		// The core pen color is set on every pick; the annotation is updated only when the
		// activity is the PDF viewer and an annotation is selected.
		mCoreInterface.setPenColor(argb, 0, 100);

		Activity activity = UiNavigationController.getInstance().getActivity();
		if(activity instanceof UxPdfViewerActivity) {
			Annotation annotation = ((UxPdfViewerActivity)activity).getSelectedAnnotation();
			if(annotation != null) {
				annotation.setColor(argb);
				EvAnnotationManager annotationManager = ((UxPdfViewerActivity)activity).getAnnotationManager();
				annotationManager.updateAnnotation(annotation);
			}
		}
		
		// Pops the back stack after every pick, whether or not an annotation was updated.
		UiNavigationController.getInstance().popBackStack();
	}

    
    @Override
	public UDM.preferenceColor getPreferenceColor() {
		return UDM.preferenceColor.ANNOTATION_LINE_COLOR;
	}

    @Override
    public String getTitleString( Activity a_activity ) {
        return a_activity.getResources().getString(R.string.string_pdf_annotation_border);
    }

	@Override
	protected int getColorFromEngine() {
		Activity activity = UiNavigationController.getInstance().getActivity();
		if(activity instanceof UxPdfViewerActivity) {
			Annotation annotation = ((UxPdfViewerActivity)activity).getSelectedAnnotation();
			// Style 26 and a missing annotation both yield 0; otherwise the stored alpha is
			// replaced with 0xff, so 0x80FF0000 is returned as 0xFFFF0000.
			if(annotation != null && annotation.getStyle() != 26) 
				return Color.argb(0xff, Color.red(annotation.getColor()), Color.green(annotation.getColor()), Color.blue(annotation.getColor()));
		}
		
        return 0;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	public boolean isEnable(RibbonCommandEvent a_oEvent) {
		// The base result is discarded; the checks below decide, in order: the premium test, a
		// selected annotation, zoom mode other than 6, a writable document, an object type other
		// than 0 or 3, and finally the style list.
		super.isEnable(a_oEvent);
		Activity activity = UiNavigationController.getInstance().getActivity();
		// When isPremiumUserOrLGplan returns false, the command is reported enabled before any
		// annotation or mode check.
		if( !(((UxPdfViewerActivity)activity).isPremiumUserOrLGplan())) return true;
		Annotation annotation = ((UxPdfViewerActivity)activity).getSelectedAnnotation(); 
		if(annotation == null) return false;
		if(CoCoreFunctionInterface.getInstance().getZoomMode() == 6) return false;
        if(activity instanceof UxDocViewerBase) {
        	int selectedObjectType = ((UxPdfViewerActivity)activity).getPDFObjectProc().getObjectType();
            if(((UxDocViewerBase)activity).isReadOnly())
            	return false;
            if (selectedObjectType == 0 || selectedObjectType == 3)
            	return false;
        }
		
		// Only the listed annotation styles enable the command; every other style returns false.
		switch(annotation.getStyle()) {
		case 2:
		case 3:
		case 7:
		case 10:
		case 12:
		case 15:
		case 27:
		case 28:
		case 29:
		case 30:
			return true;
		default:
			return false;
		}
	}	
	
	//PDF shape widget 일경우 color picker 에서 투명도를 사용하지 않는다.
	@Override
	public boolean doNotUseOpacityInColorPicker() {
		return true;
	}
	
	@Override
	protected NavigationRightButtonStyle getNavigationRightButtonStyle() {
		// Close button while isSetCloseButton is set, otherwise no right button.
		return isSetCloseButton ? NavigationRightButtonStyle.NavigationRightButtonStyle_Close : NavigationRightButtonStyle.NavigationRightButtonStyle_None; 
	}

	private boolean hideBack = false;
	/**
	 * Once called, needShowTitleAlways returns true for this instance.
	 */
	public void hideBackbutton()
	{
		hideBack = true;
	}
	
	@Override
	protected boolean needShowTitleAlways() {
		return hideBack;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		super.onItemClick(adapterView, view, position, id);
		if(position >= upperListViewItems.size()){
			return;
		}
		if(position == upperListViewItems.size()){
			return;
		}
	}
}
