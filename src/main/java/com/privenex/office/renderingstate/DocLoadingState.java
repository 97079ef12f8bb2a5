/*
 * Active-loading state and the hub of the machine: partial completion goes to the load-completed
 * state, full completion skips straight to total-load-completed, and failure goes to load-fail.
 */
package com.privenex.office.renderingstate;

import android.util.Log;

import com.privenex.office.common.UxDocViewerBase;

public class DocLoadingState extends DocState
{
	private static final String TAG = DocLoadingState.class.getSimpleName();

	public DocLoadingState(UxDocViewerBase editor)
	{
		super(editor);
	}

	@Override
	public void onLoading()
	{
		// A second loading event while already loading is logged and ignored, so loading does not
		// restart from here.
		Log.d(TAG, "DocState onLoading !!!");
	}
	@Override
	public void onLoadComplete()
	{
		editor.setRenderingState(editor.getLoadCompletedState());
	}
	@Override
	public void onTotalLoadComplete()
	{
		Log.d(TAG, "DocState onTotalLoadComplete");
		editor.setRenderingState(editor.getTotalLoadCompletedState());
	}

	@Override
	public void onLoadFail()
	{
		Log.d(TAG, "DocState onLoadFail");
		editor.setRenderingState(editor.getLoadFailState());

	}

}
