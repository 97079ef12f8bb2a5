package com.prilaria.office.uxcontrol.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * RadioButton whose content is centered: its text, or, without text, its button drawable (used for
 * the ascending / descending order buttons).
 */
public class UiCenteredRadioButton extends RadioButton {

	// Set from the super constructor too, so it has no initializer.
	private Drawable mButtonDrawable;

	public UiCenteredRadioButton(Context context) {
		super(context);
		// Centers the text; the button drawable is centered separately in onDraw.
		setGravity(Gravity.CENTER);
	}

	public UiCenteredRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public UiCenteredRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER);
	}

	@Override
	public void setButtonDrawable(Drawable d) {
		// The framework draws the button at the left; this view draws it centered itself.
		mButtonDrawable = d;
		// With no framework button drawable, no space is reserved for it at the left, so the text
		// stays centered.
		super.setButtonDrawable(null);
		refreshDrawableState();
		invalidate();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (mButtonDrawable != null) {
			// The kept drawable is not the framework's button, so it gets the checked and pressed
			// states only from here.
			mButtonDrawable.setState(getDrawableState());
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The drawable is drawn only when there is no text. A 24x24 drawable in a 100x40 view gets
		// left 38 and top 8.
		if (mButtonDrawable != null && TextUtils.isEmpty(getText())) {
			int w = mButtonDrawable.getIntrinsicWidth();
			int h = mButtonDrawable.getIntrinsicHeight();
			int left = (getWidth() - w) / 2;
			int top = (getHeight() - h) / 2;
			mButtonDrawable.setBounds(left, top, left + w, top + h);
			mButtonDrawable.draw(canvas);
		}
	}
}
