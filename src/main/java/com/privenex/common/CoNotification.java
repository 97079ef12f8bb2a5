/*
 * Shows error and confirmation dialogs from string resource ids, where an id of 0 usually picks a
 * default title or message. Overloads that take a Context build a one-button dialog through
 * DlgFactory and show it at once without keeping it. Overloads that take an Activity build a
 * UiMessageDialog, attach commands and a listener, and record the dialog, its resolved ids, its
 * extra text and a type code in static fields. onLocale later reads that record to reload the
 * title and message of the visible dialog in the new language. The record is static and shared, so
 * each such call replaces the previous one and only the most recent UiMessageDialog is refreshed.
 */
package com.privenex.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.UiMessageDialog;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitStyle;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView.OnCommandListener;
import com.privenex.common.dialog.DlgFactory;

public class CoNotification 
{
	/**
	 * Type codes kept in m_nDialogType; onLocale switches on them to decide how the message text
	 * is rebuilt from the stored ids and strings.
	 */
	public static final int TYPE_NONE    				= 0;
	public static final int ONLY_TITLE     				= 1;
	public static final int ONLY_MESSAGE   				= 2;
	public static final int TITLE_MESSAGE  				= 3;
	public static final int TITLE_MESSAGE_FORMATSTRING	= 4;
	public static final int TITLE_MESSAGE_ADDSTRING		= 5;
	public static final int CUSTOM_MESSAGE				= 6;
	
	
	private static int	 m_nTitleId = 0;	
	private static int	 m_nMessageId = 0;
	private static int	 m_nDialogType = TYPE_NONE;
	/**
	 * Holds the String.format argument for TITLE_MESSAGE_FORMATSTRING or the appended suffix for
	 * TITLE_MESSAGE_ADDSTRING; onLocale checks it for null before using it.
	 */
	private static String	 m_strFormatString = null;
	private static int	 m_nSubTitleMessageId = 0;
	private static String 	m_strMessage = null;
	private static UiEnum.EUnitStyle m_nButtonType;
	/**
	 * Only dialogs built with UiMessageDialog are stored here; DlgFactory dialogs from the Context
	 * overloads are not, so onLocale does not update them.
	 */
	private static UiMessageDialog m_oMsgDialog = null;
	
	/**
	 * @brief error 정의 : title 정의 필요 없을 경우 0으로 세팅한다. Default - Unkwon Error
	 * @param a_nTitleId 			 : title 정의 
	 * @param a_nMsgId                 : message 정의	  
	 * **/
	public static void Error( Context a_oContext, int a_nTitleId, int a_nMsgId ) 
	{ 
		// A title or message id of 0 falls back to the generic error title or message; the chosen
		// ids are written to the shared fields even though this dialog is not recorded for
		// onLocale.
		if( a_nTitleId == 0 )
		{
			m_nTitleId = R.string.string_errmsg_title_error;
		}
		else
		{
			m_nTitleId = a_nTitleId;
		}
		
		if( a_nMsgId == 0 )
		{
			m_nMessageId = R.string.string_common_msg_dialog_message_error;
		}
		else
		{
			m_nMessageId = a_nMsgId;
		}

		Dialog oDlg = DlgFactory.createDefaultDialog( a_oContext, 
					a_oContext.getString( m_nTitleId ),	0, a_oContext.getString( m_nMessageId ), a_oContext.getString( R.string.cm_btn_ok ), null, null, true, null );
		oDlg.show();
	}	
	
	/**
	 * Takes the title as ready text and touches no static state, so it neither reads nor
	 * overwrites the record used by onLocale.
	 */
	public static void Error(Context context, String title, int message)
	{
		Dialog dialog = DlgFactory.createDefaultDialog(context, title, 0, context.getString(message), context.getString(R.string.cm_btn_ok), null, null, true, null);
		dialog.show();		
	}
	
	/**
	 * @brief error 정의 : title은 기본 error title로 세팅한다.
	 * @param a_nMsgId                 : message 정의	  
	 * **/
	public static void Error( Context a_oContext, int a_nMsgId) 
	{ 
		// The message id is used as given with no 0 fallback, so callers must pass a real resource
		// id or getString fails.
		m_nTitleId = R.string.string_errmsg_title_error;
		m_nMessageId = a_nMsgId;

		Dialog oDlg = DlgFactory.createDefaultDialog( a_oContext,
				a_oContext.getString( m_nTitleId ),
				0,
				a_oContext.getString( m_nMessageId ),
				a_oContext.getString( R.string.cm_btn_ok ),
				null, 
				null,
				true, 
				null );
		
		oDlg.show();
	}
	
