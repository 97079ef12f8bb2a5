/*
 * Keeps one process-wide set of progress dialogs in static fields and routes show, hide, text and
 * cancel calls to them. A plain dialog shows busy state. When the instant flag is set and an
 * instant dialog is registered, the instant dialog takes the plain one's place for showing, text
 * and hiding. A separate transfer list dialog tracks per-file progress, built up by adding items
 * and fed either absolute or accumulated values. Dialogs must be registered through the set
 * methods first, because the start, show and update calls skip any dialog that is still null.
 */
package com.privenex.filemanager;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.CommonContext;

public class FmFileProgress {
	
	/**
	 * While true and an instant dialog is registered, startProgress and setProgressText target the
	 * instant dialog instead of the plain one; stopProgress resets it to false.
	 */
	private static boolean m_bInstantProgressMode = false;
	private static AppCompatProgressDialog m_oProgressDialog;
	private static AppCompatProgressDialog m_oInstantProgressDialog;
	private static UiListProgressDialog m_oTransferProgressDialog;
	
	/**
	 * Outside listener that receives transfer dialog commands, relayed to it through
	 * m_oTransferProgressDialogListener.
	 */
	private static UiUnitView.OnCommandListener     m_oTransferUIProgressDialogListener = null;//!< UI공통 listener
	
	private static int m_nNormalProgressTitleID   = 0;
	private static int m_nNormalProgressMessageID = 0;
	private static int m_nTransperProgressMessageID = 0;
	/**
	 * Running total built up by setProgressIncreaseBy; showTransferProgress resets it to zero.
	 */
	private static int m_nProgress = 0;
	
	/**
	 * Passed to the outside listener as the only argument of every relayed command, in place of
	 * the dialog's own arguments.
	 */
	private static Object m_oDrive  = null;//!< 현재 조작중인 드라이브 정보
	
	public static void setProgress(AppCompatProgressDialog a_oListDialog)
	{
		m_oProgressDialog = a_oListDialog;
	}
	
	public static void startProgress()
	{
		if (m_oInstantProgressDialog != null  && m_bInstantProgressMode)
		{
			m_oInstantProgressDialog.show();
		}
		else if( m_oProgressDialog != null )
		{
			m_oProgressDialog.show();
		}
	}
	
	public static void setTransferProgress(UiListProgressDialog a_oProgressDialog)
	{
		m_oTransferProgressDialog = a_oProgressDialog;
		// The dialog is wired to the inner relay rather than straight to the outside listener, so
		// a listener registered later through registerCommandListener is still reached.
		m_oTransferProgressDialog.registerCommandListener(m_oTransferProgressDialogListener);
	}
	
	/**
	 * Sets the value directly without touching m_nProgress, so a later setProgressIncreaseBy adds
	 * to the old running total, not to this value.
	 */
	public static void setTransferProgress( int a_nProgress)
	{
		m_oTransferProgressDialog.setProgress(a_nProgress);
	}
	
	public static void setInstantProgress(AppCompatProgressDialog a_oProgressDialog)
	{
		m_oInstantProgressDialog = a_oProgressDialog;
	}
	
	public static void startProgress(int a_nTitleID , int a_nMessageID  )
	{
		if (m_oProgressDialog != null)
		{
			m_nNormalProgressTitleID   = a_nTitleID;
			m_nNormalProgressMessageID = a_nMessageID;

			String strTitle = null;
			String strMessage = null;

			// A zero id means no text: the title or message stays null and is passed on as null.
			if (m_nNormalProgressTitleID != 0)
				strTitle = CommonContext.getApplicationContext().getText(a_nTitleID).toString();

			if (m_nNormalProgressMessageID != 0)
				strMessage = CommonContext.getApplicationContext().getText(a_nMessageID).toString();

			setProgressText(strTitle, strMessage);

			// Same routing as setProgressText, so the dialog that received the text is the one
			// that is shown.
			if (m_oInstantProgressDialog != null && m_bInstantProgressMode)
				m_oInstantProgressDialog.show();
			else
				m_oProgressDialog.show();
		}
	}
	
	public static void showTransferProgress(int a_nMessageID)
	{
		// The plain busy dialog is hidden before the transfer dialog is shown, so only one of them
		// is on screen.
		if( m_oProgressDialog != null && m_oProgressDialog.isShowing() )
			m_oProgressDialog.hide();
		
		if(m_oTransferProgressDialog != null)
		{
			m_nTransperProgressMessageID = a_nMessageID;
			// Resets the total and pushes 0 through setProgressIncreaseBy, so a new transfer
			// starts from zero rather than from the last run's value.
			m_nProgress = 0;
			setProgressIncreaseBy(m_nProgress);
			m_oTransferProgressDialog.setTitle(a_nMessageID);
			m_oTransferProgressDialog.show(true);
		}
	}
	
