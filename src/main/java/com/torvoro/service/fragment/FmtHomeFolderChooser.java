/*
 * Lets the user pick a destination folder for a move, copy or zip-extract of the files already
 * selected on the home screen. The storage spinner is filled from the home controller's
 * UIHomeStatus. Choosing a storage shows the loading panel and asks the controller for a folder
 * list, which arrives through updateFileList. That call swaps the loading panel for the list,
 * records the path and re-checks the Done button. Tapping a folder also shows loading and hands
 * the item to the listener, so the list stays hidden until the next updateFileList call. The
 * selected files, command type and target storage are read from the controller's shared status,
 * not kept here.
 */
package com.torvoro.service.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvoro.service.adapter.FileListSectionListAdapter;
import com.torvoro.service.adapter.FmtFolderStorageSelectAdapter;
import com.torvoro.service.adapter.FolderListAdapter;
import com.torvoro.service.data.UIHomeStatus;
import com.torvoro.service.inf.UIHomeControllerChannel;
import com.torvoro.service.util.DriveUtil;
import com.prilaria.office.reader.team.R;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.service.PoServiceInterface.PoServiceStorageData;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;

import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 파일 매니저의 이동/복사/
 */
public class FmtHomeFolderChooser extends FmtPOCloudBase implements AdapterView.OnItemSelectedListener,FmtFolderStorageSelectAdapter.OnStorageSelectListener {

    public static final String TAG = FmtHomeFolderChooser.class.getSimpleName();
    /**
     * Argument key holding an EFileCommand name as text; setupToolbar compares it to pick the
     * toolbar title.
     */
    public static final String KEY_FOLDER_CHOOSER_MODE = "KEY_FOLDER_CHOOSER_MODE";

    View mView;
    Toolbar mToolbar;
    PinnedSectionListView mLvList;
    RelativeLayout mRlLoading;
    Button mBtnDone;
    String mMode;
    FmtHomeFolderChooserListener mListener;
    TextView mTvSelectPath;
    ArrayList<FmFileItem> mFileData;
    /**
     * Shown until updateFileList supplies a path; updatePathArea prefers the first list item's
     * path over this value when the list has items.
     */
    private String mCurrentPath = "PATH://drive/";
    private Spinner mStorageSelectSpinner;
    private FmtFolderStorageSelectAdapter mStorageSelectAdapter;

