package com.prilaria.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.screenfilter.UiScreenManager;

/**
 * Shows the brightness panel of the ribbon's brightness unit by placing the screen manager's own
 * brightness view inside a generic fragment container, as UiScreenFilterFragment does for the
 * filter.
 */
public class UiScreenBrightFragment extends UiCommonBaseFragment {

	private UiScreenManager mScreenManager;

	public UiScreenBrightFragment() {}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(R.string.str_screen_bright);
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		// The popup spans its parent's width instead of wrapping the brightness view.
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public View onCreateView(LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState) {
		// This cast expects a document viewer. The manager hands out the same brightness view each
		// time.
		mScreenManager = ((UxDocViewerBase) UiNavigationController.getInstance().getActivity()).getScreenManager();

		View rootView = a_inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout oFragmentView = (LinearLayout) rootView.findViewById(R.id.fragment_container);
		// The container belongs to the screen manager and is reused, so it must not still sit in
		// an earlier parent.
		View brightView = mScreenManager.getScreenBrightContainer();
		if (brightView.getParent() != null)
			((ViewGroup) brightView.getParent()).removeView(brightView);
		// addView throws IllegalStateException for a child that still has a parent, hence the
		// removal above.
		oFragmentView.addView(brightView);

		return rootView;
	}
}
