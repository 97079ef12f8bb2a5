package com.privenex.office.slide;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;

/**
 * The slide show button's list: start from the first slide or from the current one.
 */
public class SlideShowListPopupWindow extends PopupWindow {

	private final UxSlideEditorActivity mActivity;
	private final LinearLayout mList;

	public SlideShowListPopupWindow(UxSlideEditorActivity activity) {
		super(activity);
		mActivity = activity;
		mList = new LinearLayout(activity);
		mList.setOrientation(LinearLayout.VERTICAL);
		mList.setBackgroundColor(Color.WHITE);
		// The second argument is passed unchanged to playSlideShow on tap: 0 starts from the first
		// slide, 1 from the current one.
		addItem(R.string.dm_slide_show_start_first_page, 0);
		addItem(R.string.dm_slide_show_start_current_page, 1);
		setContentView(mList);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// With a background set and outside touches enabled, a tap outside the list closes the
		// popup. Being transparent, it leaves the list's own white showing.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setFocusable(true);
	}

	private void addItem(int nTextId, final int nWhat) {
		TextView item = new TextView(mActivity);
		// This is 12 dp in pixels. At density 2.0 that is 24 px, so each item gets 48 px left and
		// right and 24 px top and bottom.
		int pad = (int)(12 * mActivity.getResources().getDisplayMetrics().density);
		item.setPadding(pad * 2, pad, pad * 2, pad);
		item.setTextColor(Color.BLACK);
		item.setText(nTextId);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is closed before the show starts, not after.
				dismiss();
				mActivity.playSlideShow(nWhat);
			}
		});
		mList.addView(item);
	}

	/** The list's measured height, to place it above its anchor. */
	public int getPopupHeight() {
		// The list is measured unconstrained because the popup may not be shown yet and so has no
		// laid-out size.
		mList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return mList.getMeasuredHeight();
	}
}
