/*
 * Relative layout holding a vertical box. On phones only, the box gets a title label and an 8dp
 * spacer. The constructor builds the box and label but does not attach the box.
 * addHorizontalNumberPicker appends the picker and then adds the box to this layout, so it must be
 * called once: a second call adds a box that already has a parent, which Android rejects.
 */
package com.privenex.office.ribbon.customControl;

import android.content.Context;
import android.support.v4.widget.Space;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.util.DeviceUtil;

public class UiZoomPanelContainer extends RelativeLayout {
	
	private LinearLayout mBox;
	
	public UiZoomPanelContainer(Context context) {
		super(context, null);			
						
		prepareBox(context);
		addLabel(context);
	}
	
	private void prepareBox(Context context){
		mBox = new LinearLayout(context);
		// RelativeLayout.LayoutParams that make the box fill this container.
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		mBox.setLayoutParams(params);
		mBox.setOrientation(LinearLayout.VERTICAL);		
	}
	
	private void addLabel(Context context){
		// On non-phone devices the box starts empty and holds only the picker.
		if (DeviceUtil.isPhone(context)) {
			TextView label = new TextView(context);
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			label.setTextColor(context.getResources().getColorStateList(R.color.panel_title_text));
			// Heights are given in dp and converted to pixels, here 20dp for the label.
			label.setHeight((int)DeviceUtil.convertDpToPixel(20));
			label.setText(R.string.str_zoom_fontsize);
			mBox.addView(label);
			
			Space space = new Space(context);
			space.setMinimumHeight((int)DeviceUtil.convertDpToPixel(8));
			mBox.addView(space);
		}
	}

	public void addHorizontalNumberPicker(View v) {
		mBox.addView(v);
		addView(mBox);	
	}
}
