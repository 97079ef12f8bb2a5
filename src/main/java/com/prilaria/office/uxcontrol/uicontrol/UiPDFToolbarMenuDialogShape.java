/*
 * A shape annotation menu with rectangle, oval, arrow and line rows. It marks the row whose pen
 * mode, taken from a fixed table in row order, equals the engine's current pen mode. Building the
 * view reuses the parent's layout and then sets the premium frame in it to the Annotation message
 * type, with the premium check turned on. The constructor that takes an image button uses the
 * annotation dialog width.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.evengine.CoCoreFunctionInterface;

public class UiPDFToolbarMenuDialogShape extends UiPDFToolbarMenuDialog {

	/** Default Menu Item Constructor */
	public UiPDFToolbarMenuDialogShape(Activity a_oActivity, int a_nSelectId) {
		super(a_oActivity, a_nSelectId);
	}

	public UiPDFToolbarMenuDialogShape(Activity a_oActivity, int a_nSelectId, ImageButton aImagebtn) {
		// The width comes from pdf_annotation_check_dialog_width instead of the default shape
		// dialog width.
		super(a_oActivity, a_nSelectId, aImagebtn, a_oActivity.getResources().getDimensionPixelSize(R.dimen.pdf_annotation_check_dialog_width));
	}

	// menu index
	public static final int RECTANGLE = 0;
	public static final int OVAL      = 1;
	public static final int ARROW     = 2;
	/**
	 * These indices match the row order in getToolbarMenuList and the order of subMenuTable in
	 * isChecked.
	 */
	public static final int LINE      = 3;

 	@NonNull
 	protected int[][] getToolbarMenuList() {
 		return new int[][]
 			{	{R.string.string_slide_subtoolbar_shape_rectangle,	R.drawable.p7_rb_btn_pdfrectangle},
 				{R.string.string_slide_subtoolbar_shape_oval,		R.drawable.p7_rb_btn_pdfoval	 },
 				{R.string.string_slide_subtoolbar_shape_arrow,		R.drawable.p7_rb_btn_pdfarrow	 },
 				{R.string.string_slide_subtoolbar_shape_line,		R.drawable.p7_rb_btn_pdfline	 }
 			};
 	}

	@Override
	protected View onCreateView() {
		View v = super.onCreateView();

		// The frame is looked up in the view the parent has just inflated from pdf_dropdown.
		UiPremiumFrameLayout premiumFrameLayout = (UiPremiumFrameLayout)v.findViewById(R.id.premiumFrameLayout);
		premiumFrameLayout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation);
		premiumFrameLayout.setPremiumServiceCheckActivate(true);
		return v;
	}

	protected boolean isChecked(final int pos) {
		// pen modes in menu index order: rectangle, oval, arrow, line
	    int[] subMenuTable = {17, 18, 15, 16};

		int penMode = CoCoreFunctionInterface.getInstance().getPenMode();

		// Out-of-range positions, such as -1 or 4, return false instead of indexing past the
		// table.
		if ( pos < 0 || pos >= subMenuTable.length ) {
			return false;
		}
		// For example, a pen mode of 18 checks only position 1, the oval row; a mode missing from
		// the table checks no row.
		return penMode == subMenuTable[pos];
	}
}
