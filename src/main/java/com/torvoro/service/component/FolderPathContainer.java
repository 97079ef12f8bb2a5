/*
 * Embeds the folder path bar inline as a LinearLayout: it inflates the path layout, hosts its
 * FileBrowserNavigatorScrollView and passes clicks on a path item to a
 * FolderPathPopupWindowListener. makeFolderList adds the given folders to the scroll view in list
 * order, and clearFolderPath empties it.
 */
package com.torvoro.service.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

public class FolderPathContainer  extends LinearLayout
        implements FileBrowserNavigatorScrollView.FileBrowserNavigatorListener {
    private Context mContext;
    FileBrowserNavigatorScrollView mScrollView;
    private LayoutInflater inflater;
    private View root;
    private FolderPathPopupWindow.FolderPathPopupWindowListener mListener;

    public FolderPathContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflater = ((LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ));

        // Inflated without a parent and then added as this layout's single child.
        root = inflater.inflate(R.layout.popup_folder_path, null);
        addView(root);

        mScrollView = (FileBrowserNavigatorScrollView) root.findViewById(R.id.scroller);
        mScrollView.setFileBrowserNavigatorListener(this);
    }

    public void setFolderPathClickListener(FolderPathPopupWindow.FolderPathPopupWindowListener listener) {
        mListener = listener;
    }

    public void clearFolderPath() {
        mScrollView.clearFilePathButton();
    }

    @Override
    public void onClickFolderPath(FmFileItem item) {
        if( mListener != null )
            mListener.onClickFolder(item);
    }

    /**
     * Existing entries are not removed here, so rebuilding the path takes clearFolderPath first.
     * Only the final item gets the last-item flag: with three folders, index 2.
     */
    public void makeFolderList(EStorageType eStorageType, ArrayList<FmFileItem> folderList){
        int nSize = folderList.size();
        for(int nIndex = 0; nIndex < nSize; ++nIndex){
            FmFileItem item = folderList.get(nIndex);
            mScrollView.addFileBrowserItem(eStorageType, item, (nIndex == nSize - 1));
        }
    }
}
