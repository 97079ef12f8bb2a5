/*
 * Keeps a LinearLayout filled with one row per file, up to three rows on phones and five on
 * tablets, and binds each FmFileItem's icon, name, state and star into its row. updateFileList
 * first grows or shrinks the container to the row count it needs, creating rows through
 * createFileViewHolder, and then binds rows in list order. Each row's view carries its
 * FileItemLayoutHolder as its tag, and binding reads the holder back from there. Row taps and
 * menu-button taps go to the listener set with setOnFileListLayoutListener.
 */
package com.torvoro.service.card.etc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvoro.service.card.data.IPOCardData;
import com.torvoro.service.card.data.POCardData;
import com.prilaria.office.reader.team.R;
import com.privenex.filemanager.FmFileItem;
import com.privenex.util.DeviceUtil;
import com.privenex.util.StringUtil;

import java.util.ArrayList;

public class FileListLayoutManager {

	private static final int MAX_FILELIST_COUNT_PHONE = 3;
	private static final int MAX_FILELIST_COUNT_TABLET = 5;

	private final LinearLayout mContainer;
	private final IPOCardData.CardViewType mCardViewType;

	private OnFileListLayoutListener mFilelistListener;
	private int mMaxCount = MAX_FILELIST_COUNT_PHONE;

	private Context mContext;
	
	public interface OnFileListLayoutListener {
		public void onClickFileItem(FmFileItem fileItem);
		public void onClickFileItemInfo(View v, FmFileItem fileItem);
	}

	public FileListLayoutManager(LinearLayout container, IPOCardData.CardViewType cardViewType) {
		mContainer = container;
		mCardViewType = cardViewType;
		mContext = container.getContext();
		// Fixed here from the device type and used as the row cap for every update.
		mMaxCount = DeviceUtil.isTablet(container.getContext()) ? MAX_FILELIST_COUNT_TABLET : MAX_FILELIST_COUNT_PHONE;
	}

	public void setOnFileListLayoutListener(OnFileListLayoutListener listener) {
		mFilelistListener = listener;
	}

	/**
	 * Expects a non-null list and shows only its first mMaxCount items. On a phone (cap 3): 1 row
	 * and 5 files adds two rows; 3 rows and 2 files removes one row; an empty list removes every
	 * row and binds nothing.
	 */
	public void updateFileList(POCardData data, ArrayList<FmFileItem> list) {
		int childViewCount = mContainer.getChildCount();

		// Adds rows only up to the smaller of the list size and the cap.
		if ( childViewCount < mMaxCount && list.size() > childViewCount ) {
			int fileListSize = list.size();
			if ( fileListSize > mMaxCount )
				fileListSize = mMaxCount;

			int needToCreateItem = fileListSize - childViewCount;
			for ( int i=0; i<needToCreateItem; i++) {
				FileItemLayoutHolder holder = createFileViewHolder();

				holder.mView.setTag(holder);
				mContainer.addView(holder.mView);
			}
		} else if ( childViewCount > mMaxCount ) {
			int needToRemoveItem = childViewCount - mMaxCount;
			for ( int i=0; i<needToRemoveItem; i++) {
				// Removes from the front. Which rows go does not matter, because every remaining
				// row is rebound in the loop below.
				mContainer.removeViewAt(0);
			}
		}
		else if ( list.size() < childViewCount ) {
			int needToRemoveItem = childViewCount - list.size();

			for ( int i=0; i<needToRemoveItem; i++) {
				mContainer.removeViewAt(0);
			}
		}

		for ( int i=0; i< list.size(); i++ ) {
			if ( i == mMaxCount )
				break;

			// The cast relies on each child having been added by this class with its holder as the
			// tag.
			FileItemLayoutHolder holder = (FileItemLayoutHolder)mContainer.getChildAt(i).getTag();
			FmFileItem fileItem = list.get(i);

			bindFileItem(holder, data, fileItem);

			// Hides the divider under the last visible row, whether that row holds the list's last
			// item or fills the cap's last slot (index 2 on a phone).
			if ( i == list.size()-1 || i == mMaxCount-1 )
				holder.mDivider.setVisibility(View.INVISIBLE);
			else
				holder.mDivider.setVisibility(View.VISIBLE);
		}
	}

