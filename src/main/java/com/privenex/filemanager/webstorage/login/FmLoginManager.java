/*
 * Runs cloud login and logout on a web-file worker thread and turns the thread's result codes into
 * calls on a single registered ILoginListener. All state is static and shared: the activity and
 * listener from setLoginListener, and the service, ID and password of the latest login or logOut,
 * which addAccount later saves. setLoginListener must come first, since the activity is used both
 * to create the operator and to read message strings when results arrive.
 */
package com.privenex.filemanager.webstorage.login;

import android.app.Activity;
import android.content.Context;

import com.prilaria.office.reader.team.R;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmWebFileOperator;
import com.privenex.filemanager.operator.FmWebFileOperatorThread;
import com.privenex.filemanager.webstorage.WebStorageAPI;

import java.util.ArrayList;

/**
 * @brief Cloud Login/Logout 담당 Manager
 */
public class FmLoginManager implements FmWebFileOperatorThread.IWebEventListener
{
	static Activity m_oActivity;
	static ILoginListener m_oLoginListener;
	
	static String m_strServiceName;
	static int m_nServiceType;
	static String m_strID;
	static String m_strPW;
	
	/**
	 * Created eagerly, so getInstance never returns null.
	 */
	private static FmLoginManager m_oLoginManager = new FmLoginManager();
	
	private FmLoginManager()
	{
	}
	
	public static FmLoginManager getInstance()
    {
	    return m_oLoginManager;
    }
	
	public void setLoginListener( Activity a_oActivity, ILoginListener a_oLoginListener )
	{
		m_oActivity = a_oActivity;
		m_oLoginListener = a_oLoginListener;
	}
	
	/** 
	 * interface ILoginListener
	 * 
	 * Cloud 인증 결과를 전달받기 위한 Interface
	 * 
	 */
	public interface ILoginListener
	{
		public void onLogin( boolean a_bSuccess, String a_strErrorMessage );
		public void onAuth( boolean a_bSuccess, String a_strErrorMessage );
	}
	/**
	 * @brief Cloud 로그인 수행
	 * @param a_nServiceType Cloud Type ( Ex. DropBox )
	 * @param a_sLoginId Login ID
	 * @param a_sPassWord Login PW
	 */
	public void login( int a_nServiceType, String a_sLoginId, String a_sPassWord )
	{
		// 넘겨받은 값 저장
		ArrayList<String> serviceList = WebStorageAPI.getInstance().WSNameList;
		// The service type is an index into WSNameList; a value outside the list, such as -1,
		// throws IndexOutOfBoundsException before any field is stored.
		m_strServiceName = serviceList.get(a_nServiceType);
		m_nServiceType = a_nServiceType;
		m_strID = a_sLoginId;
		m_strPW = a_sPassWord;

		// Cloud 작업 수행을 위한 Thread 생성 및 Login
		FmFileOperator oFileOperator = FmFileDomain.instance().getOperator( FmOperationMode.WebStorageFolder );
		// Reuses the WebStorageFolder operator if one exists; in every case a new worker thread is
		// created per call, with this object receiving its results.
		if( oFileOperator == null )
			oFileOperator = FmFileDomain.instance().createOperator( m_oActivity, FmOperationMode.WebStorageFolder );
		FmWebFileOperatorThread oWebFileOperatorThread = ((FmWebFileOperator)oFileOperator).createWebFileOperatorThread( this );  
		oWebFileOperatorThread.login( m_oActivity, m_strID, m_strPW, m_nServiceType, false);
	}
	
	public void logOut( int serviceType, String loginId, String passWord )
	{
		// 넘겨받은 값 저장
		ArrayList<String> serviceList = WebStorageAPI.getInstance().WSNameList;
		m_strServiceName = serviceList.get(serviceType);
		m_nServiceType = serviceType;
		m_strID = loginId;
		m_strPW = passWord;

		// Cloud 작업 수행을 위한 Thread 생성
		FmFileOperator oFileOperator = FmFileDomain.instance().getOperator( FmOperationMode.WebStorageFolder );
		if( oFileOperator == null )
			oFileOperator = FmFileDomain.instance().createOperator( m_oActivity, FmOperationMode.WebStorageFolder );
		FmWebFileOperatorThread oWebFileOperatorThread = ((FmWebFileOperator)oFileOperator).createWebFileOperatorThread( this );  
		oWebFileOperatorThread.logOut( m_oActivity, m_strID, m_strPW, m_nServiceType);
	}
	
