package com.privenex.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.database.WebFileManager;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

import java.util.Iterator;
import java.util.List;

/**
 * Web storage 삭제 동작을 수행할 Thread
 */
public class DeleteThread extends AbstractThread {

	/** Context */
	private final Context m_oContext;
	/** 서비스 타입 */
	private final int m_nServiceType;
	/** 유저 정보 */
	private final String m_strUserId;
	/** 삭제 파일 정보 */
	private final List<FmFileItem> m_listDeletePath;
	
	/**
	 * @brief 해당 객체를 생성 동작을 수행하는 Builder.
	 * DeleteThread 객체는 생성과 동시에 모든 값이 정해져야 되기 때문에 Builder 를 이용한다.
	 */
	public static class Builder
	{
		/** Context */
		private final Context m_oContext;
		/** 서비스 타입 */
		private int m_nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
		/** 유저 정보 */
		private String m_strUserId = FmWebStorageAccount.m_strCurrentID;
		/** 삭제 파일 정보 */
		private List<FmFileItem> m_listDeletePath = null;
		
		/** Handler */
		private Handler m_oHandler = null;
		/** 성공 Runnable */
		private Runnable m_oPostSuccess = null;
		/** 실패 Runnable */
		private Runnable m_oPostFailure = null;
		/** 취소 Runnable */
		private Runnable m_oPostCancel = null;
		
		/**
		 * @brief Builder 기본 생성자
		 * @param a_oContext 실이용 Context
		 */
		public Builder(final Context a_oContext)
		{
			m_oContext = a_oContext;
		}
		
		/**
		 * @brief 사용자 계정 정보를 세팅한다.
		 * @param a_nServiceType 서비스 타입
		 * @param a_strUserId 사용자 ID
		 * @return 
		 */
		public Builder account(final int a_nServiceType, final String a_strUserId)
		{
			m_nServiceType = a_nServiceType;
			m_strUserId = a_strUserId;
			return this;
		}
		
		/**
		 * @brief 삭제을 위한 FileItem 정보를 세팅한다.
		 * @param a_listDeletePath
		 * @return
		 */
		public Builder fileInfo(final List<FmFileItem> a_listDeletePath)
		{
			m_listDeletePath = a_listDeletePath;
			return this;
		}
		
		/**
		 * 핸들러 정보 셋팅
		 * handler를 이용하여 UI쪽으로 Runnable (Successor, Failure, Cancel)을 보내기 위한 정보를 저장한다.
		 * @param a_oHandler UI쪽에서 넘어온 Handler
		 * @param a_oPostSuccess 성공 Runnable
		 * @param a_oPostFailure 실패 Runnable
		 * @param a_oPostCancel 취소 Runnable
		 * @return 
		 */
		public Builder postProcess(final Handler a_oHandler, final Runnable a_oPostSuccess, final Runnable a_oPostFailure, final Runnable a_oPostCancel)
		{
			m_oHandler = a_oHandler;
			m_oPostSuccess = a_oPostSuccess;
			m_oPostFailure = a_oPostFailure;
			m_oPostCancel = a_oPostCancel;
			return this;
		}
		
		/**
		 * @brief 해당 Builder 클래스를 이용하여 객체 생성.
		 * @return 삭제 Thread 객체 생성
		 */
		public DeleteThread build()
		{
			return new DeleteThread(this);
		}
	}
	
	/**
	 * 해당 클래스 생성자 
	 * @param a_oBuilder Builder 객체
	 */
	private DeleteThread(final Builder a_oBuilder)
	{
		// All fields are final and taken from the Builder, so account, items and callbacks cannot
		// change once the thread exists.
		super(THREAD_TYPE_FILE_OPERATION);
		
		m_oContext = a_oBuilder.m_oContext;
		m_nServiceType = a_oBuilder.m_nServiceType;
		m_strUserId = a_oBuilder.m_strUserId;
		m_listDeletePath = a_oBuilder.m_listDeletePath;
		
		// Handler 정보 세팅
		handler = a_oBuilder.m_oHandler;
		postSuccess = a_oBuilder.m_oPostSuccess; 
		postFailure = a_oBuilder.m_oPostFailure;
		postCancel = a_oBuilder.m_oPostCancel;
	}

	@Override
	public void run() {
		final WebStorageAPI webAPI = WebStorageAPI.getInstance();
		int nResult = 1;
		
		if (m_listDeletePath != null) { // 예외 처리.
			// Stops at the first failed delete; items before it stay deleted both remotely and in
			// the local database.
			for (final Iterator<FmFileItem> iterPathList = m_listDeletePath.iterator(); iterPathList.hasNext() && nResult==1;) {
				final FmFileItem oFileItem = iterPathList.next();
				
				// The trailing separator is removed so folder paths match the form the delete call
				// expects.
				final String strDeletePath = FmFileUtil.getRidOfLastPathSeperator(oFileItem.getAbsolutePath());
				
				nResult = webAPI.delete(m_oContext, m_nServiceType, m_strUserId, oFileItem.m_strFileId, strDeletePath, oFileItem.m_bIsFolder, this);
				// The local database entry is removed only after the remote delete reports
				// success.
				if(nResult == 1 ){
					final WebFileManager webManager = WebFileManager.getInstance(m_oContext);
					webManager.deleteFile(oFileItem, m_strUserId);
				}
			}
			
			FmFileOperatorStatus.setErrorCode(nResult);

			// Cancel is only checked after a failure, so a cancel that arrives when every delete
			// succeeded still reports success.
			if ( nResult == 1 ) {
	
				if ( postSuccess != null )
					handler.post( postSuccess );
	
			} else if ( isCancel () ) {
	
				if ( postCancel != null )
					handler.post( postCancel );
				WebStorageData.m_bCancel = false;
	
			} else {
				if ( postFailure != null )
					handler.post( postFailure );
			}
			super.done ();
		} else { // Info 값이 없는 경우.
			// A null item list is reported with error code -3 and the failure callback.
			FmFileOperatorStatus.setErrorCode(-3);
			if ( postFailure != null )
				handler.post( postFailure );
			super.done ();
		}
		
	}
}
