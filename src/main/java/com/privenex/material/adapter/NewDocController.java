/*
 * Builds a grid of template items by hand inside a container layout. Each row is a horizontal
 * LinearLayout, items in a row are separated by row-dummy spacers mRowDummySize dp wide, and rows
 * are followed by col-dummy spacers mColDummySize dp tall. The last row is padded with invisible
 * items so its widths match the full rows. Thumbnails come from an icon resource or are
 * downloaded. Touching an item shows its dim overlay, and a click forwards the item's data to the
 * listener.
 */
package com.privenex.material.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.torvoro.service.data.UINewDocData;
import com.prilaria.office.reader.team.R;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.util.DeviceUtil;
import com.privenex.util.TemplateThumbDownloader;

import java.util.ArrayList;

public class NewDocController {

	public interface OnNewDocClickListener {
		public void onClickTemplateItem(UINewDocData docData);
	}

	private final LinearLayout mLlContainer;
	private final Activity mActivity;
	/**
	 * Must be positive, because it is used as a modulus when splitting items into rows.
	 */
	private final int mColumnCount;
	private final boolean mIsLandscape;

	private TemplateThumbDownloader mImageDownloader;
	private LayoutInflater mInflater;
	private OnNewDocClickListener mListener;
	private int mColDummySize;
	private int mRowDummySize;

	public NewDocController(Activity activity, LinearLayout llContainer, int columnCount, boolean bLandscape) {
		mActivity = activity;
		mLlContainer = llContainer;
		mColumnCount = columnCount;
		mIsLandscape = bLandscape;
		mImageDownloader = new TemplateThumbDownloader();
		mInflater = LayoutInflater.from(activity);
		// Default spacer sizes in dp, which the setters may change; they take effect on the next
		// setupTemplateList call.
		mColDummySize = 18;
		mRowDummySize = 40;

	}
	
	public void setColDummySize(int dp){
		mColDummySize = dp;
	}
	
	public void setRowDummySize(int dp){
		mRowDummySize = dp;
	}
	
	public void setOnNewDocClickListener(OnNewDocClickListener listener) {
		mListener = listener;
	}

	public void setupTemplateList(ArrayList<UINewDocData> list) {

		// A null or empty list returns before removeAllViews, so whatever grid was already shown
		// stays.
		if (list == null || list.size() == 0) {
			return;
		}

		mLlContainer.removeAllViews();

		int i;
		
		LinearLayout rowContainer = null;
		int size = list.size();

		// Trace with 3 columns and 5 items: row 1 holds items 0 to 2 with two spacers, then a col
		// spacer follows because 5 items remain. Row 2 holds items 3 and 4 with one spacer and
		// gets no col spacer, because only 2 items remain.
		for (i = 0; i < size; i++) {

			if (rowContainer == null) {
				rowContainer = addRowContainer();
				// The col dummy is added to the outer container after this row, so it sits below
				// the row, and only when more than one row's worth of items remain.
				if(mColumnCount < size - i)addColDummy();
			} else if(i % mColumnCount == 0){
				rowContainer = addRowContainer();
				if(mColumnCount < size - i)addColDummy();
			}

			final UINewDocData docData = list.get(i);
			addTemplateItem(docData, rowContainer, mIsLandscape);
			// A spacer goes after every item except the last in a row and the very last item.
			if ((i + 1) % mColumnCount != 0 && i != size - 1 ) {
				addRowDummy(rowContainer);
			}
		}
		
		// With 5 items and 3 columns, rest is 1, so one spacer and one invisible item are added.
		// When the count divides evenly, rest equals mColumnCount and no padding is added.
		int rest = mColumnCount - size % mColumnCount;
		
		if(rest < mColumnCount){
			for(i=0; i<rest; i++){
				addRowDummy(rowContainer);
				addTemplateItem(null, rowContainer, mIsLandscape);
			}
		}
	}

	private LinearLayout addRowContainer() {
		LinearLayout rowContainer = new LinearLayout(mActivity);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		rowContainer.setLayoutParams(params);
		rowContainer.setOrientation(LinearLayout.HORIZONTAL);
		rowContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		mLlContainer.addView(rowContainer);

		return rowContainer;
	}

