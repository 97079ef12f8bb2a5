package com.prilaria.office.uxcontrol.uicontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * RGB value field of the color picker: reports Back (pressed while the IME is up) to its listener,
 * which commits the typed value.
 */
public class ColorPickerEditText extends EditText {

	public interface OnEditTextBackPressedListener {
		void onEditTextBackPressed(EditText a_text);
	}

	private OnEditTextBackPressedListener mBackPressedListener = null;

	public ColorPickerEditText(Context context) {
		super(context);
	}

	public ColorPickerEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorPickerEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnEditTextBackPressedListener(OnEditTextBackPressedListener a_oListener) {
		mBackPressedListener = a_oListener;
	}

	/**
	 * onKeyPreIme sees Back before the IME uses it to close itself. This lets the listener learn
	 * of Back while the keyboard is still up.
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the release reports, so one press calls the listener once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mBackPressedListener != null)
			mBackPressedListener.onEditTextBackPressed(this);
		// The event is still passed on, so the keyboard closes as usual.
		return super.onKeyPreIme(keyCode, event);
	}
}
