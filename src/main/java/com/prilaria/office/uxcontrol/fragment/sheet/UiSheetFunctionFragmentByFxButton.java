/*
 * Serves as the entry panel for inserting a spreadsheet function. Its grid of five icon buttons
 * each sets an automatic formula in the core engine and closes. Its list of eleven categories
 * opens a content fragment for the chosen one. On a phone both paths go through the host activity,
 * with setResult and finish for the grid and showContentFragment for the list; otherwise they go
 * through the navigation controller's dismiss and show. The label array in ListViewAdapter and the
 * switch in getSheetContentFragment share one position order, and the grid's drawable array and
 * its click switch share another, so each pair must be edited together.
 */
package com.prilaria.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.evengine.CoCoreFunctionInterface;

public class UiSheetFunctionFragmentByFxButton extends UiCommonBaseFragment {

    /**
     * Null when the panel is hosted by the navigation controller rather than a phone activity;
     * both click handlers branch on it.
     */
    private UiSheetFunctionActivityForPhone activityForPhone = null;
    private GridView commonFunctionGridView = null;
    private ListView functionListView = null;

    public UiSheetFunctionFragmentByFxButton() {

    }

    public static UiSheetFunctionFragmentByFxButton newInstance(UiSheetFunctionActivityForPhone activityForPhone) {
        UiSheetFunctionFragmentByFxButton instance = new UiSheetFunctionFragmentByFxButton();
        instance.activityForPhone = activityForPhone;
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frame_sheet_functions_by_fx_button, container, false);
        commonFunctionGridView = (GridView) view.findViewById(R.id.fxbtn_function_grid_view);
        commonFunctionGridView.setAdapter(new GridViewAdapter());
        commonFunctionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the grid position to the engine's auto formula type
                int functionNum = -1;
                // The grid order differs from the engine numbering: for example, position 1, the
                // second drawable, sends 3, and position 3 sends 1. The grid has exactly five
                // items, so -1 is never sent.
                switch(position){
                case 0:
                    functionNum = 0;
                    break;
                case 1:
                    functionNum = 3;
                    break;
                case 2:
                    functionNum = 4;
                    break;
                case 3:
                    functionNum = 1;
                    break;
                case 4:
                    functionNum = 2;
                    break;
                }
                CoCoreFunctionInterface.getInstance().setAutoFormula(functionNum);

