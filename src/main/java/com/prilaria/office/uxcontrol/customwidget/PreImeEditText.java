package com.prilaria.office.uxcontrol.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that gives up its focus when Back closes the soft keyboard, so the field does not stay
 * in editing state under a hidden IME.
 */
public class PreImeEditText extends EditText {

	public PreImeEditText(Context context) {
		super(context);
	}

	public PreImeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PreImeEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the key release clears focus; the event still goes on to super, so the IME closes
		// as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
			clearFocus();
		return super.onKeyPreIme(keyCode, event);
	}
}
