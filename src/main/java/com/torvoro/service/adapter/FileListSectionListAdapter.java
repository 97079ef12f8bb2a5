/*
 * Wraps a base list adapter so that pinned section headers, and one trailing dummy footer row, are
 * interleaved with its rows in a PinnedSectionListView. setSections stores headers in a sparse
 * array keyed by their position in the combined list. Each per-position call checks for the footer
 * and for a header, and maps any other position back to the base adapter with
 * sectionedPositionToPosition. A data-set observer on the base adapter keeps this wrapper in step,
 * so an empty or invalidated base collapses the list to the footer alone. When the base is a
 * FileListAdapter, each row is also told whether a header follows it.
 */
package com.torvoro.service.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.filemanager.HeaderSection;

import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

import java.util.Arrays;
import java.util.Comparator;

public class FileListSectionListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Cleared when the base adapter becomes empty or is invalidated; getCount then reports only
     * the footer row.
     */
    private boolean mValid = true;
    /**
     * Headers keyed by their position in the combined list (sectionedPosition); setSections
     * appends them in ascending key order, which lets sectionedPositionToPosition stop at the
     * first header past the position.
     */
    protected final SparseArray<HeaderSection> mSections = new SparseArray<>();
    protected final BaseAdapter mBaseAdapter;
    private boolean mIsFileListAdapter = false;

    /**
     * Shared across getView calls; it only holds the holder of the header view currently being
     * bound.
     */
    private HeaderSectionHolder mHeaderHolder;
    private final LayoutInflater mLayoutInflater;

    public class HeaderSectionHolder {
        RelativeLayout mRlContainer;
        TextView mTvTitle;
        TextView mTvGroupCount;
        View mView;
    }


    public FileListSectionListAdapter(Context context, BaseAdapter baseAdapter) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBaseAdapter = baseAdapter;
        // Relays base changes to this adapter's own observers; without it the ListView would keep
        // showing the old combined count.
        mBaseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // An empty base hides all headers too, leaving only the footer row.
                mValid = !mBaseAdapter.isEmpty();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                mValid = false;
                notifyDataSetInvalidated();
            }
        });

        // Checked once because mBaseAdapter is final; getView uses it to call the four-argument
        // FileListAdapter.getView.
        if (mBaseAdapter instanceof FileListAdapter) {
            mIsFileListAdapter = true;
        }
    }

    public interface OnHeaderSectionClickListener {
        void onClickHeaderSection(HeaderSection section);
    }

    public void setSections(HeaderSection[] sections) {
        mSections.clear();

        // Sorts the caller's array in place by firstPosition, so each header's offset equals the
        // number of headers placed before it.
        Arrays.sort(sections, new Comparator<HeaderSection>() {
            @Override
            public int compare(HeaderSection o, HeaderSection o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });

        int offset = 0; // offset positions for the headers we've added so far

        for (HeaderSection section : sections) {
            // Example: sections at base positions 0 and 3 get sectioned positions 0 and 4, since
            // one header sits before the second.
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    /**
     * Subtracts the number of headers at or before the position. Example: with headers at 0 and 4,
     * position 2 passes the first header, breaks at the second, and gets offset -1, so base
     * position 1. Header positions return INVALID_POSITION.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return ListView.INVALID_POSITION;
        }

        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    public HeaderSection getSection(int position) {
        return mSections.get(position);
    }

    @Override
    public int getCount() {
        // Base rows plus headers plus one footer row: 5 rows and 2 headers give 8, and an invalid
        // state gives 1.
        return (mValid ? mBaseAdapter.getCount() + mSections.size() : 0) + 1;
    }

    @Override
    public Object getItem(int position) {
        // The last position is the footer and has no item.
        return ((getCount() - 1) == position) ? null
                : (isSectionHeaderPosition(position)
                ? mSections.get(position)
                : mBaseAdapter.getItem(sectionedPositionToPosition(position)));
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by the header's index in mSections, so the
        // second header gets MAX_VALUE - 1.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is AdapterView's ignore type, so the footer view is not recycled; headers take the
        // last type index, which getViewTypeCount reserves for them.
        return ((getCount() - 1) == position) ? -1
                : (isSectionHeaderPosition(position)
                ? getViewTypeCount() - 1
                : mBaseAdapter.getItemViewType(position));
    }

    @Override
    public boolean isEnabled(int position) {
        return ((getCount() - 1) == position) ? false
                : (isSectionHeaderPosition(position)
                ? false
                : mBaseAdapter.isEnabled(sectionedPositionToPosition(position)));
    }

    @Override
    public int getViewTypeCount() {
        return mBaseAdapter.getViewTypeCount() + 1; // (the +1 is for the HeaderSection)
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false; // because of HeaderSections
    }

    @Override
    public boolean hasStableIds() {
        return mBaseAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return mBaseAdapter.isEmpty();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return isSectionHeaderPosition(viewType);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The footer is inflated anew each time instead of reusing convertView.
        if ((getCount() - 1) == position) {
            view = mLayoutInflater.inflate(R.layout.list_item_footer_dummy, parent, false);
        } else if (isSectionHeaderPosition(position)) {
            // A header-type convertView already carries its HeaderSectionHolder as its tag from an
            // earlier bind.
            if (convertView == null) {
                mHeaderHolder = new HeaderSectionHolder();
                view = buildHolder(mHeaderHolder, parent);
            } else {
                view = convertView;
                mHeaderHolder = (HeaderSectionHolder) view.getTag();
            }

            view.setTag(mHeaderHolder);
            bindHolder(mHeaderHolder, getSection(position));

        } else {
            if(mIsFileListAdapter){
                FileListAdapter fileListAdapter = (FileListAdapter)mBaseAdapter;
                boolean first = false;
                // first marks a row directly followed by a header, that is, the last row of its
                // section.
                if(isSectionHeaderPosition(position+1) && position < getCount()){
                    first = true;
                }
                // The base adapter receives the base position, not the combined one.
                view= fileListAdapter.getView(sectionedPositionToPosition(position), convertView, parent, first);
            }else{
                view = mBaseAdapter.getView(sectionedPositionToPosition(position), convertView, parent);
            }
        }

        return view;
    }

    private View buildHolder(HeaderSectionHolder holder, ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.list_item_file_header, parent, false);
        holder.mView = view;
        holder.mRlContainer = (RelativeLayout) view.findViewById(R.id.rlContainer);
        holder.mTvTitle = (TextView) view.findViewById(R.id.header);
        holder.mTvGroupCount = (TextView) view.findViewById(R.id.groupCount);
        return view;
    }

    private void bindHolder(HeaderSectionHolder holder, HeaderSection headerSection) {
        holder.mTvTitle.setText(headerSection.titleString);

        // The badge shows only for a positive count; the explicit GONE keeps a recycled header
        // from showing a previous count.
        if(headerSection.getGroupCount() > 0){
            holder.mTvGroupCount.setVisibility(View.VISIBLE);
            holder.mTvGroupCount.setText(""+headerSection.getGroupCount());
        }else{
            holder.mTvGroupCount.setVisibility(View.GONE);
        }
    }


    /**
     * Converts the ListView's checked positions, which count headers, into base positions through
     * sectionedPositionToPosition, which subtracts the headers (and any shown ad row) before each
     * one. Example: headers at 0 and 4 and row 5 checked give key 3. Only checked rows are put,
     * always as true.
     */
    public SparseBooleanArray getCheckedItemPosition(ListView listView){
        SparseBooleanArray listCheckArray = listView.getCheckedItemPositions();
        SparseBooleanArray checkArray = new SparseBooleanArray();

        int size = listView.getCount();
        // Walks from listView.getCount() down to 0 inclusive; the order does not affect the
        // result, since every put stores true.
        for(int i = size;i > -1;i--){
            if(listCheckArray.get(i)){
                int key = sectionedPositionToPosition(i);

                checkArray.put(key, true);
            }
        }

        return checkArray;
    }
}
