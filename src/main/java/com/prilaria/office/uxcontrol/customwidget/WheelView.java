package com.prilaria.office.uxcontrol.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The strip of numbers inside a WheelScroll. Every item is one unit wide (the scroll's width over
 * the visible item count) and the strip is padded so that the first and last items can reach the
 * middle: scrolling by n units puts item n in the middle, drawn larger.
 */
public class WheelView extends View {

	private WheelScroll mScroll = null;
	private ArrayList<Integer> mData = new ArrayList<Integer>();
	private int mCurrentPosition = 0;
	private int mVisibleCount = 3;
	private int mParentWidth = 0;
	private int mTextSizeCenter = 0;
	private int mTextSizeSide = 0;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param visibleCount items visible at once in the scroll (odd, so one is in the middle)
	 * @param wheelType WheelButton's wheel type; all types draw the same here
	 */
	public void init(WheelScroll scroll, ArrayList<Integer> data, int textSizeCenter, int textSizeSide, int visibleCount, int wheelType) {
		mScroll = scroll;
		mData = data != null ? data : new ArrayList<Integer>();
		mTextSizeCenter = textSizeCenter;
		mTextSizeSide = textSizeSide;
		// A count of zero or less falls back to 3, so getVisibleWidth never divides by zero.
		mVisibleCount = visibleCount > 0 ? visibleCount : 3;
		// Keeps the position inside the new data; an empty list leaves it at 0.
		if (mCurrentPosition >= mData.size())
			mCurrentPosition = 0;
		mPaint.setTextAlign(Paint.Align.CENTER);
		setParentWidth(scroll != null ? scroll.getWidth() : 0);
	}

	public void setParentWidth(int width) {
		if (width != mParentWidth) {
			mParentWidth = width;
			requestLayout();
		}
		invalidate();
	}

	// Width of one item.
	public int getVisibleWidth() {
		// Integer division: width 301 with 3 items gives 100, and the last pixel is unused.
		return mParentWidth / mVisibleCount;
	}

	public int getDataCount() {
		return mData.size();
	}

	public int getData(int position) {
		if (position < 0 || position >= mData.size())
			return 0;
		return mData.get(position);
	}

	public int indexOf(int data) {
		return mData.indexOf(data);
	}

	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	public void setCurrentPosition(int position) {
		mCurrentPosition = position;
		invalidate();
	}

	// Scroll offset that puts the item in the middle.
	public int getChildScrollDistance(int position) {
		return position * getVisibleWidth();
	}

	// Item in the middle at this scroll offset.
	public int getChildPosition(int scrollX) {
		int unit = getVisibleWidth();
		if (unit <= 0)
			return 0;
		// Rounds to the nearest item: with unit 100, scrollX 149 gives 1 and 150 gives 2. An empty
		// list clamps to 0.
		int position = Math.round((float) scrollX / unit);
		return Math.max(0, Math.min(mData.size() - 1, position));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int unit = getVisibleWidth();
		// One scroll width plus one unit per further item: width 300, 3 visible, 10 items gives
		// 300 + 9 * 100 = 1200, so a scroll of 900 centers the last item.
		int width = mParentWidth + Math.max(0, mData.size() - 1) * unit;
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
			height = mTextSizeCenter * 2;
		setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int unit = getVisibleWidth();
		if (unit <= 0)
			return;
		// Item i sits in the middle of the scroll when scrolled by i units.
		int offset = mParentWidth / 2;
		// With a scroll, the highlighted item follows the live scroll offset rather than
		// mCurrentPosition.
		int centerPosition = mScroll != null ? getChildPosition(mScroll.getScrollX()) : mCurrentPosition;
		for (int i = 0; i < mData.size(); i++) {
			boolean center = i == centerPosition;
			mPaint.setTextSize(center ? mTextSizeCenter : mTextSizeSide);
			mPaint.setTypeface(center ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			mPaint.setColor(isEnabled() ? (center ? Color.BLACK : Color.GRAY) : Color.LTGRAY);
			float x = offset + i * unit;
			// Shifts the baseline so the glyphs are centered vertically.
			float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
			canvas.drawText(String.valueOf(mData.get(i)), x, y, mPaint);
		}
	}
}
