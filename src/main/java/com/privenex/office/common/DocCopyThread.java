/*
 * Copies one file to another path on a background thread, then reports the outcome to an optional
 * Handler. doInBackground stores the copy status in nRet, and onPostExecute, which runs
 * afterwards, sends an empty message followed by a message whose arg1 carries that status.
 */
package com.privenex.office.common;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.privenex.filemanager.FmFileUtil;

import java.io.File;

public  class DocCopyThread extends AsyncTask<String, Void, String>
{
	String targetSavePath;					//복사 받을 파일의 full path
	Handler oHandler = null;
	String  srcFilePath;
	int nRet;
	
	public DocCopyThread(String srcFilePath, String targetSavePath, Handler oHandler)
	{
		this.targetSavePath = targetSavePath;
		this.srcFilePath = srcFilePath;
		this.oHandler = oHandler;
	}
	
	/**
	 * copy by src path to target path
	 */
	@Override
	protected String doInBackground(String... filePath) {
		File oSrcFile = new File(srcFilePath);
		File oDstFile = new File(targetSavePath);
		
		// When source and target are the same existing path, no copy is made and the result counts
		// as success.
		if(srcFilePath.equals(targetSavePath) && oDstFile.exists())
		{
			nRet = 0;
		}
		else
		{
			nRet = FmFileUtil.copyFile(oSrcFile, oDstFile, null);
		}

		return targetSavePath;
	}
	
	/**
	 * send result 
	 */
	@Override
	protected void onPostExecute(final String path)
	{
		if(oHandler != null)
		{
			oHandler.sendEmptyMessage(-258);
			Message oMessage = new Message();
			oMessage.what = -269;
			// Any nonzero status from copyFile becomes 1, so receivers see only 0 or 1.
			oMessage.arg1 = (nRet == 0 ? 0 : 1);
			
			oHandler.sendMessage(oMessage);
		}
	}
}
