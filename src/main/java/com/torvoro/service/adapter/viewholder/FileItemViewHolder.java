/*
 * Binds one file row from a file item: icon, download state, name, starred mark, a swipe menu and
 * a date and size line. bindView sets the simple views, then bindSwipeLayout chooses which swipe
 * actions appear and wires them, and bindFileDescription decides which text lines show. Every
 * visibility is set in both directions on each bind because holders are reused across rows and
 * would otherwise keep a previous item's state. The same click listener is given to the row and to
 * all four menu actions, so it tells them apart by the view it receives.
 */
package com.torvoro.service.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.torvoro.service.adapter.recyclerdata.FileItemData;
import com.prilaria.office.reader.team.R;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;

public class FileItemViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIvIcon;

    private ImageView mIvStateIcon;

    protected TextView mTvFileName;

    private TextView mTvFileDescription;

    private TextView mTvFileSize;

    private View mIvStarredDoc;

    private View mDivider;

    private SwipeLayout mSwipeLayout;

    private ViewGroup mFileInfoMenu;

    private ViewGroup mFileShareMenu;

    private ViewGroup mFileDeleteMenu;

    private ViewGroup mFileFavoriteMenu;

    private ImageView mFavoriteIcon;

    private ImageView mDeleteIcon;

    private Context mContext;

    public FileItemViewHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();

        mIvIcon = itemView.findViewById(R.id.ivIcon);

        mIvStateIcon = itemView.findViewById(R.id.ivStateIcon);

        mTvFileName = itemView.findViewById(R.id.tvFileName);

        mTvFileDescription = itemView.findViewById(R.id.tvFileDescription);

        mTvFileSize = itemView.findViewById(R.id.tvFileSize);

        mIvStarredDoc = itemView.findViewById(R.id.ivStarredDoc);

        mDivider = itemView.findViewById(R.id.divider);

        mSwipeLayout = itemView.findViewById(R.id.swipeParent);

        mFileInfoMenu = itemView.findViewById(R.id.info_menu);

        mFileShareMenu = itemView.findViewById(R.id.share_menu);

        mFileDeleteMenu = itemView.findViewById(R.id.delete_menu);

        mFileFavoriteMenu = itemView.findViewById(R.id.favorite_menu);

        mFavoriteIcon = itemView.findViewById(R.id.favorite_icon);

        mDeleteIcon = itemView.findViewById(R.id.delete_icon);
    }

    /**
     * swipeEnable switches off the right swipe for the whole row, storageType picks icons and the
     * date format, and menuClickListener handles both row taps and menu taps.
     */
    public void bindView(FileItemData fileItemData, boolean swipeEnable, EStorageType storageType, View.OnClickListener menuClickListener) {
        FmFileItem fileItem = fileItemData.getFileItem();

        mIvIcon.setImageResource(fileItem.getFileResID());

        // The server state icon shows only for files not yet downloaded; folders and downloaded
        // files hide it.
        if (fileItem.isDownload || fileItem.isFolder()) {
            mIvStateIcon.setVisibility(View.GONE);
        } else {
            mIvStateIcon.setVisibility(View.VISIBLE);
            mIvStateIcon.setImageResource(R.drawable.cmd_list_doc_server);
        }

        mTvFileName.setText(fileItem.getFullFileName());

        mDivider.setVisibility(View.VISIBLE);

        // The starred mark needs a positive starredTime and never appears on folders.
        if (!fileItem.isFolder() && fileItem.starredTime > 0) {
            mIvStarredDoc.setVisibility(View.VISIBLE);
        } else {
            mIvStarredDoc.setVisibility(View.GONE);
        }

        bindSwipeLayout(fileItem, storageType, swipeEnable, menuClickListener);

        bindFileDescription(fileItem, storageType);
    }

    /**
     * Icons follow the item and list: a positive starredTime gives the filled star, and the Recent
     * list uses its own delete icon.
     */
    private void bindSwipeLayout(FmFileItem fileItem, EStorageType storageType, boolean swipeEnable, View.OnClickListener clickListener) {
        int favoriteIconRes = fileItem.starredTime > 0 ? R.drawable.fb_ico_swipe_star_s : R.drawable.fb_ico_swipe_star_n;

        mFavoriteIcon.setImageResource(favoriteIconRes);

        int deleteIconRes = storageType == EStorageType.Recent ? R.drawable.fb_ico_swipe_listdel : R.drawable.fb_ico_swipe_delete;

        mDeleteIcon.setImageResource(deleteIconRes);

        // With click to close on, a tap on an open row closes it; the listener below forwards a
        // tap only when the row is already closed, so closing never also opens the file.
        mSwipeLayout.setClickToClose(true);

        mSwipeLayout.setOnClickListener(v -> {
            if (mSwipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
                clickListener.onClick(v);
            }
        });

        // The up folder entry and lists that pass swipeEnable false cannot be swiped open.
        if (fileItem.isUpFolder() || !swipeEnable) {
            mSwipeLayout.setRightSwipeEnabled(false);
        } else {
            mSwipeLayout.setRightSwipeEnabled(true);
        }

        // Favorite is hidden for web storage items and folders, share only for folders.
        int favoriteVisibility = (fileItem.getStorageFileType() == FmStorageType.WEBSTORAGE || fileItem.isFolder()) ? View.GONE : View.VISIBLE;
        mFileFavoriteMenu.setVisibility(favoriteVisibility);

        int shareVisibility = fileItem.isFolder() ? View.GONE : View.VISIBLE;
        mFileShareMenu.setVisibility(shareVisibility);

        // Delete shows only outside the Favorite list and only for items not in cloud storage; a
        // local file in Recent gets it, a cloud file never does.
        int deleteVisibility = (storageType != EStorageType.Favorite && !fileItem.getStorageFileType().isCloudType()) ? View.VISIBLE : View.GONE;
        mFileDeleteMenu.setVisibility(deleteVisibility);

        mFileInfoMenu.setOnClickListener(clickListener);

        mFileShareMenu.setOnClickListener(clickListener);

        mFileDeleteMenu.setOnClickListener(clickListener);

        mFileFavoriteMenu.setOnClickListener(clickListener);
    }

    /**
     * Steps run in order and later ones override earlier ones: the extension type check comes
     * first, the folder check then decides the size line, and the cloud check can hide the date
     * line again.
     */
    private void bindFileDescription(FmFileItem fileItem, EStorageType storageType) {
        if (fileItem.m_nExtType == 8) {
            mTvFileDescription.setVisibility(View.GONE);
        } else {
            mTvFileDescription.setVisibility(View.VISIBLE);
            mTvFileSize.setVisibility(View.VISIBLE);
        }

        // Folders never show a size, whatever the extension check set above.
        if (fileItem.isFolder()) {
            mTvFileSize.setVisibility(View.GONE);
        } else {
            mTvFileSize.setVisibility(View.VISIBLE);
        }

        if (fileItem.getStorageFileType().isCloudType()) {
            // Cloud folders without an update time show no date line
            if (fileItem.isFolder() && fileItem.m_nUpdateTime == 0) {
                mTvFileDescription.setVisibility(View.GONE);
            }
        }

        // Text is set even when a line is hidden; the date string takes a flag that is true only
        // for the Recent list.
        mTvFileDescription.setText(fileItem.getDateString(mContext, storageType.equals(EStorageType.Recent)));
        mTvFileSize.setText(fileItem.getSizeString());
    }
}
