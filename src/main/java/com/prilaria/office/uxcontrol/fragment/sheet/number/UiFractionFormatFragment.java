/*
 * Shows the list of fraction formats for a spreadsheet cell and applies the one the user picks.
 * onCreateView builds the rows from the string ids in list and checks the row for the engine's
 * current fraction type. onItemClick maps the clicked position through FRACTION_MAP, writes that
 * type to the engine and closes the panel through UiNavigationController.
 * onDocumentObjectChangedToSameType repeats the check-state sync, and it relies on listView having
 * been set by onCreateView.
 */
package com.prilaria.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.common.UserClasses.CELL_FORMAT_FRACTION_TYPE;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.ArrayList;

public class UiFractionFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {

    private View view;
    private ListView listView;

    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_fraction);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * Maps a row position to the fraction type it applies. Keys are appended in order from 0, so a
     * key's index equals the key itself, and indexOfValue results can be compared with row
     * positions.
     */
    private static final SparseArray<CELL_FORMAT_FRACTION_TYPE> FRACTION_MAP
            = new SparseArray<CELL_FORMAT_FRACTION_TYPE>();

    static {
        FRACTION_MAP.append(0, CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_UPTO_1_DIGIT);
        FRACTION_MAP.append(1, CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_UPTO_2_DIGIT);
        FRACTION_MAP.append(2, CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_UPTO_3_DIGIT);
        FRACTION_MAP.append(3, CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_2);
        FRACTION_MAP.append(4, CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_4);
        FRACTION_MAP.append(5, CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_8);
        FRACTION_MAP.append(6, CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_16);
        FRACTION_MAP.append(7, CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_10);
        FRACTION_MAP.append(8, CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_100);
        FRACTION_MAP.append(9, CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_COMBINED);
    }

    /**
     * Re-reads the engine's fraction type and checks only the row at that type's index. It needs
     * listView, so it can only run after onCreateView.
     */
    @Override
    public void onDocumentObjectChangedToSameType() {
        CELL_FORMAT_FRACTION_TYPE eFractionType = CoCoreFunctionInterface.getInstance().getFormatFractionInfo();
        // SparseArray.indexOfValue compares values by reference and returns -1 when none matches,
        // so an unknown type leaves every row unchecked.
        int idx = FRACTION_MAP.indexOfValue(eFractionType);

        // The row count is taken from the adapter, so the loop covers exactly the rows that are
        // currently shown.
        for(int i = 0; i < listView.getAdapter().getCount(); i++){
            if(idx == i) {
                listView.setItemChecked(i, true);
            }else{
                listView.setItemChecked(i, false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_frame_sheet_format_fraction, container, false);

        CELL_FORMAT_FRACTION_TYPE eFractionType = CoCoreFunctionInterface.getInstance().getFormatFractionInfo();
        // Finds the row to preselect before the list exists. The same -1 rule applies: with no
        // match, no row is checked.
        int idx = FRACTION_MAP.indexOfValue(eFractionType);

        ArrayList accountingArrayList = new ArrayList();

        // Labels are resolved in the order of list, so label i corresponds to FRACTION_MAP key i.
        for (int i = 0; i < list.length; i++) {
            accountingArrayList.add(view.getContext().getString(list[i]));
        }

        listView = (ListView) view.findViewById(R.id.listview);

        CustomListAdapter adapter = new CustomListAdapter(view.getContext(), accountingArrayList);

        listView.setAdapter(adapter);

        // Only the row whose position equals idx is checked. For example, a by-8 type gives index
        // 5, so only row 5 is checked.
        for(int i = 0; i < accountingArrayList.size(); i++){
            if(idx == i) {
                listView.setItemChecked(i, true);
            }else{
                listView.setItemChecked(i, false);
            }
        }

        // The listener is attached after the preselection loop, and setItemChecked does not call
        // onItemClick, so the setup causes no write.
        listView.setOnItemClickListener(this);

        return view;

    }

    /**
     * String ids for the fraction rows, in the order of the FRACTION_MAP keys. A row's position is
     * used directly as the map key.
     */
    private final int[] list = new int[]{
            R.string.string_sheet_contextmenu_format_numbers_praction_upto_1,
            R.string.string_sheet_contextmenu_format_numbers_praction_upto_2,
            R.string.string_sheet_contextmenu_format_numbers_praction_upto_3,
            R.string.string_sheet_contextmenu_format_numbers_praction_by_2,
            R.string.string_sheet_contextmenu_format_numbers_praction_by_4,
            R.string.string_sheet_contextmenu_format_numbers_praction_by_8,
            R.string.string_sheet_contextmenu_format_numbers_praction_by_16,
            R.string.string_sheet_contextmenu_format_numbers_praction_by_10,
            R.string.string_sheet_contextmenu_format_numbers_praction_by_100
    };

    /**
     * Applies the clicked fraction type. For example, position 3 maps to FRACTION_TYPE_BY_2, which
     * is sent to the engine before the row is checked and the panel is dismissed.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CELL_FORMAT_FRACTION_TYPE eFractionType = FRACTION_MAP.get(position);
        CoCoreFunctionInterface.getInstance().setFormatFractionInfo(eFractionType, true);
        listView.setItemChecked(position, true);
        UiNavigationController.getInstance().dismiss();
    }

    /**
     * Renders each label with a check icon taken from the ListView's checked state. The adapter
     * keeps no selection state of its own.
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
            // Inflates a new row view only when no recycled view is given. A recycled view is
            // updated in place.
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
            // The check icon is visible only on the row the ListView reports as checked, and it is
            // invisible on every other row.
            if (listView.isItemChecked(position)) {
                ivCheck.setVisibility(View.VISIBLE);
                ivCheck.setImageResource(R.drawable.p7_ed_btn_done);
            } else
                ivCheck.setVisibility(View.INVISIBLE);

            return convertView;
        }
    }
}
