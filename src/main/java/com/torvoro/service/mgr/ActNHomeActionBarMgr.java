/*
 * Sets up and keeps current the home screen's action bar, its option menu items and the folder
 * path strip, from the state that UIHomeControllerChannel reports. The constructor installs the
 * given Toolbar as the activity's support action bar and builds three custom views: a logo image,
 * a title button and a ZIP encoding spinner. The menu items are captured on the first
 * onCreateOptionsMenu or onPrepareOptionsMenu call, which sets mIsSetup. From then on,
 * updateActionBar reads the storage type and the panel state and picks the custom view, the home
 * icon and which items are visible. Option clicks and spinner changes are passed on to
 * ActNHomeActionBarListener.
 */
package com.torvoro.service.mgr;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvoro.service.component.FileSortDialogFragment;
import com.torvoro.service.component.FolderPathContainer;
import com.torvoro.service.component.FolderPathPopupWindow;
import com.torvoro.service.data.UIHomeStatus;
import com.torvoro.service.inf.UIHomeControllerChannel;
import com.prilaria.office.reader.team.R;
import com.privenex.akaribbon.rule.ui.CheckableRelativeLayout;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.material.fragment.FmtPOMNewDoc;

import java.util.ArrayList;

/**
 * 이 클래스는 액션바 관리와 파일 폴더 경로를 관리한다.
 * 액션바처리는 생성자에서 {@link AppCompatActivity#setSupportActionBar(Toolbar)}을 호출하여 설정한다.
 * */
public class ActNHomeActionBarMgr {


    // region field
    /**
     * 액션바 리스너를 정의한다.
     * */
    public interface ActNHomeActionBarListener {

        void onClickAdOptionSetting();

        void onClickSortType(ESortType type);

        void onClickPremium();

        void onClickHome();

        void onClickSearch();

        void onClickCommunication();

        void onClickAddFolder();

        void onClickZipExtract();

        void onClickFolder(FmFileItem item);

        /**
         * typePos is the position the encoding spinner reports, which is an index into the zip
         * encoding string array.
         */
        void onZipEncodingChanged(int typePos);
    }

    /**
     * Stays false until setupMenu has filled the MenuItem fields; methods that touch those fields
     * through updateActionBar return early while it is false.
     */
    private boolean mIsSetup = false;
    private final ActionBar mActionBar;
    private final ActNHomeActionBarListener mListener;
    private final UIHomeControllerChannel mUIController;
    private final AppCompatActivity mActivity;
    private ImageView mIvLogoTitle;
    private Button mBtnTitle;

    // Zip 압축해제, 검색, 정렬, 광고 정보 메뉴
    private MenuItem mZipExtract;
    private MenuItem mTextSearch;
    private MenuItem mSort;
    private MenuItem mSetAdInfo;

    // 펼쳐진 폴더 경로를 표시하는 변수
    private FolderPathContainer mFolderPathContainer;

    // region ZIP Menu
    private View mZipCustomView;
    private Spinner mZipSpinner;
    // endregion

    // endregion

    public ActNHomeActionBarMgr(AppCompatActivity activity,
                                Toolbar toolbar,
                                UIHomeControllerChannel uiController,
                                ActNHomeActionBarListener listener) {
        // setSupportActionBar must run before getSupportActionBar, which returns the bar built
        // from that toolbar; initialize comes last because it needs mActionBar.
        mActivity = activity;
        mActivity.setSupportActionBar(toolbar);
        mActionBar = mActivity.getSupportActionBar();
        mUIController = uiController;
        mListener = listener;
        initialize();
    }

    public void initialize() {

        // The menu icon set here is reset on every updateNavigateIcon call, so this only covers
        // the time before the first update.
        mActionBar.setHomeAsUpIndicator(mActivity.getResources().getDrawable(R.drawable.appbar_ico_menu));
        mActionBar.setDisplayHomeAsUpEnabled(true);

        mIvLogoTitle = new ImageView(mActivity);
        mIvLogoTitle.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        mIvLogoTitle.setImageResource(R.drawable.cmd_navi_ico_logo);
        mIvLogoTitle.setBackgroundResource(R.drawable.translucent);
        mBtnTitle = new Button(mActivity);
        mBtnTitle.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        mBtnTitle.setBackgroundResource(R.drawable.translucent);
        mBtnTitle.setSingleLine();
        mBtnTitle.setEllipsize(TextUtils.TruncateAt.END);
        mBtnTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mActivity.getResources().getDimensionPixelSize(R.dimen.titleTextSize));
        mBtnTitle.setTextColor(Color.WHITE);

