/*
 * Shows the screen filter panel: when the view is created, it fetches the activity's screen
 * manager and puts that manager's own filter container view into a generic single-slot container
 * layout. The fragment adds no controls of its own, so everything the user sees and does comes
 * from the screen manager's view.
 */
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

public class UiScreenFilterFragment extends UiCommonBaseFragment {

	private UiScreenManager mScreenManager;
	
	public UiScreenFilterFragment() {}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(R.string.str_screen_filter);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
    
	@Override
	public View onCreateView(LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The host activity must be a UxDocViewerBase, or this cast throws ClassCastException; the
		// manager is fetched each time the view is created.
		mScreenManager = ((UxDocViewerBase) UiNavigationController.getInstance().getActivity()).getScreenManager();
        
		View rootView = a_inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout oFragmentView = (LinearLayout) rootView.findViewById(R.id.fragment_container);
		// The container view comes from the screen manager rather than this layout, so it must not
		// already have a parent; Android's addView throws IllegalStateException otherwise.
		oFragmentView.addView(mScreenManager.getScreenFilterContainer());
		
		return rootView;
	}
}
