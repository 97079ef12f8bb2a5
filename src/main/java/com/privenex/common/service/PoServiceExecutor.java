/*
 * Connects a document viewer activity to local and cloud storage. It reads the launch intent to
 * learn where the open document came from, decides whether a save may write back, starts cloud
 * uploads, and relays upload progress and results. initServiceInfo must run first, because it
 * fills the document info, creates the PoServiceProgressHandler that receives upload callbacks,
 * and sets both the current and previous target storage. Upload results arrive through
 * onServiceResult, which updates the progress dialog and the failure flag before passing the same
 * result to the listener set by setOnServiceResultListener. mServiceStorage and mPreServiceStorage
 * are copied between each other by save mode during saves.
 */
package com.privenex.common.service;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.prilaria.office.uxcontrol.uicontrol.TransferProgressDialog;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.webstorage.CloudFileUtil;
import com.privenex.httpmodule.encryption.PoEncoder;
import com.microsoft.onedrivesdk.R;

import java.io.File;

public class PoServiceExecutor implements IPoServiceData, PoServiceInterface, PoServiceProgressHandler.OnServiceResultListener
{
	private Activity	mContext;
	protected String	m_strFileId;
	protected String	m_strAccountId;
	/**
	 * Read from the intent extra "myFile" and defaults to true; isEnableDirectSaving requires it
	 * to be true.
	 */
	private boolean		m_isMyFile = true;
	/**
	 * Replaced on each showTranferProgressDialog call and dismissed on upload result codes 30, 39,
	 * 40 and 41.
	 */
	private TransferProgressDialog	m_oTranferProgress;	// add cloud upload progress 
	
	private String		m_strUploadSavePath;
	
	/**
	 * This is the current save target, while mPreServiceStorage keeps the target that save mode 5
	 * restores. Both stay None until initServiceInfo runs.
	 */
	private PoServiceStorageData	mServiceStorage = new PoServiceStorageData(PoServiceStorageType.None);
	private PoServiceStorageData	mPreServiceStorage = new PoServiceStorageData(PoServiceStorageType.None);
	
	private PoServiceProgressHandler 			m_oPoServiceProgressHandler;
	private PoServiceProgressHandler.OnServiceResultListener m_oOnServiceResultListener;
	private PoDocInfoInterface mPoDocInfoInterface;
	protected AppCompatProgressDialog mProgressDialog;
	/**
	 * Set by result code 41 and cleared by codes 30, 39 and 40 or by a local save;
	 * IsCloudUploadFail reports it.
	 */
	private boolean mIsForeGroundUploadFail;
	private boolean misAvailableRewardedAd;

	public PoServiceExecutor(Activity oContext, PoDocInfoInterface oPoDocInfoInterface)
	{
		mContext	= oContext;
		mPoDocInfoInterface = oPoDocInfoInterface;
	}
	
	@Override
	public void setTargetStorageData(PoServiceStorageData oStorageData)
	{
		mServiceStorage = oStorageData;
	}

	@Override
	public PoServiceStorageData getTargetStorageData()
	{
		return mServiceStorage;
	}
	
	@Override
	public String getUploadPath() {
		return m_strUploadSavePath;
	}
	
	@Override
	public void setUploadPath(String upload) {
		m_strUploadSavePath = upload;
		
	}

	@Override
	public String getFilePath(String fileId)
	{
		return null;
	}

	
	@Override
	public boolean IsCloudUploadFail()
	{
		return mIsForeGroundUploadFail;
	}
	
	@Override
	public long getStarredDataTime()
	{
		return 0;
	}

	@Override
	public void setStarredDataTime(long starredTime)
	{
	}

	@Override
	public boolean isAvailableRewardedAd() {
		return misAvailableRewardedAd;
	}
	
