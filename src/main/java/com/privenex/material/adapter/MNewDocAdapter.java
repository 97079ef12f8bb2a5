/*
 * List adapter that shows new-document entries, inflating a landscape or portrait item layout
 * according to a flag fixed at construction. Views are recycled through a holder kept in each
 * view's tag. A click on an item's container passes that item's data to the listener, when one is
 * set.
 */
package com.privenex.material.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvoro.service.data.UINewDocData;
import com.prilaria.office.reader.team.R;

import java.util.ArrayList;

public class MNewDocAdapter extends BaseAdapter {

	public interface IMNewDocAdapterListener {
		public void onClickNewDocument(UINewDocData docData);
	}

	private ArrayList<UINewDocData> mData;
	private boolean mIsLandscape;
	private Context mContext;
	private IMNewDocAdapterListener mListener;
	/**
	 * Overwritten on every getView call and used only within that call.
	 */
	private NewDocViewHolder mHolder;
	
	public MNewDocAdapter(Context context, ArrayList<UINewDocData> data, boolean isLandscape) {
		mContext = context;
		mData = data;
		mIsLandscape = isLandscape;
	}

	public void setOnNewDocAdapterListener(IMNewDocAdapterListener listener) {
		mListener = listener;
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View localView = convertView;

		// A recycled view was inflated with the same orientation layout, because mIsLandscape
		// never changes, so only its holder needs rebinding.
		if (localView == null) {
			mHolder = new NewDocViewHolder();
			localView = buildHolder(mHolder, position);
		} else {
			mHolder = (NewDocViewHolder) localView.getTag();
		}

		localView.setTag(mHolder);
		bindHolder(mHolder, position);
		return localView;
	}

	private View buildHolder(NewDocViewHolder holder, int position) {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated with a null parent, so the XML root's layout_* attributes are not resolved
		// against a parent.
		View view = inflater.inflate(mIsLandscape ? R.layout.m_grid_item_new_doc_l : R.layout.m_grid_item_new_doc_p, null);

		holder.mView = view;
		holder.mCvContainer = (CardView) view.findViewById(R.id.cvContainer);
		holder.mRlContainer = (RelativeLayout)view.findViewById(R.id.rlContainer);
		holder.mTvName = (TextView)view.findViewById(R.id.tvName);
		holder.mIvThumb = (ImageView)view.findViewById(R.id.thumbnail);



		return view;
	}

	private void bindHolder(NewDocViewHolder holder, int position) {

		final UINewDocData docData = (UINewDocData) getItem(position);
		holder.mTvName.setText(docData.getTemplateDisplayName());
		holder.mIvThumb.setImageResource(docData.getIconRes());
		// A new click listener replaces the old one on each bind, so a recycled view reports its
		// current item. mListener is read at click time, so a listener set after binding still
		// receives clicks.
		holder.mRlContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != mListener){
					mListener.onClickNewDocument(docData);
				}
			}
		});
	}
	
	/**
	 * Caches the looked-up child views so that rebinding skips findViewById; it is stored as the
	 * row view's tag.
	 */
	public class NewDocViewHolder extends Object {

		private View mView;
		private CardView mCvContainer;
		private RelativeLayout mRlContainer;
		private TextView mTvName;
		private ImageView mIvThumb;
	}
}
