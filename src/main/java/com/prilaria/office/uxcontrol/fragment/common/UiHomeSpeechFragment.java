package com.prilaria.office.uxcontrol.fragment.common;

import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;

/**
 * Command of the ribbon's text-to-speech unit. It has no panel of its own: executing it opens the
 * document's speech bar (UiTextToSpeechPanel), which starts reading at once.
 */
public class UiHomeSpeechFragment extends UiCommonBaseFragment {

	public UiHomeSpeechFragment() {}

	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent event) {
		return RibbonCommandCategory.FUNCTION;
	}

	/**
	 * Does nothing while the speech bar is already up.
	 */
	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... args) {
		// The event is stored even when nothing is done.
		mRibbonCommandEvent = event;
		// This cast expects the controller's activity to be a document viewer. Any other activity
		// throws here; a null activity reaches the check below.
		UxDocViewerBase viewer = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
		if (viewer == null || viewer.isTTSMode())
			return false;
		viewer.onContextMenuTTSSelect();
		return true;
	}
}
