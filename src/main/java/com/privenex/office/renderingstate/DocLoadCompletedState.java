/*
 * State after a partial load completes. Full completion moves the editor to the
 * total-load-completed state and failure moves it to the load-fail state, while repeated loading
 * or completion events are only logged.
 */
package com.privenex.office.renderingstate;

import android.util.Log;

import com.privenex.office.common.UxDocViewerBase;

public class DocLoadCompletedState extends DocState
{
	private static final String TAG = DocLoadCompletedState.class.getSimpleName();

	public DocLoadCompletedState(UxDocViewerBase editor)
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