    /**
     * Rows are mapped through the section adapter because the list also contains pinned header
     * rows; -1 marks a header, and a tap on it is ignored. Nothing happens at all while no
     * listener is set.
     */
    private final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mListener != null) {
                FileListSectionListAdapter adapter = (FileListSectionListAdapter) mLvList.getAdapter();
                int covPosition = adapter.sectionedPositionToPosition(position);
                if (covPosition != -1) {
                    showLoading();
                    // covPosition indexes mFileData directly because the FolderListAdapter built
                    // in updateFileList wraps this same list.
                    FmFileItem fileItemInfo = mFileData.get(covPosition);
                    mListener.onClickFolderChooserItem(fileItemInfo);
                }
            }
        }
    };

    /**
     * Fired by the toolbar's add-folder menu item, the Done button and a tap on a folder row, in
     * that order of declaration.
     */
    public interface FmtHomeFolderChooserListener {
        void onClickFolderChooserAddFolder();
        void onClickFolderChooserDone();
        void onClickFolderChooserItem(FmFileItem fileItemInfo);
    }

    public void setFmtHomeFolderChooserListener(FmtHomeFolderChooserListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null) {
            mMode = bundle.getString(KEY_FOLDER_CHOOSER_MODE);
        }
        // False when the fragment has no arguments.
        mRecreate = getArguments() != null && getArguments().getBoolean("KEY_RECREATE");
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fmt_home_folder_chooser, null);

        mToolbar = (Toolbar) mView.findViewById(R.id.folderChooserToolbar);
        mLvList = (PinnedSectionListView) mView.findViewById(R.id.lvList);
        mRlLoading = (RelativeLayout) mView.findViewById(R.id.rlLoading);

        mTvSelectPath = (TextView) mView.findViewById(R.id.tvSetPath);
        mBtnDone = (Button) mView.findViewById(R.id.btnDone);
        // Stays disabled until the first list arrives and updateDoneButton decides.
        mBtnDone.setEnabled(false);
        mStorageSelectSpinner = (Spinner) mView.findViewById(R.id.SpSelectStorage);

        mLvList.setOnItemClickListener(mItemClickListener);
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickFolderChooserDone();
                }
            }
        });

        // setupToolbar reads mMode, so it relies on onCreate having read the arguments first.
        setupToolbar();

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must happen before anything below, or any other method here, casts mUIController
        // to UIHomeControllerChannel.
        mUIController = onFragmentBinded(TAG, this);

        showLoading();

        UIHomeStatus uiHomeStatus = ((UIHomeControllerChannel) mUIController).getUIStatus();
        mStorageSelectAdapter = new FmtFolderStorageSelectAdapter(uiHomeStatus.getStorageType(), uiHomeStatus.getCmdType() , uiHomeStatus.getSelectedFileList());
        mStorageSelectSpinner.setAdapter(mStorageSelectAdapter);
        mStorageSelectSpinner.setOnItemSelectedListener(this);
        // With two or more storages the spinner is shown and its selection triggers loading
        // through onItemSelected. With exactly one, that storage is loaded directly and the
        // spinner is not made visible. With none, nothing is requested and the loading panel stays
        // up.
        if(mStorageSelectAdapter.getAvailableStorageTypes().size() > 1){
            mStorageSelectSpinner.setVisibility(View.VISIBLE);
            selectStorageSpinner();
        }else if (mStorageSelectAdapter.getAvailableStorageTypes().size() > 0){
            ArrayList<PoServiceStorageData> storageDatas = mStorageSelectAdapter.getAvailableStorageTypes();
            onStorageSelect(storageDatas.get(0));
        }


    }

    @Override
    public void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        onFragmentUnbinded(TAG, this);
        super.onDestroy();
    }

    private void setupToolbar(){
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.appbar_ico_back));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        mToolbar.setTitleTextColor(Color.WHITE);

        // Starts with the move title, so a mode matching none of the three commands still gets a
        // title.
        int titleRes = R.string.chooseFolderToMove;
        if (mMode.equals(EFileCommand.MOVE.toString())) {
            titleRes = R.string.chooseFolderToMove;
        } else if (mMode.equals(EFileCommand.COPY.toString())) {
            titleRes = R.string.chooseFolderToCopy;
        } else if (mMode.equals(EFileCommand.ZIPEXTRACT.toString())) {
            titleRes = R.string.zip_file_extract;
        }
        mToolbar.setTitle(titleRes);


        mToolbar.inflateMenu(R.menu.action_mode_copy);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.addFolder && mListener != null) {
                    mListener.onClickFolderChooserAddFolder();
                }
                // Returning false leaves the menu event unconsumed.
                return false;
            }
        });
    }

    /**
     * Picks the spinner row whose storage type matches the home status, falling back to row 0.
     * Example: rows [A, B] with status type B select index 1. The listener set in
     * onActivityCreated then loads that storage.
     */
    private void selectStorageSpinner(){
        ArrayList<PoServiceStorageData> storageDatas = mStorageSelectAdapter.getAvailableStorageTypes();
        for(int i=0; i<storageDatas.size(); i++){
            PoServiceStorageData storageData =  storageDatas.get(i);
            EStorageType eStorageType = DriveUtil.convertStorageDataToEstorageType(storageData);
            UIHomeStatus uiHomeStatus = ((UIHomeControllerChannel) mUIController).getUIStatus();
            if(uiHomeStatus.getStorageType().equals(eStorageType)){
                mStorageSelectSpinner.setSelection(i);
                return;
            }
        }
        mStorageSelectSpinner.setSelection(0);

    }

    /**
     * The list and the loading panel are always toggled together, so exactly one of them is
     * visible.
     */
    private void showLoading() {
        mLvList.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mLvList.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);
    }

    // A move into the folder the selected file already lives in is not allowed
    private void updateDoneButton(){
        UIHomeStatus homeStatus = ((UIHomeControllerChannel) mUIController).getUIStatus();
        List<FmFileItem> selectedFileList = homeStatus.getSelectedFileList();
        // Only the first selected file is compared, and only for MOVE. Its m_strPath loses a
        // trailing separator before the compare, so "/a/b/" against a target of "/a/b" disables
        // Done. Any other command, or missing data, enables Done.
        if(selectedFileList != null && selectedFileList.size() > 0){
            FmFileItem currentFileItem =  selectedFileList.get(0);
            FmFileItem targetFileItem = homeStatus.getCurrentTargetStorage();
            if(homeStatus.getCmdType() == EFileCommand.MOVE && currentFileItem != null && targetFileItem != null){
                String selectFileParent = FmFileUtil.getRidOfLastPathSeperator(currentFileItem.m_strPath);
                String targetFileParent = targetFileItem.getAbsolutePath();
                mBtnDone.setEnabled(!selectFileParent.equals(targetFileParent));
                return;
            }

        }
        mBtnDone.setEnabled(true);
    }

    private void updatePathArea(){
        // The first item's path wins when the list is non-empty and its first item is non-null; an
        // empty list keeps the path passed to updateFileList.
        if (mFileData != null && mFileData.size() > 0 && mFileData.get(0) != null) {
            mCurrentPath = mFileData.get(0).getPath();
        }
        mTvSelectPath.setText(mCurrentPath);
    }

    /**
     * Called with the contents of a folder. fileList must not be null, because addAll would throw.
     * New adapters are built on every call, and the folder adapter takes its storage type from the
     * status's target storage.
     */
    public void updateFileList(ArrayList<FmFileItem> fileList, String path) {

        if(mFileData == null){
            mFileData = new ArrayList<FmFileItem>();
        }
        // Clears and refills the same list object, so earlier adapters and the item-click lookup
        // keep pointing at current data.
        mFileData.clear();
        mFileData.addAll(fileList);

        FolderListAdapter folderAdapter = new FolderListAdapter(mActivity, R.layout.list_item_folder, mFileData);
        folderAdapter.setStorageType(((UIHomeControllerChannel) mUIController).getUIStatus().getTargetStorageType());
        FileListSectionListAdapter sectionAdapter = new FileListSectionListAdapter(mActivity, folderAdapter);
        mLvList.setAdapter(sectionAdapter);

        hideLoading();

        // Set before updatePathArea, which only overrides it when the list has items.
        mCurrentPath = path;
        updateDoneButton();
        updatePathArea();
    }

    /**
     * Returns the base new-folder name or the first free numbered variant among the folders in the
     * current list; files with the same name are ignored. Each clash bumps the counter and
     * restarts the scan. Example: folders N and N(1) exist, so N clashes and becomes N(1), N(1)
     * clashes and becomes N(2), and the third scan finds no match, returning N(2). A null or empty
     * list returns N.
     */
    public String getNewFolderName() {
        String newFolderName = getString(R.string.newFolder);
        if (mFileData != null && mFileData.size() > 0) {
            int findCount = 1;
            while (true) {
                boolean bFind = false;
                for (FmFileItem fileItem : mFileData) {
                    if (fileItem.isFolder() && fileItem.getFileName().equals(newFolderName)) {
                        bFind = true;
                        newFolderName = getString(R.string.newFolder) + "(" + findCount++ + ")";
                        break;
                    }
                }
                if (bFind == false) {
                    break;
                }
            }
        }

        return newFolderName;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Spinner positions map one-to-one onto the adapter's storage items.
        PoServiceStorageData storageData = mStorageSelectAdapter.getItem(position);
        onStorageSelect(storageData);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onStorageSelect(PoServiceStorageData storageType) {
        // Uses the folder-specific conversion, not the one selectStorageSpinner uses for matching.
        // The controller answers with updateFileList, which hides the loading panel again.
        EStorageType eStorageType = DriveUtil.convertStorageDataToFolderEstorageType(storageType);
        showLoading();
        ((UIHomeControllerChannel) mUIController).makeFolderChooserList(eStorageType);
    }

}
