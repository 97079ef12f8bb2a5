package com.privenex.office.common;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.accessory.AccessoryActivity;
import com.prilaria.office.uxcontrol.accessory.KeyboardHandler;
import com.prilaria.office.uxcontrol.accessory.MouseHandler;
import com.prilaria.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.common.service.IPoServiceData;
import com.privenex.common.service.PoDocInfoInterface;
import com.privenex.common.service.PoServiceExecutor;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceProgressHandler;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.screenlock.UiScreenLockManager;
import com.privenex.office.spellchecker.SpellChecker;
import com.privenex.util.DeviceUtil;

import java.util.Locale;

/**
 * Base of every document screen: the opened file and its type, where it came from, the save
 * state, the cloud service bridge, the toast, the banner and full-screen state. The viewer and
 * editor bases build on it.
 */
public abstract class UxOfficeBaseActivity extends AccessoryActivity implements PoDocInfoInterface,
		PoServiceProgressHandler.OnServiceResultListener, KeyboardHandler.OnShortcutKeyClickListener,
		MouseHandler.OnMouseWheelEventListener, MouseHandler.OnMouseRightButtonClickListener,
		RibbonProvider.OnRibbonContentShowHideChangeListener {

	private static final String TAG = "UxOfficeBaseActivity";

	/** What to do after the save that is running. */
	public enum SAVETYPE {
		None, SavingThenClose, SavingThenUpload, SavingUploadAndClose, SavingThenEmail, SavingThenSend,
		SavingThenPrint, SavingThenChangePrintPage, ExportPDFThenPrint
	}

	// The document
	protected String m_strFilePath = null;
	protected String m_strCurrentPath = null;
	protected int m_nDocType = 0;
	protected int m_nDocExtensionType = 0;
	protected long m_nUpdateTime = 0;
	protected String mServiceName = "";
	protected String mAccountID = "";
	protected String mRealPath = "";
	protected boolean m_bExcuteByOtherApp = false;
	protected boolean mExternalDownloadDoc = false;
	protected boolean mIsShowEditSymbol = false;

	// Saving
	protected SAVETYPE m_eSavingType = SAVETYPE.None;
	protected String mEngineSavePath = null;
	private int m_nSaveMode = 0;
	private PoServiceExecutor mServiceExecutor;

	// Screen
	protected boolean mIsTablet;
	protected int m_nOrientation;
	protected Locale m_oLocaleType = null;
	protected Toolbar mToolbar;
	protected Menu m_oMenu;
	protected Toast m_oToast;
	protected RibbonProvider mRibbonProvider;
	protected UiScreenLockManager mScreenLockManager;
	protected SpellChecker mSpellChecker;
	protected boolean misFullMode = false;
	protected boolean misKeepStatusBarColor = false;
	protected boolean m_bFinishCalled = false;

	// Banner and ads
	public boolean misBannerShowing = false;
	public boolean mBannerWillbeShown = false;
	protected boolean mDrawingToolbarWillbeHide = false;
	protected boolean misNeedShowInterAd = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsPhone = DeviceUtil.isPhone(this);
		// A tablet here means simply "not a phone".
		mIsTablet = !mIsPhone;
		m_nOrientation = getResources().getConfiguration().orientation;
		m_oLocaleType = getResources().getConfiguration().locale;
		mScreenLockManager = new UiScreenLockManager(this);
		// The executor exists only from here on; getServiceData, getServiceInterface and
		// setStarredTime throw a NullPointerException if called before onCreate.
		mServiceExecutor = new PoServiceExecutor(this, this);
		mServiceExecutor.setOnServiceResultListener(this);
		// Where the document came from (the intent's extras): saving and uploading go by it.
		if (getIntent().getExtras() != null)
			mServiceExecutor.initServiceInfo();
		m_oKeyboardHandler.setOnShortcutKeyClickListener(this);
		m_oMouseHandler.setOnMouseWheelEvnetListener(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first permission's result counts. An empty result, as Android gives for an
		// interrupted request, opens nothing.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			resumeOpenDocument();
	}

	/** Opens the document once the storage permission is there. */
	protected void resumeOpenDocument() {
	}

	@Override
	public void finish() {
		// Set before super.finish(), so code that runs while the activity finishes already sees
		// the flag.
		m_bFinishCalled = true;
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from the background (the lifecycle listener heard this resume): the viewer shows an interstitial.
		if (com.privenex.common.PoLinkLifecycleListener.isBackgroundResume)
			misNeedShowInterAd = true;
	}

	//////////////////////////////////////////////////////////////////////////////////
	// PoDocInfoInterface

	@Override public String getFilePath() { return m_strFilePath; }
	@Override public void setFilePath(String a_szFilePath) { m_strFilePath = a_szFilePath; }
	@Override public int getDocExtensionType() { return m_nDocExtensionType; }
	@Override public void setCurrentPath(String a_szStoragePath) { m_strCurrentPath = a_szStoragePath; }
	@Override public String getCurrentPath() { return m_strCurrentPath; }
	@Override public boolean isExcuteByOtherApp() { return m_bExcuteByOtherApp; }
	@Override public void setExcuteByOtherApp(boolean isExcuteByOtherApp) { m_bExcuteByOtherApp = isExcuteByOtherApp; }
	@Override public boolean isExternalDownlaodDoc() { return mExternalDownloadDoc; }
	@Override public void setExternalDownloadDoc(boolean externalDownloadDoc) { mExternalDownloadDoc = externalDownloadDoc; }
	/**
	 * This base never reports a change or a size; the screens that have one return their own.
	 */
	@Override public boolean isDocModified() { return false; }
	@Override public long getDocSize() { return 0; }
	@Override public void setStarredTime(long a_nStarredTime) { mServiceExecutor.setStarredTime(a_nStarredTime); }
	@Override public String getEditorId() { return null; }

	public int getDocType() { return m_nDocType; }
	public void setDocType(int nDocType) { m_nDocType = nDocType; }

	//////////////////////////////////////////////////////////////////////////////////
	// Saving and the cloud service

	public IPoServiceData getServiceData() { return mServiceExecutor; }
	public PoServiceInterface getServiceInterface() { return mServiceExecutor; }

	public int getSaveMode() { return m_nSaveMode; }
	public void setSaveMode(int nSaveMode) { m_nSaveMode = nSaveMode; }

	/** Keeps where the saved file goes up to: the upload runs once the local save is done. */
	protected void setSavethenUpload(String a_szUploadPath) {
		getServiceData().setUploadPath(a_szUploadPath);
		// A save type already set, such as SavingUploadAndClose, is kept, and only None becomes
		// SavingThenUpload. The upload path is stored either way.
		if (m_eSavingType == SAVETYPE.None)
			m_eSavingType = SAVETYPE.SavingThenUpload;
	}

	/** The engine cannot write through SAF: it saves into its temp folder and the file is copied after. */
	protected String getTempSavePathForSAF(String a_szPath) {
		// ENGINE_TEMP_PATH is joined directly to getFileName(a_szPath), with nothing inserted
		// between them.
		return FmFileDefine.ENGINE_TEMP_PATH + FmFileUtil.getFileName(a_szPath);
	}

	/** Cloud storage full: nothing is uploaded here, so it never is. */
	public boolean isUsageExceeded() { return false; }

	protected void showSaveDialog(UiFileSaveDialogFragment.SaveMode aSaveMode) {
	}

	public void notifyRestoreSaveDialog(UiFileSaveDialogFragment dialog) {
	}

	protected void showSavePathToast(String a_szPath) { showToast(a_szPath, Toast.LENGTH_SHORT); }
	protected void showExportPathToast(String a_szPath) { showToast(a_szPath, Toast.LENGTH_SHORT); }

	protected void showNotAvailableFileNameDialog() {
		showToast(R.string.filemanager_filename_alert_msg, Toast.LENGTH_LONG);
	}

	protected void showFileLimitSaveConfirm() {
		showToast(R.string.fm_err_limit_filelength, Toast.LENGTH_LONG);
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Toast, action bar, screen

	public void showToast(String a_szMessage, int a_nDuration) {
		// The previous toast is cancelled, so quick messages replace each other instead of
		// queuing.
		if (m_oToast != null)
			m_oToast.cancel();
		m_oToast = Toast.makeText(this, a_szMessage, a_nDuration);
		m_oToast.show();
	}

	public void showToast(int a_nStringId, int a_nDuration) {
		showToast(getString(a_nStringId), a_nDuration);
	}

	protected void setCustomActionBar() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(true);
		}
	}

	public boolean isDexMode() {
		// Only the "samsung" brand qualifies; desk mode alone is not enough, and the density must
		// also be exactly 160 dpi.
		if (!"samsung".equals(Build.BRAND))
			return false;
		UiModeManager uiMode = (UiModeManager)getSystemService(Context.UI_MODE_SERVICE);
		return uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_DESK
				&& getResources().getDisplayMetrics().densityDpi == 160;
	}

	public void onFullMode() {
		misFullMode = true;
		// The flag is set before the banner and lock managers are told, so anything they check
		// already sees full mode.
		BannerManager.getInstance().onFullMode();
		if (mScreenLockManager != null)
			mScreenLockManager.onFullMode();
	}

	public void onNormalMode(boolean bPdf) {
		misFullMode = false;
		BannerManager.getInstance().onNormalMode(bPdf);
		if (mScreenLockManager != null)
			mScreenLockManager.onNormalMode();
	}

	/** The orientation hook runs on a real change only; the slide and text screens call it first themselves. */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// m_nOrientation changes only inside onChangeOrientation. An override that does not call
		// super leaves the old value, and the hook then fires again on every later change.
		if (m_nOrientation != newConfig.orientation)
			onChangeOrientation(newConfig.orientation);
		super.onConfigurationChanged(newConfig);
	}

	protected void onChangeOrientation(int orientation) {
		m_nOrientation = orientation;
		BannerManager.getInstance().onChangeOrientation(false);
	}

	protected void onChangeLocale() {
		m_oLocaleType = getResources().getConfiguration().locale;
	}

	public void onMenuVisibilityChanged(boolean isVisible) {
	}

	/** Keyboard shortcuts the screen does not handle itself. */
	@Override
	public boolean onShortcutKeyClick(int action, int keyCode, int metaState) {
		return false;
	}

	@Override
	public void onShortcutKeyRelease(int nCmd) {
	}

	@Override
	public boolean onMouseWheel(View view, float vscroll) {
		return false;
	}

	@Override
	public boolean onMouseRightButtonClick(View view, float x, float y) {
		return false;
	}

	@Override
	public void onRibbonContentShowHideChange(boolean isShow) {
	}

	/** True while the document is only read. */
	public boolean isViewMode() {
		return false;
	}

	/** Where text-to-speech reading stands in the document. */
	public int getReadPosition() {
		return 0;
	}

	/** Saves the document where it is; the editors do it. */
	public void requestSave() {
	}

	/** Results of the cloud service (upload, starring...). */
	@Override
	public void onServiceResult(int a_nResult, Object... oArgs) {
		CMLog.d(TAG, "onServiceResult " + a_nResult);
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Banner and ads

	public void showBanner() {
		// Does nothing in full mode, and no flag is kept for later.
		if (!misFullMode)
			BannerManager.getInstance().show();
	}

	public void hideBanner() {
		// Remembers that the banner was up, so restoreBannerVisibility can bring it back. Hiding
		// an already hidden banner leaves the flag as it was.
		if (BannerManager.getInstance().isShowing())
			misBannerShowing = true;
		BannerManager.getInstance().hide();
	}

	/** Shows the banner again if it was hidden for a dialog, a popup or the document load. */
	public void restoreBannerVisibility() {
		// Returns early in full mode without clearing the flags, so a later call in normal mode
		// still restores the banner.
		if (misFullMode)
			return;
		if (misBannerShowing || mBannerWillbeShown) {
			BannerManager.getInstance().show();
			// Both flags are cleared, so the banner is restored only once per hide.
			misBannerShowing = false;
			mBannerWillbeShown = false;
		}
	}

	/** The close ad, shown when leaving the editor; false when none was shown. */
	protected boolean showEditorFinishAd() {
		return PoEditorAd.showADCloseDlg(this);
	}

	public void closedAdDlg() {
		CMLog.d(TAG, "closedAdDlg");
	}
}
