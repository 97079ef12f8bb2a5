/*
 * A text markup menu with highlight, underline and strikeout rows. A row is marked when the
 * engine's pen mode equals the mode at that row's index in a fixed table. Building the view reuses
 * the parent's layout and then turns on the premium annotation check in its premium frame.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.evengine.CoCoreFunctionInterface;

public class UiPDFToolbarMenuDialogText extends UiPDFToolbarMenuDialog {

	/** Default Menu Item Constructor */
	public UiPDFToolbarMenuDialogText(Activity a_oActivity, int a_nSelectId) {
		super(a_oActivity, a_nSelectId);
	}

	public UiPDFToolbarMenuDialogText(Activity a_oActivity, int a_nSelectId, ImageButton aImagebtn) {
		// The width comes from pdf_annotation_check_dialog_width instead of the default.
		super(a_oActivity, a_nSelectId, aImagebtn,
				a_oActivity.getResources().getDimensionPixelSize(R.dimen.pdf_annotation_check_dialog_width));
	}

	// menu index
	public static final int HIGHLIGHT = 0;
	public static final int UNDER_LINE = 1;
	/**
	 * These indices match both the row order in getToolbarMenuList and the order of subMenuTable.
	 */
	public static final int STRIKEOUT = 2;

 	@NonNull
 	protected int[][] getToolbarMenuList() {
 		return new int[][]
 			{
 				{R.string.dm_PDFHighlight,   		    R.drawable.p7_rb_btn_pdfhighlighter},
 				{R.string.string_word_subtoolbar_fontstyle_underline, R.drawable.p7_rb_btn_pdfunderline},
 				{R.string.dm_PDFStrikeOut,  			R.drawable.p7_rb_btn_pdfstrikethrough}
 			};
 	}

	@Override
	protected View onCreateView() {
		View v = super.onCreateView();

		// The frame is found in the layout the parent inflated and set to the Annotation message
		// type.
		UiPremiumFrameLayout premiumFrameLayout = (UiPremiumFrameLayout)v.findViewById(R.id.premiumFrameLayout);
		premiumFrameLayout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation);
		premiumFrameLayout.setPremiumServiceCheckActivate(true);
		return v;
	}


	protected boolean isChecked(final int pos) {
		boolean ret = false;
		// pen modes in menu index order: highlight, underline, strikeout
	    int[] subMenuTable = {11, 12, 13};
		// nIndex is the table position of the mode being compared.
		int nIndex = 0;

		int penMode = CoCoreFunctionInterface.getInstance().getPenMode();
		// The search stops at the first entry equal to the pen mode. For example, mode 12 sits at
		// index 1, so only pos 1 (UNDER_LINE) is true; a mode not in the table leaves every row
		// false.
		for ( int mode : subMenuTable) {
			if ( penMode == mode ) {
				ret = ( nIndex == pos ? true : false );
				break;
			}
			nIndex++;
		}
		return ret;
	}
}
