/*
 * Supplies the category spinner with one text row per string, for both the closed spinner and its
 * drop-down list. getView and getDropDownView both call getCustomView, which reuses or inflates a
 * row and leaves that row's views in the shared holder field. Each caller then styles the row
 * through that field, so the styling must follow getCustomView and come before the next row is
 * built. Drop-down rows get a white background, 15dp side padding and a disabled title; the closed
 * view only gets a dark text color.
 */
package com.torvoro.service.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvoro.service.search.FmtSearchResult;
import com.prilaria.office.reader.team.R;
import com.privenex.util.DeviceUtil;

import java.util.List;

public class SearchCategoryAdapter extends ArrayAdapter<String> {
	
	/**
	 * Points at the views of the row most recently built or bound, not at any particular position;
	 * it is only valid right after getCustomView and is overwritten by the next row.
	 */
	private SearchCategoryHolder holder;
	private Context mContext;
	private FmtSearchResult mMainFragment;
	
	public SearchCategoryAdapter(Context context, Fragment listFragment, int resource, List objects) {
		super(context, resource, objects);
		mContext = context;
		// The cast throws ClassCastException if the passed fragment is not an FmtSearchResult.
		mMainFragment = (FmtSearchResult)listFragment;
	}
	
	/**
	 * Builds or reuses the row, then restyles it through the holder that getCustomView just set.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = getCustomView(position, convertView, true);
		holder.mContainer.setBackgroundColor(Color.WHITE);
		
		// DeviceUtil.convertDpToPixel turns 15dp into pixels, and the int cast drops any fraction.
		int dpPadding =(int)DeviceUtil.convertDpToPixel(15);
		holder.mTvTitle.setPadding(dpPadding, 0, dpPadding, 0);
		holder.mTvTitle.setEnabled(false);
		
		return view;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	/**
	 * The closed spinner shows the same bound row, only recolored; its padding and background stay
	 * as inflated.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getCustomView(position, convertView, false);
		holder.mTvTitle.setTextColor(Color.parseColor("#282828"));
		return view;
	}
	

	/**
	 * A null convertView gets a fresh holder and a newly inflated layout; otherwise the holder
	 * stored as the view's tag is reused, so recycled views are expected to come from this
	 * adapter.
	 */
	private View getCustomView(int position, View convertView, boolean bDropdown) {
		View result;
		
		if (convertView == null) {
			holder = new SearchCategoryHolder();			
			result = buildHolder();	
		} else {
			result = convertView;
			holder = (SearchCategoryHolder) convertView.getTag();
		}
	
		// Setting the tag in both branches means a freshly inflated row carries its holder the
		// next time it is recycled.
		result.setTag(holder);
		bindHolder(position, bDropdown );
		
		return result;
	}
	
	/**
	 * Writes the item's text into the current holder's title; position must be a valid index into
	 * the adapter's list.
	 */
	private void bindHolder(int position, boolean bDropdown) {
		
		String name = getItem(position);
		holder.mTvTitle.setText(name);
		// Clearing every compound drawable keeps a recycled row from showing an icon left over
		// from earlier use.
		holder.mTvTitle.setCompoundDrawables( null, null, null, null);	
	}

	private View buildHolder() {
		// Inflating with a null parent means the layout's root layout parameters are not applied
		// from a parent.
		View view = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate( R.layout.list_item_file_search_category, null);
		
		holder.mContainer = (LinearLayout) view.findViewById(R.id.llSearchSpinnerContainer);
		holder.mTvTitle = (TextView) view.findViewById(R.id.tvSpinnerCategory);
		
		return view;
	}
	

	private class SearchCategoryHolder {
		private LinearLayout mContainer;
		private TextView mTvTitle;
	}
}
