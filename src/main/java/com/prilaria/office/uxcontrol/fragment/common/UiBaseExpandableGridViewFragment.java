/*
 * Abstract base for panels that show several titled groups of image cells, each group expanded
 * into a single row that holds its own GridView. onViewCreated asks the subclass for the group
 * titles and builds allItemList, one list of GridItem per title, which both adapters read by group
 * index. Unless hasChildClassAdapter returns true, it installs ExpandableGridAdapter and expands
 * every group. Each group's grid sizes itself from item count, column count and the first item's
 * drawable height, and cell clicks are forwarded to onGridItemClick with group, position and item.
 * onCreateView must run first, since it inflates selfView and sets the minimum item height the
 * adapters use.
 */
package com.prilaria.office.uxcontrol.fragment.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.unit.CommonControl;

import java.util.ArrayList;

public abstract class UiBaseExpandableGridViewFragment extends UiCommonBaseFragment{
    /**
     * Fetched at field initialisation so subclasses can use it from any callback.
     */
    protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();
    protected ArrayList<ArrayList<GridItem>> allItemList;
    protected ExpandableGridAdapter expandableGridAdapter;
    protected ExpandableListView expandableListView;
    protected int mItemMinimumHeight;
    /**
     * Comes from the constructor and is replaced by getActivity() in onCreateView when attached;
     * used for dimensions and cell drawables.
     */
    protected FragmentActivity mActivity;
    protected View selfView;

    public UiBaseExpandableGridViewFragment() {
        super();
    }

    /**
     * Values passed here are not kept when the system recreates the fragment, which uses the
     * no-argument constructor; onCreateView then refills mActivity from getActivity().
     */
    @SuppressLint("ValidFragment")
    public UiBaseExpandableGridViewFragment(RibbonCommandEvent ribbonCommandEvent , FragmentActivity activity ) {
        super();
        mRibbonCommandEvent = ribbonCommandEvent;
        mActivity = activity;
    }

    /**
     * A subclass returns true to install its own adapter; the base then sets no adapter, selector
     * or expansion, but still builds allItemList and clears the divider.
     */
    protected boolean hasChildClassAdapter() { return false; }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        selfView = inflater.inflate( R.layout.fragment_frame_expandable_gridview, container, false);

        if ( getActivity() != null )
            mActivity = getActivity();

        // getDimension returns pixels; the cast truncates. Used as the minimum cell height and as
        // the floor in getItemHeight.
        mItemMinimumHeight = (int) mActivity.getResources().getDimension(R.dimen.expandable_gridview_item_min_height);
        return selfView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        expandableListView = (ExpandableListView) selfView.findViewById(R.id.expandableListView);
        expandableListView.setItemsCanFocus(true);

        // Rebuilt on each view creation; getItemArrayAtIndex is called once per title, in order,
        // so allItemList.get(i) belongs to title i.
        allItemList = new ArrayList<>();
        for ( int i = 0 ; i < getGroupTitleStringList().size() ; i++ ) {
            allItemList.add( getItemArrayAtIndex(i) );
        }

        if ( hasChildClassAdapter() == false ) {
            // A transparent selector keeps the list from highlighting a whole group row when it is
            // touched.
            expandableListView.setSelector(android.R.color.transparent);
            expandableGridAdapter = new ExpandableGridAdapter(selfView.getContext());
            expandableListView.setAdapter(expandableGridAdapter);

            int nSize = getGroupTitleStringList().size();
            for ( int i = 0 ; i < nSize ; i++ ) {
                // Expands every group so all grids are visible at once; each group has exactly one
                // child row.
                expandableListView.expandGroup(i);
            }
        }

        expandableListView.setDividerHeight(0);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean doNotAddScrollView() {
        return true;
    }

    @Override
    public boolean needRemoveTopBottomPadding() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called once per title index from onViewCreated; the returned list is stored as that group's
     * items.
     */
    protected abstract ArrayList<GridItem> getItemArrayAtIndex(int index);
    protected abstract ArrayList<String> getGroupTitleStringList();
    /**
     * Used both for the grid's column count and for the row count in the height calculation.
     */
    protected abstract int getColumnCount();
    /**
     * Receives the group index, the cell position within that group's grid, and the item at that
     * position.
     */
    protected abstract void onGridItemClick(int group, int child, GridItem item);


    protected class ExpandableGridAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater = null;

        public ExpandableGridAdapter(Context c) {
            inflater = LayoutInflater.from(c);
        }

        @Override
        public GridItem getChild(int groupPosition, int childPosition) {
            // The click listener passes the grid cell position as childPosition, so this indexes
            // the group's item list directly.
            return allItemList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate( R.layout.list_item_grid_layout, null);
            }

