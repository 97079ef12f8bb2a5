/*
 * Shows a list of cloud storage names as rows with an icon and a title, inflating the row layout
 * only when no recycled row is given and caching its two views in a holder kept as the row's tag.
 * Each row's icon is looked up by the same position in WebStorageAPI's WSIcon1List, so that list
 * has to line up with the names. Names equal to the AmazonCloud or GoogleDrive storage type
 * strings are shown as localized strings instead.
 */
package com.privenex.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.webstorage.WebStorageAPI;

import java.util.ArrayList;

public class CloudListAdapter extends ArrayAdapter<String> {
	private final String TAG = CloudListAdapter.class.getSimpleName();
	
	/**
	 * Backs getItem and getCount; both constructors set it.
	 */
	private ArrayList<String> mCloudNameList = null;
	private Context context;
    private int resId;

	public CloudListAdapter(Context context, int id, int textViewResourceId, ArrayList<String> objects) {
		super(context, id, textViewResourceId, objects);
		this.context = context;
		mCloudNameList = objects;
		resId = id;
	}
	
	/**
	 * Here the one resource id is used both by the base adapter and as the row layout that getView
	 * inflates.
	 */
	public CloudListAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
		super(context, textViewResourceId, items);
		this.context = context;
		mCloudNameList = items;
		resId = textViewResourceId;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		CloudViewHolder holder = null;

		if (row == null) {
			LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflator.inflate(resId, null);

			holder = new CloudViewHolder();
			holder.ivPhoto = (ImageView) row.findViewById(R.id.ivIcon);
			holder.tvName = (TextView) row.findViewById(R.id.tvTitle);

			row.setTag(holder);
		} else {
			// A recycled row already carries its holder from the inflate branch, so findViewById
			// runs once per row view.
			holder = (CloudViewHolder) row.getTag();
		}

		String cloudName = mCloudNameList.get(position);
		// A null name leaves a recycled row's previous icon and title in place.
		if (cloudName != null) {
			holder.ivPhoto.setImageResource(WebStorageAPI.getInstance().WSIcon1List.get(position));
			
			if(cloudName.equals(EStorageType.AmazonCloud.toString())) {
				cloudName = context.getString(R.string.amazon_cloud);
			} else if(cloudName.equals(EStorageType.GoogleDrive.toString())) {
				cloudName = context.getString(R.string.googleDrive);
			}
			holder.tvName.setText(cloudName);
		}

		return row;
	}
	@Override
	public String getItem(int position) {
		return mCloudNameList.get(position);
	}
	
	@Override
	public long getItemId(int position){
		// Ids are plain positions, so they change whenever the list is reordered.
		return position;
	}
	
	@Override
	public int getCount() {
		return mCloudNameList.size();
	}
}
