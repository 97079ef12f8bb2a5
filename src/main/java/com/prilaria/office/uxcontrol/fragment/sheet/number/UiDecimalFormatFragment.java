/*
 * Shows the decimal number-format panel for a spreadsheet cell and writes the user's choices to
 * the engine returned by CoCoreFunctionInterface.getInstance(). onCreateView inflates the layout
 * and reads the current CellFormatNumberInfo. It then fills three controls from that info: a list
 * of negative-number styles, a 0–30 decimal-places picker and a thousands-separator checkbox. Each
 * control's handler fetches the info again, changes one field and writes the whole object back.
 * onDocumentObjectChangedToSameType re-reads the info to resync the controls, and it relies on the
 * fields that onCreateView assigns.
 */
package com.prilaria.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.common.UserClasses.CELL_FORMAT_NEGATIVE_TYPE;
import com.privenex.common.UserClasses.CellFormatNumberInfo;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

/**
 * The fragment is its own item-click listener for the negative-style list, so onItemClick receives
 * row positions that index NEGATIVE_NUMBER_PRESENTATION_MAP.
 */
public class UiDecimalFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {

    private UiHorizontalNumberPicker decimalPlacesNumberPicker;
    private CheckBox useCommaSeparatorCheckOnOff;
    private ListView listView;
    /**
     * Holds the localized labels built from list. The adapter keeps a reference to this same list,
     * and the sync loops use its size as the row count.
     */
    private ArrayList accountingArrayList;