            GridView gridView = (GridView) view.findViewById(com.privenex.uilibrary.R.id.gridview);
            // A fresh adapter is built on each bind, tied to this group index.
            GridImageAdapter adapter = new GridImageAdapter(inflater.getContext(), groupPosition);
            gridView.setNumColumns(getColumnCount());
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onGridItemClick(groupPosition,position ,getChild(groupPosition, position));
                }
            });

            int nItemHeight = adapter.getItemHeight();
            int nItemCount = allItemList.get(groupPosition).size();
            // Example: 7 items in 3 columns give ceil(7 / 3) = 3 lines.
            int nLineCount = (int) Math.ceil( ((double)nItemCount / (double)getColumnCount()) );
            int nLineDevider = (int)view.getContext().getResources().getDimension(R.dimen.grid_item_line_spacing);
            int nBottomMargin = 0;

            // 마지막 인덱스 아닐 경우
            if ( (groupPosition+1) < getGroupTitleStringList().size() ) {
                // Non-last groups get twice the line spacing below their grid.
                nBottomMargin = (int)view.getContext().getResources().getDimension(R.dimen.grid_item_line_spacing) * 2;
            }

            // Example with item height 100 and spacing 10: a middle group of 3 lines gets 300 + 20
            // + 20 = 340, and the last gets 300 + 20 + 0 + 10 = 330. An empty group has 0 lines
            // and height 0, giving 10 in the middle and 0 at the end.
            int nGridHeight = (nLineCount * nItemHeight) + ((nLineCount-1) * nLineDevider) + nBottomMargin;
            // The last group gets one extra line spacing at the bottom instead of the doubled
            // margin.
            if ( (groupPosition == getGroupTitleStringList().size()-1) && gridView != null ) {
                nGridHeight += (int)view.getContext().getResources().getDimension(R.dimen.grid_item_line_spacing);
            }

            // Reuses the recycled row's params when present; new ones are AbsListView params
            // because the row lives inside the expandable list.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT , nGridHeight);
            }

            params.height = nGridHeight;
            view.setLayoutParams(params);

            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each group's only child is the whole grid row built by getChildView.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupTitleStringList().get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return getGroupTitleStringList().size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
            RelativeLayout title = (RelativeLayout) view;
            if ( (groupPosition == 0) && getChildrenCount(groupPosition) == 0 ) {
                title = new RelativeLayout( selfView.getContext() );
            } else {
                // A new header is inflated on every call; the recycled view passed in is not
                // reused.
                title = (RelativeLayout) LayoutInflater.from(selfView.getContext()).inflate(R.layout.group_head, null);
                TextView titleTextView = (TextView) title.findViewById( R.id.textview);
                titleTextView.setText(getGroupTitleStringList().get(groupPosition));
                title.setFocusable(true);

                // Groups with no items keep their header but hide its text.
                if ( allItemList != null && allItemList.get(groupPosition) != null && (allItemList.get(groupPosition).size() == 0) ) {
                    titleTextView.setVisibility(View.GONE);
                }

                // Only the first group with a visible title gets top padding, one line spacing.
                if ( (groupPosition == 0) && ( titleTextView.getVisibility() != View.GONE ) )
                    title.setPadding( 0, (int)title.getContext().getResources().getDimension(R.dimen.grid_item_line_spacing), 0, 0);
                else
                    title.setPadding( 0, 0, 0, 0);
            }
            return title;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain group and child positions, which stay stable while allItemList is
            // unchanged.
            return true;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

    }

    protected class GridImageAdapter extends BaseAdapter {

        protected Context mContext;
        protected int index;

        public GridImageAdapter(Context c, int index) {
            mContext = c;
            this.index = index;
        }

        public int getCount() {
            return allItemList.get(index).size();
        }

        public GridItem getItem(int position) {
            return allItemList.get(index).get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout gridItemLayout;

            // Each cell is a LinearLayout whose only child is an ImageView; the cast of child 0
            // below relies on recycled cells having been built here.
            if (convertView == null) {
                gridItemLayout = new LinearLayout(mContext);
                ImageView imageView = new ImageView(mContext);
                gridItemLayout.addView(imageView);
            } else {
                gridItemLayout = (LinearLayout) convertView;
            }
            ((ImageView) gridItemLayout.getChildAt(0)).setImageDrawable( CommonControl.getEnableStateDrawable(mActivity, getItem(position).imageResourceId) );

            gridItemLayout.setMinimumHeight(mItemMinimumHeight);
            gridItemLayout.setGravity(Gravity.CENTER);

            // Checked items get the selected colour; resource 0 clears the background, so a
            // recycled cell does not keep a previous item's highlight.
            if( allItemList.get(index).get(position).mbChecked )
                gridItemLayout.setBackgroundResource(R.color.gridview_item_selected_color);
            else
                gridItemLayout.setBackgroundResource(0);

            return gridItemLayout;
        }

        /**
         * Height of the first item's drawable, raised to mItemMinimumHeight when smaller, and 0
         * for an empty group. Example: a 48 px drawable with a 60 px minimum gives 60. The row
         * height assumes every cell matches the first.
         */
        public int getItemHeight() {
            int nItemHeight = 0;
            if ( getCount() != 0 ) {
                Drawable drawable;
                // Context.getDrawable exists only from API 21; older versions use the Resources
                // method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable = mContext.getDrawable(getItem(0).imageResourceId);
                } else {
                    drawable = mContext.getResources().getDrawable(getItem(0).imageResourceId);
                }
                nItemHeight = drawable.getIntrinsicHeight();
                if ( mItemMinimumHeight > nItemHeight ) {
                    nItemHeight = mItemMinimumHeight;
                }
            }

            return nItemHeight;
        }
    }

    /**
     * Pairs an image resource with a checked flag; GridImageAdapter reads the flag when binding to
     * highlight the cell.
     */
    protected class GridItem {
        protected int imageResourceId;
        protected boolean mbChecked = false;

        public GridItem(int nResourceId, boolean bChecked) {
            imageResourceId = nResourceId;
            mbChecked = bChecked;
        }
    }
}
