/*
 * Totals the file count, folder count and byte size of a list of web storage items on a worker
 * thread. Plain files contribute their own stored size, while each folder is queried through
 * getProperty and then counted itself; per-item figures go into a scratch property and are added
 * into a running total. On success the totals go to the optional listener, called directly on this
 * thread, before the success callback is posted through the handler.
 */
package com.privenex.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.objects.WebFileProperty;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

import java.util.ArrayList;
import java.util.Iterator;

public class PropertyThread extends AbstractThread {
	
	private final Context m_oContext;
	private final int m_nServiceType;
	private final String m_strUserId;
	private final ArrayList<FmFileItem> m_listFileItem;	
	
	private final OnPropertyDataListener m_oPropertyListener;
	
	/**
	 * Receives folder count first, then file count, then total size in bytes.
	 */
	public interface OnPropertyDataListener {
		public void setData(int nFolderCnt, int nFileCnt, long totalSize);
	}
	
	private PropertyThread(Builder builder) {
		super("FILE OPERATION");
		
		this.m_oContext = builder.m_oContext;
		this.m_nServiceType = builder.m_nServiceType;
		this.m_strUserId = builder.m_strUserId;
		this.m_listFileItem = builder.m_listFileItem;

		this.m_oPropertyListener = builder.m_oPropertyListener;
		
		super.handler = builder.m_oHandler;
		super.postSuccess = builder.m_oPostSuccess;
		super.postFailure = builder.m_oPostFailure;
		super.postCancel = builder.m_oPostCancel;
	}
	
	@Override
	public void run() {
		WebStorageAPI webAPI = WebStorageAPI.getInstance();
		
		WebFileProperty property = new WebFileProperty();
		WebFileProperty tempProperty = new WebFileProperty();
		
		int result = 1;
		FmFileItem oFileItem = null;
		String strTargetPath;		
		if ( m_listFileItem != null ) {
			for ( Iterator<FmFileItem> oIterator = m_listFileItem.iterator(); oIterator.hasNext(); ) {
				// A failed item still has its partial figures added before this check ends the
				// loop on the next pass, but the totals are then never delivered.
				if ( result != 1 )
					break;

				// The scratch values are zeroed per item so the previous item's figures cannot
				// leak into a folder query.
				tempProperty.fileCount = 0;
				tempProperty.folderCount = 0;
				tempProperty.size = 0;
				
				oFileItem = oIterator.next();
				strTargetPath = FmFileUtil.getRidOfLastPathSeperator(oFileItem.getAbsolutePath());
				if ( oFileItem.m_bIsFolder == true ) {
					result =
						webAPI.getProperty(m_oContext, m_nServiceType, m_strUserId, oFileItem.m_strFileId, strTargetPath, tempProperty, this);

					// The folder itself adds one to whatever folder count the query left. Example:
					// if getProperty reports 2 files, 1 subfolder and 10 bytes, and the next item
					// is a 5-byte file, the totals are 3 files, 2 folders and 15 bytes.
					tempProperty.folderCount = tempProperty.folderCount + 1;
				} else {
					tempProperty.fileCount = 1;
					tempProperty.folderCount = 0;
					tempProperty.size = oFileItem.m_nSize;
				}
				
				property.fileCount = property.fileCount + tempProperty.fileCount;
				property.folderCount = property.folderCount + tempProperty.folderCount;
				property.size = property.size + tempProperty.size;				
			}

			FmFileOperatorStatus.setErrorCode(result);
			// An empty list leaves result at 1, so the listener receives zeros and success is
			// posted.
			if ( result == 1 ) {
				if ( m_oPropertyListener != null )
					m_oPropertyListener.setData(property.folderCount, property.fileCount, property.size);

				if ( postSuccess != null )
					handler.post(postSuccess);			
			} else if ( isCancel() == true ) {
				if ( postCancel != null )
					handler.post(postCancel);
				
				WebStorageData.m_bCancel = false;
			} else {
				if ( postFailure != null )
					handler.post(postFailure);
			}
			
			super.done();
		} else {
			// A null list reports error code -3 and always posts failure, never cancel.
			FmFileOperatorStatus.setErrorCode( -3 );
			
			if ( postFailure != null )
				handler.post(postFailure);			
			
			super.done();
		}
	}
	
	
	public static class Builder {
		private final Context m_oContext;
		private int m_nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
		private String m_strUserId = FmWebStorageAccount.m_strCurrentID;

		private ArrayList<FmFileItem> m_listFileItem = null;
		private OnPropertyDataListener m_oPropertyListener = null; 
		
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
		
		public Builder fileInfo(ArrayList<FmFileItem> listFileItem) {
			this.m_listFileItem = listFileItem;

			return this;
		}
		
		public Builder listener(OnPropertyDataListener listener) {			
			this.m_oPropertyListener = listener;
			
			return this;
		}

		public Builder postProcess(Handler handler, Runnable postSuccess, Runnable postFailure, Runnable postCancel) {
			this.m_oHandler = handler;
			this.m_oPostSuccess = postSuccess;
			this.m_oPostFailure = postFailure;
			this.m_oPostCancel = postCancel;
			
			return this;
		}
		
		/**
		 * Sets only the handler, leaving the callbacks as they were.
		 */
		public Builder handler(Handler handler) {
			this.m_oHandler = handler;
			
			return this;
		}
			
		public PropertyThread build() {
			return new PropertyThread(this);
		}
	}
}
