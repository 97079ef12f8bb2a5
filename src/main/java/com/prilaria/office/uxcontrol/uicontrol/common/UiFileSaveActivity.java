/*
 * Hosts a save-location picker that returns the user's choice to the activity that started it.
 * onCreate reads the intent extras into fields, styles the window by document type, and configures
 * the UiFileSaveDialogFragment found in the layout, including the shared PoServiceExecutor. The
 * fragment calls back through OnSavePathDialogListener: a chosen path finishes with RESULT_OK and
 * the paths, save mode and storage data; cancel or back finishes with RESULT_CANCELED. Permission
 * and storage-access results are handled here, and folder lists are refreshed through the
 * fragment.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.common.service.PoDocInfoInterface;
import com.privenex.common.service.PoServiceExecutor;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.permission.PermissionHelper;
import com.privenex.office.saf.SafHelper;

public class UiFileSaveActivity extends AppCompatActivity
		implements
			PoDocInfoInterface,
			UiFileSaveDialogFragment.OnSavePathDialogListener
{
	public static final String	TAG					= UiFileSaveActivity.class.getSimpleName();

	/**
	 * Found by the tag "file_save" in the layout set in onCreate, and used without a null check in
	 * onCreate, onCreateOptionsMenu and onOptionsItemSelected, so that layout must provide it.
	 */
	private UiFileSaveDialogFragment	mUiFileSaveDialogFragment;
	private PoServiceInterface			mServiceInterface;
	private PoServiceInterface.PoServiceStorageData mServiceStorageData;


	private String						mStrFilePath;
	private String						mCurrentPath;
	private String						mStrFileId;
	/**
	 * Starts undefined, then set in onCreate and kept current by onConfigurationChanged.
	 */
	private int							mOrientation		= Configuration.ORIENTATION_UNDEFINED;
	private long						mStarredTime;
	private int							mDocExtensionType;
	/**
	 * Holds an ordinal of UiFileSaveDialogFragment.SaveMode, compared against SaveMode ordinals in
	 * setActionbarTitle.
	 */
	private int							mSaveMode;
	private int							mUserLevel;
	private boolean						mHideStorageSpinner;
	private String mPoFormatPath;

	/**
	 * Built from the "openStorage" extra as a PoServiceStorageType ordinal, and passed back to the
	 * fragment as that ordinal.
	 */
	private PoServiceStorageType mOpenStorageType;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// setContentView must come before the fragment lookup in setFileSaveDialogFragment,
		// because the "file_save" fragment comes from this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_filesave_activity_layout);
		mOrientation = getResources().getConfiguration().orientation;

		// 1. INTENT 파라미터 초기화
		Bundle oExtra = getIntent().getExtras();
		// initData must run first: applyTheme reads mDocExtensionType, and the fragment setup
		// reads the path fields. A missing extras bundle throws here.
		initData(oExtra);

		applyTheme();
		// 2. FRAGMENT 초기화
		setFileSaveDialogFragment(UiFileSaveDialogFragment.SaveMode.values()[oExtra.getInt("SaveMode")]);
		CMLog.w("PDF_EXPORT", TAG + "- onCreate() - oExtra.getInt(SaveMode) : [" + oExtra.getInt("SaveMode") + "]") ;
		setActionbarTitle();

		//Spinner Hide 여부
		if (mHideStorageSpinner == true) {
			mUiFileSaveDialogFragment.setHideStorageSpinner();
		}
		// The storage data from the "PoServiceStorageData" extra is passed through to the fragment
		// without change.
		mUiFileSaveDialogFragment.setPoServiceStorageData(mServiceStorageData);

		mUiFileSaveDialogFragment.setOnSaveListener(this, this);

        // PO Service 초기화
		mServiceInterface = new PoServiceExecutor(this, this);
		mUiFileSaveDialogFragment.setServiceInterface(mServiceInterface);

		initActionBar();

		// The result of this check comes back later through onRequestPermissionsResult or
		// onActivityResult with request code 9.
		PermissionHelper.checkPermission(this);
	}

	private void initData(Bundle oExtra)
	{
		// Each key has to match what the caller puts in the intent. A missing int extra reads as
		// 0, which selects the first SaveMode and PoServiceStorageType.
		mSaveMode = oExtra.getInt("SaveMode");
		mStrFileId = oExtra.getString("FileId");
		mStrFilePath  = oExtra.getString("Filepath");
		mDocExtensionType = oExtra.getInt("docextensionType");
		mUserLevel = oExtra.getInt("UserLevel");
		mServiceStorageData = oExtra.getParcelable("PoServiceStorageData");
		mCurrentPath = oExtra.getString("currentPath");
		mHideStorageSpinner =  oExtra.getBoolean("hideStorageSpinner");
		mPoFormatPath = oExtra.getString("POFormatPath");
		mOpenStorageType = PoServiceStorageType.values()[oExtra.getInt("openStorage")];
	}

	private void setFileSaveDialogFragment(UiFileSaveDialogFragment.SaveMode saveMode)
	{
		mUiFileSaveDialogFragment = (UiFileSaveDialogFragment) getSupportFragmentManager().findFragmentByTag("file_save");
		mUiFileSaveDialogFragment.setSaveMode(saveMode);
		mUiFileSaveDialogFragment.setFileName(mStrFilePath);
		mUiFileSaveDialogFragment.setCurrentPath(mCurrentPath);
		mUiFileSaveDialogFragment.setPoFormatPath(mPoFormatPath);
		mUiFileSaveDialogFragment.setNewDoc(false);
		mUiFileSaveDialogFragment.setOpenStorageType(mOpenStorageType.ordinal());
		mUiFileSaveDialogFragment.setServiceInterface(mServiceInterface);
	}

	private void setActionbarTitle()
	{

		// Only three save modes set a title. Any other mode keeps the title the action bar already
		// has.
		if (mSaveMode == UiFileSaveDialogFragment.SaveMode.EXPORT_PDF.ordinal()) {
			getSupportActionBar().setTitle(R.string.string_word_menu_pdf_export);
		} else if (mSaveMode == UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT.ordinal()) {
			// For a file path ending in a "docx" extension, the format string gets "DOCX" in its
			// placeholder.
			final String title = String.format(getString(R.string.original_format_export),
					FmFileUtil.getFileExtString(mStrFilePath).toUpperCase());
			getSupportActionBar().setTitle(title);
		} else if (mSaveMode == UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE.ordinal()) {
			getSupportActionBar().setTitle(R.string.make_duplicate);
		}
	}


	private void initActionBar()
	{
		getSupportActionBar().show();
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(true);

	}


	@TargetApi(Build.VERSION_CODES.LOLLIPOP) private void setStatusBarColor()
	{
		// Window.setStatusBarColor exists from Lollipop on. NoSuchMethodError is caught as well,
		// so the call cannot crash on a device that lacks it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int statusColor = 0;
			// Uses the same grouping of extension codes as applyTheme. A code outside every group
			// leaves statusColor at 0.
			if (mDocExtensionType == 2 || mDocExtensionType == 18 || mDocExtensionType == 3 || mDocExtensionType == 12) {
				statusColor = getResources().getColor(R.color.status_bg_blue_m);
			} else if (mDocExtensionType == 5 || mDocExtensionType == 20) {
				statusColor = getResources().getColor(R.color.status_bg_green_m);
			} else if (mDocExtensionType == 1 || mDocExtensionType == 19) {
				statusColor = getResources().getColor(R.color.status_bg_orange_m);
			} else if (mDocExtensionType == 6) {
				statusColor = getResources().getColor(R.color.status_bg_red_m);
			}
			try {
				getWindow().setStatusBarColor(statusColor);
			} catch (java.lang.NoSuchMethodError e) {
				e.printStackTrace();
			}
		}
	}

	private void applyTheme()
	{
		// Unmatched extension types keep the base document theme and a 0 action bar color.
		int themeColor = R.style.Theme_POLink_Document;
		int actionBarColor = 0;

		if (mDocExtensionType == 2 || mDocExtensionType == 18 || mDocExtensionType == 3 || mDocExtensionType == 12) {
			actionBarColor = getResources().getColor(R.color.actionbar_bg_blue_m);
			themeColor = R.style.Theme_POLink_Document_Word;
		} else if (mDocExtensionType == 5 || mDocExtensionType == 20) {
			actionBarColor = getResources().getColor(R.color.actionbar_bg_green_m);
			themeColor = R.style.Theme_POLink_Document_Sheet;
		} else if (mDocExtensionType == 1 || mDocExtensionType == 19) {
			actionBarColor = getResources().getColor(R.color.actionbar_bg_orange_m);
			themeColor = R.style.Theme_POLink_Document_Slide;
		} else if (mDocExtensionType == 6) {
			actionBarColor = getResources().getColor(R.color.actionbar_bg_red_m);
			themeColor = R.style.Theme_POLink_Document_Pdf;
		}

		// Also sets the status bar through setStatusBarColor, so the action bar and status bar
		// follow the same code groups.
		setTheme(themeColor);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));
		setStatusBarColor();
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Only records the new orientation. Nothing else in this class reads mOrientation.
		if (mOrientation != newConfig.orientation) {
			mOrientation = newConfig.orientation;
		}

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public String getFilePath()
	{
		// Returns the "Filepath" extra, or the last value given to setFilePath.
		return mStrFilePath;
	}


	@Override
	public int getDocExtensionType()
	{
		return mDocExtensionType;
	}




	@Override
	public void OnSaveDialogCancelDismiss() {
		// Cancelling returns an intent with empty extras, so the caller gets a non-null data
		// intent with no values.
		Bundle bundle = new Bundle();

		Intent resultIntent = new Intent();
		resultIntent.putExtras(bundle);

		setResult(RESULT_CANCELED, resultIntent);
		finish();
	}

	@Override
	public void OnSaveDialogDismiss()
	{

	}

	@Override
	public void OnFilePathSelected(UiFileSaveDialogFragment.SaveMode a_eSaveMode, String a_szUploadPath, String a_szLocalPath, PoServiceInterface.PoServiceStorageData serviceStoragedata)
	{
		// The caller reads these keys. SaveMode is sent as an ordinal, so the receiver rebuilds it
		// with SaveMode.values()[...].
		Bundle bundle = new Bundle();
		bundle.putString("uploadPath", a_szUploadPath);
		bundle.putString("localPath", a_szLocalPath);
		bundle.putInt("SaveMode", a_eSaveMode.ordinal());
		bundle.putParcelable("storageData", serviceStoragedata);

		Intent resultIntent = new Intent();
		resultIntent.putExtras(bundle);

		setResult(RESULT_OK, resultIntent);
		finish();
	}

	@Override
	public void onBackPressed()
	{
		FragmentManager fragmentManager = getFragmentManager();
		// If the platform fragment manager returns a visible fragment for a null tag, back only
		// removes that fragment and the activity stays open.
		Fragment oSelectFolderFragment = getFragmentManager().findFragmentByTag(null);
		if ( oSelectFolderFragment != null && oSelectFolderFragment.isVisible() )
		{
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.remove(oSelectFolderFragment);
			fragmentTransaction.commit();
			return;
		}

		// The cancel result has to be set before super.onBackPressed, which finishes the activity.
		Bundle bundle = new Bundle();
		Intent resultIntent = new Intent();
		resultIntent.putExtras(bundle);
		setResult(RESULT_CANCELED, resultIntent);
		super.onBackPressed();
	}

	@Override
	public void setFilePath(String a_szFilePath)
	{
		mStrFilePath = a_szFilePath;
	}

	@Override public void setCurrentPath(String a_szStoragePath)
	{

	}

	@Override public String getCurrentPath()
	{
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		int menuId = R.menu.btn_save_button_actionbar;

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(menuId, menu);

		MenuItem oMenuItem;

		// Both buttons are forced onto the action bar. The OK item is handed to the fragment
		// through setSaveMenuItem, so onCreate must already have set mUiFileSaveDialogFragment.
		oMenuItem = menu.findItem(R.id.button_ok);
		oMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

		mUiFileSaveDialogFragment.setSaveMenuItem(oMenuItem);

		oMenuItem = menu.findItem(R.id.button_cancel);
		oMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every item id, including ones the fragment does not use, is forwarded to the fragment
		// before the default handling runs.
		mUiFileSaveDialogFragment.onClick(item.getItemId());
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean isExcuteByOtherApp() {
		return false;
	}

	@Override
	public void setExcuteByOtherApp(boolean isExcuteByOtherApp) {

	}

	@Override
	public boolean isExternalDownlaodDoc() {
		return false;
	}

	@Override
	public void setExternalDownloadDoc(boolean externalDownloadDoc) {

	}

	@Override
	public boolean isDocModified()
	{
		return false;
	}

	@Override
	public long getDocSize()
	{
		return 0;
	}

	@Override
	public void setStarredTime(long a_nStarredTime)
	{
		mStarredTime = a_nStarredTime;
	}

	@Override
	public String getEditorId() {
		return null;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case 9: {
				// An empty grantResults array, as from an interrupted request, is ignored. Only a
				// denial of the first permission shows the explanation dialog.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
					PermissionHelper.showPermissionDialog(this);
				}
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 9: {
				CMLog.e( "PERMISSION", "UiFileSaveActivity - onActivityResult()" );
				// Request code 9 returns here as well; the storage write permission is checked
				// again and the dialog is shown if it is still denied.
				if ( ActivityCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_DENIED )
					PermissionHelper.showPermissionDialog(this);
				break;
			}

			case 300:
				// If the persistable permission for the external SD card cannot be taken, the user
				// is asked again. If it can, the fragment's folder list is reloaded and a toast
				// confirms.
				if (ExtStorageUtils.takeExtSDcardUriPersistPermission(this, resultCode, data) == false) {
					SafHelper.showNeedToExtSDCardWritePermission(this, true);
				} else {
					if (mUiFileSaveDialogFragment != null) {
						mUiFileSaveDialogFragment.refreshFolderList();
					}
					Toast.makeText(this, getString(R.string.saf_permission_after_get_toast_msg), Toast.LENGTH_LONG).show();
				}
				break;

			case 400:
				// This is the USB counterpart of code 300, and it reloads the list through
				// refreshFolderListForUSB.
				if (ExtStorageUtils.takeUSBUriPersistPermission(this, resultCode, data) == false) {
					SafHelper.showNeedToUSBWritePermission(this, true);
				} else {
					if (mUiFileSaveDialogFragment != null) {
						mUiFileSaveDialogFragment.refreshFolderListForUSB();
					}
					Toast.makeText(this, getString(R.string.saf_permission_after_get_toast_msg), Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
		}
	}

	public void refreshPODriveFolderList() {
		// The null check allows calls before onCreate has set up the fragment.
		if (mUiFileSaveDialogFragment != null) {
			mUiFileSaveDialogFragment.refreshPODriveFolderList();
		}
	}
}
