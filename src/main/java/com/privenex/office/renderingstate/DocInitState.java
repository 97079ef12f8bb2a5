/*
 * Starting state of the loading state machine: a loading event moves the editor to its loading
 * state, while completion or failure events are only logged.
 */
package com.privenex.office.renderingstate;

import android.util.Log;

import com.privenex.office.common.UxDocViewerBase;

public class DocInitState extends DocState
{
	private static final String TAG = DocInitState.class.getSimpleName();

	public DocInitState(UxDocViewerBase editor)
	{
		super(editor);
	}

	@Override
	public void onLoading()
	{
		Log.d(TAG, "DocState onLoading");
		editor.setRenderingState(editor.getLoadingState());
	}
	@Override
	public void onLoadComplete()
	{
		// Completion reported before loading has begun is logged and ignored, so the editor stays
		// in this state.
		Log.d(TAG, "DocState onLoadComplete ???");
	}
	@Override
	public void onTotalLoadComplete()
	{
		Log.d(TAG, "DocState onTotalLoadComplete ???");
	}

	@Override
	public void onLoadFail()
	{
		Log.d(TAG, "DocState onLoadFail ???");

	}
}