	private void addColDummy() {
		View view = new View(mActivity);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) DeviceUtil.convertDpToPixel(mColDummySize));
		view.setLayoutParams(params);
		mLlContainer.addView(view);
	}

	private void addRowDummy(LinearLayout rowContainer) {
		View view = new View(mActivity);
		LayoutParams params = new LayoutParams((int) DeviceUtil.convertDpToPixel(mRowDummySize), LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		rowContainer.addView(view);
	}
	
	public class NewDocHolder {
		View mView;
		ImageView mIvThumb;
		ImageView mIvThumbBg;
		ImageView mIvThumbDim;
		TextView mTvName;
		UINewDocData mNewDoc;
	}
	private void addTemplateItem(UINewDocData docData, LinearLayout rowContainer, boolean isLandscape) {

		int layoutId = isLandscape ? R.layout.template_item_landscape : R.layout.template_item_portrait;
		// Inflated without a parent before being added to the row.
		View view = mInflater.inflate(layoutId, null);


		NewDocHolder holder = new NewDocHolder();
		holder.mView = view;
		holder.mIvThumb = (ImageView) view.findViewById(R.id.ivThumb);
		holder.mIvThumbBg = (ImageView) view.findViewById(R.id.ivThumbBg);
		holder.mIvThumbDim = (ImageView) view.findViewById(R.id.ivThumbDim);
		holder.mTvName = (TextView) view.findViewById(R.id.tvFileName);
		holder.mNewDoc = docData;

		rowContainer.addView(view);

	
		// Padding items take up space but stay invisible, and they get no tag or listeners.
		view.setVisibility(docData == null ? View.INVISIBLE : View.VISIBLE);

		// Data Setting

		if(docData != null){
			holder.mTvName.setText(docData.getTemplateDisplayName());

			// The thumbnail source is chosen in order. It is hidden for the "NeedToCreateNewFile"
			// path unless the type is 1; otherwise the icon resource is used when it is positive;
			// otherwise it is downloaded when the template id is above -1. If none of these apply,
			// the thumbnail is left as inflated.
			if (docData.getTemplateFilePath() != null && docData.getTemplateFilePath().equals("NeedToCreateNewFile") && docData.getType() != 1) {
				holder.mIvThumb.setVisibility(View.INVISIBLE);

			} else if (docData.getIconRes() > 0) {
				holder.mIvThumb.setImageResource(docData.getIconRes());

			} else if (docData.getTemplateId() > -1) {
				int drawableId =  isLandscape ?  R.drawable.newdoc_thumb_l_bg :  R.drawable.newdoc_thumb_p_bg;
				Bitmap bm = BitmapFactory.decodeResource(mActivity.getResources(), drawableId);
				// The id goes into the URL as a string and into the local thumb path as an int;
				// the decoded background bitmap is passed to the downloader together with them.
				String downloadUrl = PoLinkHttpInterface.getInstance().IHttpTemplateThumbnailDownloadUrl("" + docData.getTemplateId());
				String filePath = PoLinkFileUtil.makePoLinkTemplateThumbPath((int) docData.getTemplateId(), docData.getTemplateFilePath());
				mImageDownloader.download(downloadUrl, filePath, holder.mIvThumb, bm);
			}

			// The tag holds the holder so the shared touch and click listeners can find this
			// item's data and dim view.
			holder.mView.setTag(holder);
			holder.mView.setOnTouchListener(mTouchListener);
			holder.mView.setOnClickListener(mClickListener);
		}
	}

	/**
	 * Shared by all items. It returns false so the view still handles the event and the click
	 * listener fires.
	 */
	private OnTouchListener mTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			NewDocHolder holder = (NewDocHolder) v.getTag();
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:	/* 손가락을 눌렀을때 */
				holder.mIvThumbDim.setVisibility(View.VISIBLE);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:	/* 손가락을 눌렀다가 떼었을때 */	
				holder.mIvThumbDim.setVisibility(View.INVISIBLE);
				break;	
			}
			
			return false;
		}

	};

	/**
	 * Looks up the item through the view's tag. mListener is read at click time, so it may be set
	 * after the grid is built.
	 */
	public View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (mListener != null) {
				NewDocHolder holder = (NewDocHolder) v.getTag();
				mListener.onClickTemplateItem(holder.mNewDoc);
			}

		}
	};
}