                if(activityForPhone != null){
                    activityForPhone.setResult(Activity.RESULT_OK);
                    activityForPhone.finish();
                } else {
                    UiNavigationController.getInstance().dismiss();
                }
            }
        });

        functionListView = (ListView) view.findViewById(R.id.fxbtn_function_list_view);
        functionListView.setAdapter(new ListViewAdapter());
        functionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is the index into ListViewAdapter's label array and is passed on
                // unchanged to select the category.
                if(activityForPhone != null){
                    activityForPhone.showContentFragment(position);
                } else {
                    // A null phone activity is passed, so a UiSheetFunctionFragment made here
                    // dismisses through the navigation controller when a function is tapped.
                    UiCommonBaseFragment fragment = getSheetContentFragment(null, position);
                    UiNavigationController.getInstance().show(fragment);
                }
            }
        });
        return view;

    }

   

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_sheet_contextmenu_insert_function);
    }

    /**
     * get Category title  fragment
     * @param activityForPhone must not be null when phone environment
     * @param position index of list title array
     * @return fragment
     */
    @SuppressWarnings("ConstantConditions")
    public static UiCommonBaseFragment getSheetContentFragment(
            UiSheetFunctionContentActivityForPhone activityForPhone, int position){
        // Returns null for any position outside 0 to 10, and the controller activity is used only
        // to read the title strings.
        UiCommonBaseFragment fragment = null;
        final Activity activity =  UiNavigationController.getInstance().getActivity();
        switch(position){
            case 0:
                // All fragments built here are created with the searchable flag set to true.
                fragment = UiSheetRecentlyUsedFragment.newInstance(activityForPhone, true);
                break;
            case 1:
                fragment = UiSheetFunctionFragment.newInstance(activityForPhone, true, UiSheetFunctionFragment.eAll);
                break;
            case 2:
                fragment = UiSheetFunctionFragment.newInstance(activityForPhone, true, UiSheetFunctionFragment.eFinancial);
                break;
            case 3:
                // Categories without their own table in UiSheetFunctionFragment go to
                // UiSheetMoreFunctionContentFragment, identified by indices 0 to 3 and given a
                // resolved title string.
                fragment = UiSheetMoreFunctionContentFragment.newInstance(activityForPhone, true, 0,
                        activity.getString(R.string.string_sheet_contextmenu_insert_function_category_math_trigonometry));
                break;
            case 4:
                fragment = UiSheetFunctionFragment.newInstance(activityForPhone, true, UiSheetFunctionFragment.eDateTime);
                break;
            case 5:
                fragment = UiSheetMoreFunctionContentFragment.newInstance(activityForPhone, true, 1,
                        activity.getString(R.string.string_sheet_contextmenu_insert_function_category_statistical));
                break;
            case 6:
                fragment = UiSheetFunctionFragment.newInstance(activityForPhone, true, UiSheetFunctionFragment.eLookup);
                break;
            case 7:
                fragment = UiSheetMoreFunctionContentFragment.newInstance(activityForPhone, true, 2,
                        activity.getString(R.string.string_sheet_contextmenu_insert_function_category_database));
                break;

            case 8:
                fragment = UiSheetFunctionFragment.newInstance(activityForPhone, true, UiSheetFunctionFragment.eText);
                break;
            case 9:
                fragment = UiSheetFunctionFragment.newInstance(activityForPhone, true, UiSheetFunctionFragment.eLogical);
                break;
            case 10:
                fragment = UiSheetMoreFunctionContentFragment.newInstance(activityForPhone, true,
                        3,
                        activity.getString(R.string.string_sheet_contextmenu_insert_function_category_information));
                break;
        }

        return fragment;
    }

    /**
     * Supplies the category labels; their order must match the cases in getSheetContentFragment,
     * since a row's position is what selects the fragment.
     */
    private class ListViewAdapter extends BaseAdapter {
        private int[] stringResourceIds = new int[]{
                R.string.string_sheet_contextmenu_insert_function_recent,
                R.string.string_sheet_contextmenu_insert_function_category_all,
                R.string.string_sheet_contextmenu_insert_function_category_financial,
                R.string.string_sheet_contextmenu_insert_function_category_math_trigonometry,
                R.string.string_sheet_contextmenu_insert_function_category_datetime,
                R.string.string_sheet_contextmenu_insert_function_category_statistical,
                R.string.string_ribbon_unit_name_formula_lookup_reference,
                R.string.string_sheet_contextmenu_insert_function_category_database,

                R.string.string_sheet_contextmenu_format_numbers_text,
                R.string.string_sheet_contextmenu_insert_function_category_logical,
                R.string.string_sheet_contextmenu_insert_function_category_information
        };

        @Override
        public int getCount() {
            return stringResourceIds.length;
        }

        /**
         * Rows carry no data objects, so callers work from the position alone.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false);
            }

            // The icon container is looked up by tag and hidden only if present, while the name,
            // image and option views are used without a null check, so the item layout must define
            // them.
            RelativeLayout icon_layout = (RelativeLayout) convertView.findViewWithTag("icon_layout");
            if (icon_layout != null) {
                icon_layout.setVisibility(View.GONE);
            }

            TextView oNameView = (TextView) convertView.findViewWithTag("name");
            ImageView oItemImageView = (ImageView) convertView.findViewWithTag("image");
            ImageView oOptionImageView = (ImageView) convertView.findViewWithTag("option");

            oItemImageView.setVisibility(View.GONE);
            // Every row shows the same arrow image, marking that it opens another level.
            oOptionImageView.setVisibility(View.VISIBLE);
            oOptionImageView.setImageResource(R.drawable.p7_pop_ico_listarrow);
            oNameView.setText(stringResourceIds[position]);

            return convertView;
        }
    }

    /**
     * Icons for the quick formula buttons; their order must match the position-to-number switch in
     * the grid click handler.
     */
    private class GridViewAdapter extends BaseAdapter{
        private int[] imageResourceIds= new int[]{
                R.drawable.p7_rb_btn_fxsum,
                R.drawable.p7_rb_btn_fxavg,
                R.drawable.p7_rb_btn_fxcount,
                R.drawable.p7_rb_btn_fxmax,
                R.drawable.p7_rb_btn_fxmin};

        @Override
        public int getCount() {
            return imageResourceIds.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast assumes every recycled view came from common_gridview_item, whose root is a
            // CheckableLinearLayout.
            CheckableLinearLayout view = (CheckableLinearLayout) convertView;
            if (view == null) {
                view = (CheckableLinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.common_gridview_item, parent, false);
            }
            // The image view is found through an id from a different R class than the app's own.
            ImageView oView = (ImageView) view.findViewById(com.adxcorp.library.R.id.image);
            oView.setImageResource(imageResourceIds[position]);
            return view;
        }
    }
}
