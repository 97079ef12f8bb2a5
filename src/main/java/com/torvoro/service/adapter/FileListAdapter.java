/*
 * Feeds FmFileItem rows to a list and keeps a per-position selection map beside them. getView
 * inflates a row or reuses one through the view holder stored in its tag. bindHolder then hands
 * the item to a binder, which is chosen once at construction from the device's tablet and
 * orientation state, and applies the selected state. Each row's menu button carries its item as a
 * tag; clicks on it travel through mMenuClickListener to the FmtFileAdapterListener given to the
 * constructor. Selection mode lasts while any stored entry is true, and the map is emptied as soon
 * as none is.
 */
package com.torvoro.service.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.util.DeviceUtil;

import java.util.List;

public class FileListAdapter extends ArrayAdapter<FmFileItem> {

	/**
	 * Receives the tapped menu view and the item that the binder stored in that view's tag.
	 */
	public interface FmtFileAdapterListener {
		void onClickFileMenu(final View view, final FmFileItem menuItem );
	}
	/**
	 * Caches the views of one inflated row so rebinding skips the lookups. The binder allows a
	 * null mTvFileSize, so a row layout may leave it out; it uses the other views without null
	 * checks.
	 */
	public class FileListItemHolder {
		View mView;
		RelativeLayout		mRlListItemContainer;

		RelativeLayout		mRlIconContainer;
		ImageView 		    mIvIcon;
		ImageView			mIvStateIcon;

		RelativeLayout		mRlFileInfo;
		RelativeLayout		mRlFileName;
		public TextView			mTvFileName;
		public TextView			mTvExFileInfo;

		TextView 			mTvFileDescription;
		TextView			mTvFileSize;

		public CheckBox 	mIvStarredDoc;
		public View 		mDivider;


	}

	/**
	 * The row layout inflated by buildHolder, taken from the same id that is passed to the
	 * superclass.
	 */
	final private int mLayoutId;
	/**
	 * Position-to-selected map, created on the first setSelectPosition call; while it is null,
	 * nothing counts as selected.
	 */
	private SparseBooleanArray mSelectPosition;
	private final EStorageType mStorageType;

	private final FmtFileAdapterListener mListener;

	private final FileListItemHolderBinder mBinder;

	/**
	 * The holder of the row bound most recently; every getView call overwrites it.
	 */
	private FileListItemHolder mHolder;
	
	public FileListAdapter(Context context, int textViewResourceId, List<FmFileItem> objects, FmtFileAdapterListener listener, EStorageType eStorage ) {
		super(context, textViewResourceId, objects);
		mLayoutId = textViewResourceId;
		mListener = listener;

		mStorageType = eStorage;
		
		// The binder is picked only here, so a later change of orientation does not switch the
		// binding used by this adapter.
		mBinder = FileListItemHolderBinder.createBinder(context, mStorageType);
		// mMenuClickListener is already set at this point: instance field initializers run before
		// the constructor body, whatever their place in the class.
		mBinder.setOnFileItemClickListener( mMenuClickListener);
		
	}

	/**
	 * Must be called before any row is bound, because the switch in bindFileDescription throws
	 * NullPointerException on a null sort type.
	 */
	public void setCurrentSortType( final ESortType eSortType){
		mBinder.setSortType (eSortType);
	}

	/**
	 * Toggles one position: an absent entry reads as false and becomes true. The return value
	 * reports whether any row is still selected.
	 */
	public boolean setSelectPosition(final int nPos ) {

		if( mSelectPosition == null ) {
			mSelectPosition = new SparseBooleanArray();
		}

		final boolean bValue = mSelectPosition.get ( nPos, false );
		return setSelectPosition ( nPos, bValue == false );
	}

	public boolean setSelectPosition( final int nPos, final boolean bSelect ) {

		if( mSelectPosition == null ) {
			mSelectPosition = new SparseBooleanArray();
		}
		
		// If no entry is true after the put, the map is cleared so leftover false entries do not
		// build up. Example: select 3, then toggle 3, which gives {3:false}; that is not selection
		// mode, so the map is emptied.
		mSelectPosition.put(nPos, bSelect);

		final boolean bRet = isSelectionMode ();
		if( bRet == false ) {
			mSelectPosition.clear ();
		}
		return bRet;

	}

