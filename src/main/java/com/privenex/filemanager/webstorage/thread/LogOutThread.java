package com.privenex.filemanager.webstorage.thread;

import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;

/**
 * Runs WebStorageAPI.logout for the given account and password on its own thread, stores the
 * result as the error code, and posts the matching Runnable.
 */
public class LogOutThread extends AbstractThread {

	private int loginMode = 1;
	
	public LogOutThread (int serviceType, String userId) {
		super(THREAD_TYPE_LOGOUT);
		
		threadType = THREAD_TYPE_LOGOUT;

		this.serviceType = serviceType;
		this.userId = userId;
	}
	
	public void setMode( int _loginMode) {
		this.loginMode = _loginMode;
	}
	
	@Override
	public void run () {
		WebStorageAPI webManager = WebStorageAPI.getInstance();
		
		int bResult = webManager.logout( context, serviceType, userId, password );
		
		FmFileOperatorStatus.setErrorCode(bResult);

		// Cancellation is checked only after logout returns. The cancel branch does not call
		// done(), so isDone stays false in that case.
		if ( isCancel () ) {

			if ( postCancel != null )
				handler.post( postCancel );

		}else {
			
			if ( bResult == 1 ) {
				if ( postSuccess != null )
					handler.post( postSuccess );
			} else{
				if ( postFailure != null )
					handler.post( postFailure );
			}
			super.done ();
		}
	}
}
