package com.privenex.filemanager.driveapi.utils;

import android.content.Context;
import android.os.Handler;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.driveapi.recent.database.PoExternalRecentManager;

/**
 * Drive helpers used by the document service executor.
 */
public class PoLinkDriveUtil
{
	private static Handler sSyncCallbackHandler;

	/**
	 * Handler that receives the progress of the open document's sync. Only one is kept; a later
	 * document replaces it.
	 */
	public static void registSyncCallbackHandler(Handler a_oHandler)
	{
		// Passing null drops the current handler.
		sSyncCallbackHandler = a_oHandler;
	}

	/**
	 * Records the item as opened now in the recent files database. The caller's item is not
	 * changed.
	 */
	public static void setLastAccessTime(Context a_oContext, FmFileItem a_oFileItem, FmOperationMode a_eOperationMode)
	{
		// Auto-restored files are never recorded as recently opened.
		if (a_oFileItem == null || a_oFileItem.m_isAutoRestoreFile)
			return;

		FmFileItem oRecentItem = a_oFileItem.clone();
		// Epoch milliseconds. Only the clone gets the new time.
		oRecentItem.lastAccessTime = System.currentTimeMillis();
		PoExternalRecentManager.getInstance(a_oContext).insertRecentDatas(oRecentItem);
	}
}
