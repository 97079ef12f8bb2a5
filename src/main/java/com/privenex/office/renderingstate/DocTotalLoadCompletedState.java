/*
 * Final state of the load cycle: every load event is logged and ignored, so the editor stays here,
 * and showPageNumber reaches the editor from this state.
 */
package com.privenex.office.renderingstate;

import android.util.Log;

import com.privenex.office.common.UxDocViewerBase;

public class DocTotalLoadCompletedState extends DocState
{
	private static final String TAG = DocTotalLoadCompletedState.class.getSimpleName();

	public DocTotalLoadCompletedState(UxDocViewerBase editor)
	{
		super(editor);
	}

	@Override
	public void onLoading()
	{
		Log.d(TAG, "DocState onLoading !!!");
	}
	@Override
	public void onLoadComplete()
	{
		Log.d(TAG, "DocState onLoadComplete !!!");
	}
	@Override
	public void onTotalLoadComplete()
	{
		Log.d(TAG, "DocState onTotalLoadComplete !!!");
	}
	@Override
	public void onLoadFail()
	{
		Log.d(TAG, "DocState onLoadFail !!!");
	}
	@Override
	public void showPageNumber()
	{
		// The base class does nothing here, so among the states shown, page numbers are shown only
		// once the whole document has loaded.
		editor.showPageNumber();
	}
}
