package com.torvoro.service.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvoro.service.adapter.FileListRecyclerAdapter;
import com.torvoro.service.adapter.recyclerdata.FileSearchData;
import com.torvoro.service.adapter.recyclerdata.IFileListRecyclerData;
import com.torvoro.service.inf.FileUiListener;
import com.torvoro.service.search.db.PoLinkSearchManager;
import com.prilaria.office.reader.team.R;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;

import java.util.ArrayList;

/**
 * List of the documents found by name. A submitted keyword is kept in the search history and
 * passed to the OnSearchSummitListener (the search controller), which returns the found files
 * through updateData.
 */
public class FmtSearchResult extends FmtPOCloudBase implements SearchView.OnQueryTextListener,
        FileListRecyclerAdapter.OnFileItemEventListener {

    public static final String TAG = FmtSearchResult.class.getSimpleName();

    public interface OnSearchSummitListener {
        void OnSearchSummit(String query);
    }

    private FileUiListener mFileUiListener;
    private OnSearchSummitListener mSearchSummitListener;
    /**
     * Empty until the first submit. updateData stores the latest submitted keyword in each row it
     * builds.
     */
    private String mPrevKeyword = "";

    private RecyclerView mRecyclerView;
    private ProgressBar mProgress;
    private TextView mTvEmpty;
    private FileListRecyclerAdapter mAdapter;
    private final ArrayList<IFileListRecyclerData> mListData = new ArrayList<IFileListRecyclerData>();

    public void setFileUiListenerListener(FileUiListener listener) {
        mFileUiListener = listener;
    }

    public void setOnSearchSummitListener(OnSearchSummitListener listener) {
        mSearchSummitListener = listener;
    }

    public String getPrevKeyword() {
        return mPrevKeyword;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(mActivity);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView = new RecyclerView(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new FileListRecyclerAdapter(mActivity, EStorageType.Search);
        mAdapter.setOnFileItemEventListener(this);
        // The adapter gets the same list object that updateData refills.
        mAdapter.updateFileList(mListData);
        mRecyclerView.setAdapter(mAdapter);
        root.addView(mRecyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTvEmpty = new TextView(mActivity);
        mTvEmpty.setText(R.string.string_common_search_fail);
        mTvEmpty.setVisibility(View.GONE);
        root.addView(mTvEmpty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mProgress = new ProgressBar(mActivity);
        mProgress.setVisibility(View.GONE);
        root.addView(mProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUIController = onFragmentBinded(TAG, this);
    }

    @Override
    public void onDestroy() {
        onFragmentUnbinded(TAG, this);
        super.onDestroy();
    }

    public void showProgress() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            // mTvEmpty is created with mProgress in onCreateView, so checking one covers both.
            mTvEmpty.setVisibility(View.GONE);
        }
    }

    public void updateData(ArrayList<FmFileItem> fileList) {
        // The data is kept even before the view exists; onCreateView hands it to the new adapter.
        mListData.clear();
        if (fileList != null) {
            for (FmFileItem item : fileList)
                mListData.add(new FileSearchData(item, mPrevKeyword));
        }
        if (mAdapter == null)
            return;
        mProgress.setVisibility(View.GONE);
        mTvEmpty.setVisibility(mListData.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.updateFileList(mListData);
    }

    public void refreshFileAdapter() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    public void updateListItemAtIndex(int index) {
        if (mAdapter != null && index >= 0 && index < mListData.size())
            mAdapter.notifyItemChanged(index);
    }

    // ---------------------------------------------------------------- SearchView.OnQueryTextListener

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A blank query is consumed without searching or saving it.
        if (query == null || query.trim().length() == 0)
            return true;
        mPrevKeyword = query.trim();
        // The keyword is saved before the search starts, so it stays in history even when nothing
        // is found.
        PoLinkSearchManager.getInstance().insertSearchHistory(mPrevKeyword, 0);
        if (mSearchSummitListener != null)
            mSearchSummitListener.OnSearchSummit(mPrevKeyword);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // False lets the SearchView do its default work on typing, such as updating the
        // suggestions.
        return false;
    }

    // ---------------------------------------------------------------- FileListRecyclerAdapter

    private FmFileItem getItem(int index) {
        // The index is checked against mListData, but the item is read from the adapter. Out of
        // range gives null, which every caller skips.
        return index >= 0 && index < mListData.size() ? mAdapter.getFileItemAtIndex(index) : null;
    }

    @Override
    public void onFileInfoMenuClicked(int index) {
        FmFileItem item = getItem(index);
        if (item != null && mFileUiListener != null)
            mFileUiListener.onClickCmd(item, EFileCommand.INFO);
    }

    @Override
    public void onFileShareMenuClicked(int index) {
        FmFileItem item = getItem(index);
        if (item != null)
            FmFileUtil.onAttachFile(getActivity(), item.getAbsolutePath());
    }

    @Override
    public void onFileDeleteMenuClicked(int index) {
        FmFileItem item = getItem(index);
        if (item != null && mFileUiListener != null)
            mFileUiListener.onClickCmd(item, EFileCommand.DELETE);
    }

    @Override
    public void onFileFavoriteMenuClicked(int index) {
        FmFileItem item = getItem(index);
        if (item != null && mFileUiListener != null)
            mFileUiListener.onClickCmd(item, EFileCommand.FAVORITE);
    }

    @Override
    public void onFileItemClicked(int index) {
        FmFileItem item = getItem(index);
        if (item != null && mFileUiListener != null)
            mFileUiListener.onClickFileItem(item);
    }
}
