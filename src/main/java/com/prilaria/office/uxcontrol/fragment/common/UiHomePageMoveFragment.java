package com.prilaria.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.evengine.CoCoreFunctionInterface;

/**
 * Go-to-page panel of the ribbon's move unit: the user types a page number, from 1 to the page
 * count shown beside it, and the move button sends the document to that page.
 */
public class UiHomePageMoveFragment extends UiCommonBaseFragment {

	private EditText mPageEdit;

	public UiHomePageMoveFragment() {}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(R.string.string_common_button_move);
	}

	@Override
	public View onCreateView(LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState) {
		// The current page and the page count are read once, when the view is built. The count
		// beside the field does not update while it is open.
		CoCoreFunctionInterface coreInterface = CoCoreFunctionInterface.getInstance();

		View rootView = a_inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout oFragmentView = (LinearLayout) rootView.findViewById(R.id.fragment_container);

		LinearLayout row = new LinearLayout(getActivity());
		row.setGravity(Gravity.CENTER_VERTICAL);
		int margin = getResources().getDimensionPixelSize(R.dimen.panel_horizontal_margin);
		row.setPadding(margin, 0, margin, 0);
		mPageEdit = new EditText(getActivity());
		// Number input allows digits only, but empty or overlong text still reaches movePage,
		// which catches it.
		mPageEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The field is wide enough for about four digits.
		mPageEdit.setEms(4);
		mPageEdit.setText(String.valueOf(coreInterface.getCurrentPageNumber()));
		row.addView(mPageEdit);
		TextView pageCount = new TextView(getActivity());
		pageCount.setText(" / " + coreInterface.getPageCount());
		row.addView(pageCount);
		Button moveButton = new Button(getActivity());
		moveButton.setText(R.string.string_common_button_move);
		moveButton.setOnClickListener(view -> movePage());
		row.addView(moveButton);
		oFragmentView.addView(row);

		return rootView;
	}

	/**
	 * A number outside 1 to the page count is ignored and the panel stays open, so it can be
	 * corrected.
	 */
	private void movePage() {
		int page;
		try {
			// Empty text, or a number past the int range such as "99999999999", throws
			// NumberFormatException. The input is then ignored.
			page = Integer.parseInt(mPageEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			return;
		}
		CoCoreFunctionInterface coreInterface = CoCoreFunctionInterface.getInstance();
		// The count is read again at click time, so the range check uses the count at the moment
		// of the move.
		if (page < 1 || page > coreInterface.getPageCount())
			return;
		coreInterface.movePage(6, page);
		// The panel closes only after a valid move.
		UiNavigationController.getInstance().dismiss();
	}
}
