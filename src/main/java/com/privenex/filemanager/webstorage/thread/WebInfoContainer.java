package com.privenex.filemanager.webstorage.thread;

import android.os.Handler;

/**
 * Bundles the success, failure and cancel runnables with the handler they are posted on; the
 * constructor leaves mUiUpdateHandler null.
 */
public class WebInfoContainer
{
	public  Runnable    mRunnableSuccess;
	public  Runnable    mRunnableFail;
	public  Runnable    mRunnableCancel;
	public  Handler		mHandler;
	public  Handler		mUiUpdateHandler;
	
	public WebInfoContainer(Runnable iRunnableA, Runnable iRunnableB, Runnable iRunnableC, Handler iHandle)
	{
		mRunnableSuccess = iRunnableA;
		mRunnableFail = iRunnableB;	
		mRunnableCancel = iRunnableC;
		mHandler = iHandle;
	}
}
