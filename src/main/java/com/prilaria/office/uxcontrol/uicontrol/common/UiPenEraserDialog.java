/*
 * Dropdown with two buttons that both close it: the eraser button only dismisses, while erase-all
 * first asks the core interface to remove all viewer drawings. onDismiss is overridden with an
 * empty body, so no extra work runs when the dropdown closes.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.UiToolbarDropdown;
import com.privenex.office.evengine.CoCoreFunctionInterface;

public class UiPenEraserDialog extends UiToolbarDropdown {
    
	Button buttonEraser;
	Button buttonEraseAll;
	
	public UiPenEraserDialog(Activity a_oActivity, int a_nSelectId, int a_nWidth) {
		super(a_oActivity, a_nSelectId, a_nWidth);
	}

	@Override
	protected View onCreateView() {
		// Inflated with a null parent, so the layout's root parameters are not applied here; the
		// view is returned for the base dropdown to show.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.pen_eraser_dialog, null);

		buttonEraser = (Button) view.findViewById(R.id.button_eraser);
		buttonEraser.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	
		buttonEraseAll = (Button) view.findViewById(R.id.button_erase_all);
		buttonEraseAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CoCoreFunctionInterface.getInstance().removeAllViewerDrawing();
				dismiss();
			}
		});
		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}
}
