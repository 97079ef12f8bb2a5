/*
 * Shows the spreadsheet cell number-format categories as a list, marks the row that matches the
 * current cell's format, and acts on a tap. Tapping General or Text applies that format at once
 * and closes the page. Tapping any other listed category opens a sub-page for its options. Rows
 * come from a resource array, and a tapped row is matched to a format by comparing its position
 * with the ordinals of Numbers, so the two must list formats in the same order. onCreateView must
 * find the list view before init runs, because init attaches the adapter and click listener to it.
 * The adapter reads that list view's checked state when drawing each row.
 */
package com.prilaria.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.common.UserClasses;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public class UiSheetNumberFragment extends UiCommonBaseFragment {
    
    /**
     * The declaration order is the contract with the resource array: row i is handled as the
     * constant whose ordinal is i. For example, GENERAL is row 0 and TEXT is row 9.
     */
    public static enum Numbers {
        GENERAL,
        NUMBER,
        CURRENCY,
        ACCOUNTING,
        DATE,
        TIME,
        PERCENTAGE,
        FRACTION,
        SCIENTIFIC,
        TEXT
    }

    private View mView;
    /**
     * Each pair holds the display name in first and a second string from the same resource entry.
     * Only first is shown.
     */
    private ArrayList<Pair<String, String>> mNumberFormatItemList;
    private ListView mNumberForamtListView;
    private TypedArray mSheetNumberFormats;
    private int mExpandedGroupPosition;
    private LinearLayout mFrame;

    /**
     * Builds rows from the shared name list. It decides each check mark from the outer fragment's
     * list view, so it only works while that view exists.
     */
    public class NumberFormatListAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater = null;
        private ArrayList<Pair<String, String>> mNumberFormatItemList = null;

        public NumberFormatListAdapter(Context context, ArrayList<Pair<String, String>> arNumberFormatItemList)
        {
            mInflater = LayoutInflater.from(context);
            mNumberFormatItemList = arNumberFormatItemList;
        }

        @Override
        public int getCount()
        {
            return mNumberFormatItemList.size();
        }

        @Override
        public String getItem(int position)
        {
            // Returns just the display name, not the whole pair.
            return mNumberFormatItemList.get(position).first;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A recycled row is reused, so every visible state below must be set on each call, not
            // only on inflation.
            View view = convertView;
            if (view == null)
            {
                view = mInflater.inflate(R.layout.sheet_number_format_item, parent, false);
            }

            TextView groupTextView = (TextView) view.findViewById(R.id.name);
            groupTextView.setText(getItem(position));

            ImageView checkImageView = (ImageView) view.findViewById(R.id.check);
            // The check mark follows the list view's checked position, not adapter data. A row
            // only changes after setItemChecked when the row is redrawn.
            if (mNumberForamtListView.isItemChecked(position))
            {
                checkImageView.setVisibility(View.VISIBLE);
            } else {
                checkImageView.setVisibility(View.INVISIBLE);
            }

            // The first and last entries apply directly, so they get no "more" arrow
            ImageView moreImageView = (ImageView) view.findViewById(R.id.more);
            if (position == 0 || position == mNumberFormatItemList.size() - 1) {
                moreImageView.setVisibility(View.GONE);
            } else {
                moreImageView.setVisibility(View.VISIBLE);
            }

            return view;
        }
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frame_sheet_number_format, container, false);
        mNumberForamtListView = (ListView) mView.findViewById(R.id.numberFormatList);
        mFrame = (LinearLayout) mView.findViewById(R.id.frame);
        // Must come after the findViewById calls above, since init uses mNumberForamtListView.
        init();

        return mView;
    }

    public void init()
    {
        mNumberFormatItemList = new ArrayList<Pair<String, String>>();
        // Each entry of the outer array is the id of another typed array. In that array, index 0
        // is the name and index 1 is the second string.
        mSheetNumberFormats = getActivity().getResources().obtainTypedArray(R.array.sheetNumberFormatArray);
        int count = mSheetNumberFormats.length();
        for (int i = 0; i < count; ++i)
        {
            // A default of 0 is used if the entry is not a resource reference.
            int id = mSheetNumberFormats.getResourceId(i, 0);
            TypedArray numberFormat = getActivity().getResources().obtainTypedArray(id);
            String name = numberFormat.getString(0);
            String className = numberFormat.getString(1);

            mNumberFormatItemList.add(new Pair<String, String>(name, className));
        }

        // The adapter keeps the same list object as the fragment, not a copy.
        mNumberForamtListView.setAdapter(new NumberFormatListAdapter(getActivity(), mNumberFormatItemList));
        mNumberForamtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is compared with each Numbers ordinal in turn. For example,
                // a tap on row 4 equals DATE.ordinal() and opens the date page. General and Text
                // pass true to the engine and dismiss. Any other matching row pushes a new
                // sub-page and leaves this one underneath.
                if (Numbers.GENERAL.ordinal() == position) {
                    CoCoreFunctionInterface.getInstance().setFormatGeneralInfo(true);
                    UiNavigationController.getInstance().dismiss();
                } else if (Numbers.TEXT.ordinal() == position) {
                    CoCoreFunctionInterface.getInstance().setFormatTextInfo(true);
                    UiNavigationController.getInstance().dismiss();
                } else if (Numbers.NUMBER.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiDecimalFormatFragment());
                } else if (Numbers.CURRENCY.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiCurrencyFormatFragment());
                } else if (Numbers.ACCOUNTING.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiAccountingFormatFragment());
                } else if (Numbers.DATE.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiDateFormatFragment());
                } else if (Numbers.TIME.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiTimeFormatFragment());
                } else if (Numbers.PERCENTAGE.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiPercentageFormatFragment());
                } else if (Numbers.FRACTION.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiFractionFormatFragment());
                } else if (Numbers.SCIENTIFIC.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiScientificFormatFragment());
                }
            }
        });

    }

    @Override
    public void onDocumentObjectChangedToSameType() {
        // Re-reads the cell format so the check mark follows a new selection of the same object
        // type.
        checkCurrentNumberFormat();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the check when the fragment becomes visible again, for example after returning
        // from a sub-page.
        checkCurrentNumberFormat();
    }

    @Override
    protected void notifyResume() {
        super.notifyResume();
        // Runs the same refresh when the base fragment reports a resume.
        checkCurrentNumberFormat();
    }

    public void checkCurrentNumberFormat() {
        // The CELL_FORMAT ordinal is used directly as the list row to check. For example, ordinal
        // 3 checks row 3.
        UserClasses.CELL_FORMAT type = CoCoreFunctionInterface.getInstance().getCellFormat();
        // A format whose ordinal is above 10 leaves the existing check unchanged.
        if (type.ordinal() <= 10) {
            mNumberForamtListView.setItemChecked(type.ordinal(), true);
            // On Android N and later the adapter is told to redraw, so getView reads the new
            // checked row. Below N no redraw is requested here.
            if (DeviceUtil.checkEnableVersion(Build.VERSION_CODES.N)) {
                ((NumberFormatListAdapter)mNumberForamtListView.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_common_toolbar_number);
    }

    @Override
    public boolean doNotAddScrollView() {
        // The list view scrolls by itself, so the base fragment is told not to wrap it.
        return true;
    }

    @Override
    public boolean needRemoveTopBottomPadding() {
        return true;
    }
}
