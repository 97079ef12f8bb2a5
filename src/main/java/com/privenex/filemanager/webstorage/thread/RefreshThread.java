/*
 * Fetches the listing of one web storage folder on a worker thread and, when enabled, stores it in
 * the local web file database before posting a success, cancel or failure callback. The Builder
 * fixes the account, folder path and file ID plus two flags: useOnlyDB decides whether the listing
 * is written locally, and keepPreviousData decides whether existing rows for that folder are
 * deleted first.
 */
package com.privenex.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.database.WebFileManager;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

import java.util.ArrayList;

public class RefreshThread extends AbstractThread {
	
	private final Context m_oContext;
	
	private final int m_nServiceType;
	private final String m_strUserId;
	private final String m_strCurPath;
	private final String m_strFileId;
	private final boolean m_useOnlyDB;
	private final boolean m_bKeep;
	
	private RefreshThread(Builder builder) {
		super("REFRESH");
		
		this.m_oContext = builder.m_oContext;
		this.m_nServiceType = builder.m_nServiceType;
		this.m_strUserId = builder.m_strUserId;
		this.m_strCurPath = builder.m_strCurPath;
		this.m_strFileId = builder.m_strFileId;
		
		super.handler = builder.m_oHandler;
		super.postSuccess = builder.m_oPostSuccess;
		super.postFailure = builder.m_oPostFailure;
		super.postCancel = builder.m_oPostCancel;
		this.m_useOnlyDB = builder.m_useOnlyDB;
		this.m_bKeep = builder.m_bKeep;
	}
	
	@Override
	public void run() {		
		// getFileList fills this list; it is used only after a result of 1.
		ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
	
		WebStorageAPI webAPI = WebStorageAPI.getInstance();
		
		// The trailing separator is removed before both the fetch and the database calls, so they
		// use the same path form.
		String strCurPath = FmFileUtil.getRidOfLastPathSeperator(m_strCurPath);

		int result =
				webAPI.getFileList(m_oContext, m_nServiceType, m_strUserId, m_strFileId, strCurPath, fileList);

		FmFileOperatorStatus.setErrorCode(result);
		if ( result == 1 ) {
			
			// With the Builder defaults (useOnlyDB true, keep true) rows are inserted without
			// deleting the folder's existing ones; setting keep to false replaces them.
			if ( m_useOnlyDB == true ) {
				WebFileManager webManager = WebFileManager.getInstance(m_oContext);
							
				if ( m_bKeep == false )
					webManager.deleteWebFiles(m_nServiceType, m_strUserId, strCurPath);
				webManager.insertWebFiles(fileList, m_strUserId, strCurPath);
			}
			
			if ( postSuccess != null )
				handler.post(postSuccess);
		} else if ( isCancel() == true ) {
			if ( postCancel != null )
				handler.post(postCancel);
			
			// The shared static cancel flag is reset only on the cancel path.
			WebStorageData.m_bCancel = false;
		} else {
			if ( postFailure != null )
				handler.post(postFailure);
		}
		
		// This block runs after every outcome, success, cancel or failure, so once the
		// storage-type-select flag is set it is cleared and prevClearData is called.
		if ( FmWebStorageAccount.m_isStorageTypeSelect ) {
			FmWebStorageAccount.m_isStorageTypeSelect = false;
			FmWebStorageAccount.prevClearData();
		}
		
		super.done();
	}
	
	
	public static class Builder {
		private final Context m_oContext;
		
		/**
		 * Defaults come from the static current-account fields at Builder construction time.
		 */
		private int m_nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
		private String m_strUserId = FmWebStorageAccount.m_strCurrentID;
		private String m_strCurPath = "";
		private String m_strFileId = "";

		private Handler m_oHandler = null;
		private Runnable m_oPostSuccess = null;
		private Runnable m_oPostFailure = null;
		private Runnable m_oPostCancel = null;

		private boolean m_useOnlyDB = true;
		private boolean m_bKeep = true;
		
		public Builder(Context context) {
			this.m_oContext = context;
		}

		public Builder account(int nServiceType, String strUserId) {
			this.m_nServiceType = nServiceType;
			this.m_strUserId = strUserId;
			
			return this;
		}
		
		public Builder fileInfo(FmFileListData lFileList, String strCurPath, String strFileId) {
			this.m_strCurPath = strCurPath;
			this.m_strFileId = strFileId;
			
			return this;
		}

		public Builder postProcess(Handler handler, Runnable postSuccess, Runnable postFailure, Runnable postCancel) {
			this.m_oHandler = handler;
			this.m_oPostSuccess = postSuccess;
			this.m_oPostFailure = postFailure;
			this.m_oPostCancel = postCancel;
			
			return this;
		}
		
		public Builder useOnlyDB(boolean bUse) {
			this.m_useOnlyDB = bUse;
			
			return this;
		}
		
		/**
		 * @param bKeep true 이면 이전의 데이터를 유지한다.
		 */
		public Builder keepPreviousData(boolean bKeep) {
			this.m_bKeep = bKeep;
			
			return this;
		}
		
		public RefreshThread build() {
			return new RefreshThread(this);
		}
	}
}
