/*
 * Shows the top-level conditional formatting menu as a list built from mCategoryMenu, one row per
 * entry, with -1 entries turned into dividers. Choosing a row calls onCommand, which passes the
 * row index to onRunSelectedItemFuction. Most rows open their matching sub-screen through
 * UiNavigationController. The delete row instead builds a DELETE_RULE item, sends it to the sheet
 * editor activity and closes the popup. The row order in mCategoryMenu is what ties each index to
 * its action, so the array, the bold delete row and the switch must change together.
 */
package com.prilaria.office.uxcontrol.fragment.sheet.conditionalformat;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.prilaria.office.uxcontrol.uiunit.UiUnit_ListControl.Item;
import com.privenex.office.sheet.UxSheetEditorActivity;

import java.util.ArrayList;
import java.util.List;

public class UiConditionalFormatCategoryFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {
	private View 						mView ;
	private UiUnit_ListControl			m_oListControl ;

	private List<Item> 					mMenuItems ;

	/**
	 * Adds nothing beyond the two constructors of Item: one for a named row with images, one for a
	 * divider.
	 */
	public static class  ConditionalFormatCategoryItem extends Item{
		public ConditionalFormatCategoryItem(String a_strName, int a_nImageResourceId, int a_optionImageResourceId) {
			super(a_strName, a_nImageResourceId, a_optionImageResourceId);
		}

		public ConditionalFormatCategoryItem(boolean a_isDivider) {
			super(a_isDivider);
		}
	}

	/**
	 * Columns are string id, image id and option image id; the index of each row is the index
	 * later passed to onRunSelectedItemFuction, with rows 2 and 6 as dividers and row 7 as delete.
	 */
	private final int[][] mCategoryMenu = {
			// strId                                             image                                             optionImageId
			{ R.string.conditional_formatting_highlight_cells_title, R.drawable.p7_rb_ico_conditionemphasis01big,   R.drawable.p7_pop_ico_listarrow },
			{ R.string.conditional_formatting_top_bottom_title, 	 R.drawable.p7_rb_ico_conditionrank01top10, 	   R.drawable.p7_pop_ico_listarrow },
			{ -1, -1, -1 },
			{ R.string.conditional_formatting_data_bar_title,		 R.drawable.p7_rb_ico_conditiondatabar,            R.drawable.p7_pop_ico_listarrow },
			{ R.string.conditional_formatting_color_scales_title, 	 R.drawable.p7_rb_ico_conditionhue,                R.drawable.p7_pop_ico_listarrow },
			{ R.string.string_conditional_formatting_icon_set, 		 R.drawable.p7_rb_ico_conditionicon,               R.drawable.p7_pop_ico_listarrow },
			{ -1, -1, -1 },
			{ R.string.conditional_formatting_delete_rule, 		 	 -1,                -1 },
			
	};

	/**
	 * Refers to the same array as mCategoryMenu; onCreateView reads rows through this field.
	 */
	private int[][] mMenuArray = mCategoryMenu;

	@Override
	public void onStart() {
		super.onStart();
		// Null until onCreateView has run; the list height is recomputed from its items each time
		// the fragment starts.
		if (m_oListControl != null) {
			m_oListControl.setListViewHeightBasedOnItems(m_oListControl.getNativeView());
		}
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_contextmenu_object_conditional_formatting);
	}
		
	@Nullable
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		
		mMenuItems = new ArrayList<Item>();

		for( int i = 0, length = mMenuArray.length; i < length; ++i ) {
			ConditionalFormatCategoryItem menuItem ;
			// A positive string id makes a named row; the -1 rows fail this test and become
			// dividers.
			if( mMenuArray[i][0] > 0 ) {
				menuItem = new ConditionalFormatCategoryItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2]);
			} else{
				menuItem = new ConditionalFormatCategoryItem(true);
			}

			mMenuItems.add(menuItem);
		}

		/* Set textBold & textGravityCenter at Delete Rule menu */
		mMenuItems.get(7).setTextBold(true);
		mMenuItems.get(7).setTextGravityCenter(true);

		m_oListControl = new UiUnit_ListControl(getActivity(),R.layout.frame_listcontrol_commonfragment_listitem , mMenuItems);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
		m_oListControl.setDividerHeight(0);
		mView = inflater.inflate(R.layout.fragment_frame_spacing, container, false);

		LinearLayout oFragmentView = (LinearLayout) mView.findViewById(R.id.fragment_container);
		oFragmentView.addView(m_oListControl.getNativeView());

		return mView;
	}
	
	public void onRunSelectedItemFuction(int index) {
		// The index counts divider rows too, so cases 2 and 6 are the dividers and do nothing.
		switch(index) {
			case 0:
				UiNavigationController.getInstance().show(new UiConditionalFormatHighlighFragment());
				break;
			case 1:
				UiNavigationController.getInstance().show(new UiConditionalFormatTopBottomFragment());
				break;
			case 2:
				break;
			case 3:
				UiNavigationController.getInstance().show(new UiConditionalFormatDataBarsFragment());
				break;
			case 4:
				UiNavigationController.getInstance().show(new UiConditionalFormatToneFragment());
				break;
			case 5:
				UiNavigationController.getInstance().show(new UiConditionalFormatIconSetFragment());
				break;
			case 6:
				break;
			case 7:
				deleteConditionalFormat();
				UiNavigationController.getInstance().dismiss();
				break;
			default:
				break;
		}
	}

	public void deleteConditionalFormat() {
		// DELETE_RULE maps to 57 whatever the position, and the item carries no icon or text (-1)
		// and the default rule value "0".
		int nEngineCFRuleType = CFItem.getConditionalFormatType(CFRuleTypeGroup.DELETE_RULE, 0);
		CFItem item = new CFItem(-1, -1, -1, nEngineCFRuleType, CFRuleTypeGroup.DELETE_RULE);
		commitConditonalFormatting(item);
	}

	protected void commitConditonalFormatting(CFItem item) {
		// The item is sent only when the host is UxSheetEditorActivity; otherwise nothing is sent,
		// though the caller still dismisses the popup.
		if(getActivity() instanceof UxSheetEditorActivity) {
			((UxSheetEditorActivity) getActivity()).onEditConditionalFormat(item);
			((UxSheetEditorActivity) getActivity()).onConditionalFormatting(false);
		}
	}

	@Override
	public void onCommand( UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs ){
		switch( a_eCommand ){
			case eUC_ItemSelect :{
				// The list control passes the selected row index as the first argument; anything
				// other than an Integer there would fail this cast.
				int index = (Integer)a_aoArgs[0];
				onRunSelectedItemFuction(index);
			}
			break;
			default:
				break;
		}
	}

}
