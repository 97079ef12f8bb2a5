package com.solsanix.office.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with the constructors used from code and from layout inflation.
 */
public class ObjectView extends ImageView {
	public ObjectView(Context context) {
		super(context);
	}

	public ObjectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
