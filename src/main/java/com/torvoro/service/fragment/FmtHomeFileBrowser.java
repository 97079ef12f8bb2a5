package com.torvoro.service.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvoro.service.adapter.FileListAdapter;
import com.torvoro.service.adapter.FileListSectionListADAdapter;
import com.torvoro.service.component.FileMenuPopupWindow;
import com.torvoro.service.inf.FileUiListener;
import com.torvoro.service.inf.UIHomeControllerChannel;
import com.torvoro.service.util.FileUtil;
import com.prilaria.office.reader.team.R;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoFileBrowserNativeADViewLoader;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.HeaderSection;

import java.util.ArrayList;

/**
 * The home screen's file list: the files of the current storage and folder, in sections of the
 * chosen sort, filtered by the floating filter. A tap opens the item, the item's menu button opens
 * its file menu, a long tap starts selecting items for delete, copy or move.
 */
public class FmtHomeFileBrowser extends FmtPOCloudBase implements FileListAdapter.FmtFileAdapterListener {

    public static final String TAG = FmtHomeFileBrowser.class.getSimpleName();

    /**
     * Each id must differ from the others: onActionItemClicked treats every id that is not
     * MENU_DELETE or MENU_COPY as move.
     */
    private static final int MENU_DELETE = Menu.FIRST;
    private static final int MENU_COPY = Menu.FIRST + 1;
    private static final int MENU_MOVE = Menu.FIRST + 2;

    private FileUiListener mFileUiListener;
    private SwipeRefreshLayout mSwipeRefresh;
    private ListView mListView;
    private FileListAdapter mFileAdapter;
    private FileListSectionListADAdapter mSectionAdapter;
    private PoFileBrowserNativeADViewLoader mAdViewLoader;
    /**
     * The filtered list on screen. The same object is handed to FileListAdapter and refilled in
     * place, and the adapter's selection positions are indexes into it.
     */
    private final ArrayList<FmFileItem> mFileList = new ArrayList<FmFileItem>();
    /**
     * The unfiltered copy of the last list given, kept so a sort or filter change can rebuild the
     * list without the caller.
     */
    private ArrayList<FmFileItem> mSourceList = new ArrayList<FmFileItem>();
    private EStorageType mStorageType = EStorageType.SDCard;
    private ActionMode mActionMode;

