package com.prilaria.office.uxcontrol.uicontrol.common;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.prilaria.office.uxcontrol.inlinepopup.UiBaseInlinePopup;
import com.prilaria.office.uxcontrol.inlinepopup.inlineButton.UiEditorInlineButton;
import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.common.UxDocEditorBase;

/**
 * Inline popup of a selected table (after a long press on it): the table cell functions, shown
 * above the selected range or, without room there, below it. It lives for one showing.
 */
public class UiTableInlinePopup extends UiBaseInlinePopup {

	public UiTableInlinePopup(UxDocEditorBase a_activity) {
		super(a_activity, a_activity.getObjectHandler());
		mInlineButton = new UiEditorInlineButton(a_activity, mMenuClickListener);
	}

	/**
	 * @param a_ptStart a_ptEnd corners of the selected range, in a_oParent's coordinates
	 */
	public void showAtLocation(View a_oParent, Point a_ptStart, Point a_ptEnd) {
		// With no table cell functions nothing is shown, and the popup is finished at once.
		if (!create(UiInlineFunction.InlineType.TABLE_CELL.ordinal())) {
			finish();
			return;
		}
		// Closing the main popup also closes the more popup and finishes this one, so it serves
		// one showing.
		mMainPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				hideMorePopup();
				finish();
			}
		});

		int[] loc = new int[2];
		a_oParent.getLocationOnScreen(loc);
		// The corners may come in any order. The rectangle is normalized first, then moved to
		// screen coordinates.
		Rect range = new Rect(Math.min(a_ptStart.x, a_ptEnd.x), Math.min(a_ptStart.y, a_ptEnd.y),
				Math.max(a_ptStart.x, a_ptEnd.x), Math.max(a_ptStart.y, a_ptEnd.y));
		range.offset(loc[0], loc[1]);

		int nWidth = mInlineButton.getMenuMeasuredWidth();
		int nHeight = mInlineButton.getMenuMeasuredHeight();
		// Centered over the range but never left of the parent: with parent left 0, range center
		// 30 and width 200, x is 0.
		int x = Math.max(loc[0], range.centerX() - nWidth / 2);
		int y = range.top - nHeight - mPopupVerticalSpacing;
		// With no room above inside the parent, the popup goes below the range. It is raised if
		// needed so its bottom stays inside the parent.
		if (y < loc[1])
			y = Math.min(range.bottom + mPopupVerticalSpacing, loc[1] + a_oParent.getHeight() - nHeight);
		mMainPopupArea = new Rect(x, y, x + nWidth, y + nHeight);
		// The more popup area lies right under the main popup, with the same left edge.
		mMorePopupArea = new Rect(x, y + nHeight, x + mInlineButton.getMorePopupWidth(), y + nHeight + mInlineButton.getMoreMeasuredHeight());

		initBackgroundResource();
		mMainPopup.showAtLocation(a_oParent, Gravity.NO_GRAVITY, x, y);
	}
}
