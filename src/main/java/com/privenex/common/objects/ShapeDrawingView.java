package com.privenex.common.objects;

import android.content.Context;
import android.view.View;

import com.privenex.office.common.UxDocEditorBase;

/**
 * Drawing surface laid over a document for freehand shapes. After a stroke it can offer the shapes
 * it may stand for in a ShapeDrawingSuggestWindow; the chosen command comes back through
 * onTypeSelected (0 when the user dismissed the offer).
 */
public class ShapeDrawingView extends View {

	protected ShapeDrawingSuggestWindow mSuggestWindow;
	protected int mSelectedType = 0;

	public ShapeDrawingView(Context context) {
		super(context);
		// Only an editor activity gets a suggest window. Elsewhere mSuggestWindow stays null and
		// the popup calls do nothing.
		if (context instanceof UxDocEditorBase)
			mSuggestWindow = new ShapeDrawingSuggestWindow((UxDocEditorBase) context, this);
	}

	public void onTypeSelected(int type) {
		// Stored even when it is 0, so a dismissed offer clears the earlier choice.
		mSelectedType = type;
		dismissPopup();
	}

	public boolean isShowSuggestPopup() {
		return mSuggestWindow != null && mSuggestWindow.isShowing();
	}

	public void dismissPopup() {
		if (mSuggestWindow != null)
			mSuggestWindow.dismissPopup();
	}
}