    private View mView;

    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_decimal);
    }

    /**
     * Maps a list row position to the negative-number style it applies. Keys 0–4 follow the order
     * of the label ids in list, so row 2 ("negative red") maps to NEGATIVE_RED.
     */
    protected static final SparseArray<CELL_FORMAT_NEGATIVE_TYPE> NEGATIVE_NUMBER_PRESENTATION_MAP
            = new SparseArray<CELL_FORMAT_NEGATIVE_TYPE>();

    static {
        NEGATIVE_NUMBER_PRESENTATION_MAP.append(0, CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED);
        NEGATIVE_NUMBER_PRESENTATION_MAP.append(1, CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_BLACK);
        NEGATIVE_NUMBER_PRESENTATION_MAP.append(2, CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_RED);
        NEGATIVE_NUMBER_PRESENTATION_MAP.append(3, CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_BLACK);
        NEGATIVE_NUMBER_PRESENTATION_MAP.append(4, CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_RED);
    }

    /**
     * Resyncs every control from the engine's current number info. It reads accountingArrayList,
     * listView and the picker, so it must run only after onCreateView has assigned them.
     */
    @Override
    public void onDocumentObjectChangedToSameType() {
        CellFormatNumberInfo cellFormatNumberInfo = CoCoreFunctionInterface.getInstance().getFormatNumberInfo();

        for(int i = 0; i < accountingArrayList.size(); i++){
            CELL_FORMAT_NEGATIVE_TYPE cellFormatNegativeTypePt = cellFormatNumberInfo.m_eNegativeType;
            // Only the row whose mapped style equals the engine's style is checked. If no row
            // matches, every row is cleared.
            if(cellFormatNegativeTypePt == NEGATIVE_NUMBER_PRESENTATION_MAP.get(i)){
                listView.setItemChecked(i, true);
            }else{
                listView.setItemChecked(i, false);
            }
        }

        decimalPlacesNumberPicker.setValue(cellFormatNumberInfo.m_nPointerIndex);
        useCommaSeparatorCheckOnOff.setChecked(cellFormatNumberInfo.m_bDelimiter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_frame_sheet_format_number, container, false);
        // This snapshot seeds the initial state of all three controls. The handlers below fetch a
        // fresh copy instead of reusing this one.
        CellFormatNumberInfo info  = CoCoreFunctionInterface.getInstance().getFormatNumberInfo();
        decimalPlacesNumberPicker = (UiHorizontalNumberPicker) mView.findViewById(R.id.decimal_places_numberpicker);
        useCommaSeparatorCheckOnOff = (CheckBox) mView.findViewById(R.id.use_comma_separator_onoff_check);
        listView = (ListView)mView.findViewById(R.id.listview);
        accountingArrayList = new ArrayList();

        // Resolves each string id in list, in order, so label index i lines up with map key i.
        for(int i = 0; i < list.length; i++){
            accountingArrayList.add(mView.getContext().getString(list[i]));
        }

        CustomListAdapter adapter = new CustomListAdapter(getActivity(), accountingArrayList);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        // Preselects the row for the current negative style. setItemChecked does not call
        // onItemClick, so this causes no write to the engine.
        for(int i = 0; i < accountingArrayList.size(); i++){
            if(info.m_eNegativeType == NEGATIVE_NUMBER_PRESENTATION_MAP.get(i)){
                listView.setItemChecked(i, true);
            }else{
                listView.setItemChecked(i, false);
            }
        }

        // The picker is limited to whole counts from 0 to 30. The formatter below drops the
        // fraction, so a value of 3.0 shows as "3".
        decimalPlacesNumberPicker.setUnit("decimal places");
        decimalPlacesNumberPicker.setMinValue(0);
        decimalPlacesNumberPicker.setMaxValue(30);
        decimalPlacesNumberPicker.UpdateValues();
        // The starting value is set before the change listener is attached, so showing the stored
        // count sends no write back to the engine.
        decimalPlacesNumberPicker.setValue(info.m_nPointerIndex);
        decimalPlacesNumberPicker.setFormatter(new UiHorizontalNumberPicker.Formatter() {
            @Override
            public String format(float value) {
                return Integer.toString((int) value);
            }
        });
        decimalPlacesNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
        // Each change re-reads the full number info, replaces only the pointer index and writes
        // the whole object back, so the delimiter and negative style keep their current values.
        decimalPlacesNumberPicker.setOnValueChangedListener(new UiHorizontalNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(View view, final float oldValue, final float newValue) {
                // The lock is this anonymous listener object, so it only orders calls made through
                // this listener.
                synchronized (this) {
                    CellFormatNumberInfo info  = CoCoreFunctionInterface.getInstance().getFormatNumberInfo();
                    info.m_nPointerIndex = (int)newValue;
                    CoCoreFunctionInterface.getInstance().setFormatNumberInfo(info, true);
                }
            }
        });

        // Set before the change listener is attached, so the initial state is not echoed back to
        // the engine.
        useCommaSeparatorCheckOnOff.setChecked(info.m_bDelimiter);

        // This handler follows the same read-modify-write pattern as the picker but changes only
        // m_bDelimiter.
        useCommaSeparatorCheckOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                synchronized (this) {

                    CellFormatNumberInfo info  = CoCoreFunctionInterface.getInstance().getFormatNumberInfo();
                    info.m_bDelimiter = isChecked;

                    CoCoreFunctionInterface.getInstance().setFormatNumberInfo(info, true);
                }
            }
        });

        return mView;
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean needRemoveBottomPadding(){
        return true;
    }

    /**
     * String ids for the negative-style rows. Their order must match the keys in
     * NEGATIVE_NUMBER_PRESENTATION_MAP, because a row's position is used directly as a map key.
     */
    private final int[] list = new int[]{
            R.string.string_sheet_contextmenu_format_numbers_negative_bracket_red,
            R.string.string_sheet_contextmenu_format_numbers_negative_bracket_black,
            R.string.string_sheet_contextmenu_format_numbers_negative_red,
            R.string.string_sheet_contextmenu_format_numbers_negative_signed_black,
            R.string.string_sheet_contextmenu_format_numbers_negative_signed_red
    };

    /**
     * Applies the clicked style. For example, position 0 looks up NEGATIVE_BRACKETS_RED, stores it
     * in a fresh copy of the info and writes that copy back.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int idx = position;
        CellFormatNumberInfo info  = CoCoreFunctionInterface.getInstance().getFormatNumberInfo();
        info.m_eNegativeType = NEGATIVE_NUMBER_PRESENTATION_MAP.get(idx);
        CoCoreFunctionInterface.getInstance().setFormatNumberInfo(info, true);
        // Marks the clicked row so that the adapter's check icon, which reads
        // listView.isItemChecked, follows the new choice.
        listView.setItemChecked(position,true) ;
        // When DeviceUtil.checkEnableVersion accepts Build.VERSION_CODES.N, the adapter is
        // notified so that getView runs again and redraws the check icons.
        if (DeviceUtil.checkEnableVersion(Build.VERSION_CODES.N)) {
            ((CustomListAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Draws each label with a check icon that mirrors the ListView's checked state and holds no
     * selection state of its own.
     */
    public class CustomListAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;
        ArrayList accountingArrayList;

        public CustomListAdapter(Context context, ArrayList _ArrayList) {
            mInflater = LayoutInflater.from(context);
            accountingArrayList = _ArrayList;
        }

        @Override
        public int getCount() {
            return accountingArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return accountingArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is given and inflates the shared list-item
            // layout only when none is available.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false);
            }
             final TextView name = (TextView) convertView.findViewById(R.id.name);
            final ImageView ivImage = (ImageView) convertView.findViewById(R.id.image);
            final ImageView ivCheck = (ImageView) convertView.findViewById(R.id.option);
            final RelativeLayout iconLayout = (RelativeLayout) convertView.findViewById(R.id.icon_layout);
            // Hides the icon area and image so that each row shows only its text and the check
            // mark.
            iconLayout.setVisibility(View.GONE);
            ivImage.setVisibility(View.GONE);
            final Object mData = accountingArrayList.get(position);

            name.setText(mData.toString());
            // The check icon is visible only for the position the ListView reports as checked.
            // Other rows keep the icon's space but do not show it.
            if (listView.isItemChecked(position)) {
                ivCheck.setVisibility(View.VISIBLE);
                ivCheck.setImageResource(R.drawable.p7_ed_btn_done);
            } else
                ivCheck.setVisibility(View.INVISIBLE);

            // Even rows (0, 2, 4) get red text, and these are the rows whose labels name the red
            // styles: bracket red, red and signed red.
            if (position % 2 == 0) {
                name.setTextColor(Color.parseColor("#ff2424"));
            }

            return convertView;
        }
    }
}
