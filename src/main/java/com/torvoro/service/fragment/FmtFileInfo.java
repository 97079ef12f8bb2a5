/*
 * Shows the details of one file or folder taken from the fragment arguments. It offers delete,
 * rename, copy and move buttons, and each click is forwarded to a listener as a command on a
 * one-item list. onCreate reads the item and onCreateView looks up the views. onActivityCreated
 * binds to the UI controller before calling initLayout, because layout setup asks the controller
 * for the current storage type. initLayout fills the general fields, picks the visible buttons by
 * storage type and hides empty info rows. fileListUpdated reruns it when a matching item changes,
 * and setPropertyData fills folder totals later.
 */
package com.torvoro.service.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvoro.service.inf.UIHomeControllerChannel;
import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.util.DeviceUtil;
import com.privenex.util.StringUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class FmtFileInfo extends FmtPOCloudBase {
    /**
     * Also used as the key when binding and unbinding this fragment with the UI controller.
     */
    public static final String TAG = FmtFileInfo.class.getSimpleName();
    /**
     * Argument and saved-state key under which the displayed FmFileItem is stored as a Parcelable.
     */
    public static final String KEY_FILEINFO_FILE_ITEM = "KEY_FILEINFO_FILE_ITEM";

    public static final String PO_LINK_ROOT_DRIVE_PATH = "PATH://drive";

    /**
     * The button handlers only ever call the list overload of onClickCmd, each with a new list
     * holding just the current item.
     */
    public interface FmtFileInfoListener {
        void onClickCmd(ArrayList<FmFileItem> fileItemList, EFileCommand commandID);
        void onClickAddCowork(ArrayList<FmFileItem> fileItemList, int nResponseType);
        void onClickCmd(FmFileItem fileItem, EFileCommand commandID);
    }

    private View mView;
    private FmtFileInfoListener mListener;
    /**
     * Set from the arguments in onCreate and replaced by fileListUpdated when a matching updated
     * item arrives.
     */
    private FmFileItem mFileItem;

    private Toolbar mToolbar;

    private ImageView mlvFileIcon; // ifile하단 lv 아이템쪽 아이콘, 파일명 등..
    private LinearLayout mLlBtnArea;
    private LinearLayout mbDelete;
    private LinearLayout mbRename;
    private LinearLayout mbCopy;
    private LinearLayout mbMove;
    private LinearLayout mLlFolderArea;
    private TextView mTvDetailInfo;
    private TextView mTvFileType;
    private TextView mTvFileName;
    private TextView mTvFilePath;
    private TextView mTvFileSize;
    private TextView mTvShareCreated;
    private TextView mTvFilelastModified;
    /**
     * Captured once in onActivityCreated; initBtnSetting compares it with the external SD card,
     * while other methods ask the controller again each time.
     */
    private EStorageType mCurrentStorageType;

    public void setFmtFileInfoListener(FmtFileInfoListener listener) {
        mListener = listener;
    }

    public FmFileItem getFileItem() {
        return mFileItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the recreate flag is false.
        mRecreate = getArguments() != null && getArguments().getBoolean("KEY_RECREATE");
        Bundle bundle = getArguments();

        if (bundle != null) {
            mFileItem = bundle.getParcelable(KEY_FILEINFO_FILE_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the view is not attached here; the framework attaches the
        // returned view.
        mView = inflater.inflate(R.layout.fmt_file_info, null);


        mToolbar = (Toolbar) mView.findViewById(R.id.fileInfoToolbar);
        mlvFileIcon = (ImageView) mView.findViewById(R.id.ivfileicon);
        mLlBtnArea = (LinearLayout) mView.findViewById(R.id.llbtn_area);
        mbDelete = (LinearLayout) mView.findViewById(R.id.ibDelete);
        mbRename = (LinearLayout) mView.findViewById(R.id.ibRename);
        mbCopy = (LinearLayout) mView.findViewById(R.id.ibCopy);
        mbMove = (LinearLayout) mView.findViewById(R.id.ibMove);
        mLlFolderArea = (LinearLayout) mView.findViewById(R.id.llfolderarea);

        mTvDetailInfo = (TextView) mView.findViewById(R.id.detail_info);
        mTvFileType = (TextView) mView.findViewById(R.id.tvfile_type);
        mTvFileName = (TextView) mView.findViewById(R.id.tvFilename);
        mTvFilePath = (TextView) mView.findViewById(R.id.tvfile_path);
        mTvFileSize = (TextView) mView.findViewById(R.id.tvfile_size);
        mTvShareCreated = (TextView) mView.findViewById(R.id.tvfile_createTime);
        mTvFilelastModified = (TextView) mView.findViewById(R.id.tvfile_date);


        // setupToolbar reads mFileItem, so the item from onCreate must already be present when the
        // view is created.
        initFavoriteBtn();
        setupToolbar();
        setupCmdBtn();
        return mView;
    }

    @SuppressLint("RestrictedApi")
    private void initFavoriteBtn() {

    }

    private void setupCmdBtn() {
        mbDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    EStorageType eStorageType = ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType();
                    ArrayList<FmFileItem> deletelist = new ArrayList<>();
                    // Only the displayed item is acted on, passed as a one-element list with the
                    // DELETE command.
                    deletelist.add(mFileItem);
                    mListener.onClickCmd(deletelist, EFileCommand.DELETE);
                }
            }
        });

        mbRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    ArrayList<FmFileItem> list = new ArrayList<FmFileItem>();
                    list.add(mFileItem);
                    mListener.onClickCmd(list, EFileCommand.RENAME);
                }
            }
        });

        mbCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    ArrayList<FmFileItem> list = new ArrayList<FmFileItem>();
                    list.add(mFileItem);
                    mListener.onClickCmd(list, EFileCommand.COPY);
                }
            }
        });

        mbMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    ArrayList<FmFileItem> list = new ArrayList<FmFileItem>();
                    list.add(mFileItem);
                    mListener.onClickCmd(list, EFileCommand.MOVE);
                }
            }
        });
    }

    private void setupToolbar() {
        // 1. 아이콘 설정
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.appbar_ico_back));
        // The back arrow delegates to the activity's back handling and does nothing once the
        // fragment is detached.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // 2. 텍스트 색, 타이틀 설정
        mToolbar.setTitleTextColor(Color.WHITE);
        // The title is chosen in order: folder first, then extension type 23, otherwise the
        // generic document-info title; initGeneralLayout uses the same 23 test for the detail
        // text.
        if (mFileItem.isFolder()) {
            mToolbar.setTitle(R.string.folderinfo);
        } else if (mFileItem.getFileExtType() == 23) {
            mToolbar.setTitle(R.string.fileinfo);
        } else {
            mToolbar.setTitle(R.string.file_info_doc_info);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mUIController = onFragmentBinded(TAG, this);
        // mUIController is assigned on the line above, so this lookup must follow the binding.
        mCurrentStorageType = ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType();
        // Fills every view now that both the views and the controller are available.
        initLayout(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivitySavedInstanceState(Bundle outState) {
        super.onActivitySavedInstanceState(outState);

        // Stores the current item, including any replacement made by fileListUpdated, under the
        // same key used for arguments.
        outState.putParcelable(KEY_FILEINFO_FILE_ITEM, mFileItem);
    }

    @Override
    public void onDestroy() {
        onFragmentUnbinded(TAG, this);
        super.onDestroy();
    }

    //----------------------------------------------------------------------------------------------
    // init/set data fields
    //----------------------------------------------------------------------------------------------
    private void initLayout(boolean bInitialize) {
        // Called with true from onActivityCreated and false from fileListUpdated. Rows hidden by
        // an earlier run stay hidden, because no step here sets them visible again; only
        // setPropertyData re-shows the size row.
        initGeneralLayout();
        initBtnSetting();
        initInfoAreaSetting();

    }

    private void initGeneralLayout() {
        // file type
        if (mFileItem.isFolder()) {
            mTvFileType.setText(getResources().getString(R.string.folder));
        } else if (mFileItem.m_strExt.equalsIgnoreCase("word")) {
            mTvFileType.setText(getString(R.string.fileTypePolarisWord));
        } else if (mFileItem.m_strExt.equalsIgnoreCase("sheet")) {
            mTvFileType.setText(getString(R.string.fileTypePolarisSheet));
        } else if (mFileItem.m_strExt.equalsIgnoreCase("slide")) {
            mTvFileType.setText(getString(R.string.fileTypePolarisSlide));
        } else {
            mTvFileType.setText(mFileItem.getFileExtName());
        }

        if (mFileItem.isFolder()) {
            mTvDetailInfo.setText(R.string.file_info_folder_detail);
        } else {
            if (mFileItem.getFileExtType() == 23) {
                mTvDetailInfo.setText(R.string.file_info_file_detail);
            } else {
                mTvDetailInfo.setText(R.string.info_detail);
            }
        }

        // file name
        if (!TextUtils.isEmpty(mFileItem.getFullFileName())) {
            mTvFileName.setText(mFileItem.getFullFileName());
        }

        // file path
        if (!TextUtils.isEmpty(mFileItem.getPath())) {
            String strPath = checkFilePath(mFileItem.getPath());
            mTvFilePath.setText(strPath);

            // For cloud drive storage, a path containing a slash overrides the text just set with
            // the storage's display name prefixed, e.g. "/docs" becomes the drive label followed
            // by "/docs".
            EStorageType type = ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType();
            if (type.isCloudDriveType() && mFileItem.getPath().contains("/"))
                mTvFilePath.setText(getString(type.getResId()) + mFileItem.getPath());
        } else {
            setGeneralChildVisible(R.id.llpatharea, View.GONE);
        }

        //// file  size
        if (mFileItem.getSize() > 0) {
            mTvFileSize.setText(mFileItem.getSizeString());
        } else {
            setGeneralChildVisible(R.id.llsizearea, View.GONE);
        }


        //// update image
        if (mFileItem.getFileResID() > -1) {
            mlvFileIcon.setImageResource(mFileItem.getFileResID());
        }
    }

    private void initBtnSetting() {
        /// 스토리지별 버튼 visible 처리
        switch (mFileItem.mStorageType) {
            case POLINK:
            case RECENT:
            case SHARE:
            case NEW_SHARE:
            case FAVORITE:
                // In this group folders get rename and delete, files only delete; copy and move
                // are enabled but not made visible here.
                if (mFileItem.isFolder()) {
                    mbRename.setVisibility(View.VISIBLE);
                    mbDelete.setVisibility(View.VISIBLE);
                } else {
                    mbDelete.setVisibility(View.VISIBLE);
                }
                mbRename.setEnabled(true);
                mbCopy.setEnabled(true);
                mbMove.setEnabled(true);
                break;
            case LOCAL:
            case LOCAL_SHORTCUT:
            case EXT_SDCARD_SHORTCUT:
            case USB_SHORTCUT:
                // The external SD card allows copy only on a device where DeviceUtil.isKitkat is
                // true. This applies whether the card is the current storage or the item is an
                // SD-card shortcut.
                if((mCurrentStorageType.equals(EStorageType.ExtSdcard) || mFileItem.mStorageType == FmStorageType.EXT_SDCARD_SHORTCUT) && DeviceUtil.isKitkat()) {
                    //Copy 기능만 허용.
                    mbCopy.setVisibility(View.VISIBLE);
                }
                else {
                    // Otherwise files get all four buttons, while folders get only delete and
                    // rename.
                    if (!mFileItem.isFolder()) {
                        mbMove.setVisibility(View.VISIBLE);
                        mbCopy.setVisibility(View.VISIBLE);
                        mbDelete.setVisibility(View.VISIBLE);
                        mbRename.setVisibility(View.VISIBLE);
                    } else {
                        mbDelete.setVisibility(View.VISIBLE);
                        mbRename.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case WEBSTORAGE:
                // Web storage files can be copied, and both files and folders can be deleted.
                if (!mFileItem.isFolder())
                    mbCopy.setVisibility(View.VISIBLE);
                mbDelete.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
         // Extension type 50 overrides whatever the switch showed, leaving only the delete button.
         if (mFileItem.getFileExtType() == 50){
            mbDelete.setVisibility(View.VISIBLE);
             mbMove.setVisibility(View.GONE);
             mbCopy.setVisibility(View.GONE);
             mbRename.setVisibility(View.GONE);
        }

        // 복사/삭제 버튼이 모두 숨겨진 경우 전체 버튼영역 숨김
        checkAllBtnGone();

        // btn favorite 초기화
        initBtnFavorite();

    }

    private void checkAllBtnGone() {
        // The flag is true when both copy and delete are GONE. The whole button row then hides
        // even if rename or move is visible. A local folder, for example, shows delete, so its row
        // stays.
        boolean btnVisible = (mbCopy.getVisibility() == View.GONE && mbDelete.getVisibility() == View.GONE);
        if (btnVisible) {
            mLlBtnArea.setVisibility(View.GONE);
        }
    }

    @SuppressLint("RestrictedApi")
    private void initBtnFavorite() {

    }

    private void initInfoAreaSetting() {
        // The folder-count area starts hidden here; setPropertyData fills its counts but never
        // changes its visibility.
        mLlFolderArea.setVisibility(View.GONE);

        if (mFileItem.isFolder()) {
            // Folders show neither the creation nor the modified row. Files never show the
            // creation row, and show the modified date only when it is non-empty.
            setGeneralChildVisible(R.id.llcreateTimearea, View.GONE);
            setGeneralChildVisible(R.id.lldatearea, View.GONE);
        } else { // 파일
            setGeneralChildVisible(R.id.llcreateTimearea, View.GONE);

            if (!TextUtils.isEmpty(mFileItem.getDateString(CommonContext.getApplicationContext()))) {
                mTvFilelastModified.setText(mFileItem.getDateString(CommonContext.getApplicationContext()));
            } else {
                setGeneralChildVisible(R.id.lldatearea, View.GONE);
            }
        }
    }

    private boolean isAvailableRequestCoWorkAPI(FmFileItem fileItem) {
        EStorageType currentStorage = ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType();
        // 1. 현재 스토리지가 클라우드 드라이브 또는 로컬 타입인 경우 바로 false 리턴
        if (currentStorage.isCloudDriveType() || currentStorage.isLocalStorageType()) {
            return false;
        }

        // 2. 아이템이 LOCAL, WEBSTORAGE일 경우 조건이 맞지 않기에 바로 false 리턴
        if (fileItem.mStorageType == FmStorageType.LOCAL || fileItem.mStorageType == FmStorageType.WEBSTORAGE) {
            return false;
        }

        // 3. 폴더 일 경우 false 리턴
        if (fileItem.isFolder()) {
            return false;
        }

        if (TextUtils.isEmpty(fileItem.m_strFileId)) { // file id 필수
            return false;
        } else {
            // Returns true only if all of these hold: the current storage is neither cloud nor
            // local, and the item is neither LOCAL nor WEBSTORAGE. The item must also not be a
            // folder, and its id must parse to a number of zero or more, e.g. "12" gives true and
            // "-1" gives false.
            if (Long.parseLong(fileItem.m_strFileId) >= 0) {
                return true;
            }
        }
        return false;
    }

    public void fileListUpdated(ArrayList<FmFileItem> fileList) {
        // 콜백된 변경 파일 리스트에서 현재 상세 보기 파일의 갱신이 필요할 경우 갱신한다.
        // 일치하는 파일이 없으면 우측 패널을 닫는다.
        if (fileList != null && fileList.size() > 0) {
            // The first match wins. Local-storage items match on equal update time and size, and
            // web-storage items on equal file id. A match replaces mFileItem and redraws. If
            // nothing matches, the right panel closes; a null or empty list changes nothing.
            for(FmFileItem fileItem : fileList) {
                FmStorageType storageType = fileItem.mStorageType;
                if (storageType.isLocalStorageType()
                        && fileItem.m_nUpdateTime == mFileItem.m_nUpdateTime && fileItem.m_nSize == mFileItem.m_nSize) {
                    mFileItem = fileItem;
                    initLayout(false);
                    return;
                } else if (fileItem.mStorageType == FmStorageType.WEBSTORAGE) {
                    if(fileItem.m_strFileId.equals(mFileItem.m_strFileId)) {
                        mFileItem = fileItem;
                        initLayout(false);
                        return;
                    }
                }
            }
            ((UIHomeControllerChannel)mUIController).closeRightPanel();
        }
    }

    private String checkFilePath(String filepath) {
        // Returns the path unchanged.
        return filepath;
    }

    /**
     * Makes the same request as onResume, but without its eligibility and network checks.
     */
    public void refreshShareInfo() {
        ((UIHomeControllerChannel)mUIController).getShareInfoProperty(mFileItem);
    }

    private void setGeneralChildVisible(final int layoutID, final int visible) {
        // Looks the row up by id on each call and ignores ids not found in the view.
        LinearLayout olayout = (LinearLayout) mView.findViewById(layoutID);
        if (olayout != null) {
            olayout.setVisibility(visible);
        }
    }

    public void setPropertyData(int nFolderCount, int nFileCount, long nTotalSize, boolean bSearchTimeOut) {

        // mLlFolderArea is assigned in onCreateView, so calls made before the view exists do
        // nothing.
        if (mLlFolderArea != null) {

            NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
            TextView tvFoldetCount = (TextView) mView.findViewById(R.id.tvfolder_count);
            TextView tvFileCount = (TextView) mView.findViewById(R.id.tvfile_count);

            // Shows one less than nFolderCount with locale grouping, e.g. 1235 shows as "1,234"
            // under an English locale, and 1 shows as "0".
            tvFoldetCount.setText(nf.format((nFolderCount - 1)));
            tvFileCount.setText(nf.format(nFileCount));

            // A positive total re-shows the size row that initGeneralLayout may have hidden,
            // formatted by StringUtil.convertFilesize; zero or less hides it.
            if (nTotalSize > 0) {
                setGeneralChildVisible(R.id.llsizearea, View.VISIBLE);
                mTvFileSize.setText(StringUtil.convertFilesize(nTotalSize));
            } else {
                setGeneralChildVisible(R.id.llsizearea, View.GONE);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // On every resume, share info is requested only for items that pass the eligibility check,
        // and only while the network is available.
        if (isAvailableRequestCoWorkAPI(mFileItem)) {
            if (DeviceUtil.isNetworkEnable(getContext()))
                ((UIHomeControllerChannel)mUIController).getShareInfoProperty(mFileItem);
        }
    }

}
