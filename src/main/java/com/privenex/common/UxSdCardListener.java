/*
 * Keeps a flag saying whether external storage is mounted and reports mount and unmount broadcasts
 * to a handler. The constructor seeds the flag from the current storage state and builds the
 * filter. registerListener must run before broadcasts arrive, and unRegisterListener must follow a
 * matching registerListener on the same context. When storage goes away, onReceive passes true to
 * the handler; when it is mounted, it passes false.
 */
package com.privenex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

public class UxSdCardListener extends BroadcastReceiver {
	
    private UxSdCardHandler  m_oHandler 	= null;
    private boolean			 m_bSdCardAvaliable = false;
    IntentFilter 			 m_oIntentMediaFilter = null;
	Context 				 m_oActivity = null;
	
	public UxSdCardListener( Context a_oContext, UxSdCardHandler a_oHandler )
	{
		if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) )
			m_bSdCardAvaliable = true;
		else
			m_bSdCardAvaliable = false;
			
		m_oActivity         = a_oContext;
        m_oHandler          = a_oHandler;
        m_oIntentMediaFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        m_oIntentMediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        m_oIntentMediaFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        m_oIntentMediaFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        m_oIntentMediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file: data URI, and a filter without a matching data scheme
        // would not match them.
        m_oIntentMediaFilter.addDataScheme("file");
	}
	
	public void registerListener()
	{
		m_oActivity.registerReceiver(this, m_oIntentMediaFilter);
	}
	
	public boolean canUse()
	{
		return m_bSdCardAvaliable;
	}
	
	// Broadcast Listener
	@Override
	public void onReceive(Context context, Intent intent) 
	{
	    if( intent != null )
	    {
		   	String szAction = intent.getAction();
	        // Scanner and eject broadcasts are received but fall through both branches, leaving
	        // the flag unchanged.
	        if( szAction.equals( Intent.ACTION_MEDIA_UNMOUNTED ) ) // Closed SdCard.
	        {
				m_bSdCardAvaliable = false;
	        	if(m_oHandler != null)
	        		m_oHandler.onSdCardStatusChanged( true );
	        }
	        else if( szAction.equals( Intent.ACTION_MEDIA_MOUNTED ) ) // Mounted SdCard.
	        {
				m_bSdCardAvaliable = true;
				if(m_oHandler != null)
	        		m_oHandler.onSdCardStatusChanged( false );
	        }
	    }
	}
	
	public void unRegisterListener()
	{
		m_oActivity.unregisterReceiver( this );
	    // The handler is dropped, so no callback reaches the old owner afterwards.
	    m_oHandler = null;
	}

}