	/**
	 * @brief error 정의 : 서브 타이틀과 메세지를 " : "로 연결하여 보여준다.
	 * @param a_Title                 : 타이틀 정의
	 * @param a_subTitle            : 서브 타이틀 정의
	 * @param a_Content            :메세지 정의	  
	 * **/
	public static void Error( Context a_oContext, int a_Title,
			int a_subTitle, int a_Content) { 
		
		m_nTitleId = a_Title;
		
		// The message joins two resources with a colon, e.g. subtitle text Save and content text
		// Disk full give Save : Disk full.
		m_strMessage = a_oContext.getString( a_subTitle ) + 
			" : " + a_oContext.getString( a_Content );
		Dialog oDlg = DlgFactory.createDefaultDialog( a_oContext,
				a_oContext.getString( m_nTitleId ),
				0, m_strMessage, a_oContext.getString( R.string.cm_btn_ok ),
				null, null, true, null );
		oDlg.show();
	}	
	
	/**
	 * @brief error 정의 : title 정의 필요 없을 경우 0으로 세팅한다. Default - Unkwon Error
	 * @param a_nTitleId 			 : title 정의 
	 * @param a_nMsgId                 : message 정의	  
	 * @param a_strFormat                 : 붙이는 문자
	 * **/
	public static void Error( Context a_oContext, int a_nTitleId, int a_nMsgId, String a_strFormat ) 
	{ 
		m_strFormatString = a_strFormat;
		
		if( a_nTitleId == 0 )
		{
			m_nTitleId = R.string.string_errmsg_title_error;
		}
		else
		{
			m_nTitleId = a_nTitleId;
		}
		
		if( a_nMsgId == 0 )
		{
			m_nMessageId = R.string.string_common_msg_dialog_message_error;
		}
		else
		{
			m_nMessageId = a_nMsgId;
		}
		// The message resource is used as a String.format pattern with one argument, so it should
		// hold a placeholder such as %s; a pattern without one shows its text unchanged, since
		// extra arguments are ignored.
		Dialog oDlg = DlgFactory.createDefaultDialog( a_oContext, 
				a_oContext.getString( m_nTitleId ), 
				0, 
				String.format(a_oContext.getString(m_nMessageId), m_strFormatString),
				a_oContext.getString( R.string.cm_btn_ok ), null, null, true, null );
		
		oDlg.show();
	}
	
	/**
	 * @brief error 정의 : title 정의 필요 없을 경우 0으로 세팅한다.
	 * @param a_nTitleId 			 : title 정의 
	 * @param msg                 : message 문자열
	 * **/
	public static void Error( Context a_oContext, int a_nTitleId, String msg ) 
	{ 
		if( a_nTitleId == 0 )
		{
			m_nTitleId = R.string.string_errmsg_title_error;
		}
		else
		{
			m_nTitleId = a_nTitleId;
		}
		Dialog oDlg = DlgFactory.createDefaultDialog( a_oContext, 
				a_oContext.getString( m_nTitleId ), 0, msg,
				a_oContext.getString( R.string.cm_btn_ok ), null, null, true, null );
		
		oDlg.show();
	}
	
	/**
	 * @brief error 정의 : title 정의 필요 없을 경우 0으로 세팅한다. Default - Unkwon Error
	 * @param a_nTitleId 			 : title 정의 
	 * @param a_nMsgId                 : message 정의	  
	 * @param a_strFormat                 : 붙이는 문자
	 * **/
	public static void Error( Activity a_oActivity, OnCommandListener a_oCommandListener, 
			int a_nTitleId, int a_nMsgId, String a_strFormat, EUnitCommand a_eCommand ) 
	{ 		
		// Marking the type first lets onLocale rebuild the message by reformatting the stored
		// argument against the newly loaded pattern.
		m_nDialogType = TITLE_MESSAGE_FORMATSTRING;
		if( a_nTitleId == 0 )
		{
			m_nTitleId = R.string.string_errmsg_title_error;
		}
		else
		{
			m_nTitleId = a_nTitleId;
		}
		
		if( a_nMsgId == 0 )
		{
			m_nMessageId = R.string.string_common_msg_dialog_message_error;
		}
		else
		{
			m_nMessageId = a_nMsgId;
		}
		
		m_strFormatString = a_strFormat;
		m_nButtonType = EUnitStyle.eUS_Dialog1Button;
		
		String strMsg = String.format(a_oActivity.getString(m_nMessageId), m_strFormatString);
		
		// The new dialog replaces any earlier one in the shared field, then is built, given the
		// command for its positive button and the caller's listener, and shown.
		m_oMsgDialog = new UiMessageDialog( a_oActivity, a_oActivity.getText( m_nTitleId ), strMsg, m_nButtonType );				
		m_oMsgDialog.createView();
		m_oMsgDialog.setPositiveDismissCommand(a_eCommand, 0);
		m_oMsgDialog.registerCommandListener(a_oCommandListener);
		m_oMsgDialog.show(true);
	}
		
