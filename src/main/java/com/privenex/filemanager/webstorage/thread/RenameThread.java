/*
 * Renames one web storage file or folder on a worker thread, then posts a success, cancel or
 * failure callback through the handler given to its Builder. run() strips any trailing separator
 * from both the current and new paths, calls rename once with the folder flag, and stores the
 * integer result in the shared operation status before choosing the callback.
 */
package com.privenex.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

public class RenameThread extends AbstractThread {
	
	private final Context m_oContext;
	private final int m_nServiceType;
	private final String m_strUserId;
	private final String m_strTargetPath;
	private final String m_strRenamePath;
	private final String m_strFileId;	

	/**
	 * Forwarded to rename; it defaults to false in the Builder, so a folder rename must pass true
	 * through fileInfo.
	 */
	private final boolean m_bIsFolder;
	
	private RenameThread(Builder builder) {
		super("FILE OPERATION");
		
		this.m_oContext = builder.m_oContext;
		this.m_nServiceType = builder.m_nServiceType;
		this.m_strUserId = builder.m_strUserId;
		this.m_strTargetPath = builder.m_strTargetPath;
		this.m_strRenamePath = builder.m_strRenamePath;
		this.m_strFileId = builder.m_strFileId;
		this.m_bIsFolder = builder.m_bIsFolder;
	
		super.handler = builder.m_oHandler;
		super.postSuccess = builder.m_oPostSuccess;
		super.postFailure = builder.m_oPostFailure;
		super.postCancel = builder.m_oPostCancel;
	}
	
	@Override
	public void run() {
		WebStorageAPI webAPI = WebStorageAPI.getInstance();

		String strTargetPath = FmFileUtil.getRidOfLastPathSeperator(m_strTargetPath);		
		String strRenamePath = FmFileUtil.getRidOfLastPathSeperator(m_strRenamePath);
	
	
		int result = 
				webAPI.rename(
						m_oContext, m_nServiceType, m_strUserId, m_strFileId,
						strTargetPath, strRenamePath, m_bIsFolder, this);

		FmFileOperatorStatus.setErrorCode(result);
		// Success is tested before cancellation, so a result of 1 posts success even after a
		// cancel request; any other result posts cancel if isCancel() is true, else failure.
		if ( result == 1 ) {
			if ( postSuccess != null )
				handler.post(postSuccess);			
		} else if ( isCancel() == true ) {			
			if ( postCancel != null )
				handler.post(postCancel);
			
			// Only the cancel path clears the shared static cancel flag.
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
		 * Account defaults are read from the static current-account fields when the Builder is
		 * created.
		 */
		private int m_nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
		private String m_strUserId = FmWebStorageAccount.m_strCurrentID;
		private String m_strTargetPath = "";
		private String m_strRenamePath = "";
		private String m_strFileId = "";
		private boolean m_bIsFolder = false;
		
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

		public Builder fileInfo(String strFileId, String strTargetPath, String strRenamePath, boolean isFolder) {
			this.m_strTargetPath = strTargetPath;
			this.m_strRenamePath = strRenamePath;
			this.m_strFileId = strFileId;
			this.m_bIsFolder = isFolder;
			
			return this;
		}

		/**
		 * run() posts through the handler unchecked, so it must be non-null whenever any callback
		 * is non-null.
		 */
		public Builder postProcess(Handler handler, Runnable postSuccess, Runnable postFailure, Runnable postCancel) {
			this.m_oHandler = handler;
			this.m_oPostSuccess = postSuccess;
			this.m_oPostFailure = postFailure;
			this.m_oPostCancel = postCancel;
			
			return this;
		}

		public RenameThread build() {
			return new RenameThread(this);
		}
	}
}
