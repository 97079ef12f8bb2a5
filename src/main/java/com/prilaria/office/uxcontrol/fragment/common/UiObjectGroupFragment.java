/*
 * Shows a popup list with group and ungroup entries whose enabled states come from the edit
 * viewer's object handler when the view is built. The ribbon enable check turns the command on
 * when the handler can group, when the selection is already grouped, or when a group lies inside a
 * multiple selection. A row click is mapped through the stored items to its GROUP or UNGROUP code
 * and passed to onRunItemSelected, which dismisses the popup.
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
import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.EvEditorObjectProc;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.ArrayList;
import java.util.List;

public class UiObjectGroupFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener
{
	// 처음 컨트롤을 만들때 사용할 수 있는 아이템 목록
	static public final int	GROUP 	= 0;
	/**
	 * These codes are stored in each MenuItem and returned by getWhatToDo on click.
	 */
	static public final int	UNGROUP 	= 1;

	private CoCoreFunctionInterface mCoreInterface;
	private View mRootView = null;
	private UiUnit_ListControl m_oListControl;
	// 컨트롤을 만들때 사용했던 모든 아이템을 저장 해두고, 관리 한다.
	private List<UiUnit_ListControl.Item> mMenuItems;
	/**
	 * Each row is {title string, icon, action code, option flag}, and the list shows the rows in
	 * this order.
	 */
	private final int[][] mTextDirectionMenu = {
			{R.string.string_contextmenu_object_group, R.drawable.p7_rb_ico_groupgroup, GROUP, -1},
			{R.string.string_contextmenu_object_ungroup, R.drawable.p7_rb_ico_groupungroup, UNGROUP, -1}
	};

	private int[][] mMenuArray = mTextDirectionMenu;

	// public view create
	public static UiObjectGroupFragment newInstance()
	{
		UiObjectGroupFragment oContextMenuFragment = new UiObjectGroupFragment();
		return oContextMenuFragment;
	}

	@Override
	public boolean isEnable(RibbonCommandEvent rEvent)
	{
		if (super.isEnable(rEvent) != true)
			return false;

		// With no edit viewer the command is disabled, and with a handler that is not an
		// EvEditorObjectProc it is enabled. Otherwise it is enabled when any of isGroupEnable,
		// isGrouped or isGroupInMulti is true, because the fallback branch only repeats
		// isGroupEnable, which is already false there.
		return CommonContext.getEditViewer() != null ? (((UxDocViewerBase) CommonContext.getEditViewer()).getObjectHandler() instanceof EvEditorObjectProc ?
				((((EvEditorObjectProc) ((UxDocViewerBase) CommonContext.getEditViewer()).getObjectHandler()).isGroupEnable()
					|| (((EvEditorObjectProc) ((UxDocViewerBase) CommonContext.getEditViewer()).getObjectHandler()).isGrouped()
					|| ((EvEditorObjectProc) ((UxDocViewerBase) CommonContext.getEditViewer()).getObjectHandler()).isGroupInMulti())) ? true
					: ((EvEditorObjectProc) ((UxDocViewerBase) CommonContext.getEditViewer()).getObjectHandler()).isGroupEnable()) : true)
					: false;

	}

	@Override
	public View onCreateView(LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mCoreInterface = CoCoreFunctionInterface.getInstance();

		// 모든 아이템을 저장
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		MenuItem item;
		// Requires an edit viewer whose object handler is an EvEditorObjectProc, which the casts
		// here take for granted.
		EvEditorObjectProc objectHandler = (EvEditorObjectProc) ((UxDocViewerBase) CommonContext.getEditViewer()).getObjectHandler();

		int length = mMenuArray.length;
		for(int menu=0; menu<length; menu++)
		{
			item = new MenuItem(getResources().getString(mMenuArray[menu][0]), mMenuArray[menu][1], mMenuArray[menu][2], mMenuArray[menu][3]);
			switch(mMenuArray[menu][2])
			{
				case GROUP:
					// Group follows the handler's own check. Ungroup needs an existing group,
					// either as the selection or inside a multiple selection.
					item.setEnable(objectHandler.isGroupEnable());
					break;
				case UNGROUP:
					item.setEnable(objectHandler.isGrouped() || objectHandler.isGroupInMulti());
					break;
			}

			mMenuItems.add(item);
		}

		m_oListControl = new UiUnit_ListControl(this.getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);


		mRootView = a_inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout oFragmentView = (LinearLayout) mRootView.findViewById(R.id.fragment_container);
		oFragmentView.addView(m_oListControl.getNativeView());

		return mRootView;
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
				// The argument is the row position in mMenuItems, which holds the rows in table
				// order.
				int selectedItemNum = (Integer) a_aoArgs[0] ;
				int what = ((MenuItem)mMenuItems.get(selectedItemNum)).getWhatToDo();
				onRunItemSelected(what);
			}
			break;
		}
	}

	/**
	 * Receives the GROUP or UNGROUP code of the clicked row and dismisses the popup.
	 */
	void onRunItemSelected(int nWhat)
	{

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
		return activity.getString(R.string.string_contextmenu_object_group);
	}


	/**
	 * Public list item that keeps the action code next to the inherited name, icon and option
	 * flag.
	 */
	public static class MenuItem extends UiUnit_ListControl.Item
	{
		public MenuItem(String a_strName, int a_nImageResourceId, int menuIndex, int hasOption)
		{
			super(a_strName, a_nImageResourceId, hasOption);
			mWhatToDo = menuIndex;
		}

		public int getWhatToDo()
		{
			return mWhatToDo;
		}

		// 해당 아이템이 어떤 일을 하는 아이템인지 식별함
		protected int					mWhatToDo;
	}


}