	/**
	 * @brief error 정의 : title 정의 필요 없을 경우 0으로 세팅한다. Default - Unkwon Error
	 * @param a_nTitleId 			 : title 정의 
	 * @param a_strAddString                 : 붙이는 문자	  
	 * **/
	public static void Error( Activity a_oActivity, int a_nTitleId, int a_nMsgId, CharSequence a_strAddString ) 
	{ 
		m_nDialogType = TITLE_MESSAGE_ADDSTRING;
		if( a_nTitleId == 0 )
		{
			m_nTitleId = R.string.string_errmsg_title_error;
		}
		else
		{
			m_nTitleId = a_nTitleId;
		}
		
		if( a_nMsgId == 0 )
		{
			m_nMessageId = R.string.string_common_msg_dialog_message_error;
		}
		else
		{
			m_nMessageId = a_nMsgId;
		}
		
		// toString is called on the suffix, so a null a_strAddString throws before any dialog is
		// built.
		m_strFormatString = a_strAddString.toString();
		m_nButtonType = EUnitStyle.eUS_Dialog1Button;
		
		// The suffix is appended with no separator, e.g. a message of Failed: and a suffix of
		// file.txt give Failed:file.txt.
		String strMsg = a_oActivity.getString(m_nMessageId) + m_strFormatString;
		
		m_oMsgDialog = new UiMessageDialog( a_oActivity, a_oActivity.getText( m_nTitleId ), strMsg, m_nButtonType );				
		// This variant sets no dismiss command and registers no listener before showing.
		m_oMsgDialog.createView();		
		m_oMsgDialog.show(true);
	}
	
	/**
	 * @brief Confirm 정의 : title은 기본 confirm title로 세팅한다.
	 * @param a_nMsgId                  : message 정의	  
	 * **/
	public static void Confirm( Activity a_oActivity, OnCommandListener a_oCommandListener, int a_nMsgId, EUnitCommand a_eCommand ) 
	{ 
		// The title is always the default confirm title here; ONLY_MESSAGE shares the plain reload
		// branch in onLocale with TITLE_MESSAGE.
		m_nDialogType = ONLY_MESSAGE;
		m_nTitleId 	  = R.string.string_common_msg_dialog_title_confirm;
		
		if( a_nMsgId == 0 )	m_nMessageId = R.string.string_common_msg_dialog_message_confirm;
		else				m_nMessageId = a_nMsgId;
		
		
		m_nButtonType = EUnitStyle.eUS_Dialog2Button;

		m_oMsgDialog = new UiMessageDialog( a_oActivity, a_oActivity.getText( m_nTitleId ), a_oActivity.getText( m_nMessageId ), m_nButtonType );		
		m_oMsgDialog.createView();
		// Only the positive button gets a command in this overload.
		m_oMsgDialog.setPositiveDismissCommand(a_eCommand, 0);
		m_oMsgDialog.registerCommandListener(a_oCommandListener);
		m_oMsgDialog.show(true);
	}	
	
	/**
	 * @brief Confirm 정의 
	 * @param a_nTitleId			 : title 정의
	 * @param a_nMsgId                  : message 정의	  
	 * **/
	public static void Confirm( Activity a_oActivity, OnCommandListener a_oCommandListener, 
			int a_nTitleId, int a_nMsgId, EUnitCommand a_eCommand ) 
	{ 
		m_nDialogType = TITLE_MESSAGE;
		// A title or message id of 0 picks the default confirm text, not the error text used by
		// the Error overloads.
		if( a_nTitleId == 0 )
		{
			m_nTitleId = R.string.string_common_msg_dialog_title_confirm;
		}
		else
		{
			m_nTitleId = a_nTitleId;
		}
			
		if( a_nMsgId == 0 )
		{
			m_nMessageId = R.string.string_common_msg_dialog_message_confirm;
		}
		else
		{
			m_nMessageId = a_nMsgId;
		}
		
		m_nButtonType = EUnitStyle.eUS_Dialog2Button;

		m_oMsgDialog = new UiMessageDialog( a_oActivity, a_oActivity.getText( m_nTitleId ), a_oActivity.getText( m_nMessageId ), m_nButtonType );		
		m_oMsgDialog.createView();
		m_oMsgDialog.setPositiveDismissCommand(a_eCommand, 0);
		m_oMsgDialog.registerCommandListener(a_oCommandListener);
		m_oMsgDialog.show(true);
	}
	