	/**
	 * Counts only true entries; false entries can remain in the map while some other entry is
	 * true.
	 */
	public int getSelectionCount(){
		int nSize = 0;
		if( mSelectPosition == null ) {
			nSize = 0;
		} else {
			final int nMaxSize = mSelectPosition.size();
			final int nKeyEnd = nMaxSize;
			for( int nIndex = 0; nIndex < nKeyEnd; ++nIndex ){

				final int nKey = mSelectPosition.keyAt ( nIndex );
				final boolean bValue = mSelectPosition.get ( nKey, false );

				if( bValue )  nSize++;
			}
		}

		return nSize;
	}

	/**
	 * True as soon as one stored entry is true; the loop stops there.
	 */
	public boolean isSelectionMode(){

		boolean bSelectionMode = false;

		if( mSelectPosition != null ) {
			final int nMaxSize = mSelectPosition.size();
			for( int nIndex = 0; nIndex < nMaxSize; ++nIndex ){

				final int nKey = mSelectPosition.keyAt ( nIndex ) ;
				final  boolean bValue = mSelectPosition.get ( nKey, false );

				if( bValue ) {
					bSelectionMode = bValue;
					break;
				}
			}
		}
		return bSelectionMode;
	}

	/**
	 * This checks every list row against the stored entries. A null or empty map, or an empty
	 * list, gives false.
	 */
	public boolean isAllSelected(){

		// Two passes: any stored false entry fails the first pass, and the second pass requires
		// positions 0 to getCount()-1 to be true. Example: with count 3 and map {0:true, 1:true},
		// the first pass succeeds, but position 2 is missing, so the result is false.
		boolean isAllSelected = false;

		if( mSelectPosition != null ) {
			isAllSelected = true;
			final int nMaxSize = mSelectPosition.size();
			for( int nIndex = 0; nIndex < nMaxSize; ++nIndex ){

				final int nKey = mSelectPosition.keyAt ( nIndex ) ;
				final  boolean bValue = mSelectPosition.get ( nKey, false );

				if( bValue == false ) {
					isAllSelected = false;
					break;
				} else {
					isAllSelected = true;
				}
			}
			final int nCount = getCount();
			if( nCount == 0 ) {
				isAllSelected = false;
			}
			for( int nPos = 0; isAllSelected && nPos < nCount; ++nPos ){
				if( mSelectPosition.get ( nPos, false ) == false ) {
					isAllSelected = false;
				}
			}
		}

		return isAllSelected;
	}

	/**
	 * Returns the adapter's own map, or null before any selection, so a caller that changes it
	 * changes the adapter's state.
	 */
	public SparseBooleanArray getSelectedList() {
		return mSelectPosition;
	}

	/**
	 * Keeps the map object and empties it, so isSelectionMode and getSelectionCount then report
	 * nothing selected.
	 */
	public void clearSelection() {
		if( mSelectPosition != null ) {
			mSelectPosition.clear();
		}
	}
	
	@Override
	public FmFileItem getItem(int location) {
		return super.getItem(location);
	}

	/**
	 * A recycled convertView must carry the FileListItemHolder that this adapter set as its tag.
	 * This path never hides the divider.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View localView = convertView;
		
		if(null == localView) {
			mHolder = new FileListItemHolder();
			localView = buildHolder( mHolder );
		} else {
			mHolder = (FileListItemHolder)localView.getTag();
		}
		
		// Needed for freshly built rows; on reuse it sets the same holder again.
		localView.setTag(mHolder);
		bindHolder(mHolder, position, false);
		
		return localView;
	}

	/**
	 * Variant for sectioned lists: passing true makes the row's divider invisible.
	 */
	public View getView(int position, View convertView, ViewGroup parent, final boolean isLastSectionItem ) {
		View localView = convertView;

		if(null == localView) {
			mHolder = new FileListItemHolder();
			localView = buildHolder( mHolder );
		} else {
			mHolder = (FileListItemHolder)localView.getTag();
		}

		localView.setTag(mHolder);
		bindHolder(mHolder, position, isLastSectionItem);

		return localView;
	}
	
