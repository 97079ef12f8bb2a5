/*
 * Routes core UI events to a UxDocViewerBase. Redraws go to its surface view, touches and long
 * presses go to the viewer, hyperlinks become activity intents, and message codes go to its
 * handler. getInstance returns whichever instance was constructed last, and null before any has
 * been constructed.
 */
package com.privenex.office.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

public class UiCoreEventListener {
	
	private static final String LOG_CAT_TAG = "UiCoreEventListener";
	private static UiCoreEventListener m_oThis = null;
	private UxDocViewerBase m_oViewerBase = null;
	
	public UiCoreEventListener(UxDocViewerBase a_oViewerBase)
	{
		m_oViewerBase = a_oViewerBase;
		m_oThis = this;
	}
	
	public static UiCoreEventListener getInstance()
	{
		return m_oThis;
	}

	public void reDrawrect()
	{
		m_oViewerBase.m_oSurfaceView.drawAllContents();
	}

	public void drawCaret(boolean a_bDrawCaret) {
		
		m_oViewerBase.m_oSurfaceView.setCaret(a_bDrawCaret);
		m_oViewerBase.m_oSurfaceView.drawAllContents();
	}
	
	public void drawObject(EvObjectProc a_oObject, boolean a_bObjFrame) {
		
		m_oViewerBase.m_oSurfaceView.setObjectHandler(a_oObject);
		m_oViewerBase.m_oSurfaceView.drawAllContents();
	}

	public void notifyLongPressProc(int a_nPosX, int a_nPosY)
	{
		m_oViewerBase.onLongPress(a_nPosX, a_nPosY);
	}
	public void notifySheetViewTouched(MotionEvent e)
	{
		m_oViewerBase.onSheetViewTouched(e);
	}
	
	// Hyperlink를 View가 열도록 처리한다.
	public void notifyOnHyperLink(String a_szUrl)
	{
		if( a_szUrl != null && a_szUrl.length() > 0 )
		{
			Intent oHyperlinkIntent;			
			if (a_szUrl.contains("mailto:"))
			{				
				oHyperlinkIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(a_szUrl));
			}
			else
			{
				String tmpUrl = a_szUrl;
				
				if ( a_szUrl.indexOf("://") == -1 )
					tmpUrl = "http://" + a_szUrl;
				
				oHyperlinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tmpUrl));
			}
			
			oHyperlinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			// When no app handles the intent, the failure is logged rather than thrown.
			try
			{
				m_oViewerBase.startActivity(oHyperlinkIntent);
			}
			catch (ActivityNotFoundException e)
			{
				Log.w(LOG_CAT_TAG, "No activity to handle hyperlink", e);
			}
		}
	}
	public void notifyMessageToDocViewer(int a_nMsgWhat)
	{
		Message oMsg;
		
		
		if(m_oViewerBase != null)
		{
			// obtainMessage reuses a pooled Message; with no viewer, the code is dropped.
			oMsg = m_oViewerBase.m_oHandler.obtainMessage();
			oMsg.what = a_nMsgWhat;
			m_oViewerBase.m_oHandler.sendMessage(oMsg);
		}
		
	}
}
