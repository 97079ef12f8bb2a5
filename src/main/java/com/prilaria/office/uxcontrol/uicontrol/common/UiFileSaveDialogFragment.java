/*
 * Lets the user pick a storage, a folder and a file name for saving, exporting or duplicating a
 * document, then hands the chosen path to a listener. The caller creates it with newInstance, sets
 * the file name, listener and other values through setters, and shows it. onCreateDialog builds
 * the alert dialog around the inflated layout. onActivityCreated then creates an FmFileOperator,
 * fills the views and starts a refresh. The operator reports back through onEvent, which rebuilds
 * m_oListItems, the list FolderListAdapter reads directly. Changing the storage spinner replaces
 * the operator in storageSelect, and the positive button validates the name in onPositiveBtnClick
 * before calling OnFilePathSelected.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.infraware.office.link.appcompat.AppCompatAlertDialog;
import com.torvoro.service.fragment.FmtHomeNavigator;
import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.AddCloudDialog;
import com.prilaria.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.prilaria.office.uxcontrol.uicontrol.UiFolderCreateDialog;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.CommonContext;
import com.privenex.common.CoNotification;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.service.PoDocInfoInterface;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.service.PoStorageSelectSpinner;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.NetworkStatusReceiver;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.inputfilter.FileInputFilter;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.CloudFileUtil;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.saf.SafHelper;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the listener for list taps, storage-spinner changes, file-operator
 * events, cloud login results, folder-create commands and home-navigator clicks, and several of
 * the navigator callbacks are empty.
 */
public class UiFileSaveDialogFragment extends DialogFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener, PoStorageSelectSpinner.OnStorageSelectListener, FmFileOperator.IEventListener, CloudLoginManager.OnLoginNotifyListener, UiUnitView.OnCommandListener, FmtHomeNavigator.FmtHomeNavigatorListener
{
	public static final int REQUEST_SAVEAS_UPGRADEACCOUNT = 1;

	public static final String TAG = "file_save";
	public static boolean SAVE_PATH_INITIALIZED = false;
	/**
	 * Static and shared by every instance: adjustInitPath reads it for a dialog that is not being
	 * restored, and getFileOperator maps it to its folder-only variant.
	 */
	public static FmOperationMode INIT_ACCESS_OPERATOR_ADAPTER = FmOperationMode.LocalStorage;
	/**
	 * Written in onDestroy with the mode of the operator in use at that point, which is always the
	 * folder variant produced by getFileOperator or storageSelect.
	 */
	public static FmOperationMode LAST_ACCESS_OPERATOR_ADAPTER = FmOperationMode.LocalStorage;
	/**
	 * Each mode pairs a title string with a button string, and newInstance passes the mode as its
	 * ordinal, so onCreateDialog maps that int back by position in values().
	 */
	public enum SaveMode
	{
		SAVE(R.string.string_common_contextmenu_saveas,R.string.string_wordeditor_mainmenu_save),
		EXPORT_PDF(R.string.string_word_menu_pdf_export, R.string.string_wordeditor_mainmenu_save),
		EXPORT_PO_FORMAT(R.string.original_format_export, R.string.string_filesave_button_export),
		MAKE_DUPLICATE(R.string.make_duplicate, R.string.string_filesave_button_export),
		SEND_EMAIL(R.string.string_filesave_button_export, R.string.string_filesave_button_export);

		int titleResId;
		int buttonResId;

		SaveMode(int a_nTitleResId,int a_nOkResId)
		{
			this.titleResId = a_nTitleResId;
			this.buttonResId = a_nOkResId;
		}
	}

	/**
	 * OnFilePathSelected comes from onPositiveBtnClick, OnSaveDialogDismiss from onDismiss on
	 * every close, and OnSaveDialogCancelDismiss from the negative button or the cancel id in
	 * onClick(int), always before the dismiss.
	 */
	public interface OnSavePathDialogListener {
		void OnFilePathSelected(SaveMode a_eMode, String a_strCurrentPath, String a_strfullPath, PoServiceInterface.PoServiceStorageData oSelectData);
		void OnSaveDialogDismiss();
		void OnSaveDialogCancelDismiss();
	}

	private View m_oView;
	private boolean mIsNewDoc;
	/**
	 * Set by setFileName, and initUI derives the editable name from it by dropping the extension
	 * and, for invalid names, everything up to the first colon.
	 */
	private String m_szFullFileName;

	/**
	 * Shown after a dot next to the name field and appended to the typed name on save; both
	 * setFileName and onCreateDialog force it to "pdf" for EXPORT_PDF.
	 */
	private String m_strExtName;
	/**
	 * Its form depends on who set it last: a caller value from setCurrentPath, the operator path
	 * in adjustInitPath, a path relative to ROOT_FILE_MANAGER_PATH after listing, or a delimited
	 * operator path in storageSelect. It is handed to the listener as the current path.
	 */
	private String mCurrentPath = "";
	/**
	 * Read only by checkFileExist, which takes the extension from it in MAKE_DUPLICATE mode.
	 */
	private String mPoFormatPath;
	private PoStorageSelectSpinner m_oStorageSelectSpinner;
	private EditText m_oFileNameEditText;
	private MenuItem m_oSaveMenuItem;
	private PoServiceStorageType mOpenStorageType;
	/**
	 * One-way flag set by setHideStorageSpinner; initUI reads it, so it has to be set before
	 * onActivityCreated to take effect.
	 */
	private boolean mHideStorageSpinner = false;
	private SaveMode m_oSaveMode = SaveMode.SAVE;

	/**
	 * Replaced whenever the storage changes. Each new operator needs setEventListener and
	 * initFileOperatorThreadEvent before refresh, or its results never reach onEvent.
	 */
	private FmFileOperator m_oFileOperator;

	private TextView m_oExtTextView;
	private LinearLayout m_oStorageSelectBackground;
	private TextView m_oCurrentPathTextView;
	private ImageButton m_oNewFolderButton;

	private ListView m_oFolderListView;
	/**
	 * The adapter reads the outer m_oListItems field on every call, so reassigning that field and
	 * then calling notifyDataSetChanged is enough to show a new folder.
	 */
	private FolderListAdapter m_oFolderPathListAdapter;

	/**
	 * Its visibility doubles as a loading flag: checkButtonEnable disables saving while it is
	 * visible, onClickStorage refuses a cloud switch, and onEvent hides it when a listing
	 * completes.
	 */
	private ProgressBar mFileListProgress;
	private OnSavePathDialogListener m_oOnSavePathDialogListener;

	private CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	private PoDocInfoInterface m_oPoLinkDocInfoInterface;


