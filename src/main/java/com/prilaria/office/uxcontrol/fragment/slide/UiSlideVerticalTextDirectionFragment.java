/*
 * Shows a checked list of the two stacked vertical text directions, right-to-left and
 * left-to-right, and applies the chosen one through the core function interface. onCreateView
 * reads the current text flow once, checks the matching row and sends item taps to onCommand.
 * onCommand maps the tapped index back to its item and passes the item's value to
 * onRunSelectedItemFuction. That method sets the flow and then closes the popup through the
 * navigation controller.
 */
package com.prilaria.office.uxcontrol.fragment.slide;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.ArrayList;
import java.util.List;

public class UiSlideVerticalTextDirectionFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {

	/**
	 * List item whose value is the text flow code sent to setTextFlow; it uses a check icon to
	 * mark the current direction.
	 */
	public static class VerticalTextDirectionMenuItem extends UiUnit_ListControl.Item {
		
		/**
		 * Text flow codes, compared with getTextFlow and passed to setTextFlow.
		 */
		public static final int VERTICAL_RTL = 5;
		public static final int VERTICAL_LTR = 6;

		protected int		mWhatToDo = -1;
		
		public VerticalTextDirectionMenuItem(String a_strName, int a_nImageResourceId, int menuIndex, int hasOption) {
			super(a_strName, a_nImageResourceId, hasOption);	
			setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
			mWhatToDo = menuIndex;
		}
		
		public int getWhatToDo()
		{
			return mWhatToDo;
		}
	}

	private UiUnit_ListControl	m_oListControl;
	private CoCoreFunctionInterface mCoreInterface;
	private List<UiUnit_ListControl.Item>	mMenuItems;
	private View mRootView = null;

	public static UiSlideVerticalTextDirectionFragment newInstance(){
		UiSlideVerticalTextDirectionFragment verticalTextDirectionFragment = new UiSlideVerticalTextDirectionFragment();
		return verticalTextDirectionFragment;
	}

	/**
	 * Each row holds a label string, an icon, a text flow code and the base item's option
	 * argument. Row order becomes list order, which onCommand relies on.
	 */
	private final int[][] mVerticalTextMenu = {
			{ R.string.string_text_direction_stacked_rtl, R.drawable.p7_rb_ico_textdirectionvertleft, VerticalTextDirectionMenuItem.VERTICAL_RTL, -1 },
			{ R.string.string_text_direction_stacked_ltr, R.drawable.p7_rb_ico_textdirectionvertright, VerticalTextDirectionMenuItem.VERTICAL_LTR, -1 }
	};

	/**
	 * Valid because mVerticalTextMenu is declared above and field initializers run in source
	 * order.
	 */
	private int[][]	mMenuArray = mVerticalTextMenu;

	@Override
	public View onCreateView(LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState) {

		mCoreInterface = CoCoreFunctionInterface.getInstance();
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		int length = mMenuArray.length;

		// Read once per view creation, so the check marks are not refreshed while the view stays
		// open.
		int textFlow = mCoreInterface.getTextFlow();

		for( int i=0  ; i < length ; ++i ) {

			VerticalTextDirectionMenuItem menuItem = new VerticalTextDirectionMenuItem( getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3]);

			// One row is checked when the flow is 5 or 6; for example, 6 checks the left-to-right
			// row. Any other flow leaves both rows unchecked.
			menuItem.setChecked(textFlow == mMenuArray[i][2]);
			mMenuItems.add(menuItem);
		}

		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		// define selected item event
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);

		// Attach is false because the fragment framework adds the returned view to the container
		// itself.
		mRootView = a_inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);

		LinearLayout oFragmentView = (LinearLayout)mRootView.findViewById(R.id.fragment_container);
		oFragmentView.addView(m_oListControl.getNativeView());

		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		// Lets the popup width follow the list's own width.
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {
		switch (a_eCommand) {
		case eUC_ItemSelect:
		{
			// The first argument is the item's position in mMenuItems.
			int nIndex = (Integer)a_aoArgs[0];
			VerticalTextDirectionMenuItem clickedItem = (VerticalTextDirectionMenuItem)mMenuItems.get(nIndex);
			int what = clickedItem.getWhatToDo();
			onRunSelectedItemFuction(what);
		}
		break;
		default:
			break;
		}
	}

	/**
	 * Values other than the two codes change nothing, but the popup is still dismissed.
	 */
	public void onRunSelectedItemFuction( int a_nWhat){
		switch( a_nWhat ){

			case VerticalTextDirectionMenuItem.VERTICAL_RTL:
				mCoreInterface.setTextFlow(VerticalTextDirectionMenuItem.VERTICAL_RTL);
				break;
			case VerticalTextDirectionMenuItem.VERTICAL_LTR:
				mCoreInterface.setTextFlow(VerticalTextDirectionMenuItem.VERTICAL_LTR);
				break;
			default:
				break;
		}
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_text_direction_stacked);
	}
}
