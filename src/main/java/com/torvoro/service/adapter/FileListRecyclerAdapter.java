/*
 * Backs a RecyclerView that shows a mixed list of file rows, search-result rows, section headers,
 * an advertisement row and a footer, all held in one list of IFileListRecyclerData given through
 * updateFileList. getItemViewType maps each entry's ListDataType to a view type, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then casts the
 * entry at the same position to its concrete data class, so every entry's type must agree with its
 * class. Menu and row clicks on file and search rows reach an OnFileItemEventListener by position,
 * and swipe state is tracked through the inherited item manager. onRemovedFileItem edits the
 * shared list in place, and the ad helpers pick and test a target ad slot from the file count.
 */
package com.torvoro.service.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.torvoro.service.adapter.recyclerdata.FileAdvertisementData;
import com.torvoro.service.adapter.recyclerdata.FileFooterData;
import com.torvoro.service.adapter.recyclerdata.FileHeaderData;
import com.torvoro.service.adapter.recyclerdata.FileItemData;
import com.torvoro.service.adapter.recyclerdata.FileSearchData;
import com.torvoro.service.adapter.recyclerdata.IFileListRecyclerData;
import com.torvoro.service.adapter.viewholder.FileADItemViewHolder;
import com.torvoro.service.adapter.viewholder.FileFooterViewHolder;
import com.torvoro.service.adapter.viewholder.FileHeaderViewHolder;
import com.torvoro.service.adapter.viewholder.FileItemViewHolder;
import com.torvoro.service.adapter.viewholder.FileSearchItemViewHolder;
import com.prilaria.office.reader.team.R;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;

import java.util.List;
import java.util.Random;

public class FileListRecyclerAdapter extends RecyclerSwipeAdapter {

    private final static String TAG = FileListRecyclerAdapter.class.getSimpleName();

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the
     * values only need to be distinct.
     */
    private final static int VIEW_TYPE_FILE_ITEM = 0;
    private final static int VIEW_TYPE_FILE_HEADER = 1;
    private final static int VIEW_TYPE_ADVERTISEMENT = 2;
    private final static int VIEW_TYPE_FOOTER = 3;
    private final static int VIEW_TYPE_SEARCH_FILE_ITEM = 4;


    /**
     * Bounds read by specifyTargetADPosition: a cap for a fixed slot and a range for a random one.
     * With the two-argument constructor both stay -1, so for lists longer than one entry the
     * random branch is skipped and the slot becomes -1.
     */
    private int AD_MAX_POS = -1;
    private int AD_RANDOM_POS = -1;

    /**
     * Chosen ad slot, where -1 means none; isADPosition and isADVisible compare against it.
     */
    public int mTargetADPos = -1;

    private Context mContext;
    private EStorageType mEStorageType;
    /**
     * Holds the reference passed to updateFileList, and onRemovedFileItem removes entries from
     * that same list. It is null until updateFileList runs; getItemCount and the two isExist
     * checks allow for that, while the other methods read it without a null check.
     */
    private List<IFileListRecyclerData> mFileList;
    /**
     * Passed to each file row on bind; search rows do not receive it.
     */
    private boolean mIsSwipeEnable;
    private OnFileItemEventListener mOnFileItemEventListener;


    /**
     * Ad view set through setADView; isADPosition and isADVisible treat null as no ad.
     */
    private View mLoadAdView;

    public FileListRecyclerAdapter(Context context, EStorageType storageType) {
        mContext = context;
        mEStorageType = storageType;
    }

    /**
     * Constructor for lists with an ad slot; the two bounds feed specifyTargetADPosition.
     */
    public FileListRecyclerAdapter(Context context, EStorageType storageType, int AD_MAX_POS, int AD_RANDOM_POS) {
        mContext = context;
        mEStorageType = storageType;
        this.AD_MAX_POS = AD_MAX_POS;
        this.AD_RANDOM_POS = AD_RANDOM_POS;
    }