	@Override
	public void setIsAvailableRewardedAd(boolean isAvailableRewardedAd) {
		misAvailableRewardedAd = isAvailableRewardedAd;
	}
	@Override
	public void initServiceInfo()
	{
		// Updates both usage counters before the extras are read; each counter stops growing at
		// its cap.
		checkReviewCount();
		// 현재 Document Open 수 체크.
		checkDocOpenCount();
		
		// Copies the launch extras into the document info. getOpenServiceStorageType below depends
		// on the by_other_app and by_external_download flags set here, so these calls must come
		// first.
		Bundle extras = mContext.getIntent().getExtras();		
		mPoDocInfoInterface.setFilePath(extras.getString("key_filename"));
		mPoDocInfoInterface.setExcuteByOtherApp( extras.getBoolean("by_other_app", false) );
		mPoDocInfoInterface.setExternalDownloadDoc( extras.getBoolean("by_external_download", false) );
		mPoDocInfoInterface.setCurrentPath(extras.getString("current_path"));
		if( m_strFileId != null && m_strFileId.length() == 0 )
			m_strFileId = null;
		
		m_isMyFile = extras.getBoolean("myFile", true);		
		// remote
		m_strAccountId = extras.getString("key_sync_storage_id");		
		
		// The handler forwards results to this executor and is registered with PoLinkDriveUtil as
		// its sync callback handler.
		m_oPoServiceProgressHandler = new PoServiceProgressHandler(mContext, mPoDocInfoInterface);
		m_oPoServiceProgressHandler.setOnServiceResultListener(this);		
		PoLinkDriveUtil.registSyncCallbackHandler(m_oPoServiceProgressHandler);
		PoServiceStorageType oStorageType = getOpenServiceStorageType();		
		// Current and previous targets start as the same object. Cloud types keep the account id
		// from the extras, and all other types use an empty id.
		mPreServiceStorage = mServiceStorage = new PoServiceStorageData(oStorageType, oStorageType.isCloudStorage() ? m_strAccountId : "");		
	}
	
	@Override
	public boolean startUpload(String a_szSavePath, String a_szTargetUploadPath, int SaveMode)
	{
		boolean bResult = true;
		// Only an existing save file is uploaded. A null or missing path returns false and shows
		// an error dialog, unless the activity is finishing.
		if(a_szSavePath != null && FmFileUtil.isExist(a_szSavePath))
		{
			switch(mServiceStorage.getServiceStorageType())
			{
				case DropBox:
				case Google:
				case BoxNet:
				case OneDrive:
				case SugarSync:
				case WebDav:
				case UCloud:
				case Frontia:
				case Vdisk:
				case Amazon_Cloud:
					startCloudUpload(a_szSavePath, a_szTargetUploadPath, mServiceStorage, SaveMode);
					break;
				case SDCard:
				case USB:
				case LocalStorage:
					mIsForeGroundUploadFail = false;
					// Local targets need no transfer. Mode 2 records the current target as the
					// previous one and mode 5 restores the previous one, which is the same
					// bookkeeping startCloudUpload does.
					if(SaveMode == 2)
					{
						mPreServiceStorage = mServiceStorage;
					}
					else if(SaveMode == 5)
					{
						mServiceStorage = mPreServiceStorage;
					}
					break;
				case External:
				case None:
				case Other:
				default:
					// External, None, Other and any unlisted type are not handled and return
					// false.
					bResult = false;
					break;
			}
		}
		else
		{
			bResult = false;
			
			if(mContext != null && !mContext.isFinishing())
			{
				Dialog errorDlg = DlgFactory.createDefaultDialog(mContext, mContext.getString(R.string.app_name), 
											   0, 
											   mContext.getString(com.prilaria.office.reader.team.R.string.string_common_filesave_resultmsg_error),
											   mContext.getString(com.prilaria.office.reader.team.R.string.cm_btn_ok),
											   null, 
											   null, 
											   true, 
											   null);
				errorDlg.show();
			}
		}
		return bResult;
	}
	
