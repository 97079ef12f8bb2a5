/*
 * Ties the find action mode of an editor-type viewer to the viewer, its surface view and the core
 * engine. When the mode is created it turns search mode on in the gesture detector and the surface
 * view, tells the core about the find-mode change and redraws. Preparing the mode marks the viewer
 * itself as searching. Destroying the mode undoes all of this and stops the core text search.
 * mViewer comes from the constructor's context, and the core interface is a singleton.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;

public abstract class UiEditorFindCallback extends UiFindCallback {

	// control variable
	protected UxDocViewerBase mViewer;
	protected CoCoreFunctionInterface mCoreInterface;

	public UiEditorFindCallback(Context context) {
		super(context);

		// mViewer is assigned only when the context is a UxDocViewerBase, and every callback below
		// reads it.
		if ( context instanceof UxDocViewerBase)
		{
			mViewer = (UxDocViewerBase)context;
		}

		mCoreInterface = CoCoreFunctionInterface.getInstance();
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {

		super.onCreateActionMode(mode, menu);

		// Search mode is set on the gesture detector only when it exists, here and in
		// onDestroyActionMode alike.
		if ( mViewer.getGestureDetector() != null )
		{
			mViewer.getGestureDetector().setSearchMode(true);
		}

		CoCoreFunctionInterface.getInstance().setFindModeChange(1);
		mViewer.getSurfaceView().setSearchMode(true);
		// invalidate forces a redraw so the surface draws in its search state right away.
		mViewer.getSurfaceView().invalidate();
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		super.onPrepareActionMode(mode, menu);
		mViewer.setSearchMode(true);
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {

		super.onDestroyActionMode(mode);

		mViewer.setSearchMode(false);
		if ( mViewer.getGestureDetector() != null )
		{
			mViewer.getGestureDetector().setSearchMode(false);
		}
		// The flags are cleared in the reverse order of onCreateActionMode, and the search is
		// stopped last.
		CoCoreFunctionInterface.getInstance().setFindModeChange(0);
		mViewer.getSurfaceView().setSearchMode(false);
		mCoreInterface.findTextStop();

	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

		mViewer.hideInlinePopup();

		return super.onActionItemClicked(mode, item);
	}

	@Override
	public boolean checkReplaceOffered() {
		// replace is only offered in view mode 0
		return mViewer.getViewMode() == 0;
	}

	@Override
	public void showOptionMenu() {
		// A new options popup is built only when none exists or the previous one is no longer
		// showing, so repeated requests do not stack popups.
		if(mOptionFragment == null || mOptionFragment.isPopupShowing() == false) {
			mOptionFragment = new UiFindMenuFragment(mViewer, false, this);
			mOptionFragment.onCreateView(mViewer.getSurfaceView(), mbMatchCase, mbWholeWordOnly);
		}
	}

	@Override
	public void onOrientationChanged(int orientation) {
		super.onOrientationChanged(orientation);
	}
}
