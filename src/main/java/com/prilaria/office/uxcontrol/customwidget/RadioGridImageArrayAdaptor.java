/*
 * Feeds a grid with one image cell per entry of a typed-array resource. The item count, the items
 * and the item ids all come from that array, and the id is the position. Each cell is a
 * CheckableLinearLayout whose image child shows the drawable at that position.
 */
package com.prilaria.office.uxcontrol.customwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prilaria.office.reader.team.R;

public class RadioGridImageArrayAdaptor extends BaseAdapter{

	protected int		m_nItemCountInRow	= 0;
	protected Context	mContext			= null;
	protected TypedArray m_ResIDArray;

	public RadioGridImageArrayAdaptor(Context context, int a_nArrayId, int a_nItemCountInRow){
		mContext = context;
		m_ResIDArray = mContext.getResources().obtainTypedArray(a_nArrayId);
		m_nItemCountInRow = a_nItemCountInRow;
	}

 	public int getCount() {
 		return m_ResIDArray.length();
 	}

 	public Object getItem(int position) {
 		return	m_ResIDArray.getDrawable(position);
 	}

 	public long getItemId(int position) {
 		return position;
 	}

 	/**
 	 * A recycled convertView is reused as it is, so it must be a CheckableLinearLayout. Only the
 	 * image is reset for the new position.
 	 */
 	public View getView(int position, View convertView, ViewGroup parent) {
 		CheckableLinearLayout view = (CheckableLinearLayout)convertView;
        if (view == null){
        	view = (CheckableLinearLayout)LayoutInflater.from(mContext).inflate(R.layout.custom_widget_gridview_image_item, parent, false);
        }

        ImageView oView = (ImageView)view.findViewById(com.adxcorp.library.R.id.image);
        oView.setImageDrawable((Drawable) getItem(position));

        return view;
 	}

}
