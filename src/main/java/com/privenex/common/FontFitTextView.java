package com.privenex.common;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Single-line TextView that shrinks its text size until the text fits its width.
 */
public class FontFitTextView extends TextView {

	private float mMaxTextSize;
	private final float mMinTextSize;
	private final Paint mTestPaint = new Paint();

	public FontFitTextView(Context context) {
		this(context, null);
	}

	public FontFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Upper bound fixed at construction; the setTextSize calls of refitText do not raise it
		// again.
		mMaxTextSize = getTextSize();
		// Lower bound of 8sp; text still wider than this at that size is left to overflow.
		mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, context.getResources().getDisplayMetrics());
		mTestPaint.set(getPaint());
	}

	private void refitText(String text, int textWidth) {
		// Width is zero before the first layout, and fitting then would shrink straight to the
		// minimum.
		if (textWidth <= 0)
			return;
		int targetWidth = textWidth - getPaddingLeft() - getPaddingRight();
		float size = mMaxTextSize;
		mTestPaint.set(getPaint());
		mTestPaint.setTextSize(size);
		while (size > mMinTextSize && mTestPaint.measureText(text) > targetWidth) {
			// One-pixel steps: shrinking from 40px to a fit at 31px takes nine measurements.
			size -= 1;
			mTestPaint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		refitText(getText().toString(), getMeasuredWidth());
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		refitText(text.toString(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only a width change needs a refit; the height plays no part in a single-line fit.
		if (w != oldw)
			refitText(getText().toString(), w);
	}
}
