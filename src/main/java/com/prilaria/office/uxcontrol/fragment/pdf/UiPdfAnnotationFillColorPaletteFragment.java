/*
 * Color palette for the fill of the selected PDF annotation, built on the table fill palette. It
 * reads the current color from the selected annotation, adds bottom list entries that depend on
 * the annotation style, and on a pick writes the color to the engine and to the annotation object,
 * then refreshes the ribbon and pops the back stack. For style 26 the chosen color goes to the
 * annotation's main color as well as its fill; for other styles only the fill changes. isEnable
 * gates the command on premium status, read-only state, object type, zoom mode and style.
 */
package com.prilaria.office.uxcontrol.fragment.pdf;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.NavigationRightButtonStyle;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.prilaria.office.uxcontrol.fragment.common.UiColorPaletteFragment;
import com.prilaria.office.uxcontrol.fragment.common.UiTableFillColorPaletteFragment;
import com.prilaria.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.UDM;
import com.privenex.common.objects.Annotation;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.ArrayList;

public class UiPdfAnnotationFillColorPaletteFragment extends UiTableFillColorPaletteFragment
{
	/**
	 * Shared by the whole class: newInstance sets it to true and nothing in this class clears it,
	 * so every instance after the first factory call shows a close button.
	 */
	private static boolean isSetCloseButton = false;
	
	public static UiPdfAnnotationFillColorPaletteFragment newInstance()
	{
		final UiPdfAnnotationFillColorPaletteFragment oFragment = new UiPdfAnnotationFillColorPaletteFragment();
		isSetCloseButton = true;
		
		return oFragment;
	}
	
	@Override
	public boolean isEnable(RibbonCommandEvent a_oRibbonCommandEvent) {
		super.isEnable(a_oRibbonCommandEvent);
		
		Activity activity = UiNavigationController.getInstance().getActivity();
		UxPdfViewerActivity pdfActivity = (UxPdfViewerActivity)activity;
		
		// A user who is neither premium nor on that plan gets true here, without any of the later
		// checks.
		if (!pdfActivity.isPremiumUserOrLGplan()) {
			return true;
		}
		
		if (activity instanceof UxDocViewerBase) {
			int nObjType = ((UxPdfViewerActivity) activity).getPDFObjectProc().getObjectType();
			if(((UxDocViewerBase) activity).isReadOnly())
				return false;
			// Object types 0 and 3 disable the command.
			if (nObjType == 0 || nObjType == 3)
				return false;
		}
		
		if(pdfActivity.getSelectedAnnotation() != null) {
			Annotation annot = pdfActivity.getSelectedAnnotation();
			// With an annotation selected, zoom mode 6 disables the command before the style is
			// looked at.
			if(CoCoreFunctionInterface.getInstance().getZoomMode() == 6) {
				return false;
			}
			
			// Annotation styles that support a fill color
			switch(annot.getStyle())
			{
				case 7:
				case 10:
				case 26:
				case 28:
				case 29:
				case 30:
					return true;
				default:
					return false;
					
			}
		}
		
		// Reached only when no annotation is selected, which leaves the command disabled.
		return false;

	}

	@Override
	public View onCreateView(LayoutInflater a_inflater, ViewGroup a_container, Bundle a_savedInstanceState)
    {		
		View rootView = super.onCreateView(a_inflater, a_container, a_savedInstanceState);
		
		// The parent's layout must contain this view; the premium check is switched on for it with
		// the annotation message.
		UiPremiumFrameLayout layout = (UiPremiumFrameLayout) rootView.findViewById(R.id.premiumFrameLayout);
		
        layout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation);
        layout.setPremiumServiceCheckActivate(true);
        
