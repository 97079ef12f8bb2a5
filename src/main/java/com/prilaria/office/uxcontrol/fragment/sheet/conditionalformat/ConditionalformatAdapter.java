/*
 * Feeds a list of CFItem into a list or grid view, one inflated row per item, showing the item's
 * icon image and sub-text. The first getView for a fresh row inflates the layout and stores the
 * row's two child views in a ViewHolder tag. Recycled rows read that tag back instead of searching
 * the view again. getItem and getCount read the list passed to the constructor, so the view always
 * reflects that list's current contents.
 */
package com.prilaria.office.uxcontrol.fragment.sheet.conditionalformat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;

import java.util.List;

public class ConditionalformatAdapter extends ArrayAdapter<CFItem>{

	Context m_oContext;
	List <CFItem> m_oCFItemList;
	private int m_nLayoutResId;
	/**
	 * Overwritten on every getView call, so it only refers to the row being bound during that
	 * call.
	 */
	private ViewHolder m_oViewHolder;

	public ConditionalformatAdapter(Context context, int layoutResourceId,
			List<CFItem> item) {
		super(context, layoutResourceId, item);
		m_oContext = context;
		m_nLayoutResId = layoutResourceId;
		
		m_oCFItemList = item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View localView = convertView;
		
		// A null convertView means no row is available for reuse, so one is inflated; otherwise
		// the holder saved on the row by an earlier call is reused.
		if (localView == null)
		{
			m_oViewHolder = new ViewHolder();
			localView = buildHolder(m_nLayoutResId, m_oViewHolder);
		}else {
			m_oViewHolder = (ViewHolder)localView.getTag();
		}
		CFItem cfItem = getItem(position);

		bindView(m_oViewHolder, cfItem, position);

		localView.setTag(m_oViewHolder);


		return localView;
		
	}

	@Override
	public CFItem getItem( int position )
	{
		return m_oCFItemList.get(position);
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public int getCount()
	{
		return m_oCFItemList.size();
	}

	private View buildHolder(int aLayoutId, ViewHolder aHolder)
	{
		// The row is inflated without a parent view; the two ids looked up below must exist in
		// whatever layout id the caller passes.
		View v = ((LayoutInflater) m_oContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				aLayoutId, null);

		aHolder.mIconImageView = (ImageView) v.findViewById(R.id.ib_conditional_formatting_icon);
		aHolder.mIconSubTextView = (TextView)v.findViewById(R.id.tv_conditional_formatting_icon_sub_text);

		return v;
	}

	private void bindView(ViewHolder viewHolder, CFItem aItem, int aPosition)
	{
		// A -1 id leaves the view untouched, so an item without a sub-text shows only its image.
		if (aItem.nIconImageResId != -1) {
			viewHolder.mIconImageView.setImageResource(aItem.nIconImageResId);
		}

		if (aItem.nIconSubTextResId != -1) {
			viewHolder.mIconSubTextView.setText(aItem.nIconSubTextResId);
		}
	}

	private class ViewHolder
	{
		ImageView mIconImageView;
		TextView mIconSubTextView;
	}
}