        // Zip 인코딩 선택 뷰 만들기
        mZipCustomView = LayoutInflater.from(mActivity).inflate(R.layout.fmt_zip_custom_actionmode, null);
        mZipSpinner = (Spinner) mZipCustomView.findViewById(R.id.encoding_spinner);

        // The resource strings are copied into a CharSequence list to match ZipExtractAdapter's
        // element type.
        String[] array = mActivity.getResources().getStringArray(R.array.zip_encoding_type_array);
        ArrayList<CharSequence> list = new ArrayList<CharSequence>();
        for (String item : array) {
            list.add(item);
        }

        mZipSpinner.setAdapter(new ZipExtractAdapter(mActivity, list));
        // Selects index 7, the eighth entry of the encoding array, as the starting position.
        mZipSpinner.setSelection(7);
        mZipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection change passes the new position to the listener.
                if (mListener != null) {
                    mListener.onZipEncodingChanged(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Folder Path
        mFolderPathContainer = (FolderPathContainer) mActivity.findViewById(R.id.folderPathContainer);
    }

    private void setupMenu(Menu menu) {
        mZipExtract = menu.findItem(R.id.zipExtract);

        mTextSearch = menu.findItem(R.id.text_search);
        mSort = menu.findItem(R.id.sort);
        mSetAdInfo = menu.findItem(R.id.ad_info);
    }

    // region activity

    public void onResume() {
        //do nothing
    }

    public void onPause() {
        //do nothing
    }

    public void onDestroy() {
        //do nothing
    }
    // endregion

    public void onNavigatorOpened() {
        updateActionBar();
    }

    public void onNavigatorClosed() {
        updateActionBar();
    }

    public void updateActionBar() {
        // Guards the MenuItem fields, which are still null before the menu is set up.
        if (!mIsSetup) {
            return;
        }

        // ZIP 일 경우의 처리
        if (mUIController.getUIStatus().getStorageType().equals(EStorageType.Zip)) {
            mZipExtract.setVisible(true);
            mZipExtract.setEnabled(true);
            mTextSearch.setVisible(false);
            mSort.setVisible(false);
            mSetAdInfo.setVisible(false);

            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(mZipCustomView, lp);

            updateNavigateIcon();

        } else {
            updateActionBarMenu();
            updateActionBarTitle();
            updateNavigateIcon();
        }
    }

    /**
     * 펼쳐진 폴더 경로를 업데이트
     * 클릭 이동 가능
     */
    public void updateFolderPath() {
        // Storage types without folders hide the strip; the others rebuild it from the whole
        // storage stack each time, clearing the old path first and replacing the click listener.
        EStorageType eStorageType = mUIController.getUIStatus().getStorageType();
        if (eStorageType.isHasFolderStorage() == false) {
            mFolderPathContainer.setVisibility(View.GONE);
        } else {
            mFolderPathContainer.setVisibility(View.VISIBLE);
            ArrayList<FmFileItem> storageList = mUIController.getUIStatus().getStorageStack();
            mFolderPathContainer.clearFolderPath();
            mFolderPathContainer.makeFolderList(eStorageType, storageList);
            mFolderPathContainer.setFolderPathClickListener(
                    new FolderPathPopupWindow.FolderPathPopupWindowListener() {
                        @Override
                        public void onClickFolder(FmFileItem fileItem) {
                            // Picking a folder in the path popup is left to the listener, while
                            // the popup's back action goes through the activity's normal back
                            // handling.
                            mListener.onClickFolder(fileItem);
                        }

                        @Override
                        public void onClickBack() {
                            mActivity.onBackPressed();
                        }
                    }
            );
        }
    }

    /**
     * Inflates the menu, captures its items and marks setup before the first updateActionBar,
     * which would return early otherwise.
     */
    public void onCreateOptionsMenu(Menu menu) {
        // 액션바 메뉴 추가
        mActivity.getMenuInflater().inflate(R.menu.act_n_home, menu);
        setupMenu(menu);
        mIsSetup = true;
        updateActionBar();
    }

    /**
     * Does the setup here if onCreateOptionsMenu has not done it, then sets sort visibility on
     * every prepare; here only the storage type decides, so sort is hidden just for Recent.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        if (!mIsSetup) {
            setupMenu(menu);
            mIsSetup = true;
            updateActionBar();
        }

        EStorageType eStorageType = mUIController.getUIStatus().getStorageType();
        mSort.setVisible(eStorageType == EStorageType.Recent ? false : true);
    }

    /**
     * While action mode is active, every item is consumed without any action. Otherwise the id
     * picks one branch, and true is returned in every case, including ids that match no branch.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mUIController.isActionMode()) {
            return true;
        }

        if (item.getItemId() == R.id.sort) {

            FileSortDialogFragment fileSortDialogFragment = new FileSortDialogFragment();
            fileSortDialogFragment.setEStorageType(mUIController.getUIStatus().getStorageType());
            fileSortDialogFragment.setESortType(mUIController.getUIStatus().getSortType());
            fileSortDialogFragment.show(mActivity.getSupportFragmentManager(), FileSortDialogFragment.TAG);
            // The dialog is shown with the current storage and sort type; the chosen sort type
            // goes straight to mListener.onClickSortType.
            fileSortDialogFragment.setOnSelectSortTypeListener(mListener::onClickSortType);
        } else if (item.getItemId() == R.id.premium) {

            mListener.onClickPremium();

        } else if (item.getItemId() == R.id.addFolder) {

            mListener.onClickAddFolder();

        } else if (item.getItemId() == R.id.share) {

            mListener.onClickCommunication();

        } else if (item.getItemId() == R.id.text_search) {

            mListener.onClickSearch();

        } else if (item.getItemId() == android.R.id.home) {

            mListener.onClickHome();

        } else if (item.getItemId() == R.id.zipExtract) {

            mListener.onClickZipExtract();

        } else if (item.getItemId() == R.id.ad_info) {

            mListener.onClickAdOptionSetting();

        } else if (item.getItemId() == R.id.act_btn_word || item.getItemId() == R.id.act_btn_sheet || item.getItemId() == R.id.act_btn_slide) {
            // New document: the blank document and the templates of the chosen type
            Bundle args = new Bundle();
            // Maps the button to a document type: act_btn_word gives 0, act_btn_sheet gives 1, and
            // act_btn_slide falls through both tests to 2.
            args.putInt(FmtPOMNewDoc.KEY_DOC_TYPE, item.getItemId() == R.id.act_btn_word ? 0 : item.getItemId() == R.id.act_btn_sheet ? 1 : 2);
            FmtPOMNewDoc fmtNewDoc = new FmtPOMNewDoc();
            fmtNewDoc.setArguments(args);
            fmtNewDoc.show(mActivity.getSupportFragmentManager(), FmtPOMNewDoc.TAG);
        }
        return true;
    }

    private void updateActionBarMenu() {
        UIHomeStatus uiStatus = mUIController.getUIStatus();

        mZipExtract.setVisible(false);

        // Search is hidden while the navigation drawer or the right panel is open. Otherwise it
        // shows unless the storage is an external or cloud drive type; for example, a cloud
        // storage with both panels closed hides it.
        if (mUIController.isNavigationShow()) {
            mTextSearch.setVisible(false);
        } else if (mUIController.isRightPanelShow()) {
            mTextSearch.setVisible(false);
        } else {
            // 외부 스토리지, 클라우드 저장소일 경우 검색 제한
            mTextSearch.setVisible(!uiStatus.getStorageType().isExtStorageType() && !uiStatus.getStorageType().isCloudDriveType());
        }

        mActionBar.setDisplayHomeAsUpEnabled(true);
        mSetAdInfo.setVisible(false);
        updateActionBarMenuSort();
    }

    /**
     * Sort is hidden when either panel is open or the storage is Recent, and shown in every other
     * case.
     */
    private void updateActionBarMenuSort() {

        //해당 미디어가 Recent 일 경우 ,네비게이션/우측패널 이 보여지고 있을때 선택되지 않게 함
        if (mUIController.isNavigationShow() || mUIController.isRightPanelShow()
                || mUIController.getUIStatus().getStorageType().equals(EStorageType.Recent)) {
            mSort.setVisible(false);
        } else {
            mSort.setVisible(true);
        }
    }

    /**
     * Action bar 의 타이틀 설정
     */
    private void updateActionBarTitle() {
        // 좌측 메뉴 열림 상태인 경우
        if (mUIController.isNavigationShow()) {
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(mIvLogoTitle, lp);
        }
        // 우측 추가정보 메뉴 열림 상태인 경우
        else if (mUIController.isRightPanelShow()) {
            mActionBar.setHomeButtonEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(mIvLogoTitle, lp);
        } else {
            mActionBar.setHomeButtonEnabled(true);
            updateActionBarTitleButton();
        }
    }

    /**
     * Title button for when neither panel is open. Its enabled state and its text are decided
     * separately.
     */
    private void updateActionBarTitleButton() {
        UIHomeStatus stat = mUIController.getUIStatus();

        EStorageType eStorageType = stat.getStorageType();
        ArrayList<FmFileItem> storageList = stat.getStorageStack();

        // 최근파일, 즐겨찾기일 경우에는 버튼 비활성화
        mBtnTitle.setEnabled(!eStorageType.equals(EStorageType.Recent) && !eStorageType.equals(EStorageType.Favorite));

        boolean bEnableButton = false;
        // A stack of two or more entries means the user is inside a folder below the storage root.
        // For example, a stack of [root, Docs] shows the current folder's name, while [root] alone
        // shows the storage type's label.
        if (storageList.size() >= 2) {
            bEnableButton = true;
        }

        // 현재 폴더 경로의 마지막 폴더 이름을 메뉴 타이틀로 설정
        if (bEnableButton) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(mBtnTitle, lp);

            FmFileItem curFolder = stat.getCurrentStorage();
            // With no current storage, the button keeps whatever text it showed before.
            if (curFolder != null) {
                mBtnTitle.setText(curFolder.getFileName());
            }
        }
        // 선택한 스토리지 이름을 메뉴 타이틀로 설정
        else {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(mBtnTitle, lp);
            int stringId = eStorageType.getResId();
            mBtnTitle.setText(stringId);
        }
    }

