/*
 * Copies one file to a target path on a background thread through ExtStorageUtils.copyFileSaf,
 * then reports the outcome to the Handler on the UI thread. The paths and the handler are fixed at
 * construction, and the arguments given to execute are ignored.
 */
package com.privenex.office.saf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privenex.filemanager.ExtStorageUtils;

import java.io.File;

/**
 * @Desc 문서를 내부에 가져가기 위해 SAF를 사용해야 하는 기기에서 실제 카피 실행 클래스다.
 *
 */
public class SafCopyThread extends AsyncTask<String, Void, Boolean> {

	String srcFilePath;
	String targetSavePath;
	String toastPath;
	Handler oHandler;

	public SafCopyThread(final String srcFilePath, final String targetSavePath, final String toastPath, final Handler oHandler) {
		this.targetSavePath = targetSavePath;
		this.srcFilePath = srcFilePath;
		this.toastPath = toastPath;
		this.oHandler = oHandler;
	}

	@Override
	protected Boolean doInBackground(String... data) {
		boolean bCopyResult = false;

		// An empty or null source path fails without touching the target.
		if(TextUtils.isEmpty(srcFilePath)) {
			return false;
		}

		File oSrcFile = new File(srcFilePath);
		File oDstFile = new File(targetSavePath);

		bCopyResult = ExtStorageUtils.copyFileSaf(oSrcFile, oDstFile, null);

		return bCopyResult;
	}

	@Override
	protected void onPostExecute(Boolean bResult) {
		if (oHandler != null) {
			Message oMessage = new Message();
			if(toastPath != null) {
				oMessage.obj = toastPath;
				oMessage.what = -1555;
			} else {
				// Without a toast path the handler receives two messages, an empty -258 and then
				// -269. In both branches arg1 is 0 on success and 1 on failure.
				oHandler.sendEmptyMessage(-258);
				oMessage.what = -269;
			}
			oMessage.arg1 = bResult ? 0 : 1;
			oHandler.sendMessage(oMessage);
		}
	}
}
