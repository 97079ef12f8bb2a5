/*
 * Encoding picker popup for the text editor, shown as a checkable list of every
 * UiEnum.EncodingType. onCreateView builds the list with initList, marking the entry whose
 * position equals the activity's encoding list id. Picking an entry runs onCommand, which changes
 * the activity's encoding through setEncoding and closes the menu. The ribbon hands over its
 * TextView through sendData; setRibbonData then keeps that view's text in step with the activity's
 * encoding list id, also whenever the ribbon calls isEnable.
 */
package com.prilaria.office.uxcontrol.fragment.text;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.texteditor.UxTextEditorActivity;

import java.util.ArrayList;
import java.util.List;

public class UiHomeEncodingFragment extends UiCommonBaseFragment implements RibbonDataAccessExtension, UiUnitView.OnCommandListener {

    /**
     * List row for one encoding: it has no icon, and it carries the code page and the check mark
     * drawable used when the row is selected.
     */
    public static class ListItem extends UiUnit_ListControl.Item {
        public ListItem(String a_strName, int a_encodingIndex) {
            super(a_strName, null, -1);

            setCodePage(a_encodingIndex);
            setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
        }
    }

    private UiUnit_ListControl m_oListControl;
    private CoCoreFunctionInterface mCoreInterface;
    private List<UiUnit_ListControl.Item> mMenuItems;

    // Ribbon으로 부터 받은 View
    private TextView m_oRibbonTextView;

    @Override
    public View onCreateView(LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState) {
        mCoreInterface = CoCoreFunctionInterface.getInstance();
        // Must be created before initList, because initList uses its size as the index of the row
        // being built.
        mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
        initList();

        View rootView = a_inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
        LinearLayout oFragmentView = (LinearLayout) rootView.findViewById(R.id.fragment_container);
        oFragmentView.addView(m_oListControl.getNativeView());

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initList() {

        // Each row is checked when the activity's list id equals mMenuItems.size() before the add,
        // which is that row's position; with list id 2 only the third enum value is checked.
        // Requires the host activity to be a UxTextEditorActivity, or the cast fails.
        ListItem menuItem;
        for (UiEnum.EncodingType type : UiEnum.EncodingType.values()) {
            menuItem = new ListItem(type.title, type.codePage);

            if (((UxTextEditorActivity) getActivity()).getEncodingListId() == mMenuItems.size()) {
                menuItem.setChecked(true);
            } else {
                menuItem.setChecked(false);
            }

            mMenuItems.add(menuItem);
        }
        m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
        m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        m_oListControl.registerCommandListener(this);
    }

    @Override
    public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {
        switch (a_eCommand) {
            case eUC_ItemSelect:
                // The first argument is the selected row position, which matches the EncodingType
                // ordinal order used to build the list.
                int nItemIdx = (Integer) a_aoArgs[0];
                setEncoding(nItemIdx);

                // 메뉴 닫기
                UiNavigationController.getInstance().dismiss();

                break;
        }

    }

    /**
     * Shows a dialog with the encoding preference title, the encoding message and only an OK
     * label; its click callback does nothing.
     */
    public void showNeedSaveFileMsg() {
        Dialog dialog = DlgFactory.createDefaultDialog(getActivity(),
                getString(R.string.string_texteditor_pref_encoding),
                0, getString(R.string.string_toast_msg_texteditor_encoding),
                getString(android.R.string.ok),
                null,
                null,
                true,
                new DialogListener() {

                    @Override
                    public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nIndex) {

                    }
                });

        dialog.show();
    }

    /**
     * Maps the row position back to an EncodingType and only acts when its code page differs from
     * the activity's current encoding. In that case it stores the new list id before setting the
     * encoding, then refreshes the ribbon text. Re-picking the active encoding changes nothing.
     */
    private void setEncoding(int nItemIdx) {
        UiEnum.EncodingType encodingType = UiEnum.EncodingType.getType(nItemIdx);
        UxTextEditorActivity activity = (UxTextEditorActivity) getActivity();
        int beforeEn = activity.getEncoding();

        if (beforeEn != encodingType.codePage) {
            activity.setEncodingListId(nItemIdx);
            activity.setEncoding(encodingType.codePage, true);
            setRibbonData();
        }
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_texteditor_pref_encoding);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // Tells the base popup to size to the list content.
        return ListPopupWindow.WRAP_CONTENT;
    }

    @Override
    public void sendData(RibbonCommandEvent a_oEvent, Object a_oData) {
        m_oRibbonTextView = (TextView) a_oData;
        // An empty label or one reading "0" is replaced with the auto-detect text first.
        // setRibbonData then overwrites it with the current encoding's title if an activity is
        // available.
        if (m_oRibbonTextView.getText().length() <= 0 || "0".equals(m_oRibbonTextView.getText()))
            m_oRibbonTextView.setText(R.string.string_text_editor_encoding_auto_detect);

        setRibbonData();
    }

    @Override
    public boolean isEnable(RibbonCommandEvent a_oEvent) {
        // Refreshes the ribbon label each time the ribbon asks whether this command is enabled.
        // The enabled state itself comes from the base class.
        setRibbonData();

        return super.isEnable(a_oEvent);
    }

    /**
     * Gets the activity from the navigation controller rather than from this fragment. It writes
     * the title only when both that activity and the ribbon view exist.
     */
    private void setRibbonData() {
        UiNavigationController controller = UiNavigationController.getInstance();
        UxTextEditorActivity activity = (UxTextEditorActivity) controller.getActivity();

        if (activity != null) {
            int encoding = activity.getEncodingListId();
            if (m_oRibbonTextView != null) {
                UiEnum.EncodingType encodingType = UiEnum.EncodingType.getType(encoding);
                m_oRibbonTextView.setText(encodingType.title);
            }
        }
    }
}