        return rootView;
    }
	
	@Override
	protected void setBottomListViewItems(ArrayList<UiColorPaletteFragment.ColorPaletteListItem> a_ListViewItems)
	{
		UxPdfViewerActivity activity = (UxPdfViewerActivity) UiNavigationController.getInstance().getActivity();		
		
		Annotation annotInfo = activity.getSelectedAnnotation();
		
        if (annotInfo != null)
        {
        	// Style 26 gets only More Color; other styles get No Fill at index 0 followed by More
        	// Color, which is the order onBottomListViewItemSelected relies on.
        	if(annotInfo.getStyle() == 26) {
        		a_ListViewItems.add(new UiColorPaletteFragment.ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, UiColorPaletteFragment.ColorPaletteListItemType.MoreColor));
        	} else {
				a_ListViewItems.add(new UiColorPaletteFragment.ColorPaletteListItem(R.string.common_color_no_fill_color, R.drawable.p7_rb_ico_colornone, null, UiColorPaletteFragment.ColorPaletteListItemType.TransparentColor));
				a_ListViewItems.add(new UiColorPaletteFragment.ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, UiColorPaletteFragment.ColorPaletteListItemType.MoreColor));
        	}
        }
	}

	@Override
	protected void onColorChanged(UiColorPaletteView a_oView, int a_nRGB, int a_nNotUsed)
	{
		UxPdfViewerActivity activity = (UxPdfViewerActivity) UiNavigationController.getInstance().getActivity();		
		Annotation annotInfo = activity.getSelectedAnnotation();
		
		// Requires a selected annotation.
		if(annotInfo.getStyle() == 26) {
			// The picked color is passed both as the annotation color and as the fill, and the
			// local object's color is updated to match.
			mCoreInterface.updateAnnotation(annotInfo.getAnnotItem(), annotInfo.getText(),a_nRGB, annotInfo.getOpacity(), a_nRGB);
			annotInfo.setColor(a_nRGB);
        } else {
        	// Keeps the existing color and opacity and changes only the fill.
        	mCoreInterface.updateAnnotation(annotInfo.getAnnotItem(), annotInfo.getText(), annotInfo.getColor(), annotInfo.getOpacity(), a_nRGB);
        	annotInfo.setFillColor(a_nRGB);
        }
	
		updateRibbonUnitState();
		UiNavigationController.getInstance().popBackStack();
	}

	
	@Override
	protected void onBottomListViewItemSelected(View a_oView, int a_nIndex) 
	{
		switch(a_nIndex)
		{
		case 0:
			UxPdfViewerActivity activity = (UxPdfViewerActivity) UiNavigationController.getInstance().getActivity();		
		     Annotation annotInfo = activity.getSelectedAnnotation();
			// Index 0 is No Fill only for styles other than 26, so choosing it sends fill 0, the
			// same value getTransparentColorValue returns; for style 26 index 0 is More Color and
			// is not handled here.
			if(annotInfo!=null && annotInfo.getStyle() != 26)			
			    onColorChanged(null, 0, 0);
			break;
		}
	}

	@Override
	public String getTitleString(Activity a_oActivity)
	{
		return a_oActivity.getResources().getString(R.string.string_pdf_annotation_fill);
	}

	@Override
	public UDM.preferenceColor getPreferenceColor() {
		return UDM.preferenceColor.ANNOTATION_FILL_COLOR;
	}

	@Override
	protected int getColorFromEngine()
	{
		UxPdfViewerActivity activity = (UxPdfViewerActivity) UiNavigationController.getInstance().getActivity();
		Annotation annotInfo = activity.getSelectedAnnotation();
		
		if (annotInfo == null) 
		{
			return 0;
		}
		
		// Mirrors onColorChanged: style 26 reports its main color and other styles their fill
		// color, so the palette highlights the value a pick would change.
		if(annotInfo.getStyle() == 26) {
			return annotInfo.getColor();
		}
		
		return annotInfo.getFillColor();
	}

	@Override
	protected int getTransparentColorValue()
	{
		return 0;
	}


	@Override
	protected NavigationRightButtonStyle getNavigationRightButtonStyle()
	{
		return isSetCloseButton ? NavigationRightButtonStyle.NavigationRightButtonStyle_Close : NavigationRightButtonStyle.NavigationRightButtonStyle_None;
	}
	
	@Override
	protected boolean isCheckedTransparentColor()
	{
		return true;
	}

	/**
	 * Starts false; set by hideBackbutton and returned from needShowTitleAlways.
	 */
	private boolean hideBack = false;
	
	public void hideBackbutton(){
		hideBack = true;
	}
	
	@Override
	protected boolean needShowTitleAlways() {
		return hideBack;
	}
}