    public void setFileUiListener(FileUiListener listener) {
        mFileUiListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSwipeRefresh = new SwipeRefreshLayout(mActivity);
        mListView = new ListView(mActivity);
        mSwipeRefresh.addView(mListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once; the listener does the reload and this view does
                // not wait for it.
                mSwipeRefresh.setRefreshing(false);
                if (mFileUiListener != null)
                    mFileUiListener.onSwipeRefresh();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions also count section headers and the ad row. toFilePosition maps
                // them back to mFileList and gives -1 for rows that are not files.
                int index = toFilePosition(position);
                if (index < 0)
                    return;
                // While selecting, a tap toggles the item instead of opening it.
                if (mActionMode != null)
                    toggleSelection(index);
                else if (mFileUiListener != null)
                    mFileUiListener.onClickFileItem(mFileList.get(index));
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int index = toFilePosition(position);
                // The up-folder row can never be selected, so a long tap on it does not start the
                // action mode and is not consumed.
                if (index < 0 || mFileList.get(index).isUpFolder())
                    return false;
                // Only the first long tap starts the action mode; later ones add to the selection.
                if (mActionMode == null)
                    mActionMode = ((AppCompatActivity) mActivity).startSupportActionMode(mActionModeCallback);
                toggleSelection(index);
                return true;
            }
        });
        return mSwipeRefresh;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mUIController must be set before setFileAdapter, which does nothing while it is null.
        mUIController = onFragmentBinded(TAG, this);
        // The list's native ad: a loaded view goes in as one row of the list.
        mAdViewLoader = new PoFileBrowserNativeADViewLoader(mActivity, PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE);
        mAdViewLoader.setAdViewLoadListener(new POAdvertisementInterface.NativeAdViewLoadResultListener() {
            @Override
            public void onSuccessLoadAd(POAdvertisementInterface adInterface, View adView) {
                // An ad that loads before the adapter exists is put in later by the setAdView call
                // in setFileAdapter.
                if (mSectionAdapter != null) {
                    setAdView();
                    mSectionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailLoadNativeAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errorResult) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                // The closed flag is carried into each new section adapter by setFileAdapter, so a
                // reload does not bring the ad back.
                mSectionAdapter.setADClosed(true);
                mSectionAdapter.setADView(null);
                mSectionAdapter.notifyDataSetChanged();
            }
        });
        mAdViewLoader.requestAd();
        setFileAdapter();
    }

    @Override
    public void onDestroy() {
        if (mAdViewLoader != null) {
            mAdViewLoader.cancelRefresh();
            mAdViewLoader.onDestroy();
        }
        onFragmentUnbinded(TAG, this);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back first ends the selection and is consumed; only without an action mode does it go
        // on.
        if (mActionMode != null) {
            mActionMode.finish();
            return true;
        }
        return false;
    }

    private int toFilePosition(int listPosition) {
        // The last row is never a file: with 5 rows, positions 4 and up give -1, as does the ad
        // row.
        if (mSectionAdapter == null || listPosition >= mSectionAdapter.getCount() - 1 || mSectionAdapter.isADViewPostion(listPosition))
            return -1;
        int index = mSectionAdapter.sectionedPositionToPosition(listPosition);
        // The range check keeps a stale position from reading outside mFileList.
        return index >= 0 && index < mFileList.size() ? index : -1;
    }

    /**
     * Shows the given list of a storage; it is filtered and put in sections of the storage's sort.
     */
    public void updateFileList(ArrayList<FmFileItem> fileList, EStorageType storageType) {
        // The list is copied so later changes to the caller's list do not change what is shown.
        // Null gives an empty list.
        mSourceList = fileList != null ? new ArrayList<FmFileItem>(fileList) : new ArrayList<FmFileItem>();
        mStorageType = storageType;
        // Selections are positions in the old list, so the action mode ends before the list is
        // replaced.
        if (mActionMode != null)
            mActionMode.finish();
        setFileAdapter();
    }

    /**
     * Filters and sections the last list again, e.g. after the sort or filter changed.
     */
    public void refreshFileAdapter() {
        setFileAdapter();
    }

    private void setFileAdapter() {
        // Before the view exists or the controller is bound, only mSourceList is kept. The call
        // from onActivityCreated shows it.
        if (mListView == null || mUIController == null)
            return;
        mFileList.clear();
        for (FmFileItem item : mSourceList) {
            if (checkFilteringFile(item))
                mFileList.add(item);
        }
        // Sections are built from the filtered list, in the direction of the storage's current
        // sort.
        HeaderSection[] sections = FileUtil.getHeaderSections(mFileList, mStorageType, mStorageType.getCurrentSortType().isAscend());
        mFileAdapter = new FileListAdapter(mActivity, R.layout.list_item_file, mFileList, this, mStorageType);
        mFileAdapter.setCurrentSortType(mStorageType.getCurrentSortType());
        // The closed flag is read from the old adapter before it is replaced.
        boolean adClosed = mSectionAdapter != null && mSectionAdapter.getADClosed();
        PoAdvertisementGroupInfo adGroupInfo = mAdViewLoader.getADGroupInfo();
        // With no ad group info, -1 is passed as the ad position.
        mSectionAdapter = new FileListSectionListADAdapter(mActivity, mFileAdapter, adGroupInfo != null ? adGroupInfo.position : -1, 0);
        mSectionAdapter.setSections(sections);
        mSectionAdapter.setADClosed(adClosed);
        setAdView();
        mListView.setAdapter(mSectionAdapter);
    }

    /** The loaded ad goes in as a row of the list, unless the user closed it. */
    private void setAdView() {
        if (!mSectionAdapter.getADClosed() && mAdViewLoader.isAvailableAdShow()) {
            mSectionAdapter.setADView(mAdViewLoader.getAdView());
            mSectionAdapter.specifyTargetADPosition();
        }
    }

    @Override
    public void onClickFileMenu(View view, final FmFileItem menuItem) {
        // No file menu is shown while items are being selected.
        if (menuItem == null || mActionMode != null)
            return;
        FileMenuPopupWindow popup = new FileMenuPopupWindow(view);
        popup.makeMenuItem(mStorageType, menuItem);
        popup.setFileMenuListener(new FileMenuPopupWindow.FileMenuPopupListener() {
            @Override
            public void onClickPopMenu(int id) {
                // An id not matched below reaches the listener as NONE.
                EFileCommand cmd = EFileCommand.NONE;
                switch (id) {
                    case FileMenuPopupWindow.POP_ITEM_DELETE: cmd = EFileCommand.DELETE; break;
                    case FileMenuPopupWindow.POP_ITEM_RENAME: cmd = EFileCommand.RENAME; break;
                    case FileMenuPopupWindow.POP_ITEM_MOVE: cmd = EFileCommand.MOVE; break;
                    case FileMenuPopupWindow.POP_ITEM_COPY: cmd = EFileCommand.COPY; break;
                    case FileMenuPopupWindow.POP_ITEM_INFO: cmd = EFileCommand.INFO; break;
                    case FileMenuPopupWindow.POP_ITEM_SET_FAVORITE: cmd = EFileCommand.FAVORITE; break;
                }
                if (mFileUiListener != null)
                    mFileUiListener.onClickCmd(menuItem, cmd);
            }
        });
        popup.show();
    }

    // ---------------------------------------------------------------- selection

    private void toggleSelection(int index) {
        if (mFileList.get(index).isUpFolder())
            return;
        // When setSelectPosition returns false, the action mode ends. Otherwise the title shows
        // the count and the menu is prepared again, so copy hides when a folder is selected.
        boolean selecting = mFileAdapter.setSelectPosition(index);
        mSectionAdapter.notifyDataSetChanged();
        if (!selecting && mActionMode != null)
            mActionMode.finish();
        else if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(mFileAdapter.getSelectionCount()));
            mActionMode.invalidate();
        }
    }

    private ArrayList<FmFileItem> getSelectedItems() {
        ArrayList<FmFileItem> list = new ArrayList<FmFileItem>();
        SparseBooleanArray selected = mFileAdapter.getSelectedList();
        if (selected == null)
            return list;
        for (int i = 0; i < selected.size(); i++) {
            // Only true entries whose key is still inside mFileList are returned.
            if (selected.valueAt(i) && selected.keyAt(i) < mFileList.size())
                list.add(mFileList.get(selected.keyAt(i)));
        }
        return list;
    }

    private final ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.delete);
            // Delete is always offered; copy and move only on local storage.
            if (mStorageType.isLocalStorageType()) {
                menu.add(Menu.NONE, MENU_COPY, Menu.NONE, R.string.copy);
                menu.add(Menu.NONE, MENU_MOVE, Menu.NONE, R.string.move);
            }
            if (mUIController != null)
                ((UIHomeControllerChannel) mUIController).onActionModeAttached();
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // As in the file menu and file info, a folder is not copied: copy goes file by file.
            MenuItem copy = menu.findItem(MENU_COPY);
            // With no copy item (non-local storage), false reports the menu unchanged.
            if (copy == null)
                return false;
            boolean folder = false;
            for (FmFileItem item : getSelectedItems())
                folder |= item.isFolder();
            copy.setVisible(!folder);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // The selection is read before finish(), because onDestroyActionMode clears it.
            ArrayList<FmFileItem> selected = getSelectedItems();
            EFileCommand cmd = item.getItemId() == MENU_DELETE ? EFileCommand.DELETE
                    : item.getItemId() == MENU_COPY ? EFileCommand.COPY : EFileCommand.MOVE;
            mode.finish();
            // An empty selection sends no command.
            if (mFileUiListener != null && !selected.isEmpty())
                mFileUiListener.onClickCmd(selected, cmd);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Cleared so the next long tap starts a new mode; isActionMode and onBackPressed rely
            // on this.
            mActionMode = null;
            if (mFileAdapter != null) {
                mFileAdapter.clearSelection();
                mSectionAdapter.notifyDataSetChanged();
            }
            if (mUIController != null)
                ((UIHomeControllerChannel) mUIController).onActionModeDetached();
        }
    };

    public boolean isActionMode() {
        return mActionMode != null;
    }
}