	public static void setWebTransferMode(boolean a_bDownload)
	{
		if( m_oTransferProgressDialog != null)
			m_oTransferProgressDialog.setModeAsDownload(a_bDownload);
	}
	
	public static void setProgressIncreaseBy(int a_nProgress)
	{
		if(m_oTransferProgressDialog != null)
		{
			// Accumulates: increments of 10 and then 15 leave the dialog at 25 until
			// showTransferProgress resets it.
			m_nProgress += a_nProgress;
			m_oTransferProgressDialog.setProgress( m_nProgress );
		}
	}
	
	public static void setProgressText(String a_strTitle , String a_strProgressText)
	{
		if (m_oInstantProgressDialog != null && m_bInstantProgressMode)
		{
			m_oInstantProgressDialog.setTitle(a_strTitle);
			m_oInstantProgressDialog.setMessage(a_strProgressText);
		}
		else if( m_oProgressDialog != null )
		{
			m_oProgressDialog.setTitle(a_strTitle);
			m_oProgressDialog.setMessage(a_strProgressText);
		}
		
	}
	
	public static void addTransfer(FmFileItem fileItem)
	{
		if (m_oTransferProgressDialog != null)
		{
			m_oTransferProgressDialog.addFileItem(fileItem);
		}
	}

	public static void setCurrentProgressCount(int nCurrentProgress,int totalProgress)
	{
		if (m_oTransferProgressDialog != null)
		{
			m_oTransferProgressDialog.setCurrentProgressCount(nCurrentProgress,totalProgress);
		}
	}

	public static void setIndeterminateProgress(boolean indeterminateProgress)
	{
		if (m_oTransferProgressDialog != null)
		{
			m_oTransferProgressDialog.setIndeterminateProgress(indeterminateProgress);
		}
	}
	
	public static void stopProgress()
	{
		// Hides the instant dialog and clears the mode, then hides the plain dialog too, whether
		// or not the instant one was in use.
		if (m_oInstantProgressDialog != null && m_bInstantProgressMode)
		{
			m_oInstantProgressDialog.hide();
			m_bInstantProgressMode = false;
		}
		
		if( m_oProgressDialog != null )
			m_oProgressDialog.hide();
	}
	
	public static void stopTransferProgress()
	{
		// The transfer dialog is hidden through show(false) rather than hide.
		if(m_oTransferProgressDialog != null)
			m_oTransferProgressDialog.show(false);
	}
	
	
	public static void registerCommandListener( UiUnitView.OnCommandListener a_oOnCommandListener )
	{
		m_oTransferUIProgressDialogListener = a_oOnCommandListener;
	}
	
	/**
	 * Relay registered on the transfer dialog; it forwards the view and command, swaps the
	 * arguments for m_oDrive, and does nothing while no outside listener is set.
	 */
	private static UiUnitView.OnCommandListener m_oTransferProgressDialogListener = new UiUnitView.OnCommandListener()
	{
		@Override
		public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs)
		{
			if( m_oTransferUIProgressDialogListener != null )
			{
				m_oTransferUIProgressDialogListener.onCommand( a_oView, a_eCommand, m_oDrive );
			}
		}
	};
	
	public static void setDriveObj(Object a_driveObj)
	{
		m_oDrive = a_driveObj;
	}
	
	
	/**
	 * Only the plain and instant dialogs change; the transfer dialog's cancelable state is left as
	 * it is.
	 */
	public static void setCancelEnable( boolean a_bEnable )
	{
		if( m_oInstantProgressDialog != null )
			m_oInstantProgressDialog.setCancelable( a_bEnable );
		
		if( m_oProgressDialog != null )
			m_oProgressDialog.setCancelable( a_bEnable );
		

	}
	
	public static void setCanceledOnTouchOutside( boolean a_bEnable )
	{
		if( m_oInstantProgressDialog != null )
			m_oInstantProgressDialog.setCanceledOnTouchOutside(a_bEnable);
		
		if( m_oProgressDialog != null )
			m_oProgressDialog.setCanceledOnTouchOutside( a_bEnable );
		
		// Unlike setCancelEnable, this also reaches the transfer dialog.
		if(m_oTransferProgressDialog != null)
			m_oTransferProgressDialog.setCanceledOnTouchOutside( a_bEnable );
	}
	
	
}
// end class FmFileProgress
