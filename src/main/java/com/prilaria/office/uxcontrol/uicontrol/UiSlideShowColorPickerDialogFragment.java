/*
 * Colour picker dialog that places its window from values passed in at creation. The factory
 * methods store the default colour and, optionally, window offsets and gravity in the fragment
 * arguments. onActivityCreated reads them back and, when the fragment is shown as a dialog, sets a
 * font colour title, cancel on outside touch, the gravity and the x/y offsets.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.os.Bundle;

import com.prilaria.office.reader.team.R;

public class UiSlideShowColorPickerDialogFragment extends UiColorPickerDialogFragment {
	/** 기본 색상값을 가진 인스턴스 생성 */
	public static UiSlideShowColorPickerDialogFragment newInstance(int a_nDefaultColor) {
		Bundle oArgs = new Bundle();
		oArgs.putInt("defaultColor", a_nDefaultColor);

		UiSlideShowColorPickerDialogFragment oFragment = new UiSlideShowColorPickerDialogFragment();
		oFragment.setArguments(oArgs);

		return oFragment;
	}

	public static UiSlideShowColorPickerDialogFragment newInstance(int a_nDefaultColor, int a_frontDiaogPosX, int a_frontDiaogPosY, int a_frontGravity ) {
		Bundle oArgs = new Bundle();
		oArgs.putInt("defaultColor", a_nDefaultColor);
		oArgs.putInt("frontDiaogPosX", a_frontDiaogPosX);
		oArgs.putInt("frontDiaogPosY", a_frontDiaogPosY);
		oArgs.putInt("frontGravity", a_frontGravity);

		UiSlideShowColorPickerDialogFragment oFragment = new UiSlideShowColorPickerDialogFragment();
		oFragment.setArguments(oArgs);

		return oFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// When the fragment is embedded rather than shown as a dialog, there is no dialog window
		// to set up.
		if (getShowsDialog()) {
			Bundle oBundle = getArguments();
			// After the one-argument factory these keys are absent and getInt returns 0, so
			// gravity 0 and offsets of 0 are applied.
			int frontDiaogPosX = oBundle.getInt("frontDiaogPosX") ;
			int frontDiaogPosY = oBundle.getInt("frontDiaogPosY") ;
			int frontGravity = oBundle.getInt("frontGravity") ;

			Dialog oDlg = getDialog();

			String sDiaglogTitle = getResources().getString(R.string.string_panel_font_color_picker);

			oDlg.setTitle(sDiaglogTitle);
			oDlg.setCanceledOnTouchOutside(true);

			oDlg.getWindow().setGravity(frontGravity);
			oDlg.getWindow().getAttributes().x = frontDiaogPosX;
			oDlg.getWindow().getAttributes().y = frontDiaogPosY;
		}
	}



}
