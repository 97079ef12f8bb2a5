/*
 * Base for web-storage worker threads. It holds a cancel flag that subclasses poll and a done flag
 * set when run finishes. It also holds the account, path and item inputs, and the UI Handler with
 * Runnables for success, failure and cancel. Callers fill these through the setters and
 * setPostProcess before start(); subclasses read the protected fields in run and call done() at
 * the end.
 */
package com.privenex.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

public abstract class AbstractThread extends Thread {
	
	/**
	 * OperatorStatus에 전달할 Thread의 상태를 나타내는 Constants 들
	 */
	public static final int PROGRESS_WAITING	= -1;
	public static final int PROGRESS_STARTED	= 0;
	public static final int PROGRESS_CANCELLED	= -2;
	/**
	 * Of these, the subclasses here send only PROGRESS_COMPLETED, in arg1 of message 18 to the
	 * status handler.
	 */
	public static final int PROGRESS_COMPLETED	= -3;
	
	/**
	 * Thread의 종류를 나타내는 Constants 들
	 */
	public static final String THREAD_TYPE_DOWNLOAD	= "DOWNLOAD";
	public static final String THREAD_TYPE_UPLOAD	= "UPLOAD";
	public static final String THREAD_TYPE_FILE_OPERATION	= "FILE OPERATION"; 
	public static final String THREAD_TYPE_LOGIN	= "LOGIN";
	public static final String THREAD_TYPE_LOGOUT	= "LOGOUT";
	public static final String THREAD_TYPE_REFRESH	= "REFRESH";
	public static final String THREAD_TYPE_UPDATE	= "UPDATE";
	public static final String THREAD_TYPE_COPY	= "COPY";
	public static final String THREAD_TYPE_MOVE	= "MOVE";
	
	/**
	 * Set by cancel(), usually from another thread, and read back through isCancel(). Nothing here
	 * stops the thread, so each subclass decides when to check it.
	 */
	private boolean isCancel = false;
	private boolean isDone = false;
	
	protected int serviceType = -1;
	protected String userId = null;
	protected String password = null;
	protected String path = null;
	protected String webPath = null;
	
	protected Handler handler = null;
	protected Runnable postSuccess = null;
	protected Runnable postFailure = null;
	protected Runnable postCancel = null;
	protected Context context = null;
	
	protected ArrayList<FmFileItem> sourceList = null;
	protected String targetPath = null;
	protected FmFileItem targetItem = null;
	
	public String threadType = null;
	
	public AbstractThread (final String runnableName) {
		super(runnableName);
	}
	
	/**
	 * handler를 이용하여 UI쪽으로 Runnable (Successor, Failure, Cancel)을 보내기 위한 정보를 저장한다.
	 * @param handler UI쪽에서 넘어온 Handler
	 * @param postSuccess 성공 Runnable
	 * @param postFailure 실패 Runnable
	 * @param postCancel 취소 Runnable
	 */
	public void setPostProcess (final Handler handler, final Runnable postSuccess, final Runnable postFailure, final Runnable postCancel, final Context context) {
		// handler may stay null when all three Runnables are null, since subclasses post only the
		// non-null ones.
		this.handler = handler;
		this.postSuccess = postSuccess;
		this.postFailure = postFailure;
		this.postCancel = postCancel;
		this.context = context;
	}
	
	public void cancel () {
		isCancel = true;
	}
	
	public boolean isCancel () {
		return isCancel;
	}
	
	protected void done () {
		isDone = true;
	}
	
	public boolean isDone () {
		return isDone;
	}
	
	public void setPassword (String password) {
		this.password = password;
	}
	
	public void setWebPath (String webPath) {
		this.webPath = webPath;
	}
	
	public void setPath (String path) {
		this.path = path;
	}
	
	public void setTargetPath (String targetPath) {
		this.targetPath = targetPath;
	}
	
	public void setTargetItem (FmFileItem item) {
		this.targetItem = item;
	}
	
	public void addSourceList (FmFileItem item) {
		// Creates the list lazily on the first add, so sourceList stays null until addSourceList
		// or setSourceList is called.
		if (sourceList == null) {
			sourceList = new ArrayList<FmFileItem>();
		}
		sourceList.add (item);
	}
	
	public void setSourceList (ArrayList<FmFileItem> list) {
		// Keeps the caller's list itself, so later addSourceList and clearList calls change that
		// same list.
		sourceList = list;
	}
	
	public void clearList () {
		// Needs sourceList to be set or added to first; if it is still null, this throws
		// NullPointerException.
		sourceList.clear();
	}
}