	private void bindFileItem(FileItemLayoutHolder holder, POCardData data, FmFileItem fileItem) {
		// The listeners are replaced on every bind, so a reused row reports the item it now shows.
		// With no listener set, taps are ignored.
		holder.mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( mFilelistListener != null )
					mFilelistListener.onClickFileItem(fileItem);
			}
		});

		holder.mIvIcon.setImageResource(fileItem.getFileResID());

		holder.mIvShareDoc.setVisibility(View.GONE);
		holder.mTvOwnerName.setVisibility(View.GONE);

		// The server-state icon appears only for files that are not downloaded; folders never show
		// it.
		if(!fileItem.isDownload&&!fileItem.isFolder()) {
			holder.mIvStateIcon.setVisibility(View.VISIBLE);
			holder.mIvStateIcon.setImageResource(R.drawable.cmd_list_doc_server);
		} else {
			holder.mIvStateIcon.setVisibility(View.GONE);
		}

		if ( mCardViewType == IPOCardData.CardViewType.RECENT_DOCUMENT ) {
			holder.mTvOwnerName.setVisibility(View.VISIBLE);
			holder.mTvOwnerName.setText(StringUtil.getEllipsizedString(fileItem.ownerName, 13, TextUtils.TruncateAt.END));
		}

		holder.mTvFileName.setText(fileItem.getFullFileName());

		holder.mIbFileMenu.setFocusable(true);
		holder.mIbFileMenu.setVisibility(View.VISIBLE);
		holder.mIbFileMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( mFilelistListener != null )
					mFilelistListener.onClickFileItemInfo(v, fileItem);
			}
		});

		if ( mCardViewType == IPOCardData.CardViewType.RECENT_DOCUMENT ) {
			holder.mTvFileDescription.setText(fileItem.getDateString(mContext, true));
		}

		// Runs after the card-type check, so it decides the owner name's final visibility: hidden
		// on a phone in portrait, shown otherwise.
		if ( DeviceUtil.isPhone(mContext) && DeviceUtil.isPortrait(mContext) )
			holder.mTvOwnerName.setVisibility(View.GONE);
		else
			holder.mTvOwnerName.setVisibility(View.VISIBLE);
		holder.mIvStarredDoc.setVisibility(View.VISIBLE);
		// The star is checked for a positive starredTime; zero or a negative value leaves it
		// unchecked.
		if(fileItem.starredTime>0)
			holder.mIvStarredDoc.setChecked(true);
		else
			holder.mIvStarredDoc.setChecked(false);

		holder.mIvStarredDoc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
	}

	private FileItemLayoutHolder createFileViewHolder() {
		// Inflating with no parent means the layout attributes on the row's root in the XML are
		// not applied. addView later gives the row the container's default layout params.
		View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_file, null);

		FileItemLayoutHolder holder = new FileItemLayoutHolder();
		holder.mView = view;

		holder.mRlIconContainer = (RelativeLayout) view.findViewById(R.id.rlIconContainer);
		holder.mIvIcon = (ImageView) view.findViewById(R.id.ivIcon);
		holder.mIvStateIcon = (ImageView) view.findViewById(R.id.ivStateIcon);

		holder.mIbFileMenu = (ImageButton) view.findViewById(R.id.ibFileMenu);

		holder.mRlFileInfo = (RelativeLayout) view.findViewById(R.id.rlFileInfo);
		holder.mRlFileName = (RelativeLayout) view.findViewById(R.id.rlFileName);
		holder.mTvFileName = (TextView) view.findViewById(R.id.tvFileName);
		holder.mTvFileDescription = (TextView) view.findViewById(R.id.tvFileDescription);
		holder.mTvOwnerName = (TextView) view.findViewById(R.id.tvOwnerName);
		holder.mIvShareDoc = (ImageView) view.findViewById(R.id.ivShareDoc);
		holder.mIvStarredDoc = (CheckBox)view.findViewById(R.id.ivStarredDoc);

		holder.mDivider = view.findViewById(R.id.divider);

		return holder;
	}

	public class FileItemLayoutHolder {
		View mView;
		RelativeLayout mRlIconContainer;
		ImageView mIvIcon;
		ImageView mIvStateIcon;
		public ImageButton mIbFileMenu;
		RelativeLayout mRlFileInfo;
		RelativeLayout mRlFileName;
		public TextView mTvFileName;
		TextView mTvFileDescription;
		TextView mTvOwnerName;
		ImageView mIvShareDoc;
		CheckBox mIvStarredDoc;

		public TextView mTvExFileInfo;
		public View mDivider;
	}
}
