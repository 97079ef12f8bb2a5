/*
 * Starts an Android print job for the document described by a PoPrintInfo, using the activity's
 * PrintManager. doPrint creates a new poPrintDocumentAdapter on each call, gives it the UI
 * listener for success, cancel and failure callbacks, and submits it under the document name.
 * notifyPageChanged then forwards to that adapter.
 */
package com.privenex.googleservice.print;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.print.PrintManager;
import android.widget.Toast;

import com.privenex.common.util.CMLog;

public class poCloudPrintManager {
    private PrintManager mPrintManager;
    private poPrintDocumentAdapter mPrintDocumentAdapter;
    private Activity m_oActivity;
    private PoPrintInfo mPrintInfo;

	/** Print Listener */
	public interface OnPrintListener{
		/** Print Complete Callback */
		public void onPrintSucceed();
		/** Print Canceled Callback*/
		public void onPrintCancelled();
		/** Print Failed Callback */
		public void onPrintFailed();
		
	}
	
	private OnPrintListener mUiListener;
	
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public poCloudPrintManager(Activity a_oActivity, PoPrintInfo a_oPrintInfo, OnPrintListener listener) {
    	
    	CMLog.w("PRINT", "poCloudPrintManager - poCloudPrintManager()");
    	
    	m_oActivity 	= a_oActivity;
    	mPrintInfo 	= a_oPrintInfo;
        mPrintManager 	= (PrintManager)m_oActivity.getSystemService(Context.PRINT_SERVICE);
		
		mUiListener = listener;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void doPrint() {
    	CMLog.w("PRINT", "poCloudPrintManager - doPrint()");
        
        String jobName = mPrintInfo.documetName;

        mPrintDocumentAdapter = new poPrintDocumentAdapter(m_oActivity, mPrintInfo);
        mPrintDocumentAdapter.setPrintListener(mUiListener);
        
		try {
			// Null attributes leave the print settings to the framework's defaults; any
			// RuntimeException from print is shown as a long toast.
			mPrintManager.print(jobName, mPrintDocumentAdapter, null);
		} catch (	RuntimeException e) {
			
			Toast.makeText(m_oActivity, e.getMessage(), Toast.LENGTH_LONG).show();
		}
    }
    
    /**
     * Must be called after doPrint, since the adapter field is only assigned there.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void notifyPageChanged() {
    	CMLog.w("PRINT", "poCloudPrintManager - notifyPageChanged()");
    	mPrintDocumentAdapter.resumeOnWrite();
    }

}