	/**
	 * @brief Confirm 정의 
	 * @param a_nTitleId			 : title 정의
	 * @param a_nMsgId                  : message 정의	  
	 * **/
	public static void Confirm( Activity a_oActivity, OnCommandListener a_oCommandListener, 
			int a_nTitleId, int a_nMsgId, EUnitCommand a_ePosCommand, EUnitCommand a_eNegCommand ) 
	{		
		m_nDialogType = TITLE_MESSAGE;
		if( a_nTitleId == 0 )
		{
			m_nTitleId = R.string.string_common_msg_dialog_title_confirm;
		}
		else
		{
			m_nTitleId = a_nTitleId;
		}
			
		if( a_nMsgId == 0 )
		{
			m_nMessageId = R.string.string_common_msg_dialog_message_confirm;
		}
		else
		{
			m_nMessageId = a_nMsgId;
		}
		
		m_nButtonType = EUnitStyle.eUS_Dialog2Button;

		m_oMsgDialog = new UiMessageDialog( a_oActivity, a_oActivity.getText( m_nTitleId ), a_oActivity.getText( m_nMessageId ), m_nButtonType );		
		m_oMsgDialog.createView();
		// Both buttons carry a caller-supplied command here, unlike the other Confirm overloads.
		m_oMsgDialog.setPositiveDismissCommand(a_ePosCommand, 0);
		m_oMsgDialog.setNegativeDismissCommand(a_eNegCommand, 0);
		m_oMsgDialog.registerCommandListener(a_oCommandListener);
		m_oMsgDialog.show(true);
	}
	
	/**
	 * @brief Locale 변경 대응 
	 * **/
	public static void onLocale( Activity a_oActivity ) 
	{
		// Nothing is redone when no UiMessageDialog has been shown yet or the last one is no
		// longer visible.
		if( m_oMsgDialog == null || m_oMsgDialog.isVisiable() == false )
		{
			return;
		}
		
		switch( m_nDialogType )
		{
			// Types whose text is plain resources just reload the title and message by id in the
			// current locale.
			case CoNotification.TYPE_NONE:
			case CoNotification.ONLY_TITLE:
			case CoNotification.ONLY_MESSAGE:
			case CoNotification.TITLE_MESSAGE:
				m_oMsgDialog.setTitle( a_oActivity.getText( m_nTitleId ) );
				m_oMsgDialog.setTextMessage( a_oActivity.getText( m_nMessageId ) );
				break;
				
			case CoNotification.TITLE_MESSAGE_FORMATSTRING:
				m_oMsgDialog.setTitle( a_oActivity.getText( m_nTitleId ) );
				String strMsg = null;
				// The format argument may be null when the caller passed none; the pattern is then
				// shown unformatted.
				if (m_strFormatString != null) {
					strMsg = String.format(a_oActivity.getString(m_nMessageId),m_strFormatString);
				} else {
					strMsg = a_oActivity.getString(m_nMessageId);
				}
				
				m_oMsgDialog.setTextMessage( strMsg );
				break;
				
			case CoNotification.TITLE_MESSAGE_ADDSTRING:
				m_oMsgDialog.setTitle( a_oActivity.getText( m_nTitleId ) );
				String strAddMsg = null;
				if (m_strFormatString != null) {
					// Re-appends the stored suffix to the reloaded message, matching how the
					// ADDSTRING Error overload built it.
					strAddMsg = a_oActivity.getString(m_nMessageId) + m_strFormatString;
				} else {
					strAddMsg = a_oActivity.getString(m_nMessageId);
				}
				
				m_oMsgDialog.setTextMessage( strAddMsg );
				break;
				
			case CoNotification.CUSTOM_MESSAGE:
				m_oMsgDialog.setTitle( a_oActivity.getText( m_nTitleId ) );
				// Rebuilds the subtitle : message form from m_nSubTitleMessageId and m_nMessageId
				// and keeps the result in m_strMessage.
				m_strMessage = a_oActivity.getString( m_nSubTitleMessageId ) + " : " + 
					a_oActivity.getString(m_nMessageId);
				m_oMsgDialog.setTextMessage( m_strMessage );
				break;
				
			default:
				;break;
		}
	}	
}
