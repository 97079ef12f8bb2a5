/*
 * Base of the rendering states: each state reacts to four load events and switches the editor's
 * current state through setRenderingState.
 */
package com.privenex.office.renderingstate;

import android.widget.Toast;

import com.privenex.office.common.UxDocViewerBase;

public abstract class DocState
{
	/**
	 * Package-private so the subclasses in this package reach the editor's state getters and
	 * setter directly.
	 */
	UxDocViewerBase editor;
	private Toast switchToast;

	public DocState(UxDocViewerBase editor)
	{
		this.editor = editor;
	}

	public abstract void onLoading();
	public abstract void onLoadComplete();
	public abstract void onTotalLoadComplete();
	public abstract void onLoadFail();

	/**
	 * Default is a no-op; the total-load-completed state overrides it to forward the call to the
	 * editor.
	 */
	public void showPageNumber()
	{

	}
}
