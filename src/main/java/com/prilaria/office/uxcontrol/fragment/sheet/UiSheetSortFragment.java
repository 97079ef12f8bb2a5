/*
 * Shows a sort menu as a list control inside a popup and runs the chosen sort through
 * CoCoreFunctionInterface. onCreateView turns each row of mMenuArray into a list item, with a -1
 * row becoming a divider, and registers the fragment for item-select commands. onCommand passes
 * the selected row index to onRunSelectedItemFuction, which sorts ascending or descending, or
 * opens the sort options dialog, and then dismisses the popup.
 */
package com.prilaria.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class UiSheetSortFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {

    /**
     * Each row is {string id, drawable id}. A row's index is the index onRunSelectedItemFuction
     * switches on, so reordering rows means changing its cases; the {-1, -1} row at index 2
     * becomes a divider.
     */
    private final int[][] mSortMenu = { { R.string.string_sort_ascending, R.drawable.p7_rb_ico_sortup },
                                      { R.string.string_sort_descending, R.drawable.p7_rb_ico_sortdown },
                                      { -1, -1 },
                                      { R.string.sort, R.drawable.p7_rb_ico_sort } };

    private int[][] mMenuArray = null;
    private List<UiUnit_ListControl.Item> mMenuItems;
    private UiUnit_ListControl m_oListControl;

    private View mView;

    public UiSheetSortFragment() {
        mMenuArray = mSortMenu;
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Recomputes the list height from its items once started; skipped when the view was never
        // created.
        if(m_oListControl != null)
            m_oListControl.setListViewHeightBasedOnItems(m_oListControl.getNativeView());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mMenuItems = new ArrayList<>();
        for( int i = 0, size = mMenuArray.length; i<size; i++ ) {
            SortItem menuItem = null;
            // Resource ids are positive, so a row whose first value is not positive becomes a
            // divider.
            if( mMenuArray[i][0] > 0 ) {
                menuItem = new SortItem(this.getResources().getString(mMenuArray[i][0]), mMenuArray[i][1]);
            } else {
                menuItem = new SortItem(true);
            }

            mMenuItems.add(menuItem);
        }

        m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
        // Item selection is mapped to eUC_ItemSelect, the only command onCommand acts on.
        m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        m_oListControl.registerCommandListener(this);

        mView = inflater.inflate(R.layout.fragment_frame_spacing, container, false);
        LinearLayout oFragmentView = (LinearLayout)mView.findViewById(R.id.fragment_container);
        oFragmentView.addView(m_oListControl.getNativeView());

        return mView;
    }

    public void onRunSelectedItemFuction(int index) {
        switch(index) {
            case 0:
                // Sorts only when at least one sort range is reported, using the entry at index 1
                // of the key list as the key, so that list needs two or more entries.
                if(CoCoreFunctionInterface.getInstance().getSortRangeCount(false) >= 1) {
                    ArrayList<String> keyDatas = CoCoreFunctionInterface.getInstance().getKeyDatas(getActivity(), false);
                    String firstKey = keyDatas.get(1);
                    // Ascending passes true for all three flags, while descending below passes
                    // false for all three.
                    CoCoreFunctionInterface.getInstance().sortData(firstKey, true, null, true, null, true);
                }
                break;
            case 1:
                if(CoCoreFunctionInterface.getInstance().getSortRangeCount(false) >= 1) {
                    ArrayList<String> keyDatas = CoCoreFunctionInterface.getInstance().getKeyDatas(getActivity(), false);
                    String firstKey = keyDatas.get(1);
                    CoCoreFunctionInterface.getInstance().sortData(firstKey, false, null, false, null, false);
                }
                break;
            // Index 2, the divider, has no case but still reaches the dismiss below.
            case 3:
                UiSheetSortOptionDialogFragment.newInstance().show();
                break;
        }

        // Runs for every index, including after the options dialog is shown.
        UiNavigationController.getInstance().dismiss();
    }

    @Override
    public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {
        int index;
        switch (a_eCommand) {
            case eUC_ItemSelect:
                // The first argument carries the selected row index; other commands are ignored.
                index = (int)a_aoArgs[0];
                onRunSelectedItemFuction(index);
                break;
        }
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.sort);
    }

    public static class SortItem extends UiUnit_ListControl.Item {
        public SortItem(String a_strName, int a_nImageResourceId) {
            super(a_strName, a_nImageResourceId);
        }
        public SortItem(boolean a_isDivider) {
            super(a_isDivider);
        }
    }
}
