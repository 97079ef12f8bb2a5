package com.privenex.filemanager.webstorage;

import android.content.Context;

public class WebStorageRegister
{
	private final String TAG = WebStorageRegister.class.getSimpleName();
	
	private WebStorageDataReceiver mWebStorageDataReceiver;
	private Context mContext;
	
	public WebStorageRegister(Context context)
	{
		mContext = context;
		
		initWebStorage();
		
		mWebStorageDataReceiver = new WebStorageDataReceiver();
		mContext.registerReceiver(mWebStorageDataReceiver,mWebStorageDataReceiver.getIntentFilter());
	}
	
	public void release()
	{
		if (mWebStorageDataReceiver != null)
		{
			mContext.unregisterReceiver(mWebStorageDataReceiver);
		}
	}

	private void initWebStorage()
	{
	}
}
