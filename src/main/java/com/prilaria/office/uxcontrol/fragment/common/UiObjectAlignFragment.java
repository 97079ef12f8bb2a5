/*
 * Builds a popup list of object alignment and distribution commands from a fixed table, with
 * divider rows between the groups. Each row is enabled from the document type, the text wrap type
 * and the count of selected objects at the time the view is created. A row click arrives as a
 * command carrying its list position, which indexes the stored items to get the alignment code.
 * That code goes, with a sub-alignment mode chosen from the object and document type, to the core
 * interface's multi-object align call, and then the popup is dismissed. On start the list height
 * is fitted to its rows.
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
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.slide.UxSlideEditorActivity;

import java.util.ArrayList;
import java.util.List;

public class UiObjectAlignFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener
{
	private View mRootView = null;

	/**
	 * Passed unchanged as the first argument of setMultiObjectAlign, so renumbering them changes
	 * the command sent to the core interface.
	 */
	private static final int ALIGN_LEFT = 1;
	private static final int ALIGN_CENTER = 2;
	private static final int ALIGN_RIGHT = 3;
	private static final int ALIGN_TOP = 4;
	private static final int ALIGN_MIDDLE = 5;
	private static final int ALIGN_BOTTOM = 6;
	private static final int DISTRIBUTE_HORIZONTALLY = 7;
	private static final int DISTRIBUTE_VERTICALLY = 8;

	private UiUnit_ListControl m_oListControl;
	// 컨트롤을 만들때 사용했던 모든 아이템을 저장 해두고, 관리 한다.
	private List<UiUnit_ListControl.Item> mMenuItems;
	/**
	 * Each row is {title string, icon, alignment code, option flag}. A row whose title is -1
	 * becomes a divider, and the table order is the order shown in the list.
	 */
	private final int[][] mAlignMenu = {
			{R.string.common_object_arrange_align_left, R.drawable.p7_rb_ico_alignleft, ALIGN_LEFT, -1},
			{R.string.common_object_arrange_align_center, R.drawable.p7_rb_ico_aligncenter, ALIGN_CENTER, -1},
			{R.string.common_object_arrange_align_right, R.drawable.p7_rb_ico_alignright, ALIGN_RIGHT, -1},
			{-1, -1,  -1, -1},
			{R.string.common_object_arrange_align_top, R.drawable.p7_rb_ico_aligntop, ALIGN_TOP, -1},
			{R.string.common_object_arrange_align_middle, R.drawable.p7_rb_ico_alignmiddle, ALIGN_MIDDLE, -1},
			{R.string.common_object_arrange_align_bottom, R.drawable.p7_rb_ico_alignbottom, ALIGN_BOTTOM, -1},
			{-1, -1, -1, -1},
			{R.string.common_object_arrange_distribute_horizontally, R.drawable.p7_rb_ico_alignhorigap, DISTRIBUTE_HORIZONTALLY, -1},
			{R.string.common_object_arrange_distribute_vertically, R.drawable.p7_rb_ico_alignvertigap, DISTRIBUTE_VERTICALLY, -1}
	};

	private int[][] mMenuArray = mAlignMenu;

	// public view create
	public static UiObjectAlignFragment newInstance()
	{
		UiObjectAlignFragment oContextMenuFragment = new UiObjectAlignFragment();
		return oContextMenuFragment;
	}
	@Override
	public View onCreateView(LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// 모든 아이템을 저장
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		int length = mMenuArray.length;
		for(int menu=0; menu<length; menu++)
		{
			ObjectAlignMenuItem item = null;
			// A negative title id marks a divider, built without text, icon or code.
			if(mMenuArray[menu][0] < 0)
			{
				item = new ObjectAlignMenuItem(true);
			}
			else
			{
				item = new ObjectAlignMenuItem(getResources().getString(mMenuArray[menu][0]), mMenuArray[menu][1], mMenuArray[menu][2], mMenuArray[menu][3]);
			}

			// Dividers carry code -1, match no case and are added without a setEnable call. The
			// six align codes share isMenuEnable and the two distribute codes share
			// isDistributeEnable, so their states are fixed when the view is built.
			switch(mMenuArray[menu][2])
			{
			case ALIGN_LEFT:
				item.setEnable(isMenuEnable());
				break;
			case ALIGN_CENTER:
				item.setEnable(isMenuEnable());
				break;
			case ALIGN_RIGHT:
				item.setEnable(isMenuEnable());
				break;
			case ALIGN_TOP:
				item.setEnable(isMenuEnable());
				break;
			case ALIGN_MIDDLE:
				item.setEnable(isMenuEnable());
				break;
			case ALIGN_BOTTOM:
				item.setEnable(isMenuEnable());
				break;
			case DISTRIBUTE_HORIZONTALLY:
				item.setEnable(isDistributeEnable());
				break;
			case DISTRIBUTE_VERTICALLY:
				item.setEnable(isDistributeEnable());
				break;
			}

			// Items are kept in table order, dividers included, so the position reported on click
			// indexes straight back into this list.
			mMenuItems.add(item);
		}

		m_oListControl = new UiUnit_ListControl(this.getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		// Item selection is turned into an eUC_ItemSelect command that this fragment receives in
		// onCommand.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);


		mRootView = a_inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout oFragmentView = (LinearLayout) mRootView.findViewById(R.id.fragment_container);
		oFragmentView.addView(m_oListControl.getNativeView());

		return mRootView;
	}
	@Override
	public void onStart() {
		super.onStart();

		// Skipped when the list control has not been built yet; otherwise the list is sized to fit
		// its rows.
		if(m_oListControl != null)
			m_oListControl.setListViewHeightBasedOnItems(m_oListControl.getNativeView());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs)
	{
		switch (a_eCommand)
		{
		// user 가 리스트의 아이템을 클릭했을 때
		case eUC_ItemSelect:
			{
				// The first argument is the clicked row's position in mMenuItems.
				int selectedItemNum = (Integer) a_aoArgs[0] ;
				int what = ((ObjectAlignMenuItem)mMenuItems.get(selectedItemNum)).getWhatToDo();
				onObjectAlignMenuItemSelected(what);
			}
			break;
		}
	}

	void onObjectAlignMenuItemSelected(int nWhat)
	{
		int nSubAlign;
		// One fixed set of current object types uses sub-alignment 1. Any other object uses 2 when
		// the document type is 3, and 4 otherwise.
		if(CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 113 ||
				CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 114 ||
					CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 115 ||
						CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 116 ||
							CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 117 ||
									CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 119 ||
										CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 120)
		{
			nSubAlign = 1;
		}
		else
		{
			if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3)
			{
				nSubAlign = 2;
			}
			else
			{
				nSubAlign = 4;
			}
		}


		CoCoreFunctionInterface.getInstance().setMultiObjectAlign(nWhat, nSubAlign);

		int nDocType = CoCoreFunctionInterface.getInstance().getCurrentDocType();
		// After aligning, an object of type 16 in a type-3 document makes the activity, cast to
		// the slide editor, remove its video view. This requires that document type to be hosted
		// by that activity.
		if(nDocType == 3 && CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 16)
		{
			((UxSlideEditorActivity)getActivity()).removeVideoView();
		}

		UiNavigationController.getInstance().dismiss();
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return LinearLayout.LayoutParams.WRAP_CONTENT;
	}
	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getString(R.string.string_panel_paragraph_alignment);
	}

	@Override
	public boolean isEnable(RibbonCommandEvent rEvent)
	{
		// Adds no condition of its own to the base enable check.
		if (super.isEnable(rEvent) != true)
			return false;

		return true;
	}

	// 메뉴 아이템의 enable 플래그를 설정하기 위해 모드별로 상태를 준비해야함
	private boolean isMenuEnable()
	{
		boolean result = false;
		UxDocEditorBase editorBase = (UxDocEditorBase) UiNavigationController.getInstance().getActivity();
		int nDocType = CoCoreFunctionInterface.getInstance().getCurrentDocType();
		if (nDocType == 1)
		{
			if (CoCoreFunctionInterface.getInstance().getTextWrapType() != 1)
			{
				result = true;
			}
		}
		else if (nDocType == 2)
		{
			if (editorBase.getObjectHandler().getMultiObjCount() >= 2)
			{
				result = true;
			}
		}
		else if (nDocType == 3)
		{
			result = true;
		}
		else if(nDocType == 6)
		{
			if(editorBase.getObjectHandler().getMultiObjCount() >= 2)
			{
				result = true;
			}
		}

		return result;
	}

	/**
	 * Types 1 and 6 need a wrap type other than 1 and a selected count of 0 or at least 3. Type 2
	 * needs at least 3. Type 3 accepts any count except exactly 2. Any other type leaves
	 * distribution disabled.
	 */
	private boolean isDistributeEnable()
	{
		boolean result = false;
		UxDocEditorBase editorBase = (UxDocEditorBase) UiNavigationController.getInstance().getActivity();
		int nDocType = CoCoreFunctionInterface.getInstance().getCurrentDocType();
		if (nDocType == 1 || nDocType == 6)
		{
			if (CoCoreFunctionInterface.getInstance().getTextWrapType() != 1)
			{
				if (editorBase.getObjectHandler().getMultiObjCount() == 0 ||
					editorBase.getObjectHandler().getMultiObjCount() >= 3)
				{
					result = true;
				}
			}
		}
		else if (nDocType == 2)
		{
			if (editorBase.getObjectHandler().getMultiObjCount() >= 3)
			{
				result = true;
			}
		}
		else if (nDocType == 3)
		{
			if (editorBase.getObjectHandler().getMultiObjCount() != 2)
			{
				result = true;
			}
		}

		return result;
	}

	/**
	 * List item that also records the alignment code to run; the divider constructor leaves that
	 * code at its default of 0.
	 */
	private static class ObjectAlignMenuItem extends UiUnit_ListControl.Item
	{
		public ObjectAlignMenuItem(String a_strName, int a_nImageResourceId, int menuIndex, int hasOption)
		{
			super(a_strName, a_nImageResourceId, hasOption);
			mWhatToDo = menuIndex;
		}

		public ObjectAlignMenuItem(boolean a_isDivider)
		{
			super(a_isDivider);
		}

		public int getWhatToDo()
		{
			return mWhatToDo;
		}

		// 해당 아이템이 어떤 일을 하는 아이템인지 식별함
		protected int					mWhatToDo;
	}
}