	@Override
	public void startCloudUpload(String a_szSavePath, String a_szTargetUploadPath, PoServiceStorageData oStorageData, int saveMode )
	{
		File oDocFile = new File(a_szSavePath);
		if(oDocFile.exists() == true)
		{
			FmFileItem oUploadFileItem = FmFileUtil.makeFileItem(oDocFile);
			
			String oOriginPath = mPoDocInfoInterface.getFilePath();
			// A null or empty target folder falls back to the document's current path.
			if(a_szTargetUploadPath == null || a_szTargetUploadPath.length() < 1)
			{
				a_szTargetUploadPath = mPoDocInfoInterface.getCurrentPath();
			}
			
			// Requests an update instead of a new upload only in save mode 1, and only when the
			// target storage, folder and file name all match the opened document. For example,
			// saving report.docx back to its own folder on the same account updates it, while
			// saving under a new name uploads a new file.
			if( (saveMode == 1) && mPreServiceStorage != null && mPreServiceStorage.equals(mServiceStorage) &&
					a_szTargetUploadPath.equals(mPoDocInfoInterface.getCurrentPath()) && oUploadFileItem.getFullFileName().equals(FmFileUtil.getFileName(oOriginPath)))
			{
				// 같은 경로로 저장 할때 && saveAs후 더이상 저장을 안했을때 .. Update를 요청 한다.
				CloudFileUtil.cloudFileUpdate(mContext, oUploadFileItem, a_szTargetUploadPath, oStorageData, m_oPoServiceProgressHandler);
			}
			else
			{
				CloudFileUtil.cloudFileUpload(mContext, oUploadFileItem, a_szTargetUploadPath, oStorageData, m_oPoServiceProgressHandler);
			}

			// Runs after the transfer has started, so the transfer uses the oStorageData passed
			// in, not any value changed here.
			if( saveMode == 2 )
			{
				mPreServiceStorage = mServiceStorage;
			}
			else if(saveMode == 5)
			{
				mServiceStorage = mPreServiceStorage;
			}
			
			String oProgressTitle  = mContext.getString(com.prilaria.office.reader.team.R.string.string_filemanager_web_uploading_files);
			// A size of 0 selects the dialog variant without a total size.
			showTranferProgressDialog(oProgressTitle, oUploadFileItem.getFileName(), 0);
		}		
	}

	@Override
	public PoServiceStorageType getOpenServiceStorageType()
	{
		PoServiceStorageType oStorageType;
		Bundle extras = mContext.getIntent().getExtras();
		int nStorageType = -1;
		if(extras != null)
		{
			nStorageType = extras.getInt("key_sync_service_type", -1);
		}
		
		// An explicit service type from the intent wins. Otherwise the type comes from how the
		// document was opened and where its path lies.
		if(nStorageType != -1)
		{
			oStorageType = CloudFileUtil.convertPoServiceStorageType(nStorageType);
		}
		else
		{
			boolean bMobizenDoc = mPoDocInfoInterface.isExcuteByOtherApp() || mPoDocInfoInterface.isExternalDownlaodDoc();
			// Documents from another app or from an external download count as Other. Otherwise a
			// path containing the SD card path gives SDCard, then a path containing the USB path
			// gives USB, and anything else, including a null path, gives LocalStorage. The SD card
			// test runs first, so a path matching both gives SDCard.
			oStorageType =  bMobizenDoc ? PoServiceStorageType.Other : (FmFileDefine.SD_CARD_PATH() != null && mPoDocInfoInterface.getFilePath() != null && mPoDocInfoInterface.getFilePath().contains(FmFileDefine.SD_CARD_PATH())) ? PoServiceStorageType.SDCard : (FmFileDefine.USB_PATH() != null && mPoDocInfoInterface.getFilePath() != null && mPoDocInfoInterface.getFilePath().contains(FmFileDefine.USB_PATH())) ? PoServiceStorageType.USB : PoServiceStorageType.LocalStorage;
		}
		return oStorageType;
		
	}
	
	//guide  Review 체크
	public void checkReviewCount()
	{
		SharedPreferences pref = mContext.getSharedPreferences("POLink_REVIEW_pref", Activity.MODE_PRIVATE);
		int returnValue = pref.getInt("REVIEW_CHECK_COUNT", 0); 
		// Counts only up to 1; once the stored value reaches 1 it is left unchanged.
		if(returnValue < 1)
		{
			SharedPreferences.Editor prefEditor = pref.edit();
			returnValue = returnValue + 1;
			prefEditor.putInt("REVIEW_CHECK_COUNT", returnValue);
			prefEditor.commit();
		}
	} 	
	