	/**
	 * Starts as LocalStorage. initSpinnerSelection and storageSelect replace it, and its
	 * isCloudStorage decides between the offline check and the temp-path target when saving.
	 */
	private PoServiceInterface.PoServiceStorageData mServiceStorage = new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.LocalStorage);
	private PoServiceInterface.PoServiceStorageData mSelectedStorageData;
	private PoServiceInterface mServiceInterface;

	RelativeLayout mRlConnectfail;
	private ImageButton m_ibAddCloud, m_ibPremiumService;
	/**
	 * Created lazily on the first cloud pick in onClickStorage; OnLoginNotify and
	 * OnGoogleLoginNotify dereference it, so they rely on that pick having happened.
	 */
	private CloudLoginManager mCloudLoginManager;
	private TextView m_TvBannerText;
	private ImageView m_IbBannerClose;
	private RelativeLayout m_RlPremiumBanner;
	private Dialog mAddCloudDialog;
	private USBStorageScanner mUSBStorageScanner;

	/**
	 * Only the mode goes into the arguments; everything else arrives through setters on the
	 * instance, and part of it survives recreation only through onSaveInstanceState.
	 */
	public static UiFileSaveDialogFragment newInstance(SaveMode oSaveMode)
	{
		UiFileSaveDialogFragment oNewFileFragment = new UiFileSaveDialogFragment();
		Bundle args = new Bundle();
		args.putInt("mode", oSaveMode.ordinal());
		oNewFileFragment.setArguments(args);
		return oNewFileFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Only a recreated fragment has a bundle here. It passes itself to the activity's
		// notifyRestoreSaveDialog and reloads the plain fields. The listener and doc-info
		// interface are not part of the bundle.
		if (savedInstanceState != null) {
			if (getActivity() instanceof UxOfficeBaseActivity) {
				((UxOfficeBaseActivity)getActivity()).notifyRestoreSaveDialog(this);
			}
			mIsNewDoc = savedInstanceState.getBoolean(TAG + "_new_doc");
			m_szFullFileName = savedInstanceState.getString(TAG + "_file_name");
			mCurrentPath = savedInstanceState.getString(TAG + "_current_path");
			m_strExtName = savedInstanceState.getString(TAG + "_ext_name");
			mPoFormatPath = savedInstanceState.getString(TAG + "_po_format_path");
			m_oSaveMode = (SaveMode) savedInstanceState.getSerializable(TAG + "_save_mode");
		}
	}

	/**
	 * Every key is prefixed with TAG. It reads the views and the operator, so it depends on
	 * onActivityCreated having built them.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putBoolean(TAG + "_new_doc", mIsNewDoc);
		outState.putString(TAG + "_file_name", m_szFullFileName);
		outState.putString(TAG + "_current_path", mCurrentPath);
		outState.putString(TAG + "_ext_name", m_strExtName);
		outState.putString(TAG + "_po_format_path", mPoFormatPath);
		outState.putSerializable(TAG + "_save_mode", m_oSaveMode);
		outState.putString(TAG + "_po_path_view_text", m_oCurrentPathTextView.getText().toString());
		outState.putString(TAG + "_edit_text", m_oFileNameEditText.getText().toString());
		outState.putInt(TAG + "_selection_start", m_oFileNameEditText.getSelectionStart());
		outState.putInt(TAG + "_selection_end", m_oFileNameEditText.getSelectionEnd());

		outState.putParcelable(TAG + "_service_storage", mServiceStorage);
		// The operator mode and its absolute current path let onActivityCreated recreate the same
		// operator and list the same folder without a fresh default path.
		outState.putSerializable(TAG + "_operator", m_oFileOperator.getOperationMode());
		outState.putString(TAG + "_operator_current_path", m_oFileOperator.getCurrentPath());

		super.onSaveInstanceState(outState);
	}

	/**
	 * When shown as a dialog, onCreateDialog has already inflated m_oView, so the first branch
	 * returns the default view and the content stays inside the alert dialog. Only a fragment
	 * embedded without a dialog inflates the layout into the container here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (m_oView != null)
		{
			setCancelable(true);
			setStyle(STYLE_NO_FRAME, 0);

			View oView = super.onCreateView(inflater, container, savedInstanceState);
			return oView;
		}
		else
		{
			m_oView = inflater.inflate(R.layout.frame_dialog_save, container);
			return m_oView;
		}
	}

	/**
	 * Needs m_oView, which onCreateDialog or onCreateView sets.
	 */
	public boolean isShow()
	{
		return m_oView.isShown();
	}

	/**
	 * Inflates the content view, takes the mode from the arguments and builds the alert dialog
	 * with save and cancel buttons. The dialog listener calls dismiss itself. A successful save
	 * therefore reaches the caller as OnFilePathSelected followed by OnSaveDialogDismiss, and a
	 * cancel as OnSaveDialogCancelDismiss followed by OnSaveDialogDismiss.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		m_oView = LayoutInflater.from(getActivity()).inflate(R.layout.frame_dialog_save, null, false);

		Bundle oBundle = getArguments();
        if(oBundle != null)
        {
            // The argument overrides any mode given earlier through setSaveMode.
            m_oSaveMode = SaveMode.values()[oBundle.getInt("mode")];
            CMLog.w("PDF_EXPORT", "UiFileSaveDialogFragment - onCreateDialog() - m_oSaveMode : [" + m_oSaveMode + "]");
            if(m_oSaveMode == SaveMode.EXPORT_PDF)
            {
                m_strExtName = "pdf";
            }
        }

        String title;
        if (m_oSaveMode == SaveMode.EXPORT_PO_FORMAT)
        {
            // In this mode the title string takes the current extension as its format argument,
            // and the whole result is upper-cased.
            title = String.format(getString(m_oSaveMode.titleResId), m_strExtName).toUpperCase();
        }
        else {
            title = getString(m_oSaveMode.titleResId);
        }

        AppCompatAlertDialog oDlg = (AppCompatAlertDialog) DlgFactory.createDefaultDialogWithView(getActivity()
                , title, 0
                , null, getString(R.string.string_filesave_save)
                , getString(android.R.string.cancel), null
                , m_oView, false, false
                , new DialogListener() {
                    @Override
                    public void onClickDialogItem( boolean bPositive, boolean bNegative, boolean bNeutral, int position ) {
                        if (bPositive) {
                            // A failed validation returns before dismiss, so the dialog stays open
                            // with the user's input intact.
                            boolean bret = onPositiveBtnClick();
                            if(bret == false)
                                return;
                        }

                        if (bNegative && m_oOnSavePathDialogListener != null)
                            m_oOnSavePathDialogListener.OnSaveDialogCancelDismiss();

                        dismiss();

                    }
                });
		return oDlg;
	}

	/**
	 * The order matters: the operator must exist before initUI, because the spinner selection and
	 * the first listing use it. setListeners must follow initUI, because it binds the views. The
	 * network listener added at the end is removed in onDestroy.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (savedInstanceState != null) {
			// create file operator
			FmOperationMode adapterMode = (FmOperationMode) savedInstanceState.getSerializable(TAG + "_operator");
			// A restored dialog rebuilds the operator from its saved mode instead of the static
			// default.
			m_oFileOperator = getFileOperator(adapterMode);
		} else {
			adjustInitPath();
		}

		initUI();
		if (savedInstanceState == null) {
			setCurrentFolderText(mCurrentPath);
		} else {
			mServiceStorage = savedInstanceState.getParcelable(TAG + "_service_storage");
			m_oCurrentPathTextView.setText(savedInstanceState.getString(TAG + "_po_path_view_text"));
			m_oFileNameEditText.setText(savedInstanceState.getString(TAG + "_edit_text"));
			m_oFileNameEditText.setSelection(savedInstanceState.getInt(TAG + "_selection_start"), savedInstanceState.getInt(TAG + "_selection_end"));

			String currentPath = savedInstanceState.getString(TAG + "_operator_current_path");
			// The saved absolute path is listed at once, then converted to the root-relative form
			// used for the path label.
			m_oListItems = makeFileList(m_oFileOperator, currentPath);
			m_oFolderPathListAdapter.notifyDataSetChanged();

			mCurrentPath = FmFileUtil.getReleativePath(FmFileDefine.ROOT_FILE_MANAGER_PATH, currentPath);
			setCurrentFolderText(mCurrentPath + "/");
			setListProgress(false);
		}

		setListeners();
		checkButtonEnable();
		// Starts an operator refresh whose result arrives through onEvent, which rebuilds the list
		// again.
		m_oFileOperator.refresh();

		CommonContext.addNetworkStatusListener(mNetworkStatusListener);
	}

	/**
	 * Runs for every close, including after a successful save and after a cancel.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		if (m_oOnSavePathDialogListener != null)
		{
			m_oOnSavePathDialogListener.OnSaveDialogDismiss();
		}
	}

	/**
	 * A path given through setCurrentPath is kept, and only an empty one is replaced by the
	 * operator's own current path. The first listing in initUI then navigates the operator to that
	 * path.
	 */
	private void adjustInitPath()
	{
		FmOperationMode adapterMode = INIT_ACCESS_OPERATOR_ADAPTER;
		// create file operator
		m_oFileOperator = getFileOperator(adapterMode);

		if(TextUtils.isEmpty(mCurrentPath))
		{
			mCurrentPath = m_oFileOperator.getCurrentPath();
			if (mCurrentPath == null)
				CMLog.e("ssy79", "UiFileSaveDialogFragment - adjustInitPath() - mCurrentPath == null - m_oFileOperator : [" + m_oFileOperator + "]");
			else
				CMLog.i("ssy79", "UiFileSaveDialogFragment - adjustInitPath() - mCurrentPath : [" + mCurrentPath + "]");
		}
	}

	/**
	 * Binds the views, sets up the storage spinner and fills in the starting file name, extension
	 * label and folder list. It reads m_oFileOperator and mCurrentPath, so adjustInitPath or the
	 * restore branch must run first.
	 */
	private void initUI()
	{
		
		m_RlPremiumBanner = (RelativeLayout)m_oView.findViewById(R.id.premiumbanner);
		m_TvBannerText = (TextView)m_oView.findViewById(R.id.tvBanner);
		m_IbBannerClose = (ImageView)m_oView.findViewById(R.id.ivBanner_close);

		setPremiumBannerVisibility();
		
		m_oFileNameEditText = (EditText)m_oView.findViewById(R.id.holder_edit_common_filesave_filename);
		m_oExtTextView = (TextView)m_oView.findViewById(R.id.ext_name);

		m_oStorageSelectBackground = (LinearLayout)m_oView.findViewById(R.id.select_storage_bg);
		m_oStorageSelectSpinner = (PoStorageSelectSpinner)m_oView.findViewById(R.id.select_storage);
		// The duplicate flag has to reach the spinner before it builds its storage types on the
		// next line.
		m_oStorageSelectSpinner.setSaveMode(m_oSaveMode == SaveMode.MAKE_DUPLICATE);
		m_oStorageSelectSpinner.initSaveAsAvailableStorageTypes();

		if (mHideStorageSpinner) 
		{
			m_oStorageSelectSpinner.setVisibility(View.GONE);
		}
		// Comes after the spinner has its types. It also sets mServiceStorage to match the
		// operator, overriding setPoServiceStorageData for folder-mode operators.
		initSpinnerSelection(m_oFileOperator.getOperationMode(),mCurrentPath);
		
		m_oCurrentPathTextView = (TextView)m_oView.findViewById(R.id.current_path);
		m_oNewFolderButton = (ImageButton)m_oView.findViewById(R.id.new_folder_button);
		m_oFolderListView = (ListView)m_oView.findViewById(R.id.folder_list);
		mRlConnectfail = (RelativeLayout) m_oView.findViewById(R.id.rlConnectfail);
		m_ibAddCloud = (ImageButton)m_oView.findViewById(R.id.ibAddCloud);
		m_ibAddCloud.setVisibility(View.GONE);
		
		String fileName = EditorUtil.getFileNameWithoutExtension(m_szFullFileName);
		// Only an invalid name that contains a colon is trimmed, to the text after the first
		// colon, so "abc:report" becomes "report". An invalid name without a colon is left as it
		// is.
		if ( !FmFileUtil.isAvailableFilename(fileName) && fileName.contains(":") )
		{
			int index = fileName.indexOf(":");
			fileName = fileName.substring( index + 1, fileName.length());
		}

		if(m_oSaveMode == SaveMode.MAKE_DUPLICATE)
		{
			// The duplicate-name string takes the trimmed name as its format argument.
			fileName = String.format(getString(R.string.make_duplicate_filename), fileName);
		}

		m_oFileNameEditText.setFocusableInTouchMode(true);
		FileInputFilter oFilter = new FileInputFilter(getActivity(), false);
		// The filter limits the typed name to 80 characters, with the extension shown separately.
		oFilter.setMaxLength(80);
		m_oFileNameEditText.setFilters(oFilter.getFilters());
		m_oFileNameEditText.setText(fileName);
		m_oFileNameEditText.setSelection(m_oFileNameEditText.getText().length());

		// On tablets a tap forces the plain-text input type and opens the keyboard; onEvent sets
		// the same input type after a cloud listing finishes.
		if( DeviceUtil.isTablet( getActivity() ) )
		{
			m_oFileNameEditText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(m_oFileNameEditText.getInputType() != InputType.TYPE_CLASS_TEXT)
						m_oFileNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);

					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.showSoftInput(m_oFileNameEditText, InputMethodManager.SHOW_IMPLICIT);
				}
			});
		}

		// checkFileExist reads this label back to get the extension in the default modes.
		m_oExtTextView.setText("." + m_strExtName);

		// The first listing is done synchronously, before the adapter exists, so the adapter's
		// getCount sees a list from the start.
		m_oListItems = makeFileList(m_oFileOperator, mCurrentPath);
		m_oFolderPathListAdapter = new FolderListAdapter(getActivity());
		m_oFolderListView.setAdapter(m_oFolderPathListAdapter);

		// Found last, yet checkButtonEnable and setListProgress dereference it, so neither may run
		// before initUI.
		mFileListProgress = (ProgressBar)m_oView.findViewById(R.id.pbStorageLoading);
		
	}

	@Override
	public void onResume()
	{
		// Phones start with the soft keyboard hidden; tablets leave the window's mode unchanged.
		if(DeviceUtil.isPhone(getActivity()))
			this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		super.onResume();
	}

	@Override
	public void onDestroy()
	{

		if (m_oFileOperator != null) {
			// Records the final operator mode in the static field for other code to read.
			LAST_ACCESS_OPERATOR_ADAPTER = m_oFileOperator.getOperationMode();
		}

		CommonContext.removeNetworkStatusListener(mNetworkStatusListener);
		if (mCloudLoginManager != null)
			mCloudLoginManager.onDestroy();

		super.onDestroy();
	}

	private final NetworkStatusReceiver.NetworkStatusListener mNetworkStatusListener = new NetworkStatusReceiver.NetworkStatusListener() {
		
		@Override
		public void onNetworkStatusChangeReceived(boolean a_bNetWorkEnabled , int beforeStatusType , int currentStatusType)
		{
			// Reacts only while the selected storage is a cloud; local storages ignore network
			// changes.
			if (mServiceStorage.getServiceStorageType().isCloudStorage()) {
				checkNetworkConnect(a_bNetWorkEnabled);
			}
		}
	};

	private void setListeners()
	{
		// Each edit re-runs checkButtonEnable, so an empty name disables saving at once.
		m_oFileNameEditText.addTextChangedListener(new CustumedTextWatcher());
		m_oStorageSelectSpinner.setOnStorageSelectListener(this);
		
		
		m_oNewFolderButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Creating a folder on a cloud storage needs the network, so offline use gets a
				// toast instead of the dialog.
				if (mServiceStorage.getServiceStorageType().isCloudStorage()
						&& !DeviceUtil.isNetworkEnable(CommonContext.getFmActivity())) {
					Toast.makeText(getActivity(),
							getString(R.string.string_info_Offline),
							Toast.LENGTH_SHORT).show();
				} else{
					UiFolderCreateDialog newFolderDialog = new UiFolderCreateDialog(getActivity(), m_oFileOperator.getOperationMode());
					newFolderDialog.createView();
					// The new folder name comes back through onCommand as eUC_File_NewFolder.
					newFolderDialog.registerCommandListener(UiFileSaveDialogFragment.this);
					newFolderDialog.show(true);
				}	
			}
		});
		
		m_oFolderListView.setOnItemClickListener(this);
		
		//set file operator listener
		m_oFileOperator.setEventListener(this);
		m_oFileOperator.initFileOperatorThreadEvent();
	}
	
	/**
	 * Replaces the storage only while the current type is not Other. The default is LocalStorage,
	 * so a call before showing replaces it, but initSpinnerSelection later overwrites it for
	 * local- and web-folder operators.
	 */
	public void setPoServiceStorageData(PoServiceInterface.PoServiceStorageData storage)
	{
		if (mServiceStorage.getServiceStorageType() != PoServiceStorageType.Other)
			mServiceStorage = storage;
	}

	/**
	 * The menu item mirrors the positive button: checkButtonEnable, storageSelect and onEvent
	 * enable or disable both.
	 */
	public void setSaveMenuItem(MenuItem a_oMenu)
	{
		m_oSaveMenuItem = a_oMenu;
	}

	/**
	 * Maps each browsing mode to its folder-only variant, for example LocalStorage to
	 * LocalStorageFolder and WebStorage to WebStorageFolder, and passes any other mode through
	 * unchanged.
	 */
	private FmFileOperator getFileOperator(FmOperationMode adapterMode) {
		FmOperationMode convertedAdapterMode = adapterMode;

		if (adapterMode == FmOperationMode.WebStorage) {
			convertedAdapterMode = FmOperationMode.WebStorageFolder;
		} else if (adapterMode == FmOperationMode.LocalStorage) {
			convertedAdapterMode = FmOperationMode.LocalStorageFolder;
		} else if (adapterMode == FmOperationMode.LocalExtSDcard) {
			convertedAdapterMode = FmOperationMode.LocalExtSDCardFolder;
		} else if (adapterMode == FmOperationMode.LocalUSB) {
			convertedAdapterMode = FmOperationMode.LocalUSBFolder;
		}

		return FmFileDomain.instance().createOperator(getActivity(), convertedAdapterMode);
	}

	/**
	 * Shared with FolderListAdapter. Most updates assign a new list from makeFileList, while
	 * onItemClick and storageSelect clear it in place.
	 */
	private List<FmFileItem> m_oListItems = new ArrayList<FmFileItem>();

	/**
	 * Returns null when there is no operator, and an empty list when there is no list data. Callers assign the result to
	 * m_oListItems, and the adapter's getCount dereferences it. An empty or null directory leaves
	 * the operator's current path unchanged before listing.
	 */
	private List<FmFileItem> makeFileList(FmFileOperator operator, String a_strRootDirectory) {
		if (operator == null)
			return null;

		// This local shadows the field, and each call returns a fresh list.
		ArrayList<FmFileItem> m_oListItems = new ArrayList<FmFileItem>();

		// Clearing first keeps entries of the previous folder out of the new listing.
		operator.clearFileList();

		if (a_strRootDirectory != null && a_strRootDirectory.length() > 0) {
			operator.getFileListData().setCurrentPath(a_strRootDirectory);
		}

		operator.makeFileList(a_strRootDirectory);
		FmFileListData oFmFileListData = operator.getFileListData();

		if (oFmFileListData == null) {
			Toast.makeText(getActivity(), getResources().getString(R.string.string_common_filesave_errmsg_create_folder), Toast.LENGTH_SHORT).show();
			return m_oListItems;
		}

		m_oListItems.clear();

		// The entries are copied into the new list, so the adapter holds its own list rather than
		// the operator's.
		List<FmFileItem> oListItems = oFmFileListData.m_oFileAdapter.getFileList();
		for (int i = 0; i < oListItems.size(); i++) {
			m_oListItems.add(oListItems.get(i));
		}
		return m_oListItems;
	}

	/**
	 * Hands the tapped entry to the operator and acts on the returned code. Code 3 on a web folder
	 * shows the progress bar. Code 12 shows a network error, which names airplane mode when it is
	 * on. Any other code updates the path label: 0 rebuilds the list at once, and other codes
	 * clear it until onEvent refills it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int nOperationResult = m_oFileOperator.onSelect(m_oListItems.get(position));

		if (m_oFileOperator.getOperationMode() == FmOperationMode.WebStorageFolder && nOperationResult == 3) {
			setListProgress(true);
		}

		if (nOperationResult == 12)	{

			if (FmFileUtil.isAirplaneModeOn(getActivity()))
				CoNotification.Error(getActivity(), R.string.cm_error_title, R.string.string_network_airplane_mode);
			else
				CoNotification.Error(getActivity(), R.string.cm_error_title, R.string.string_network_not_connect);
		} else {
			FmFileListData oFmFileListData = m_oFileOperator.getFileListData();
			if (oFmFileListData == null) {
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.string_common_filesave_errmsg_create_folder), Toast.LENGTH_SHORT).show();
			} else {
				mCurrentPath = FmFileUtil.getReleativePath(FmFileDefine.ROOT_FILE_MANAGER_PATH, m_oFileOperator.getCurrentPath());
				setCurrentFolderText(mCurrentPath + "/");
				if (nOperationResult == 0) {
					m_oListItems = makeFileList(m_oFileOperator, m_oFileOperator.getCurrentPath());
				} else {
					m_oListItems.clear();
				}
				m_oFolderPathListAdapter.notifyDataSetChanged();
				checkButtonEnable();
			}
		}
	}

	/**
	 * Guarded because onEvent and onActivityCreated may call it while the fragment is detached or
	 * before the label is bound.
	 */
	private void setCurrentFolderText(String a_strSelectedPath)
	{
		if (getActivity() != null && m_oCurrentPathTextView != null)
		{
			m_oCurrentPathTextView.setText(a_strSelectedPath);
		}
	}

	/**
	 * The mode is checked at call time, so setSaveMode should come first. For EXPORT_PDF the
	 * extension is fixed to "pdf" and the path's extension is ignored.
	 */
	public void setFileName(String a_szFullFileName) {
		m_szFullFileName = a_szFullFileName;

		if (m_oSaveMode != SaveMode.EXPORT_PDF) {
			m_strExtName = FmFileUtil.getFileExtFromPath(m_szFullFileName);
		} else {
			m_strExtName = "pdf";
		}
	}

	public void setOpenStorageType(int typeOrdinal)
	{
		// The int is an ordinal into PoServiceStorageType.values(), and an out-of-range value
		// throws ArrayIndexOutOfBoundsException.
		mOpenStorageType = PoServiceStorageType.values()[typeOrdinal];
	}

	public void setPoFormatPath(String poFormatPath) {
		mPoFormatPath = poFormatPath;
	}

	/**
	 * Only takes effect if set before onActivityCreated, and a non-empty value stops
	 * adjustInitPath from using the operator's default path.
	 */
	public void setCurrentPath(String currentPath) {
		mCurrentPath = currentPath;
	}

	public void setSaveMode(SaveMode a_SaveMode) {
		this.m_oSaveMode = a_SaveMode;
	}

	public void setNewDoc(boolean isNewDoc) {
		mIsNewDoc = isNewDoc;
	}

	public void setOnSaveListener(PoDocInfoInterface oDocInfoInfercafe, OnSavePathDialogListener a_OnFilePathSelectedListener)
	{
		m_oPoLinkDocInfoInterface = oDocInfoInfercafe;
		m_oOnSavePathDialogListener = a_OnFilePathSelectedListener;
	}

	public void setServiceInterface(PoServiceInterface serviceInterface)
	{
		mServiceInterface = serviceInterface;
	}

	
	public void setHideStorageSpinner() {
		mHideStorageSpinner = true;
	}

	/**
	 * True only when the converted document type is 1, 2 or 3, the mode is not EXPORT_PDF and the
	 * core does not report a 2003-format document. It needs the doc-info interface from
	 * setOnSaveListener.
	 */
	private boolean checkEnablePenSave()
	{
		int nDocExtensionType = m_oPoLinkDocInfoInterface.getDocExtensionType();
		int nDocType = m_oCoreInterface.convetToEvDocType(nDocExtensionType);
		return (nDocType == 3 || nDocType == 2 || nDocType == 1) && m_oSaveMode != SaveMode.EXPORT_PDF && ! m_oCoreInterface.isDocType2003();
	}

	/**
	 * Returns true once a target path is built, and callers keep the dialog open on false. The
	 * checks run in this order: an offline cloud storage, an existing file with the same name,
	 * then an invalid name. Each failure shows its own message and returns false.
	 */
	private boolean onPositiveBtnClick() {

	    CMLog.d("PDF_EXPORT", "UiFileSaveDialogFragment - onPositiveBtnClick()");

		boolean bRet = false;

		if (mServiceStorage.getServiceStorageType().isCloudStorage()) {
			// The static flag is set for any cloud save attempt, before the offline and name
			// checks.
			FmWebStorageAccount.m_isStorageTypeSelect = true;
		}
		if (mServiceStorage.getServiceStorageType().isCloudStorage()
				&& !DeviceUtil.isNetworkEnable(CommonContext.getFmActivity())) {
			Toast.makeText(getActivity(),
					getString(R.string.string_info_Offline), Toast.LENGTH_SHORT)
					.show();
		} else {
			if (checkFileExist()) {
				if(getActivity() != null)	{
					Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.string_filesave_file_exist_error_msg), Toast.LENGTH_SHORT).show();
				}
			} else {

				if(checkEnablePenSave()) {
					m_oCoreInterface.setPenSave(true);
				}

				String strFileName = m_oFileNameEditText.getText().toString();
				// The typed name and the extension are joined with a dot, so "report" and "docx"
				// give "report.docx", and the whole name is what gets validated.
				strFileName += ("." + m_strExtName);
				if ( !FmFileUtil.isAvailableFilename(strFileName) ) {
					CoNotification.Error(getActivity(), R.string.string_common_contextmenu_saveas, R.string.filemanager_file_fine_name_error);
				}
				else{
					String targetstrFileName = null;
					if (mServiceStorage.getServiceStorageType().isCloudStorage()) {

						// Cloud saves go to a local temp path built from the current service type.
						// Local saves join the operator's folder and the name with "/" (mCurrentPath
						// holds the path shown, relative to the storage root).
						targetstrFileName = PoLinkFileUtil.makeCloudTempPath(FmWebStorageAccount.m_nCurrentServiceType, strFileName);
					} else {
						targetstrFileName = m_oFileOperator.getCurrentPath() + "/" + strFileName;
					}

					if(m_oOnSavePathDialogListener != null) {
						// The listener gets the current path in its stored form, the full target
						// path and the selected storage data; bRet is set to true even when no
						// listener is registered.
						m_oOnSavePathDialogListener.OnFilePathSelected(m_oSaveMode, mCurrentPath, targetstrFileName, mServiceStorage);
					}
					bRet = true;
				}
			}
		}
		return bRet;
	}

	/**
	 * Builds the candidate path from the operator's current folder plus the typed name. The
	 * extension comes from mPoFormatPath when duplicating, is ".pdf" when exporting to PDF, and
	 * otherwise is taken from the extension label. The operator then checks that path, so cloud
	 * storages are checked in the cloud folder, not at the temp path.
	 */
	private boolean checkFileExist() 
	{
		String filePath = FmFileUtil.addPathDelemeter(m_oFileOperator.getCurrentPath()) + m_oFileNameEditText.getText().toString();
		if (m_oSaveMode == SaveMode.MAKE_DUPLICATE) {
			filePath += ("." + FmFileUtil.getFileExtString(mPoFormatPath));
		} else if (m_oSaveMode == SaveMode.EXPORT_PDF) {
			filePath += (".pdf");
		} else {
			filePath += ("." + FmFileUtil.getFileExtString(m_oExtTextView.getText().toString()));
		}
		return m_oFileOperator.isExist(filePath);
	}

	/**
	 * Saving is allowed only with at least one character in the name and no listing in progress.
	 * The positive button does not exist until the dialog is shown, hence the null checks.
	 */
	private void checkButtonEnable()
	{
		boolean bEnable = false;

		if (m_oFileNameEditText.getText().length() >= 1 && mFileListProgress.getVisibility() != View.VISIBLE)
			bEnable = true;

		if( getDialog() != null && ((AppCompatAlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null )
		{
		    ((AppCompatAlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(bEnable);
		    ((AppCompatAlertDialog)getDialog()).getButton(Dialog.BUTTON_POSITIVE).setFocusable(bEnable);
		}
		// the phone's dialog (UiFileSaveActivity) saves from its menu item
		if (m_oSaveMenuItem != null)
			m_oSaveMenuItem.setEnabled(bEnable);
	}



	/**
	 * Only afterTextChanged matters, so the button state follows every edit.
	 */
	class CustumedTextWatcher implements TextWatcher
	{
		@Override
		public void afterTextChanged(Editable s) 
		{
			checkButtonEnable();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
	}

	@Override
	public void onClick(View v)
	{	
		onClick(v.getId());
	}

	/**
	 * Hides the keyboard first, then dispatches on the id. A failed save and the add-cloud dialog
	 * both return before dismiss and leave this dialog open, and any other id, including cancel,
	 * dismisses.
	 */
	public void onClick(int ButtonID)
	{
	    if( getActivity() != null && getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) != null )
		{
		    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		    if ( imm != null )
		    {
                imm.hideSoftInputFromWindow(m_oFileNameEditText.getWindowToken(), 0);
            }
		}

		boolean bret = false;

		if(R.id.button_ok == ButtonID)
		{
			bret = onPositiveBtnClick();
			if(bret == false)
				return;
		}
		else if( R.id.button_cancel == ButtonID )
		{
			if(m_oOnSavePathDialogListener != null)
				m_oOnSavePathDialogListener.OnSaveDialogCancelDismiss();
		}
		else if( R.id.ibAddCloud == ButtonID)//on cloud button clicked
		{
			
			mAddCloudDialog =  AddCloudDialog.createAddCloudListDialog(getActivity(), this);
			mAddCloudDialog.show();
			return;
		}

		dismiss();
	}
	
	
	@Override
	public void onClickHomeScreen()
	{}

	@Override
	public void onClickStorage(EStorageType storageType, Account WStype, boolean isRegist)
	{
		 // Blocks switching to a cloud while a listing is still loading; local storage types are
		 // ignored here.
		 if( storageType.isCloudDriveType() && mFileListProgress.getVisibility() == View.VISIBLE)
		 {
			 Toast.makeText(getActivity(), getActivity().getString(R.string.string_progress_pleasewait), Toast.LENGTH_SHORT).show();
		 }
		 else if( storageType.isCloudDriveType())
		 {
			 // The login manager is made when a cloud is first picked here, as the home screen
			 // makes its own, and its receiver is released in onDestroy.
			 if (mCloudLoginManager == null) {
				 mCloudLoginManager = new CloudLoginManager(getActivity());
				 mCloudLoginManager.setOnLoginNotifyListener(this);
			 }
			 if( !mCloudLoginManager.checkAccount(storageType.toString(), WStype, isRegist))
			 {}
			 // The account is attached to the storage type whatever checkAccount returns.
			 storageType.setCloudAccount(WStype);
		 }
		
	}
	
	
	@Override
	public void onClickAddCloud()
	{}
	

	@Override
	public void onClickSetting()
	{
		
	}

	@Override
	public void onClickAdFreeBanner() {
		
	}
	

	//handle commands from the folder create dialog
	@Override
	public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs)
	{
		switch( a_eCommand )
		{
		case eUC_File_NewFolder:
			makeNewFolder((String)a_aoArgs[0]);
			break;
		}
	}
	
	/**
	 * Returns 1 without creating anything when the name already exists in the listing, the current
	 * folder is missing or the activity is finishing. Otherwise it creates the folder, rebuilds
	 * the list and returns 0. A non-zero create result shows the progress bar and leaves the
	 * refresh to onEvent.
	 */
	private int makeNewFolder(String a_strFolderName)
	{
		FmFileListData oFmFileList = m_oFileOperator.getFileListData();
		if(oFmFileList.existFolderName(a_strFolderName))
		{
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.string_filemanager_file_errmsg_duplication), Toast.LENGTH_SHORT).show();
			return 1;
		}
		
		if(m_oFileOperator.isExist(m_oFileOperator.getCurrentPath(), true) == false)
		{
			return 1;
		}

		if(getActivity().isFinishing() == true) 
		{
			return 1;
		}	
		
		
		
		int nResult = m_oFileOperator.makeNewFolder(m_oFileOperator.getCurrentPath(), a_strFolderName);
		m_oListItems = makeFileList(m_oFileOperator, m_oFileOperator.getCurrentPath());
		if(nResult == 0) 
		{
			m_oFolderPathListAdapter.notifyDataSetChanged();
		}
		else
		{
			setListProgress(true);
		}
		
		return 0;
	}

	/**
	 * Reads the outer fragment's m_oListItems on every call and holds no copy, so it always shows
	 * whatever list the fragment last assigned.
	 */
	public class FolderListAdapter extends BaseAdapter
	{

		private final Context m_oContext;

		public FolderListAdapter(Context a_oContext) {
			m_oContext = a_oContext;
		}

		@Override
		public int getCount()
		{
			return m_oListItems.size();
		}

		@Override
		public Object getItem(int a_nPosition)
		{
			return m_oListItems.get(a_nPosition);
		}

		@Override
		public long getItemId(int a_nPosition) { return a_nPosition; }

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			FmFileItem oItem = (FmFileItem) getItem(position);
			// Recycled rows are reused, so every view in the row is reset below rather than only
			// on inflation.
			if (convertView == null)
			{
				LayoutInflater vi = (LayoutInflater)m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.frame_select_folder_lisitem_layout, null);
			}

			final ImageView oFolderIconImageView = (ImageView)convertView.findViewById(R.id.folder_icon);
			final TextView oFolderNameTextView = (TextView)convertView.findViewById(R.id.folder_name);
			final ImageView ivCloudType = (ImageView)convertView.findViewById(R.id.share_icon);
			final View disableDimView = convertView.findViewById(R.id.folder_info);
			disableDimView.setVisibility(View.GONE);

			TextView oFolderModifiedTextView = (TextView)convertView.findViewById(R.id.folder_modified);
			TextView oSizeTextView = (TextView)convertView.findViewById(R.id.size);

			// The extension preference defaults to true and is read for every row. Folders always
			// show their full name, and files drop the extension only when the preference is
			// false.
			final SharedPreferences pref = m_oContext.getSharedPreferences("FmSetting", Activity.MODE_PRIVATE);
			boolean bShowFileExt = pref.getBoolean("fm_setting_file_extension", true);

			final String strFileName = FmFileUtil.getFileName(oItem.getFullFileName());
			final String strFilenameWithoutExt = FmFileUtil.getFilenameWithoutExt(strFileName);
			if(bShowFileExt == true || oItem.m_bIsFolder == true)
			{
				oFolderNameTextView.setText(strFileName);
			}
			else
			{
				oFolderNameTextView.setText(strFilenameWithoutExt);
			}

			// The ".." parent entry gets the up-folder icon with a blank date and size.
			if(oItem.m_strName.compareTo("..") == 0)
			{
				oFolderModifiedTextView.setText("");
				oFolderIconImageView.setBackgroundResource(R.drawable.cmd_list_ico_file_folder_upper);
				oSizeTextView.setText("");

			}
			else if(oItem.m_bIsFolder)
			{
				oFolderModifiedTextView.setText( oItem.getDateString( m_oContext ));
				oFolderIconImageView.setBackgroundResource(R.drawable.cmd_list_ico_file_folder);
				oSizeTextView.setText("");
			}
			else
			{
				oFolderModifiedTextView.setText( oItem.getDateString(m_oContext) );
				oFolderIconImageView.setBackgroundResource(oItem.getFileResID());
				oSizeTextView.setText(oItem.getSizeString());
			}

			return convertView;
		}
	}

	/**
	 * Maps the operator to a spinner entry and a matching mServiceStorage. Local folders are
	 * classed by path prefix, with USB checked before the SD card, so a path under both counts as
	 * USB. Web folders use the static current service type and account id. Any other mode leaves
	 * both unchanged.
	 */
	private void initSpinnerSelection(FmOperationMode nOperationAdapter,String strCurrentPath)
	{
		if(nOperationAdapter == FmOperationMode.LocalStorageFolder)
		{
            if( FmFileDefine.USB_PATH() != null && strCurrentPath != null && strCurrentPath.startsWith(FmFileDefine.USB_PATH()) )
            {
                m_oStorageSelectSpinner.setSelection(PoServiceStorageType.USB);
                this.mServiceStorage = new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.USB);
            }
            else if( FmFileDefine.SD_CARD_PATH() != null && strCurrentPath != null && strCurrentPath.startsWith(FmFileDefine.SD_CARD_PATH()) )
            {
                m_oStorageSelectSpinner.setSelection(PoServiceStorageType.SDCard);
                this.mServiceStorage = new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.SDCard);
            }
            else
            {
                m_oStorageSelectSpinner.setSelection(PoServiceStorageType.LocalStorage);
                this.mServiceStorage = new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.LocalStorage);
            }
		}
		else if(nOperationAdapter == FmOperationMode.WebStorageFolder)
		{
			m_oStorageSelectSpinner.setSelection(CloudFileUtil.convertPoServiceStorageType(FmWebStorageAccount.m_nCurrentServiceType),
				FmWebStorageAccount.m_strCurrentID);
			this.mServiceStorage = new PoServiceInterface.PoServiceStorageData(
					CloudFileUtil.convertPoServiceStorageType(FmWebStorageAccount.m_nCurrentServiceType), FmWebStorageAccount.m_strCurrentID);
		}
	}

	@Override
	public void onStorageSelect(PoServiceInterface.PoServiceStorageData a_oEventType) {
		// Picking the storage that is already selected only re-checks SD card write access on
		// Lollipop and later, and the folder list is not reloaded.
		if (mServiceStorage.equals(a_oEventType)) {
			if (DeviceUtil.isOverLollipop()
					&& mServiceStorage.getServiceStorageType() == PoServiceStorageType.SDCard) {
				boolean canGetPermission = ExtStorageUtils
						.isAvailableGrantExtSdcardWritePermission();
				boolean hasPermission = ExtStorageUtils
						.isWritableNormalOrSaf(FmFileDefine.SD_CARD_PATH());

				if (canGetPermission && !hasPermission) {
					SafHelper.showNeedToExtSDCardWritePermission(getActivity(), false);
				}
			}
		} else {
			storageSelect(a_oEventType);
		}
	}

	/**
	 * Switches the dialog to another storage. Between two clouds it first records the old account
	 * as the previous one. It then sets the network panel, builds the operator for the new storage
	 * and rewires the operator before refreshing. SD card on KitKat and USB on API 23 or later
	 * show the limitation dialog, reset the spinner to local storage and return early.
	 */
	private void storageSelect(PoServiceInterface.PoServiceStorageData a_oEventType) {
		if(mServiceStorage.getServiceStorageType().isCloudStorage()
            && a_oEventType.getServiceStorageType().isCloudStorage())	{

			int nFindAccountIndex = FmWebStorageAccount.findAccountIndex(getActivity(), mServiceStorage.getStorageAccountId(), CloudFileUtil.convertWSStorageType(mServiceStorage.getServiceStorageType()));
			FmWebStorageAccount.setPrevCurrentAccount(getActivity(), nFindAccountIndex);
         }

		if (m_oNewFolderButton != null) {
			m_oNewFolderButton.setEnabled(true);
			m_oNewFolderButton.setAlpha(1.0f);
		}

		mServiceStorage = a_oEventType;

		if (!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()) 
		    && mServiceStorage.getServiceStorageType().isCloudStorage()) {
			checkNetworkConnect(false);
		} else {
			checkNetworkConnect(true);
		}

		if (mServiceStorage.getServiceStorageType() == PoServiceStorageType.LocalStorage) {
			//setLocalPath
			m_oFileOperator = getFileOperator(FmOperationMode.LocalStorageFolder);
			m_oFileOperator.setRootPath(FmFileDefine.ROOT_FILE_MANAGER_PATH);
		}
		else if(mServiceStorage.getServiceStorageType() == PoServiceStorageType.SDCard) {
			if (DeviceUtil.isKitkat()) {
				PoLinkServiceUtil.showKitkatLimitationInformDialog(getActivity(),null);
				// origin spiner select back
				m_oStorageSelectSpinner
						.setSelection(PoServiceStorageType.LocalStorage);
				return;
			}
			if (DeviceUtil.isOverLollipop()) {
				boolean canGetPermission = ExtStorageUtils
						.isAvailableGrantExtSdcardWritePermission();
				boolean hasPermission = ExtStorageUtils
						.isWritableNormalOrSaf(FmFileDefine.SD_CARD_PATH());

				// Without SD card write permission it prompts for access and keeps the current
				// operator.
				if (canGetPermission && !hasPermission) {
					SafHelper.showNeedToExtSDCardWritePermission(getActivity(), false);
					return;
				}
			}
			m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
			m_oFileOperator.setRootPath(FmFileDefine.SD_CARD_PATH());
		}
		else if(mServiceStorage.getServiceStorageType() == PoServiceStorageType.USB) {
			if (Build.VERSION.SDK_INT >= 23) {
				PoLinkServiceUtil.showKitkatLimitationInformDialog(getActivity(),null);
				// origin spiner select back
				m_oStorageSelectSpinner
						.setSelection(PoServiceStorageType.LocalStorage);
				return;
			}

			m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
			m_oFileOperator.setRootPath(FmFileDefine.USB_PATH());
		}
		else if( mServiceStorage.getServiceStorageType().isCloudStorage() ) {

            if (DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
				// Online cloud switches show the progress bar and disable the menu item until
				// onEvent reports the listing.
				setListProgress(true);

				if(m_oSaveMenuItem != null && m_oSaveMenuItem.isEnabled())
					m_oSaveMenuItem.setEnabled(false);
            }

            // The old listing is cleared at once so folders of the previous storage cannot be
            // tapped while the cloud loads.
            m_oListItems.clear();
            m_oFolderPathListAdapter.notifyDataSetChanged();

			int nFindAccountIndex = FmWebStorageAccount.findAccountIndex(getActivity(), mServiceStorage.getStorageAccountId(), CloudFileUtil.convertWSStorageType(mServiceStorage.getServiceStorageType()));
			FmWebStorageAccount.setCurrentAccount(getActivity(), nFindAccountIndex);

			m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.WebStorageFolder);
			m_oFileOperator.initializePath();
		}

		if(m_oFileOperator != null)
		{
			// Each operator created above needs its listener and thread event before refresh, or
			// its results never reach onEvent.
			m_oFileOperator.setEventListener(this);
			m_oFileOperator.initFileOperatorThreadEvent();

			if( m_oFileOperator.isExist( m_oFileOperator.getCurrentPath(), true ) )
			{
				mCurrentPath = FmFileUtil.addPathDelemeter(m_oFileOperator.getCurrentPath());
			}
			else
			{
				// Fallback literal used when the operator's current path does not exist.
				mCurrentPath = "PATH://drive/";
			}

			m_oFileOperator.refresh();
		}
	}

	/**
	 * Rebuilds an SD card operator without the version and permission checks in storageSelect, and
	 * keeps the previous mCurrentPath when the operator's path does not exist.
	 */
	public void refreshFolderList()
	{
		m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
		m_oFileOperator.setRootPath(FmFileDefine.SD_CARD_PATH());

		m_oFileOperator.setEventListener(this);
		m_oFileOperator.initFileOperatorThreadEvent();

		if(m_oFileOperator.isExist(m_oFileOperator.getCurrentPath(),true))	{
			mCurrentPath = FmFileUtil.addPathDelemeter(m_oFileOperator.getCurrentPath());
		}
		m_oFileOperator.refresh();
	}

	/**
	 * Same steps as refreshFolderList, with the operator rooted at the USB path.
	 */
	public void refreshFolderListForUSB()
	{
		m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
		m_oFileOperator.setRootPath(FmFileDefine.USB_PATH());

		m_oFileOperator.setEventListener(this);
		m_oFileOperator.initFileOperatorThreadEvent();

		if(m_oFileOperator.isExist(m_oFileOperator.getCurrentPath(),true))	{
			mCurrentPath = FmFileUtil.addPathDelemeter(m_oFileOperator.getCurrentPath());
		}
		m_oFileOperator.refresh();
	}

	public void refreshPODriveFolderList() {
		// Only moves the spinner back to local storage and leaves the operator unchanged.
		if(m_oStorageSelectSpinner != null) {
			m_oStorageSelectSpinner.setSelection(PoServiceStorageType.LocalStorage);
		}
	}


	/**
	 * Re-checks the buttons each time, since saving is disabled while the bar is visible.
	 */
	private void setListProgress(boolean isShow) {

		if (isShow) {
			mFileListProgress.setVisibility(View.VISIBLE);
		} else {

			mFileListProgress.setVisibility(View.GONE);
		}

		checkButtonEnable();
	}

	/**
	 * Ignored once the fragment is detached. Codes 1 and 256 finish a listing: they end any
	 * loading state, rebuild the list and update the path label. Code 2097171 shows an error toast
	 * whose text depends on a_nIndex. All other codes are ignored.
	 */
	@Override
	public void onEvent(FmOperationMode adapterMode, int a_eFileOperation, int a_nIndex, Object object)
	{
		if(getActivity() == null)
		{
			return;
		}

		switch( a_eFileOperation )
		{
			case 1:
			case 256:
				if(mFileListProgress.getVisibility() == View.VISIBLE)
				{
					setListProgress(false);

					if(m_oSaveMenuItem != null && !m_oSaveMenuItem.isEnabled())
						m_oSaveMenuItem.setEnabled(true);

					Activity activity = getActivity();
					// Leaving here also skips the list rebuild below.
					if(activity == null)
						break;

					if( DeviceUtil.isTablet( activity ) && m_oFileNameEditText != null )
					{
						m_oFileNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
					}
				}
				m_oListItems = makeFileList(m_oFileOperator, m_oFileOperator.getCurrentPath());
				m_oFolderPathListAdapter.notifyDataSetChanged();

				mCurrentPath = FmFileUtil.getReleativePath(FmFileDefine.ROOT_FILE_MANAGER_PATH, m_oFileOperator.getCurrentPath());
				setCurrentFolderText(mCurrentPath + "/");

				checkButtonEnable();
				break;

			case 2097171:
				// The values -47 and -42 select the no-authority message; any other index gets the
				// generic error, shown only while the activity is alive.
				if( a_nIndex == -47 || a_nIndex == -42 )
				{
					Toast.makeText(getActivity(), getResources().getString(R.string.noAuthority), Toast.LENGTH_SHORT).show();
				}
				else if( getActivity() != null
						&& !getActivity().isFinishing() && getResources() != null)
				{
					Toast.makeText(getActivity(), getResources().getString(R.string.string_common_msg_dialog_message_error), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Toggles between the folder list and the connection-failure panel. When disconnected it hides
	 * the progress bar directly, without re-running checkButtonEnable.
	 */
	public void checkNetworkConnect(boolean connect) {
		if (connect) {
			mRlConnectfail.setVisibility(View.GONE);
			m_oFolderListView.setVisibility(View.VISIBLE);
		} else {
			mRlConnectfail.setVisibility(View.VISIBLE);
			mFileListProgress.setVisibility(View.GONE);
			m_oFolderListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps the reported storage name to an EStorageType and attaches the account to it; an
	 * unrecognized name leaves it null. The spinner is rebuilt with initAvailableStorageTypes and
	 * then selects the new account. It always returns false.
	 */
	@Override
	public boolean OnLoginNotify(String a_strStorageType, int a_nServiceType, String a_strId)
	{
		EStorageType selctedStorage = null;
		Account account = new Account(a_nServiceType, a_strId, null);
		if (mCloudLoginManager.checkAccount(a_strStorageType,
				account, false)) {
				
				if( a_strStorageType.equals("Dropbox") )
					selctedStorage = EStorageType.DropBox;					
				else  if( a_strStorageType.equals("Box") )
					selctedStorage = EStorageType.Box;	
				else  if( a_strStorageType.equals("ucloud") )
					selctedStorage = EStorageType.ucloud;		
				else if( a_strStorageType.equals("OneDrive") )
					selctedStorage = EStorageType.OneDrive;						
				else if( a_strStorageType.equals("SugarSync") )
					selctedStorage = EStorageType.SugarSync;					
				else if( a_strStorageType.equals("WebDAV") )
					selctedStorage = EStorageType.WebDAV;					
				else if( a_strStorageType.equals("百度云盘") )
					selctedStorage = EStorageType.Frontia;	
				else if( a_strStorageType.equals("微盘"))
					selctedStorage = EStorageType.Vdisk;
				else if( a_strStorageType.equals("Amazon Drive"))
					selctedStorage = EStorageType.AmazonCloud;
				 
				if( selctedStorage != null)
					selctedStorage.setCloudAccount(account);

				m_oStorageSelectSpinner.initAvailableStorageTypes();
				m_oStorageSelectSpinner.setSelection(CloudFileUtil.convertPoServiceStorageType(a_nServiceType), a_strId);	
				m_oStorageSelectSpinner.invalidate();
		}
		
		return false;
	 }
	
	/**
	 * Regenerates the stored cloud accounts before reading them, so the list reflects the current
	 * database.
	 */
	private List<Account> loadAccount() {
		UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(getActivity()).regenerateAccounts();
		List<Account> oAccountList = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(getActivity()).getAccounts();

		return oAccountList;
	}

	/**
	 * Finds the service type as the index of "Google Drive" in WSNameList, and does nothing when
	 * it is absent. Otherwise it registers the account and selects it, this time after rebuilding
	 * the spinner with the save-as storage types. It always returns false.
	 */
	@Override
	public boolean OnGoogleLoginNotify(String a_strId) {
		
		final ArrayList<String> nameList = WebStorageAPI.getInstance().WSNameList;
		int nServicetype = -1;
		final int nameSize = nameList.size();
		for (int i = 0; i < nameSize; i++) {
			if ( nameList.get(i).equals("Google Drive") ) {
				nServicetype = i;
				break;
			}
		}
		
		if (nServicetype >= 0) {
			Account account = new Account(nServicetype, a_strId, null);
			if (mCloudLoginManager.checkAccount("Google Drive", account,
					false)) {
				EStorageType.GoogleDrive.setCloudAccount(account);

				// setSpinner Select
				m_oStorageSelectSpinner.initSaveAsAvailableStorageTypes();
				m_oStorageSelectSpinner.setSelection(PoServiceStorageType.Google, a_strId);

				m_oStorageSelectSpinner.invalidate();
			}
		}
		
		return false;
	}

	@Override
	public void onLoginFail() {
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Re-applies the banner rule after rotation or another configuration change.
		setPremiumBannerVisibility();
	}

	private void setPremiumBannerVisibility()
	{
		// The banner is hidden only while the fragment is visible; otherwise its visibility is
		// left as it is.
		if( isVisible() )
		{
			m_RlPremiumBanner.setVisibility( View.GONE );
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 11000 is handled: the returned Uri is resolved to a file path, and a
		// local folder operator is rooted there. This branch reads data and its Uri, so both must
		// be present with that code.
		if (resultCode == 11000) {
			Uri uri = data.getData();
			String scheme = uri.getScheme();

			mUSBStorageScanner = new USBStorageScanner(CommonContext.getApplicationContext());
			String strURIPath = mUSBStorageScanner.getFilePathFromUri(getActivity(), uri);

            String hFileExt = FmFileUtil.getFileExtFromPath(uri.getPath());

			m_oFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
			m_oFileOperator.setRootPath(strURIPath);
		}
	}
}
