/*
 * Turns Android messages about storage operations into OnServiceResultListener calls on the
 * handler's thread. Progress codes 18 and 120 pass the file name from msg.obj and the percent from
 * msg.arg1. Code 39 first stores a non-empty folder path from msg.obj as the document's current
 * path. Every other code is forwarded with no arguments, and without a listener only code 39 has
 * any effect.
 */
package com.privenex.common.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public class PoServiceProgressHandler extends Handler
{
	Context m_oContext;
	PoDocInfoInterface m_oDocInfo;
	OnServiceResultListener m_oOnServiceResultListener;
 
	public PoServiceProgressHandler(Context a_oContext, PoDocInfoInterface a_oDocInfo)
	{
		// The no-argument Handler constructor binds to the calling thread's Looper, so this
		// handler must be created on a thread that has one.
		super();
		m_oContext = a_oContext;
		m_oDocInfo = a_oDocInfo;
	}
	
	public void setOnServiceResultListener(OnServiceResultListener a_oonServiceResultListener)
	{
		m_oOnServiceResultListener = a_oonServiceResultListener;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		int nOperation = msg.what;
		switch(nOperation)
		{
			// progress: file name, percent
			case 18:
			case 120:
			{
				String oFileName = null;
				if(msg.obj != null)
				{
					oFileName = (String)msg.obj;
				}
				int nProgressPrecent = msg.arg1;
				if(m_oOnServiceResultListener != null)
				{
					m_oOnServiceResultListener.onServiceResult(nOperation, oFileName, nProgressPrecent);
				}
			}break;
		case 39:
			{
				String strCurrentFolderPath = (String)msg.obj;
				if(!TextUtils.isEmpty(strCurrentFolderPath))
				{
					m_oDocInfo.setCurrentPath(strCurrentFolderPath);
				}
				if(m_oOnServiceResultListener != null)
				{
					m_oOnServiceResultListener.onServiceResult(nOperation);
				}				
				break;
			}
			default:
			{
				if(m_oOnServiceResultListener != null)
				{
					m_oOnServiceResultListener.onServiceResult(nOperation);
				}
			}break;
		}
	}
	
	public interface OnServiceResultListener
	{
		public void onServiceResult(int a_nResult, Object... oArgs);
	}
	
}
