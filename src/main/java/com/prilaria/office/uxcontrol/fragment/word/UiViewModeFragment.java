/*
 * Shows a popup list of three view-mode entries for the word editor and applies the chosen one.
 * onCreateView builds the list from mMenuArray through initList and places its native view in a
 * container layout. A row selection goes to onCommand, which maps the row index back to the item's
 * action code, runs it, refreshes the ribbon title views and dismisses the popup. The ribbon
 * passes TextViews in through sendData, and setRibbonData writes the first menu entry's title into
 * each of them, while choosing print layout clears the reflow and full-width flags in the
 * DOC_VIEW_SETTING preferences.
 */
package com.prilaria.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.word.UxWordEditBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UiViewModeFragment extends UiCommonBaseFragment implements RibbonDataAccessExtension, UiUnitView.OnCommandListener
{
    private UiUnit_ListControl m_oListControl;
    /**
     * Each row holds a title string resource, an image resource, an option image resource (-1 for
     * none) and the action code given to the MenuItem; row order is list order, so the index
     * onCommand receives matches the row index here.
     */
    private final int[][] mMenuArray = {
        //text STRING, IMAGE, OPTION IMAGE, UNIT ID,
        { R.string.string_ribbon_unit_name_view_print_layout, -1, -1, MenuItem.VIEW_PRINT_LAYOUT }, // Print Layout
        { R.string.string_wordeditor_mainmenu_reflowtext, -1, -1, MenuItem.VIEW_REFLOW_TEXT },
        { R.string.string_word_menu_full_width_view, -1, -1, MenuItem.VIEW_WITHOUT_MARGIN }
    };
    /**
     * Rebuilt by initList on each onCreateView; onCommand indexes into it by the selected
     * position, so it must keep the same order as the list control's items.
     */
    private List<UiUnit_ListControl.Item> mMenuItems;
    /**
     * List item that carries an action code besides its label and images, so a selection maps to a
     * view mode independent of its position.
     */
    public static class MenuItem extends UiUnit_ListControl.Item
    {
        public static final int VIEW_PRINT_LAYOUT = 0;
        public static final int VIEW_REFLOW_TEXT = 1;
        public static final int VIEW_WITHOUT_MARGIN = 2;

        /**
         * One of the VIEW_* constants, taken from the fourth column of mMenuArray.
         */
        protected int mWhatToDo;
        public MenuItem(String a_strName, int a_nImageResourceId,int a_optionImageResourceId, int menuIndex)
        {
            super(a_strName, a_nImageResourceId, a_optionImageResourceId);

            mWhatToDo = menuIndex;
            setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
        }

        public int getWhatToDo(){
            return mWhatToDo;
        }
     }

    @Override
    public View onCreateView(LayoutInflater a_inflater, ViewGroup a_viewGroup, Bundle a_savedInstanceState)
    {
        // Must run before the native view is requested below, because it is what creates
        // m_oListControl.
        initList();
        View view = a_inflater.inflate(R.layout.frame_common_fragment_container_layout, a_viewGroup, false);

        LinearLayout oFragmentView = (LinearLayout)view.findViewById(R.id.fragment_container);
        oFragmentView.addView(m_oListControl.getNativeView());

        return view;
    }

    private void initList()
    {
        mMenuItems = new ArrayList<UiUnit_ListControl.Item>();

        UxWordEditBaseActivity activity = (UxWordEditBaseActivity) UiNavigationController.getInstance().getActivity();
        int count = mMenuArray.length;
        for(int index=0; index < count; index++)
        {
            // Columns are read by position: 0 is the title resource resolved to text, 1 and 2 are
            // image ids passed through as they are, and 3 is the action code.
            MenuItem menuItem = new MenuItem(getResources().getString(mMenuArray[index][0]), mMenuArray[index][1], mMenuArray[index][2], mMenuArray[index][3]);
            mMenuItems.add(menuItem);
        }
        m_oListControl = new UiUnit_ListControl(getActivity(),R.layout.frame_listcontrol_commonfragment_listitem , mMenuItems);
        // Maps the list's item-selected event to the eUC_ItemSelect command, and registering this
        // fragment routes that command to onCommand.
        m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        m_oListControl.registerCommandListener(this);
    }

    private void updateUI() {
        UxWordEditBaseActivity activity = (UxWordEditBaseActivity) UiNavigationController.getInstance().getActivity();
        // Marks the first entry (print layout) as checked each time the fragment starts, whatever
        // the stored preference flags say.
        m_oListControl.getItemList().get(0).setChecked(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        updateUI();
    }

    @Override
    public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs)
    {
        switch (a_eCommand)
        {
            case eUC_ItemSelect:
            {
                // The first argument is the selected row position; for example 1 picks the reflow
                // text item, whose action code is VIEW_REFLOW_TEXT.
                int index = (int)a_aoArgs[0];
                int whatToDo = ((MenuItem)mMenuItems.get(index)).getWhatToDo();
                onRunItemSelect(whatToDo);

                // Titles are refreshed before dismissing, after the selected action has already
                // run.
                setRibbonData();
                // dismiss
                UiNavigationController.getInstance().dismiss();
                break;
            }
        }
    }

    /**
     * Only VIEW_PRINT_LAYOUT changes stored state here; other codes reach default and only trigger
     * the ribbon refresh below.
     */
    private void onRunItemSelect(int whatToDo){
        final UxWordEditBaseActivity activity = (UxWordEditBaseActivity)UiNavigationController.getInstance().getActivity();
        switch (whatToDo) {
            case MenuItem.VIEW_PRINT_LAYOUT:
                // An extension type of 3 selects the hwp-prefixed keys and any other type the
                // word-prefixed keys; both flags are set false so print layout has neither reflow
                // nor full-width view.
                if(CoCoreFunctionInterface.getInstance().getDocumentExtType() == 3){
                    saveSharedPreferences("hwp_reflowtext", false);
                    saveSharedPreferences("hwp_full_with_view", false);
                }
                else {
                    saveSharedPreferences("word_reflowtext", false);
                    saveSharedPreferences("word_full_with_view", false);
                }
            break;
            default:
                break;
        }
        // Asks the hosting viewer's ribbon to re-evaluate its unit states; skipped when the
        // activity is of another type.
        if (getActivity() instanceof UxDocViewerBase) {
            ((UxDocViewerBase)getActivity()).getRibbonProvider().updateRibbonUnitState();
        }
    }

    @Override
    protected int getPopupFragmentWidthFromChild()
    {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    //--------------------------------------------------------------------------------//
    //  Fragment Show Menu Title                                                      //
    //--------------------------------------------------------------------------------//
    private List<TextView> mViewModeTextViews;
    @Override
    public void sendData(RibbonCommandEvent a_cmd, Object a_oData) {
        // Created on the first call; each call appends, so a TextView sent twice is stored and
        // updated twice.
        if(mViewModeTextViews == null)
            mViewModeTextViews = new ArrayList<TextView>();
        mViewModeTextViews.add((TextView)a_oData);

        setRibbonData();
    }

    @Override
    public boolean isEnable(RibbonCommandEvent a_cmd) {
        // The ribbon's enablement check doubles as a moment to refresh the title text.
        setRibbonData();
        return super.isEnable(a_cmd);
    }

    private void setRibbonData() {
        // Nothing to update if neither sendData nor any other code has created the list, for
        // example when isEnable is called first.
        if (mViewModeTextViews == null)
            return;
        for(TextView v: mViewModeTextViews) {
            if (null == v) continue;

            UxWordEditBaseActivity aCtx = (UxWordEditBaseActivity)UiNavigationController.getInstance().getActivity();

            // Without an activity no resources can be resolved, so the remaining views are left
            // unchanged.
            if ( null == aCtx )
                break;

            // The title always comes from the first row (print layout), whichever mode was
            // selected.
            String mMenuTitle = aCtx.getResources().getString(mMenuArray[0][0]);

            v.setText(mMenuTitle);
        }
    }

    @Override
    public String getTitleString(Activity a_oActivity)
    {
        return null;
    }

    private void saveSharedPreferences(String key, boolean a_isEnable)
    {
        // commit() writes synchronously, so the flag is persisted before onRunItemSelect moves on
        // to the ribbon refresh.
        SharedPreferences pref = getContext().getSharedPreferences( "DOC_VIEW_SETTING", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, a_isEnable);
        editor.commit();
    }

}
