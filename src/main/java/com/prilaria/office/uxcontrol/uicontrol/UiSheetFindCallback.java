package com.prilaria.office.uxcontrol.uicontrol;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;

import com.privenex.util.EditorUtil;

/**
 * Find callback for sheets. It tells the viewer when find mode starts and ends, and it searches
 * through the sheet engine call.
 */
public class UiSheetFindCallback extends UiEditorFindCallback {

	public UiSheetFindCallback(Context context) {
		super(context);
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// notify the viewer that find mode starts
		mViewer.m_oHandler.sendEmptyMessage( -521 );

		return super.onCreateActionMode(mode, menu);
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		super.onDestroyActionMode(mode);
		mViewer.setTitle();

		// notify the viewer that find mode ends
		mViewer.m_oHandler.sendEmptyMessage( -520 );
		mViewer.getSurfaceView().requestFocus();
	}

	/*************************************************************************
	 * Function : find 설명 : 검색을 시작한다. 파라미터 : String, boolean 리턴값
	 * : void
	 *************************************************************************/
	@Override
	public void find(String a_sFindText, boolean a_bForward) {

		EditorUtil.hideIme(mViewer, mFindEditText.getWindowToken());

		// The stored search text changes only when the new text differs under the current case
		// rule. When match-case is off, a text that differs only in case keeps the earlier text.
		if (mTextToFind == null || (mbMatchCase && !mTextToFind.equals(a_sFindText)) || (!mbMatchCase && !mTextToFind.equalsIgnoreCase(a_sFindText)))
			mTextToFind = a_sFindText;

		mCoreInterface.sheetFindText(mTextToFind, mbMatchCase, mbWholeWordOnly, a_bForward, false);
	}

	// 현재 시트가 보호된 경우 Replace를 제공하지 않는다.
	@Override
	public boolean checkReplaceOffered() {
		// Replace is offered only when the base class allows it and the current sheet is not
		// protected.
		return super.checkReplaceOffered() && !mCoreInterface.isCurrentSheetProtected();
	}

}