    /**
     * Action bar 의 네비게이터 아이콘을 업데이트
     */
    private void updateNavigateIcon() {
        // Resets to the menu icon first so that leaving a ZIP storage restores it; only Zip
        // switches to the back icon.
        mActionBar.setHomeAsUpIndicator(mActivity.getResources().getDrawable(R.drawable.appbar_ico_menu));
        if (mUIController.getUIStatus().getStorageType().equals(EStorageType.Zip)) {
            mActionBar.setHomeAsUpIndicator(mActivity.getResources().getDrawable(R.drawable.appbar_ico_back));
        }
    }


    /**
     * 웹 검색 결과를 받는다. 현재는 아무 처리도 하지 않는다.
     */
    public void onWebSearchResult(ArrayList<FmFileItem> resultList) {
        if (!mIsSetup) {
            return;
        }
    }

    /**
     * Hides the three items while action mode is active, without checking mIsSetup;
     * onActionModeDetached rebuilds the whole bar through updateActionBar.
     */
    public void onActionModeAttached() {
        mZipExtract.setVisible(false);
        mTextSearch.setVisible(false);
        mSort.setVisible(false);
    }

    public void onActionModeDetached() {
        updateActionBar();
    }


    /**
     * Zip 인코딩 선택 스피너에서 사용하는 어댑터
     */
    public class ZipExtractAdapter extends ArrayAdapter<CharSequence> {
        private LayoutInflater mInflater;
        private int mLayoutId;

