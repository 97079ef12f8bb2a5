/*
 * Creates one folder on a web storage account on a worker thread and posts a success, cancel or
 * failure callback through a caller-supplied handler. Its Builder collects the account, the parent
 * file ID and paths, and the callbacks, then build() produces an immutable thread whose run()
 * makes a single createFolder call and records the integer result in the shared operation status.
 */
package com.privenex.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

public class NewFolderThread extends AbstractThread {
	
	private final Context m_oContext;
	private final int m_nServiceType;
	private final String m_strUserId;
	private final String m_strTargetPath;
	private final String m_strNewFolderPath;
	private final String m_strFileId;	
	
	
	private NewFolderThread(Builder builder) {
		super("FILE OPERATION");
		
		this.m_oContext = builder.m_oContext;
		this.m_nServiceType = builder.m_nServiceType;
		this.m_strUserId = builder.m_strUserId;
		this.m_strTargetPath = builder.m_strTargetPath;
		this.m_strNewFolderPath = builder.m_strNewFolderPath;
		this.m_strFileId = builder.m_strFileId;
		
		super.handler = builder.m_oHandler;
		super.postSuccess = builder.m_oPostSuccess;
		super.postFailure = builder.m_oPostFailure;
		super.postCancel = builder.m_oPostCancel;
	}
	
	@Override
	public void run() {
		WebStorageAPI webAPI = WebStorageAPI.getInstance();
		// The trailing separator is stripped from the parent path only; the new folder path is
		// passed as given.
		String strTargetPath = FmFileUtil.getRidOfLastPathSeperator(m_strTargetPath);

		int result =
				webAPI.createFolder(
						m_oContext, m_nServiceType, m_strUserId, m_strFileId, strTargetPath, m_strNewFolderPath
						);

		FmFileOperatorStatus.setErrorCode(result);
		// Success is tested before cancellation, so a result of 1 always posts the success
		// callback even if a cancel was requested.
		if ( result == 1 ) {
			if ( postSuccess != null )
				handler.post(postSuccess);			
		} else if ( isCancel() == true ) {
			if ( postCancel != null )
				handler.post(postCancel);
			
			// The shared static cancel flag is cleared only on the cancel path.
			WebStorageData.m_bCancel = false;
		} else {
			if ( postFailure != null )
				handler.post(postFailure);
		}
		
		super.done();
	}
	
	
	
	public static class Builder {
		private final Context m_oContext;
		/**
		 * These defaults are read from the static current-account fields when the Builder is
		 * constructed, so account() is needed only to target another account.
		 */
		private int m_nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
		private String m_strUserId = FmWebStorageAccount.m_strCurrentID;
		private String m_strTargetPath = "";
		private String m_strNewFolderPath = "";
		private String m_strFileId = "";		

		private Handler m_oHandler = null;
		private Runnable m_oPostSuccess = null;
		private Runnable m_oPostFailure = null;
		private Runnable m_oPostCancel = null;
		
		public Builder(Context context) {
			this.m_oContext = context;
		}

		public Builder account(int nServiceType, String strUserId) {
			this.m_nServiceType = nServiceType;
			this.m_strUserId = strUserId;
			
			return this;
		}
		
		public Builder fileInfo(String strFileId, String targetPath, String newFolderPath) {
			this.m_strTargetPath = targetPath;
			this.m_strNewFolderPath = newFolderPath;
			this.m_strFileId = strFileId;

			return this;
		}

		/**
		 * run() posts through the handler without checking it, so a handler must be given whenever
		 * any callback here is non-null.
		 */
		public Builder postProcess(Handler handler, Runnable postSuccess, Runnable postFailure, Runnable postCancel) {
			this.m_oHandler = handler;
			this.m_oPostSuccess = postSuccess;
			this.m_oPostFailure = postFailure;
			this.m_oPostCancel = postCancel;
			
			return this;
		}

		public NewFolderThread build() {
			return new NewFolderThread(this);
		}
	}
}
