/*
 * Shows a two-row list for the annotation selected in the PDF viewer: one row for its fill color
 * and one for its border color. Each row shows the current color and opens a palette fragment when
 * tapped. onCreateView builds the rows from mMenuArray and reads their colors through getColor.
 * notifyResume re-reads the colors and redraws, and onDocumentObjectChangedToSameType recomputes
 * which rows are enabled. updateColor and onCommand rely on mMenuItems holding the fill row at
 * index 0 and the border row at index 1.
 */
package com.prilaria.office.uxcontrol.fragment.pdf;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.NavigationRightButtonStyle;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.fragment.common.UiPDFAnnotationBorderColorPaletteFragment;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.solsanix.office.viewer.UxPdfViewerActivity;

import java.util.ArrayList;
import java.util.List;

public class UiPdfPropertyFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener{
	
	private List<UiUnit_ListControl.Item> mMenuItems;
	
	private UiUnit_ListControl m_oListControl;

	private static final int ANNOTATION_FILL_COLOR = 1;
	private static final int ANNOTATION_BORDER = 2;
	/**
	 * Each row holds a label string resource, an icon resource, an action code and a drop-image
	 * resource, followed by two -1 values; a negative label makes onCreateView build a divider
	 * instead of a row.
	 */
	private final int[][] mPropertyMenu =
		{	//Text			Image								WhatToDo		Drop Image
			{R.string.string_pdf_annotation_fill, 		R.drawable.p7_rb_btn_shapefill, 	ANNOTATION_FILL_COLOR, 	R.drawable.p7_pop_ico_listarrow, -1, -1 },
			{R.string.string_pdf_annotation_border,		R.drawable.p7_rb_btn_shapeline, 	ANNOTATION_BORDER, 			R.drawable.p7_pop_ico_listarrow, -1, -1 },
	};
	
	private int[][] mMenuArray = mPropertyMenu;
	private View mRootView = null;
	
	public UiPdfPropertyFragment() {
	}

	public static UiPdfPropertyFragment newInstance() {
		UiPdfPropertyFragment pdfPropertyFragment = new UiPdfPropertyFragment();
		return pdfPropertyFragment;
	}
	
	/**
	 * Looks up the selected annotation through the navigation controller's activity on every call,
	 * so that activity must be a UxPdfViewerActivity with an annotation selected.
	 */
	private int getColor(boolean bIsFillColor) {
		int nColor;
		if (bIsFillColor) {//fill	
			nColor = ((UxPdfViewerActivity)UiNavigationController.getInstance().getActivity()).getSelectedAnnotation().getFillColor();
		} else {//border
			nColor = ((UxPdfViewerActivity)UiNavigationController.getInstance().getActivity()).getSelectedAnnotation().getColor()- 0x01000000;
		}
		return nColor;
	}
	
	@Override
	public View onCreateView(LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState) {
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		PdfPropertyMenuItem menuItem = null;
		final int length = mMenuArray.length;
		for (int index = 0; index < length; ++index) {
			if(mMenuArray[index][0] < 0) {
				menuItem = new PdfPropertyMenuItem(true);
			}
			else {
				// The palette attached to a row depends on its position in mMenuArray, not on its
				// action code: position 0 gets the fill palette and position 1 the border palette.
				switch (index) {
				case 0:{
					menuItem = new PdfPropertyMenuItem(getResources().getString(mMenuArray[index][0]), mMenuArray[index][1], mMenuArray[index][2], getColor(true));
					menuItem.targetFragment = UiPdfAnnotationFillColorPaletteFragment.newInstance();
					break;}
				case 1:{
					menuItem = new PdfPropertyMenuItem(getResources().getString(mMenuArray[index][0]), mMenuArray[index][1], mMenuArray[index][2], getColor(false));
					menuItem.targetFragment = UiPDFAnnotationBorderColorPaletteFragment.newInstance();
					break;}
				}	
			}

			// A row is enabled only while its palette fragment reports isEnable(null) as true.
			menuItem.setEnable(menuItem.targetFragment.isEnable(null));
			mMenuItems.add(menuItem);		
		}

		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		// Item selection reaches onCommand below as eUC_ItemSelect, with the tapped position as
		// the first argument.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
		
		mRootView = a_inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout oFragmentView = (LinearLayout)mRootView.findViewById(R.id.fragment_container);
		oFragmentView.addView(m_oListControl.getNativeView());

		return mRootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (m_oListControl != null) {
			// Sets the list's height from the combined height of its rows once the view exists.
			m_oListControl.setListViewHeightBasedOnItems(m_oListControl.getNativeView());
		}
	}
	

	@Override
	protected void notifyResume() {
		super.notifyResume();
		
		// Colors are refreshed before notifyDataSetChanged so that the redraw shows the
		// annotation's current fill and border.
		updateColor();
		m_oListControl.getAdapter().notifyDataSetChanged();
	}
	
	private void updateColor() {
		// The size guard protects the fixed indices below; with fewer than two items nothing is
		// refreshed.
		if(mMenuItems != null && mMenuItems.size() > 1){
			mMenuItems.get(0).m_Colorbar = getColor(true);
			mMenuItems.get(1).m_Colorbar = getColor(false);
		}
	}
	
	@Override
	public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {
		switch(a_eCommand){
		case eUC_ItemSelect:
			// The position is an index into mMenuItems, so row 0 opens the fill palette and row 1
			// opens the border palette.
			int index = (Integer) a_aoArgs[0];
			//show sub-menu
			UiNavigationController.getInstance().show(((PdfPropertyMenuItem)mMenuItems.get(index)).targetFragment);
			break;
		}
	}

	@Override
	protected NavigationRightButtonStyle getNavigationRightButtonStyle() {
		return NavigationRightButtonStyle.NavigationRightButtonStyle_Close;
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(R.string.string_inlinepopup_annotation_attributes);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild(){
		return LinearLayout.LayoutParams.WRAP_CONTENT;
	}
	
	@Override
	protected boolean needShowTitleAlways() {
		return true;
	}
	
	@Override
	public void onDocumentObjectChangedToSameType() {
		if(mMenuItems != null && m_oListControl != null){
			for (UiUnit_ListControl.Item item : mMenuItems) {
				// Re-checks each row against the newly selected object; the list redraws once,
				// after the loop.
				item.setEnable(((PdfPropertyMenuItem)item).targetFragment.isEnable(null));
			}
			m_oListControl.getAdapter().notifyDataSetChanged();
		}		
	}
	
	/**
	 * Pairs a list row with the palette fragment that onCommand shows for it. The four-argument
	 * constructor hands its last argument to the base Item, and onCreateView passes the annotation
	 * color there.
	 */
	private static class PdfPropertyMenuItem extends UiUnit_ListControl.Item{
		protected int mWhatToDo;
		private UiCommonBaseFragment targetFragment;

		public PdfPropertyMenuItem(String a_strName, int a_nImageResourceId, int whatToDo, int hasDropImage) {
			super(a_strName, a_nImageResourceId, hasDropImage, true);
			mWhatToDo = whatToDo;
		}
		
		public PdfPropertyMenuItem(boolean a_isDivider) {
			super(a_isDivider);
		}
		
		public int getWhatToDo(){
			return mWhatToDo;
		}
		
	}
}
