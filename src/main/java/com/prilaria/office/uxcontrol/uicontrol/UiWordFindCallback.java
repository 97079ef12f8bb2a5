/*
 * Find action-mode callback for word documents. find hides the keyboard and keeps the previous
 * search text unless the text, the match-case comparison or the search settings have changed, then
 * asks the core engine to search forward or backward. Closing the action mode stops the search and
 * clears the remembered text.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;

import com.privenex.util.EditorUtil;

public class UiWordFindCallback extends UiEditorFindCallback {

	public UiWordFindCallback(Context context) {
		super(context);
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		super.onCreateActionMode(mode, menu);
		// Returns true whatever the superclass returns, so the action mode is always created.
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		super.onDestroyActionMode(mode);
		mCoreInterface.findTextStop();
		// Clearing the text makes the next find start with the newly typed text.
		mTextToFind = null;
		mViewer.getSurfaceView().requestFocus();
	}
	
	@Override
	public void find(String textToFind, boolean forward)
	{
		EditorUtil.hideIme(mViewer, mFindEditText.getWindowToken());
	
		// 이전 검색문자와 현재 검색문자가 다르면 검색문자객체리셋
		if( (null == mTextToFind) || (mbMatchCase && !mTextToFind.equals(textToFind)) || (!mbMatchCase && !mTextToFind.equalsIgnoreCase(textToFind)) || m_bSeekConfigChanged ) {
			m_bSeekConfigChanged = false;
			mTextToFind = textToFind;
		}
		// Example: stored "Cat" and new "cat" with match case off keep "Cat", so the engine
		// continues the same search.
		mCoreInterface.findText(mTextToFind, mbMatchCase, mbWholeWordOnly, forward, mViewer.misFirstFind);
	}

}
