/*
 * Runs one web storage login, or a data refresh when setMode(2) was called before the thread
 * starts, stores the integer result in the shared operation status, and posts one callback through
 * the inherited handler.
 */
package com.privenex.filemanager.webstorage.thread;

import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;

/**
 * 로그인 관련 쓰레드
 */
public class LoginThread extends AbstractThread {
	// 1: login, 2: refresh
	private int loginMode = 1;

	public LoginThread (
			int serviceType, String userId) {
		super("LOGIN");
		// Type
		threadType = "LOGIN";
		// Account
		this.serviceType = serviceType;
		this.userId = userId;
	}


	public void setMode(int mode) {
		this.loginMode = mode;
	}

	@Override
	public void run() {
		int bResult = 0;
		WebStorageAPI webManager = WebStorageAPI.getInstance();

		if ( loginMode == 2 ) {
			// refreshData's boolean becomes 1 or 0, so both modes report 1 for success.
			if ( true == webManager.refreshData(serviceType, userId, this) ) {
				bResult = 1;
			} else {
				bResult = 0;
			}
		} else {
			bResult = webManager.login( context, serviceType, userId, password, true, this);
		}


		FmFileOperatorStatus.setErrorCode(bResult);		// operation status에 set.

		// Cancellation is checked before the result, so a cancelled run posts only the cancel
		// callback even if the call returned 1.
		if ( isCancel() == true ) {
			if ( postCancel != null )
				handler.post(postCancel);
		} else {
			if ( bResult == 1 ) {
				if ( postSuccess != null )
					handler.post(postSuccess);
			} else {
				if ( postFailure != null )
					handler.post(postFailure);
			}
			super.done();
		}
	}
}
