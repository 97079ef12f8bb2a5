/*
 * Lists text wrap choices for the selected object and applies the one tapped. onCreateView picks a
 * row table by document type, turns each row into a MenuItem carrying its wrap type, checks the
 * row whose type equals the core's current wrap type and adds the list control to the container
 * layout. The list reports a selection through onCommand with the row index; that is mapped back
 * to the item's wrap type and passed to onRunItemSelected, which leaves crop mode if it is active,
 * sets the wrap type, refreshes the ribbon and closes the popup.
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
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.ArrayList;
import java.util.List;

public class UiObjectTextLineChangeFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener{

    private View mRootView=null;
    private UiUnit_ListControl m_oListControl;
    private CoCoreFunctionInterface mCoreInterface;
    private List<UiUnit_ListControl.Item> mMenuItems;
    // {title, icon, text wrap type, option}
    private int[][] mCommonMenuArray = {
            {R.string.string_word_layout_line_change_in, R.drawable.p7_rb_ico_linechangein, 1, -1},
            {R.string.string_word_layout_line_change_through, R.drawable.p7_rb_ico_linechangethrough, 3, -1},
            {R.string.string_word_layout_line_change_top_bottom, R. drawable.p7_rb_ico_linechangetb, 2, -1},
            {R.string.string_word_layout_line_change_front, R.drawable.p7_rb_ico_linechangefront, 0, -1},
            {R.string.string_word_layout_line_change_end, R.drawable.p7_rb_ico_linechangeback, 6, -1} };

    /**
     * Table used when getCurrentDocType returns 6; its rows hold the same values as
     * mCommonMenuArray.
     */
    private int[][] mHwpMenuArray = {
            {R.string.string_word_layout_line_change_in, R.drawable.p7_rb_ico_linechangein, 1, -1},
            {R.string.string_word_layout_line_change_through, R.drawable.p7_rb_ico_linechangethrough, 3, -1},
            {R.string.string_word_layout_line_change_top_bottom, R. drawable.p7_rb_ico_linechangetb, 2, -1},
            {R.string.string_word_layout_line_change_front, R.drawable.p7_rb_ico_linechangefront, 0, -1},
            {R.string.string_word_layout_line_change_end, R.drawable.p7_rb_ico_linechangeback, 6, -1} };
    /**
     * Refers to one of the two tables; set in onCreateView before any item is built.
     */
    private int[][] mMenuArray;

    /**
     * List item that keeps the third constructor argument, the wrap type from column 2 of its row,
     * and returns it from getWhatToDo on selection.
     */
    public static class MenuItem extends UiUnit_ListControl.Item {

        protected int mWhatToDo;

        public MenuItem(String a_strName, int a_nImageResourceId, int menuIndex, int hasOption) {
            super(a_strName, a_nImageResourceId, hasOption);
            setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
            mWhatToDo= menuIndex;
        }

       public int getWhatToDo() {
            return mWhatToDo;
        }

    }

    public static UiObjectTextLineChangeFragment newInstance() {
        UiObjectTextLineChangeFragment fragment = new UiObjectTextLineChangeFragment();
        return fragment;
    }

    @Override
    public View onCreateView( LayoutInflater a_inflater, ViewGroup a_container, Bundle a_savedInstanceState)   {
        mCoreInterface = CoCoreFunctionInterface.getInstance();
        mMenuItems = new ArrayList<>();
        // Document type 6 selects mHwpMenuArray; every other value uses the common table.
        if (mCoreInterface.getCurrentDocType() == 6) {
            mMenuArray = mHwpMenuArray;
        } else {
            mMenuArray = mCommonMenuArray;
        }
        int textWrapType = mCoreInterface.getTextWrapType();
        for (int i = 0, length = mMenuArray.length; i < length; i++) {
            MenuItem menuItem = new MenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3]);
            // The rows have distinct wrap types, so at most one item is checked; if the current
            // type matches no row, none is.
            menuItem.setChecked(textWrapType == mMenuArray[i][2]);
            mMenuItems.add(menuItem);
        }
        m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
        // Maps the list's item-selected event to the eUC_ItemSelect command that onCommand
        // handles.
        m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        m_oListControl.registerCommandListener(this);

        mRootView= a_inflater.inflate(R.layout.frame_common_fragment_container_layout, a_container, false);
        LinearLayout oFragmentView = (LinearLayout)mRootView.findViewById(R.id.fragment_container);
        oFragmentView.addView(m_oListControl.getNativeView());


        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {
        switch (a_eCommand) {
            case eUC_ItemSelect:
                // The first argument is the selected row index, and mMenuItems was filled in table
                // order, so it points at the matching MenuItem.
                int index = (int)a_aoArgs[0];
                MenuItem item = (MenuItem) mMenuItems.get(index);
                onRunItemSelected(item.getWhatToDo());
                break;
        }
    }

    void onRunItemSelected(int what) {
        if(mCoreInterface.getIsCropMode())
            mCoreInterface.cancelApplyCrop();

        // The ribbon refresh follows setTextWrapType so ribbon state is recomputed after the
        // change, and the popup is dismissed last.
        mCoreInterface.setTextWrapType(what);
        updateRibbonUnitState();
        UiNavigationController.getInstance().dismiss();
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // Width wraps the list contents instead of filling the parent.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_panel_align_text_control_wrap_text);
    }

    @Override
    public boolean isEnable(RibbonCommandEvent a_oEvent) {
        return super.isEnable(a_oEvent);
    }
}