	/**
	 * 내부 DB에 Cloud Account 정보 추가
	 */
	public int addAccount(Context a_oContext) {
		// Saves the service, ID and password from the latest login or logOut call, then reloads
		// the account list; the add result is returned unchanged.
		int nResult = FmWebStorageAccount.addAccount( a_oContext, m_strServiceName, m_strID, m_strPW);
		FmWebStorageAccount.loadAccountList(a_oContext);
		return nResult;
	}

	/* (non-Javadoc)
	 * IWebEventListener Interface Implements Function
	 */
	@Override
	public void onResult(int a_nCallbackResult, int a_nOperationMode, int a_nErrorCode) {
		String strToastMessage = null;
		// Success인 경우
		if( a_nCallbackResult == 1 )
		{
			switch( a_nOperationMode )
			{
				case 10 :
					if(m_oLoginListener != null)
						m_oLoginListener.onLogin(true, strToastMessage);
					break;
				// The account is saved before onAuth, so the listener already finds it stored.
				case 21 :
					// 정상적으로 연동이 완료된 경우
					addAccount(m_oActivity);
					if(m_oLoginListener != null)
						m_oLoginListener.onAuth(true, strToastMessage);
					break;
			}
		}
		else if( a_nCallbackResult == 3 )
		{
			// A cancelled mode 21 is still reported through onLogin, not onAuth.
			if( a_nOperationMode == 10 || a_nOperationMode == 21)
			{
				// Progress 제거
				FmFileProgress.stopProgress();
				strToastMessage = (String)m_oActivity.getText( R.string.string_filemanager_web_login_cancel );
				if(m_oLoginListener != null)
					m_oLoginListener.onLogin(false, strToastMessage);
			}
		}
		else 
		{
			if( a_nOperationMode == 10 )
			{
				strToastMessage = null;
				// Every branch sets a message, so onLogin(false, ...) is called once for any
				// mode-10 error code; -5 maps to the invalid-account text and an unknown code to
				// the generic login-failure text.
				switch( a_nErrorCode )
				{
					case -7:
						strToastMessage = (String)m_oActivity.getText( R.string.string_filemanager_webstorage_wait );
						// Progress 제거
						FmFileProgress.stopProgress();
						break;
					case -5:
						strToastMessage = (String)m_oActivity.getText( R.string.cm_err_invalid_account );
						// Progress 제거
						FmFileProgress.stopProgress();
						break;
					case -1:
						strToastMessage = (String)m_oActivity.getText( R.string.string_filemanager_web_network_connection_fail );
						// Progress 제거
						FmFileProgress.stopProgress();
						break;
					default:
						strToastMessage = (String)m_oActivity.getText( R.string.string_filemanager_web_login_fail );
						// Progress 제거
						FmFileProgress.stopProgress();
						break;
				}
				if(strToastMessage != null)
				{
					if(m_oLoginListener != null)
						m_oLoginListener.onLogin(false, strToastMessage);
				}
			}
			else if( a_nOperationMode == 21 )
			{
				strToastMessage = null;
				switch( a_nErrorCode )
				{
					case -7:
						strToastMessage = (String)m_oActivity.getText( R.string.string_filemanager_webstorage_wait );
						// Progress 제거
						FmFileProgress.stopProgress();
						break;
					case -1:
						strToastMessage = (String)m_oActivity.getText( R.string.string_filemanager_web_network_connection_fail );
						// Progress 제거
						FmFileProgress.stopProgress();
						break;
					// Here the listener is called directly with a null message and strToastMessage
					// stays null, so the call after the switch is skipped and onAuth fires only
					// once.
					case -5 :
						// Progress 제거
						FmFileProgress.stopProgress();
						if(m_oLoginListener != null)
							m_oLoginListener.onAuth(false, null);
						break;
					default:
						strToastMessage = (String)m_oActivity.getText( R.string.cm_err_invalid_account );
						// Progress 제거
						FmFileProgress.stopProgress();
						break;
				}
				if(strToastMessage != null)
				{
					if(m_oLoginListener != null)
						m_oLoginListener.onAuth(false, strToastMessage);
				}
			}
		}
	}
	@Override
	public void onUpdate() {
	}

	@Override
	public void onDownload(String a_strMsg) {
	}

	@Override
	public void onDownloadProgress(long totalBytesExpectedToWriteForFile) {
		
	}
	// 네트워크 에러를 확인한 유무
	static boolean m_bIsNetworkConfirm = false;
	/**
	 * Stores the flag in a static field, shared by every caller.
	 */
	public void setNetworkConfirm(boolean a_bConfirm)
	{
		m_bIsNetworkConfirm = a_bConfirm;
	}
}