	/**
	 * Inflates with a null root, so the view is not attached here; getView returns it for the list
	 * to attach. Every holder field except mView comes from a lookup by id.
	 */
	protected View buildHolder( final FileListItemHolder holder ) {
		
		LayoutInflater localInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View View = localInflater.inflate( mLayoutId, null);
		
		holder.mView = View;
		
		holder.mRlListItemContainer = (RelativeLayout)View.findViewById (R.id.listItemContainer);
		holder.mRlIconContainer		= (RelativeLayout)View.findViewById (R.id.rlIconContainer);
		holder.mIvIcon 				= (ImageView)View.findViewById(R.id.ivIcon);
		holder.mIvStateIcon 		= (ImageView)View.findViewById(R.id.ivStateIcon);
		holder.mRlFileInfo			= (RelativeLayout)View.findViewById(R.id.rlFileInfo);
		holder.mRlFileName			= (RelativeLayout)View.findViewById(R.id.rlFileName);
		holder.mTvFileName 			= (TextView)View.findViewById(R.id.tvFileName);
		holder.mTvFileDescription	= (TextView)View.findViewById(R.id.tvFileDescription);
		holder.mTvFileSize 			= (TextView)View.findViewById(R.id.tvFileSize);
		holder.mIvStarredDoc 		= (CheckBox)View.findViewById( R.id.ivStarredDoc );
		holder.mDivider 			= View.findViewById( R.id.divider );
		
		return View;
		
	}
	
	/**
	 * The selected state is set on every bind, including false, so a recycled row does not keep
	 * the highlight of the row it showed before.
	 */
	protected void bindHolder(final FileListItemHolder holder, final int nPosition, final boolean isLastSectionItem) {
		
		FmFileItem info = getItem(nPosition);
		
		mBinder.bindHolder(holder, info, isLastSectionItem );
		
		if( mSelectPosition != null ) {
			final boolean bSelected = mSelectPosition.get( nPosition, false );
			holder.mRlListItemContainer.setSelected( bSelected );
		}else {
			holder.mRlListItemContainer.setSelected( false );
		}

	}