    public void setOnFileItemEventListener(OnFileItemEventListener onFileItemEventListener) {
        mOnFileItemEventListener = onFileItemEventListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null only for a code outside the five below, which getItemViewType does not return
        // because it falls back to the file item code.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == VIEW_TYPE_FILE_ITEM) {
            LayoutInflater layoutInflatror = LayoutInflater.from(mContext);
            View view = layoutInflatror.inflate(R.layout.list_item_file, viewGroup, false);
            viewHolder = new FileItemViewHolder(view);

        } else if (viewType == VIEW_TYPE_FILE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_file_header, viewGroup, false);
            viewHolder = new FileHeaderViewHolder(view);

        } else if (viewType == VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_file_footer, viewGroup, false);
            viewHolder = new FileFooterViewHolder(view);
        }
        else if(viewType == VIEW_TYPE_SEARCH_FILE_ITEM)
        {
            LayoutInflater layoutInflatror = LayoutInflater.from(mContext);
            View view = layoutInflatror.inflate(R.layout.list_item_file, viewGroup, false);
            // Search rows reuse the file item layout but get their own holder type.
            viewHolder = new FileSearchItemViewHolder(view);
        }else if(viewType == VIEW_TYPE_ADVERTISEMENT){
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_file_advertisement, viewGroup, false);
            viewHolder = new FileADItemViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder class picks the branch, and the entry at position is cast to the matching
        // data class, so an entry whose ListDataType disagrees with its class throws
        // ClassCastException.
        if (viewHolder instanceof FileItemViewHolder) {
            final FileItemViewHolder fileItemViewHolder = (FileItemViewHolder) viewHolder;
            FileItemData fileItemData = (FileItemData) mFileList.get(position);
            // One click handler routes by view id: the info, share, delete and favorite menus, and
            // the swipe parent for a plain row click. Each is forwarded with the position of this
            // bind, and only when a listener is set.
            fileItemViewHolder.bindView(fileItemData, mIsSwipeEnable, mEStorageType, v -> {
                switch (v.getId()) {
                    case R.id.info_menu:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileInfoMenuClicked(position);
                        }
                        break;

                    case R.id.share_menu:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileShareMenuClicked(position);
                        }
                        break;

                    case R.id.delete_menu:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileDeleteMenuClicked(position);
                        }
                        break;

                    case R.id.favorite_menu:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileFavoriteMenuClicked(position);
                        }
                        break;

                    case R.id.swipeParent:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileItemClicked(position);
                        }
                        break;
                }
            });

            // Registers the row with the swipe library's item manager so its open or closed swipe
            // state follows the position.
            mItemManger.bindView(viewHolder.itemView, position);
        }
        // Search rows are bound the same way but without the swipe-enable flag.
        if (viewHolder instanceof FileSearchItemViewHolder) {
            final FileSearchItemViewHolder fileItemViewHolder = (FileSearchItemViewHolder) viewHolder;
            FileSearchData fileItemData = (FileSearchData) mFileList.get(position);
            fileItemViewHolder.bindView(fileItemData, mEStorageType, v -> {
                switch (v.getId()) {
                    case R.id.info_menu:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileInfoMenuClicked(position);
                        }
                        break;

                    case R.id.share_menu:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileShareMenuClicked(position);
                        }
                        break;

                    case R.id.delete_menu:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileDeleteMenuClicked(position);
                        }
                        break;

                    case R.id.favorite_menu:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileFavoriteMenuClicked(position);
                        }
                        break;

                    case R.id.swipeParent:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileItemClicked(position);
                        }
                        break;
                }
            });

            mItemManger.bindView(viewHolder.itemView, position);
        } else if (viewHolder instanceof FileHeaderViewHolder) {
            FileHeaderViewHolder fileItemViewHolder = (FileHeaderViewHolder) viewHolder;
            FileHeaderData headerData = (FileHeaderData) mFileList.get(position);
            fileItemViewHolder.bindView(headerData);
        }else if(viewHolder instanceof FileADItemViewHolder){
            FileADItemViewHolder fileADItemViewHolder = (FileADItemViewHolder) viewHolder;
            FileAdvertisementData adData = (FileAdvertisementData) mFileList.get(position);
            fileADItemViewHolder.bindView(adData);
        }
    }

    /**
     * Removes the entry at position and drops its header when nothing else remains under it.
     * isExistHeader is set when the previous entry is a header and the next is a header, a footer,
     * or past the end. Example: in [H, F1, H, F2, Footer], removing index 3 (F2) finds H before it
     * and Footer after it, so both F2 and its header go.
     */
    public void onRemovedFileItem(final int position) {
        boolean isExistHeader = false;
        int totalSize = mFileList.size();
        if (position > 0) {
            IFileListRecyclerData listRecyclerData = mFileList.get(position - 1);
            if (listRecyclerData.getListDataType() == IFileListRecyclerData.ListDataType.HEADER) {
                if(position + 1 < totalSize) {
                    IFileListRecyclerData nextListRecyclerData = mFileList.get(position + 1);
                    if(nextListRecyclerData.getListDataType() == IFileListRecyclerData.ListDataType.HEADER
                            || nextListRecyclerData.getListDataType() == IFileListRecyclerData.ListDataType.FOOTER) {
                        isExistHeader = true;
                    }
                } else {
                    isExistHeader = true;
                }
            }
        }

        // If the list would be left holding only its footer, everything is cleared, footer
        // included. Example: [H, F1, Footer] with index 1 removed gives totalSize 3 with
        // isExistHeader, so all three entries go; [F1, Footer] gives totalSize 2 with no header.
        if (((totalSize == 3 && isExistHeader)
                || (totalSize == 2 && !isExistHeader))
                && mFileList.get(totalSize - 1).getListDataType() == IFileListRecyclerData.ListDataType.FOOTER) {
            mFileList.clear();
            notifyItemRangeRemoved(0, totalSize);
        } else if (isExistHeader) {
            // The file is removed before its header so that position - 1 still points at the
            // header.
            mFileList.remove(position);
            mFileList.remove(position - 1);
            notifyItemRangeRemoved(position - 1, 2);
            // Rebinds from the removal point onward so the click handlers capture the shifted
            // positions.
            notifyItemRangeChanged(position - 1, totalSize);
        } else {
            mFileList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, totalSize);
        }
    }

    @Override
    public int getItemCount() {
        return (null == mFileList) ? 0 : mFileList.size();
    }

    /**
     * Both existence checks scan by class and return false when no list has been set.
     */
    public boolean isExistAdItem() {
        if(mFileList != null) {
            for (IFileListRecyclerData listRecyclerData : mFileList) {
                if(listRecyclerData instanceof FileAdvertisementData) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isExistFooterItem() {
        if(mFileList != null) {
            for (IFileListRecyclerData listRecyclerData : mFileList) {
                if(listRecyclerData instanceof FileFooterData) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, which the file-row click handler also treats as
        // a plain row click.
        return R.id.swipeParent;
    }

    @Override
    public int getItemViewType(int position) {
        // Enum values without a case fall back to the file item type.
        IFileListRecyclerData.ListDataType dataType = mFileList.get(position).getListDataType();

        int viewType = VIEW_TYPE_FILE_ITEM;
        switch (dataType) {
            case FOOTER:
                viewType = VIEW_TYPE_FOOTER;
                break;
            case HEADER:
                viewType = VIEW_TYPE_FILE_HEADER;
                break;
            case FILE:
                viewType = VIEW_TYPE_FILE_ITEM;
                break;
            case ADVERTISEMENT:
                viewType = VIEW_TYPE_ADVERTISEMENT;
                break;
            case SEARCH_FILE:
                viewType = VIEW_TYPE_SEARCH_FILE_ITEM;
                break;
        }
        return viewType;
    }

    public void setIsSwipeEnable(boolean isSwipeEnable) {
        mIsSwipeEnable = isSwipeEnable;
        // A full refresh so that every file row rebinds with the new flag.
        notifyDataSetChanged();
    }

    public void updateFileList(List<IFileListRecyclerData> fileListRecyclerData) {
        mFileList = fileListRecyclerData;
        // Closes any open swipe rows first so that swipe state from the old list does not carry
        // over to the new positions.
        closeAllItems();
        notifyDataSetChanged();
    }

    public FmFileItem getFileItemAtIndex(int index) {
        // Valid only for FILE entries; any other entry at index throws ClassCastException.
        FileItemData itemData = (FileItemData) mFileList.get(index);
        return itemData.getFileItem();
    }


    /***
     * 광고 처리
     */

    public void setADView(View adView){
        this.mLoadAdView = adView;
    }

    public boolean isADPosition(int position) {
        // True only at the chosen slot and only once an ad view is set; the view's visibility is
        // checked separately by isADVisible.
        return position == mTargetADPos && mLoadAdView != null;
    }


    public boolean isADVisible(List<IFileListRecyclerData> fileListRecyclerData)
    {
        // A null argument falls back to the adapter's current list.
        if(fileListRecyclerData == null){
            fileListRecyclerData = mFileList;
        }

        // Headers and footers are left out so that only other entries count. Example: 2 headers, 5
        // files and 1 footer give 8 - 3 = 5, so any target from 0 to 5 passes.
        int disCount = 0;
        for(IFileListRecyclerData recyclerData : fileListRecyclerData){
            if(recyclerData instanceof FileHeaderData || recyclerData instanceof FileFooterData){
                ++disCount;
            }
        }

        return mLoadAdView != null &&
                fileListRecyclerData.size() - disCount >= mTargetADPos &&
                mTargetADPos != -1 &&
                    mLoadAdView.getVisibility() == View.VISIBLE;
    }

    public void specifyTargetADPosition(List<IFileListRecyclerData> fileListRecyclerData){

        // A null argument falls back to the adapter's current list.
        if(fileListRecyclerData == null){
            fileListRecyclerData = mFileList;
        }

        int totalSize = fileListRecyclerData.size();

        // With zero or one entry the slot is random in 0..totalSize: 0 for an empty list, 0 or 1
        // for a lone footer.
        if(totalSize <= 1){
            //Footer 혼자만 있는 경우 포함
            mTargetADPos = new Random().nextInt(totalSize +1);
        }
        else{
            //해더 데이터 갯수 측정
            int headerDataCount = 0;
            for(IFileListRecyclerData recyclerData : fileListRecyclerData){
                if(recyclerData instanceof FileHeaderData || recyclerData instanceof FileFooterData){
                    ++headerDataCount;
                }
            }

            // Number of entries that are neither headers nor footers.
            int tootalIndex = totalSize - headerDataCount;
            // Random slot from 1 up to the smaller of that count and AD_RANDOM_POS. Example: 7
            // files with AD_RANDOM_POS 5 give nextInt(5)+1, a slot in 1..5, and 3 files give a
            // slot in 1..3. The count > 0 check keeps nextInt from receiving zero, which would
            // throw.
            if(AD_RANDOM_POS > 0 && tootalIndex > 0){
                //랜덤 포지션 처리
                mTargetADPos = (tootalIndex < AD_RANDOM_POS) ? new Random().nextInt(tootalIndex) + 1 : new Random().nextInt(AD_RANDOM_POS) + 1;
                return;
            }

            // Otherwise the slot is fixed: the file count, capped at AD_MAX_POS. Example: 12 files
            // with AD_MAX_POS 10 give 10, and 4 files give 4.
            mTargetADPos = (tootalIndex < AD_MAX_POS) ? tootalIndex : AD_MAX_POS;
        }
    }


    /**
     * Callbacks receive the row's index in the full list, headers included, which is the index
     * getFileItemAtIndex expects.
     */
    public interface OnFileItemEventListener {
        void onFileInfoMenuClicked(int index);
        void onFileShareMenuClicked(int index);
        void onFileDeleteMenuClicked(int index);
        void onFileFavoriteMenuClicked(int index);
        void onFileItemClicked(int index);
    }
}
