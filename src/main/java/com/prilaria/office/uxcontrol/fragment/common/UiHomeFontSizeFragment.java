package com.prilaria.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.office.ribbon.customControl.UiZoomPanelLayout;
import com.privenex.office.word.UxWordEditBaseActivity;

/**
 * Font-size panel of the text editor's ribbon spinner: the editor's zoom-by-font-size picker
 * (UiZoomPanelLayout, steps 1 to 12) inside a generic fragment container. The spinner label shows
 * the stored step.
 */
public class UiHomeFontSizeFragment extends UiCommonBaseFragment implements RibbonDataAccessExtension {

	// Same default step as UiZoomPanelLayout uses when none is stored.
	private static final int FONTSIZE_DEFAULT = 2;

	// Ribbon으로 부터 받은 View
	private TextView m_oRibbonTextView;

	public UiHomeFontSizeFragment() {}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(R.string.str_zoom_fontsize);
	}

	@Override
	public View onCreateView(LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = a_inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout oFragmentView = (LinearLayout) rootView.findViewById(R.id.fragment_container);
		// Each view creation gets a new picker.
		oFragmentView.addView(new UiZoomPanelLayout(getActivity()));

		return rootView;
	}

	@Override
	public void sendData(RibbonCommandEvent a_oEvent, Object a_oData) {
		// a_oData must be the ribbon's TextView, or the cast throws. It is kept so isEnable can
		// refresh the label later.
		m_oRibbonTextView = (TextView) a_oData;
		setRibbonData();
	}

	@Override
	public boolean isEnable(RibbonCommandEvent a_oEvent) {
		// Refreshes the ribbon label each time the ribbon asks, so a step picked in the panel shows.
		setRibbonData();

		return super.isEnable(a_oEvent);
	}

	private void setRibbonData() {
		// The controller's activity is used, not getActivity(), so the label updates even while
		// the panel is not attached.
		Activity activity = UiNavigationController.getInstance().getActivity();
		// There is nothing to show before the ribbon has sent its label, or outside the text
		// editor.
		if (m_oRibbonTextView == null || !(activity instanceof UxWordEditBaseActivity))
			return;
		int nFontSize = ((UxWordEditBaseActivity) activity).getPrefZoomFontSize();
		// A stored 0 means no step was stored. For example, stored 0 shows "2" and stored 7 shows
		// "7".
		m_oRibbonTextView.setText(String.valueOf(nFontSize == 0 ? FONTSIZE_DEFAULT : nFontSize));
	}
}
