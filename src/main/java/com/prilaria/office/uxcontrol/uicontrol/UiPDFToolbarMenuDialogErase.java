/*
 * An erase menu with two rows, erase and erase all, in the order of the ERASE and ERASE_ALL
 * constants. Only the erase row can show a check mark, and only while the engine's pen mode is 10.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.ImageButton;

import com.prilaria.office.reader.team.R;
import com.privenex.office.evengine.CoCoreFunctionInterface;

public class UiPDFToolbarMenuDialogErase extends UiPDFToolbarMenuDialog {

	/** Default Menu Item Constructor */
	public UiPDFToolbarMenuDialogErase(Activity a_oActivity, int a_nSelectId) {
		super(a_oActivity, a_nSelectId);
	}

	public UiPDFToolbarMenuDialogErase(Activity a_oActivity, int a_nSelectId, ImageButton aImagebtn) {
		super(a_oActivity, a_nSelectId, aImagebtn);
	}

	// menu index
	public static final int ERASE = 0;
	/**
	 * The ERASE_ALL row is never checked, because isChecked handles only ERASE.
	 */
	public static final int ERASE_ALL = 1;

 	@NonNull
 	protected int[][] getToolbarMenuList() {
 		return new int[][]
 			{
 				{R.string.string_drawing_draw_erase,				R.drawable.p7_rb_btn_peneraser},
 				{R.string.string_sheet_contextmenu_format_clear_all,R.drawable.p7_rb_btn_peneraserall}
 			};
 	}

	@Override
	protected boolean isChecked(final int pos) {
		// Any other position, including ERASE_ALL, keeps this false.
		boolean ret = false;
		// The pen mode is read on every call, so the mark follows the engine's current mode each
		// time a row is drawn.
		int penMode = CoCoreFunctionInterface.getInstance().getPenMode();

		switch ( pos ) {
			case ERASE:
				// pen mode 10: object eraser
				ret =  ( penMode == 10 ? true : false );
				break;
		}
		return ret;
	}

}
