/*
 * Prepares web storage when constructed. It fills WebStorageAPI's service lists once per process
 * and registers a WebStorageDataReceiver on the given context. Each instance registers its own
 * receiver, so each instance needs one release call on that same context.
 */
package com.privenex.filemanager.webstorage;

import android.content.Context;
import android.os.Build;

import com.privenex.filemanager.FmWebStorageAccount;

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
		// On API 33 and later, RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts
		// to this receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			mContext.registerReceiver(mWebStorageDataReceiver,mWebStorageDataReceiver.getIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mWebStorageDataReceiver,mWebStorageDataReceiver.getIntentFilter());
		}
	}
	
	public void release()
	{
		// The receiver is set in the constructor. Because unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered, release should be called
		// only once.
		if (mWebStorageDataReceiver != null)
		{
			mContext.unregisterReceiver(mWebStorageDataReceiver);
		}
	}

	private void initWebStorage()
	{
		// registers every storage service once, in WebStoragePackageInfo order (the service type)
		WebStorageAPI api = WebStorageAPI.getInstance();
		// Only the name list is checked, so all five lists must be filled together to stay
		// index-aligned.
		if (api.WSNameList.size() > 0)
			return;
		for (WebStoragePackageInfo info : WebStoragePackageInfo.values())
		{
			api.WSNameList.add(info.getWSName());
			api.WSIcon1List.add(info.getIconRes());
			api.WSActionList.add(info.getWSAction());
			api.WSUseOauth.add(info.isUseOAuth());
			api.WSCloudType.add(info.getCloudType());
			FmWebStorageAccount.DefineWebStorageServiceType(info.getWSName());
		}
	}
}
