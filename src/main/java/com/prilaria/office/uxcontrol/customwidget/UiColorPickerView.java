package com.prilaria.office.uxcontrol.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * HSV color picker: a saturation / value square with a hue bar on its right. Dragging in either
 * reports the new opaque color to the listener.
 */
public class UiColorPickerView extends View {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private static final int TRACK_NONE = 0;
	private static final int TRACK_SV = 1;
	private static final int TRACK_HUE = 2;

	private OnColorChangedListener mListener = null;
	/**
	 * Hue in degrees from 0 to 360, saturation and value from 0 to 1; starts as white.
	 */
	private final float[] mHsv = new float[] { 0f, 0f, 1f };
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mSvRect = new RectF();
	private final RectF mHueRect = new RectF();
	private Shader mHueShader = null;
	private int mTracking = TRACK_NONE;

	public UiColorPickerView(Context context) {
		super(context);
		init();
	}

	public UiColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UiColorPickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Composing two gradients needs the software pipeline on older releases.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		mMarkerPaint.setStyle(Paint.Style.STROKE);
		mMarkerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		mMarkerPaint.setColor(Color.WHITE);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		mListener = listener;
	}

	public void setColor(int color) {
		Color.colorToHSV(color, mHsv);
		invalidate();
	}

	public int getColor() {
		// HSVToColor gives full alpha, so the reported color is always opaque and any alpha passed
		// to setColor is dropped.
		return Color.HSVToColor(mHsv);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float gap = 8 * getResources().getDisplayMetrics().density;
		// A tenth of the width but at least 16dp: 300px at density 2 gives max(30, 32) = 32px,
		// plus a 16px gap.
		float hueWidth = Math.max(w / 10f, 16 * getResources().getDisplayMetrics().density);
		mSvRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight() - hueWidth - gap, h - getPaddingBottom());
		mHueRect.set(mSvRect.right + gap, mSvRect.top, w - getPaddingRight(), mSvRect.bottom);
		int[] hues = new int[7];
		for (int i = 0; i < 7; i++)
			hues[i] = Color.HSVToColor(new float[] { 360f - i * 60f, 1f, 1f });
		mHueShader = new LinearGradient(0, mHueRect.top, 0, mHueRect.bottom, hues, null, Shader.TileMode.CLAMP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Before layout, or when padding and the hue bar take the whole width, the square is empty
		// and nothing is drawn.
		if (mSvRect.width() <= 0 || mSvRect.height() <= 0)
			return;
		int hueColor = Color.HSVToColor(new float[] { mHsv[0], 1f, 1f });
		// White to black from top to bottom, multiplied by white to hue from left to right: the
		// top right corner is the pure hue and the bottom edge is black.
		Shader value = new LinearGradient(0, mSvRect.top, 0, mSvRect.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		Shader saturation = new LinearGradient(mSvRect.left, 0, mSvRect.right, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP);
		mPaint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(mSvRect, mPaint);
		mPaint.setShader(mHueShader);
		canvas.drawRect(mHueRect, mPaint);
		mPaint.setShader(null);

		float x = mSvRect.left + mHsv[1] * mSvRect.width();
		float y = mSvRect.top + (1f - mHsv[2]) * mSvRect.height();
		canvas.drawCircle(x, y, 6 * getResources().getDisplayMetrics().density, mMarkerPaint);
		float hy = mHueRect.top + (1f - mHsv[0] / 360f) * mHueRect.height();
		canvas.drawRect(mHueRect.left, hy - 2, mHueRect.right, hy + 2, mMarkerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The hue bar is tested first. A down outside both areas returns false, so the gesture
			// is not consumed.
			mTracking = mHueRect.contains(x, y) ? TRACK_HUE : (mSvRect.contains(x, y) ? TRACK_SV : TRACK_NONE);
			if (mTracking == TRACK_NONE)
				return false;
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mTracking == TRACK_NONE)
				return false;
			break;
		default:
			// Other actions are consumed without changing the color.
			return true;
		}
		// Positions are clamped, so dragging past an edge keeps the edge value. The hue maps top
		// to 360 and bottom to 0, matching the bar.
		if (mTracking == TRACK_HUE) {
			float ratio = clamp((y - mHueRect.top) / mHueRect.height());
			mHsv[0] = (1f - ratio) * 360f;
		} else if (mTracking == TRACK_SV) {
			mHsv[1] = clamp((x - mSvRect.left) / mSvRect.width());
			mHsv[2] = 1f - clamp((y - mSvRect.top) / mSvRect.height());
		}
		invalidate();
		if (mListener != null)
			mListener.onColorChanged(getColor());
		// Tracking ends only after the up or cancel position has been applied and reported.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			mTracking = TRACK_NONE;
		return true;
	}

	private static float clamp(float v) {
		return Math.max(0f, Math.min(1f, v));
	}
}
