/*
 * Paragraph style picker popup for the word editor, shown as a list whose rows preview each style.
 * initList turns each row of mTextStyleMenu into a StyleItem carrying the engine style index and
 * preview formatting. It checks the row whose index equals the core's current font style index.
 * Picking a row sends that style index to the core through setFontStyle, refreshes the ribbon
 * state and closes the menu.
 */
package com.prilaria.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.ArrayList;
import java.util.List;

public class UiHomeTextStyleFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {

	/**
	 * List row that previews a style. A flag value of 1 turns on centring, bold, italic or line
	 * drawing, and -1 leaves the colour or size unset. The style index to apply is kept in
	 * mWhatToDo.
	 */
	public static class StyleItem extends UiUnit_ListControl.Item {
		protected int mWhatToDo;

		public StyleItem(String a_strName, int a_nImageResourceId, int menuIndex, int a_bGravityCenter, int a_bBold, int a_nColor, int a_nSize, int a_bItalic, int a_bLine) {
			super(a_strName, a_nImageResourceId, -1);
			setCheckedResource(R.drawable.p7_pop_ico_colorcheck);

			if(a_bGravityCenter ==1)
				setTextGravityCenter(true);

			if(a_bBold ==1)
				setTextBold(true);

			if(a_nColor != -1)
				setTextColor(a_nColor);

			if(a_nSize != -1)
				setTextSize(a_nSize);

			if(a_bItalic == 1)
				setTextItalic(true);

			if(a_bLine == 1)
				setTextWithLine(true);

			mWhatToDo = menuIndex;

		}

		public int getWhatToDo() {
			return mWhatToDo;
		}
	}

	private UiUnit_ListControl m_oListControl;
	private CoCoreFunctionInterface		mCoreInterface;
	private List<UiUnit_ListControl.Item> mMenuItems;

	// name, image, style index, centered, bold, color, text size, italic, underline
	private final int[][] mTextStyleMenu = {{	R.string.string_panel_style_standard,  		-1,		1, 		0, 0, 	-1,	16,  0, 	0},
											{	R.string.string_panel_style_no_spacing,  	-1,		5, 		0, 0, 	-1,	16, 	0, 	0},
											{	R.string.string_panel_style_title1,  		-1,		7, 		0, 0, 	-1,	19, 	0, 	0},
											{	R.string.string_panel_style_title2,  		-1,		8, 		0, 0, 	-1,	16, 	0, 	0},
											{	R.string.string_panel_style_title,  		-1,		6,	 	1, 1, 	-1,	19,	0, 	0},
											{	R.string.string_panel_style_subtitle,  		-1,		16,  	1, 0, 	-1,	17, 	0, 	0},

											{	R.string.string_panel_style_weak_highlight,  		-1,		17,   0, 0, 	R.color.text_style_grey	,				16, 1, 	0},
											{	R.string.string_panel_style_highlight,  			-1,		18,   		0, 0, 	-1,				16, 1, 	0},
											{	R.string.string_panel_style_strong_highlight,  		-1,		19,   	0, 0, 	R.color.text_style_light_blue,	16, 1, 	0},

											{	R.string.string_panel_style_bold_text,  	-1,		20, 	0, 1, -1,							16, 	0, 	0},
											{	R.string.string_panel_style_quotation,  	-1,		21, 	1, 0, -1,							16, 	1, 	0},
											{	R.string.string_panel_style_strong_quotation,  		-1,		22, 	1, 0, R.color.text_style_light_blue,				16, 	1, 	1},
											{	R.string.string_panel_style_weak_reference,  	-1,		23, 	0, 0, R.color.text_style_grey,16, 	0, 	0},
											{	R.string.string_panel_style_strong_reference,  	-1,		24, 	0, 0, R.color.text_style_light_blue,		16, 	0, 	0},
											{	R.string.string_panel_style_book_title,  	-1,		25, 	0, 1, -1,								16, 	1, 	0},

											{	R.string.string_panel_style_list_paragraph,  -1,		26, 0, 0, -1,						16, 	0, 	0}
	};

	@Override
	public View onCreateView(LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState) {
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		initList();

		View rootView = a_inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout oFragmentView = (LinearLayout) rootView.findViewById(R.id.fragment_container);
		oFragmentView.addView(m_oListControl.getNativeView());

		return rootView;
	}

	private void initList() {
		// Rebuilt on every onCreateView, so the check mark always reflects the core's style at the
		// time the popup opens.
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		StyleItem menuItem;

		int size = mTextStyleMenu.length;
		for( int index = 0; index < size; ++index )
		{
			menuItem = new StyleItem(	getResources().getString(mTextStyleMenu[index][0]),
										mTextStyleMenu[index][1], mTextStyleMenu[index][2],
										mTextStyleMenu[index][3], mTextStyleMenu[index][4],
										mTextStyleMenu[index][5] > 0 ? getResources().getColor(mTextStyleMenu[index][5]) : -1,
										mTextStyleMenu[index][6], mTextStyleMenu[index][7], mTextStyleMenu[index][8]
											);
			// Compares each row's style index with the core's current one. If the current style is
			// 1, only the standard row is checked; a style no row uses leaves nothing checked.
			if(menuItem.getWhatToDo() == mCoreInterface.getFontStyleIndex())
				menuItem.setChecked(true);
			else
				menuItem.setChecked(false);

			mMenuItems.add(menuItem);
		}

		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_word_text_style_listitem, mMenuItems);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
	}

	@Override
	public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {
		switch (a_eCommand) {
		case eUC_ItemSelect:
			int nItemIdx = (Integer) a_aoArgs[0];
			// Converts the tapped position to the engine style index; tapping position 1 (no
			// spacing) sends 5 to the core.
			StyleItem item = (StyleItem)mMenuItems.get(nItemIdx);
			int istemId = item.getWhatToDo();
			onItemSelected(istemId);

            // Called after the style is applied so the ribbon reflects the new style before the
            // menu closes.
            updateRibbonUnitState();

			// 메뉴 닫기
            UiNavigationController.getInstance().dismiss();

			break;
		}

	}

	private void onItemSelected( int istemId ) {
		mCoreInterface.setFontStyle(istemId);

	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_word_style);
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		// Tells the base popup to size to the list content.
		return ListPopupWindow.WRAP_CONTENT;
	}
}