        /**
         * The closed spinner uses the platform's simple_spinner_item, and mLayoutId is used only
         * for dropdown rows.
         */
        public ZipExtractAdapter(Context context, ArrayList<CharSequence> objects) {
            super(context, android.R.layout.simple_spinner_item, objects);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayoutId = R.layout.zip_spinner_dropdown_item;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the base view and only restyles its text: white text on the spinner
            // background drawable.
            View view = super.getView(position, convertView, parent);
            TextView text1 = (TextView) view.findViewById(android.R.id.text1);
            text1.setTextColor(Color.WHITE);
            text1.setBackgroundResource(android.support.design.R.drawable.abc_spinner_mtrl_am_alpha);
            return view;
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Reads the outer spinner's current selection so that only the row at that position is
            // drawn checked.
            int selectPos = mZipSpinner.getSelectedItemPosition();

            CheckableRelativeLayout item;
            // Rows are inflated only when there is no recycled view; a recycled convertView is
            // cast back to CheckableRelativeLayout and refilled, so its checked state is always
            // set again below.
            if (convertView == null) {
                item = (CheckableRelativeLayout) mInflater.inflate(mLayoutId, parent, false);
            } else {
                item = (CheckableRelativeLayout) convertView;
            }

            TextView text = (TextView) item.findViewById(android.R.id.text1);
            CharSequence data = getItem(position);
            text.setText(data);

            item.setChecked(selectPos == position);

            return item;
        }
    }
}