	/**
	 * Reads the item from the tag that the binder put on the menu view. With no listener the click
	 * is ignored.
	 */
	final protected View.OnClickListener mMenuClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			final FmFileItem menuItem = (FmFileItem)v.getTag();
			if( mListener != null ) {
				mListener.onClickFileMenu( v, menuItem );
			}
		}
	};



	/**
	 * Holds the binding shared by every row style. The subclasses created by createBinder override
	 * bindHolder only to call this version.
	 */
	public static abstract class FileListItemHolderBinder {
		
		protected Context mContext = null;
		protected ESortType mSortType;
		
		protected View.OnClickListener mFileMenuClickListener;
		
		protected EStorageType mStorageType;
		
		public FileListItemHolderBinder( Context context, final EStorageType eStorageType ) {
			mContext = context;
			mStorageType = eStorageType;
		}
		
		public void setSortType( final ESortType eSortType ) {
			mSortType = eSortType;
		}
		
		public void setOnFileItemClickListener( View.OnClickListener listener) {
			mFileMenuClickListener = listener;
		}
		
		/**
		 * The four branches cover every combination of the two flags, so exactly one binder is
		 * built and the result is never null.
		 */
		static public FileListItemHolderBinder createBinder( final Context context, final EStorageType eStorage) {
			
			boolean bIsTablet = DeviceUtil.isTablet(context);
			boolean bIsPortrait = DeviceUtil.isPortrait(context);
			FileListItemHolderBinder binder = null;
			
			if ( bIsTablet && bIsPortrait ) {
				binder =  new TabletHolderBinder( context, eStorage);
				
			}
			else if ( bIsTablet && !bIsPortrait ) {
				binder =  new TabletLandscapeHolderBinder( context, eStorage);
				
			}
			else if ( !bIsTablet && bIsPortrait ) {
				binder =  new PhoneHolderBinder( context, eStorage);
				
			}
			else if ( !bIsTablet && !bIsPortrait ) {
				binder =  new PhoneLandscapeHolderBinder( context, eStorage);
			}
			
			return binder;
			
		}
		
		void bindHolder(final FileListItemHolder holder, final FmFileItem info, final boolean isLastSectionItem ) {
			holder.mIvIcon.setImageResource(info.getFileResID());

			// Downloaded items and folders hide the state icon; every other item shows the server
			// icon.
			if (info.isDownload || info.isFolder()) {
				holder.mIvStateIcon.setVisibility(View.GONE);
			} else {
				holder.mIvStateIcon.setVisibility(View.VISIBLE);
				holder.mIvStateIcon.setImageResource(R.drawable.cmd_list_doc_server);
			}

			holder.mTvFileName.setText(info.getFullFileName());
			// The menu button is looked up on each bind and may be absent from the layout. Tagging
			// it with the item is how mMenuClickListener learns which row was tapped.
			View fileMenu = holder.mView.findViewById(R.id.ibFileMenu);
			if (fileMenu != null) {
				fileMenu.setTag(info);
				fileMenu.setOnClickListener(mFileMenuClickListener);
			}
			// INVISIBLE, unlike GONE, keeps the divider's space, so the last row of a section
			// keeps the same height as the others.
			if ( isLastSectionItem ) {
				holder.mDivider.setVisibility ( View.INVISIBLE );
			}else {
				holder.mDivider.setVisibility ( View.VISIBLE );
			}
			
			if( info.starredTime > 0 ) {
				holder.mIvStarredDoc.setVisibility( View.VISIBLE );
			} else {
				holder.mIvStarredDoc.setVisibility( View.GONE );
			}
			
			bindFileDescription( holder, info);
			
		}
		
		
		/**
		 * Sets description and size visibility in stages, and later steps override earlier ones;
		 * then it fills in both texts.
		 */
		private void bindFileDescription( final FileListItemHolder holder, final FmFileItem info) {
			
			if ( info.m_nExtType == 8) {
				holder.mTvFileDescription.setVisibility(View.GONE);
			}
			else {
				holder.mTvFileDescription.setVisibility(View.VISIBLE);

				if( holder.mTvFileSize != null ) {
					holder.mTvFileSize.setVisibility(View.VISIBLE);
				}
			}

            // Decides the final visibility of the size view: folders hide it even where the
            // previous step showed it.
            if( holder.mTvFileSize != null ) {
                if (info.isFolder()) {
                    holder.mTvFileSize.setVisibility(View.GONE);
                }else {
                    holder.mTvFileSize.setVisibility(View.VISIBLE);
                }
            }

			// The switch has only a default branch, so this rule applies under every non-null sort
			// type.
			switch (mSortType) {
				default :
                    // Cloud folders without an update time get no date line.
                    if (info.getStorageFileType().isCloudType() && info.isFolder() && (info.m_nUpdateTime == 0))
                        holder.mTvFileDescription.setVisibility(View.GONE);
					break;
			}

			
			// The date text is set even when the view is hidden, so the text is current if the row
			// is later shown again.
			holder.mTvFileDescription.setText( info.getDateString(CommonContext.getApplicationContext()) );
			
			
			
			if( holder.mTvFileSize != null ) {
				holder.mTvFileSize.setText(info.getSizeString());
			}

		}
		
	}

	/**
	 * Phone portrait binder: it adds nothing to the base binding.
	 */
	static public class PhoneHolderBinder extends FileListItemHolderBinder {
		public PhoneHolderBinder(Context context, EStorageType storageType) {
			super(context, storageType);
		}

		@Override
		void bindHolder(FileListItemHolder holder, FmFileItem info, boolean isLastSectionItem) {
			super.bindHolder(holder, info, isLastSectionItem);
		}

	}
	
	/**
	 * Phone landscape binder: it adds nothing to the base binding.
	 */
	static public class PhoneLandscapeHolderBinder extends FileListItemHolderBinder {
		public PhoneLandscapeHolderBinder(Context context, EStorageType storageType) {
			super(context, storageType);
		}

		@Override
		void bindHolder(FileListItemHolder holder, FmFileItem info, boolean isLastSectionItem) {
			super.bindHolder(holder, info, isLastSectionItem);
		}

	}
	
	/**
	 * Tablet portrait binder: it adds nothing to the base binding.
	 */
	static public class TabletHolderBinder extends FileListItemHolderBinder {
		public TabletHolderBinder(Context context, EStorageType storageType) {
			super(context, storageType);
		}
		
		@Override
		void bindHolder(FileListItemHolder holder, FmFileItem info, boolean isLastSectionItem) {
			super.bindHolder(holder, info, isLastSectionItem);
			
		}
		
	}
	
	/**
	 * Tablet landscape binder: it adds nothing to the base binding.
	 */
	static public class TabletLandscapeHolderBinder extends FileListItemHolderBinder {
		public TabletLandscapeHolderBinder(Context context, EStorageType storageType) {
			super(context, storageType);
		}
		
		@Override
		void bindHolder(FileListItemHolder holder, FmFileItem info, boolean isLastSectionItem) {
			
			super.bindHolder(holder, info, isLastSectionItem);
			
			
		}
		
	}
}