	//guide DocOpen Count 체크
	public void checkDocOpenCount()
	{
		Bundle extras = mContext.getIntent().getExtras();
		int nStorageType = -1;
		if(extras != null)
		{
			nStorageType = extras.getInt("key_sync_service_type", -1);
		}
		
		PoServiceStorageType oStorageType = null;
		// Reads the same intent extra as getOpenServiceStorageType, defaulting to -1 when there
		// are no extras. The converted type decides below whether this open is counted.
		oStorageType = CloudFileUtil.convertPoServiceStorageType(nStorageType);
		
		// 클라우드 문서가 아니고 외부 앱을 통해 들어온 문서가 아닌 경우 Document Open Count를 증가시킨다.
		if( !oStorageType.isCloudStorage() && !mPoDocInfoInterface.isExcuteByOtherApp())
		{	
			// Counts opens up to 2 and sets OPEN_CHECK_DOC to true on each counted open. From the
			// third qualifying open on, nothing is written.
			SharedPreferences pref = mContext.getSharedPreferences("POLink_DocOpen_pref", Activity.MODE_PRIVATE);
			int returnValue = pref.getInt("OPEN_CHECK_COUNT", 0); 
			if(returnValue < 2)
			{
				SharedPreferences.Editor prefEditor = pref.edit();
				returnValue = returnValue + 1;
				prefEditor.putInt("OPEN_CHECK_COUNT", returnValue);
				prefEditor.putBoolean("OPEN_CHECK_DOC", true);
				prefEditor.commit();
			}
		}
	}

	@Override
	public void showTranferProgressDialog(String oTitle, String oName, long nTotalSize)
	{
		// Only a positive total size creates a dialog that knows the size. The fragment is
		// committed allowing state loss, so it can be added even after the activity has saved its
		// state. Cancelling the dialog cancels the cloud transfer.
		m_oTranferProgress = nTotalSize > 0 ? TransferProgressDialog.newInstance(oTitle, oName, nTotalSize) : TransferProgressDialog.newInstance(oTitle, oName);
		FragmentTransaction ft = mContext.getFragmentManager().beginTransaction();
		ft.add(m_oTranferProgress, "transfer progress");
		ft.commitAllowingStateLoss();
		m_oTranferProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				CloudFileUtil.cloudFileCancel(mContext);
			}
		});
	}
	
	@Override
	public boolean isEnableDirectSaving()
	{
		// Direct saving needs the myFile flag, a target storage other than None, and a path
		// outside the external file-open temp folder.
		return m_isMyFile && !mServiceStorage.getServiceStorageType().equals(PoServiceStorageType.None) && !mPoDocInfoInterface.getFilePath().contains(FmFileDefine.EXTERNAL_FILEOPEN_TEMP_PATH);
		// External Open Temp 파일도 Update 기능 disable
	}
	
	@Override
	public void setOnServiceResultListener(PoServiceProgressHandler.OnServiceResultListener a_oOnServiceResultListener)
	{
		m_oOnServiceResultListener = a_oOnServiceResultListener;
	}

	@Override
	public void onServiceResult(int a_nResult, Object... oArgs)
	{
		// Handles the result locally first, then forwards it unchanged.
		switch(a_nResult)
		{
		// progress: file name, percent
		case 18:
		// Progress arrives as file name and percent; a percent of 0 or less leaves the bar
		// unchanged.
		case 120:
		{
			if(m_oTranferProgress != null)
			{
				String oFileName = (String)oArgs[0];
				int nPercent = (Integer)oArgs[1];
				
				if(nPercent > 0)
					m_oTranferProgress.setPrgress(nPercent);
			}
			
		}break;
		case 30:
		case 39:
		// These codes clear the failure flag and close the progress dialog.
		case 40:
		{
			mIsForeGroundUploadFail = false;
			if( m_oTranferProgress != null )
			{
				m_oTranferProgress.dismissAllowingStateLoss();
			}
				
		}break;
		case 41:
		{
			// Code 41 marks the foreground upload as failed, which IsCloudUploadFail then reports.
			mIsForeGroundUploadFail = true;
			if( m_oTranferProgress != null )
			{
					m_oTranferProgress.dismissAllowingStateLoss();
			}
			
				
		}break;
		default:break;
			
		}
		// Forwarding happens for every code, including codes not handled above.
		if(m_oOnServiceResultListener != null)
		{
			m_oOnServiceResultListener.onServiceResult(a_nResult, oArgs);
		}
		
	}

	@Override
	public int setStarredTime(long lTime)
	{
		return 1;
	}

	@Override
	public void setLastAccessTime( FmFileItem fileItem, FmOperationMode operationMode ) {
		// Only local files get an MD5 hash of their contents stored on the item before the access
		// time is recorded.
		if( operationMode == FmOperationMode.LocalStorage ) {
			fileItem.md5 = PoEncoder.fileToMD5Hash(fileItem.getAbsolutePath());
		}
		PoLinkDriveUtil.setLastAccessTime( mContext, fileItem, operationMode );
	}
}
