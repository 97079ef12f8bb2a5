/*
 * Adds a cloud storage account from the UI and reacts to the outcome. checkAccount takes a service
 * name and either selects a matching saved account or starts a login: a Google account picker, an
 * OAuth login with empty credentials, or a dialog that returns ID and password through
 * OnAccountAdded. The login goes through FmLoginManager, whose result comes back in onLogin, where
 * the account is saved and the OnLoginNotifyListener is told. Alongside this, a broadcast receiver
 * registered in the constructor hands token and status replies to the waiting WebStorageData
 * listener; onDestroy must be called to unregister it.
 */
package com.privenex.filemanager.webstorage.login;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.UiCloudAccountAddDialogFragment;
import com.prilaria.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.prilaria.office.uxcontrol.uicontrol.UiMessageDialog;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.google.android.gms.common.AccountPicker;
import com.privenex.common.CoLog;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.porting.DeviceConfig;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.objects.WebStorageData;
import com.privenex.filemanager.webstorage.service.WebStorage;
import com.privenex.util.DeviceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CloudLoginManager implements FmLoginManager.ILoginListener, UiCloudAccountAddDialogFragment.OnAccountAddListener {
	private final String TAG = CloudLoginManager.class.getSimpleName();

	/**
	 * m_bUseOauth, m_nServiceType, m_strLoginId and m_strPassWord describe the latest login
	 * attempt; the receiver and onLogin both read them, so a new attempt started before the
	 * previous reply arrives replaces what that reply is matched against.
	 */
	private boolean m_bUseOauth = false;
	private int m_nServiceType;
	/**
	 * Set only from the LOGINID extra of an OAuth login reply; onLogin saves it and then trims it
	 * at ACCOUNT_KEY_TOKEN.
	 */
	private String m_strAccountName;
	private String mWSName;
	String m_strLoginId;
	/**
	 * Cached by initDatabase; null until checkAccount or setCloudAccount first runs it.
	 */
	private List<Account> oAccountList;
	String m_strPassWord;
	
	Activity m_oContext = null;
	private Toast m_oToast;
	
	private OnLoginNotifyListener mOnLoginNotifyListener;

	/**
	 * Handles replies broadcast under WSDefine.Action.NAME_TYPE_ACCOUNT. The first two switches
	 * only log; the request codes are logged as LOGIN (1000), LOGOUT (1001) and REGISTER_ACCOUNT
	 * (3000), and response 4000 as SUCCESS.
	 */
	private final BroadcastReceiver onBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			int reqMsg = intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", -1 );
			int resMsg = intent.getIntExtra("com.privenex.filemanager.webstorage.RESPONSE", -1);
			int serviceType = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
			String loginId = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");
			
			WebStorage webStorage = WebStorage.getInstance();
			// Looked up by this object's own latest login fields, not by the intent's service and
			// login id, so it finds the entry for the attempt started here.
			WebStorageData webData = webStorage.getData(m_nServiceType, m_strLoginId);
			
			switch (reqMsg)
			{
				case 1000:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId LOGIN");
					break;
				case 1001:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId LOGOUT");
					break;
				case 3000:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId REGISTER_ACCOUNT");
					break;
				default:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId default?");
					break;
			}
			CoLog.d("webstorage debuge", "onReceive responseMsg : " + resMsg);
			
			switch (resMsg)
			{
				case 4000:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response SUCCESS");
					break;
				case 4005:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response BAD_REQUEST");
					break;
				case 4008:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response UNAUTHORIZED");
					break;
				case 4006:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response UPLOAD_LIMIT");
					break;
				case 4004:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response TIMEOUT");
					break;
				case 4001:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response FAILURE");
					break;
				case 4002:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response UPLOADING");
					break;
				default:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response unkonwn");
			}
			
			
			// An exception while acting on the reply is caught and logged so it does not leave
			// onReceive.
			try
			{
				switch(reqMsg)
				{
					case 1000:
						
	
						// An OAuth login is started with an empty login id (see checkAccount), so
						// its entry is stored under "" and the real account name arrives in the
						// LOGINID extra.
						if( m_bUseOauth )
						{
							webData = webStorage.getData(m_nServiceType, "");
							String accountId = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");
							m_strAccountName = accountId;
						}
							
						// On success the two tokens are kept on the entry; on any other response,
						// or when no entry exists, the entry named by the intent's service and
						// login id is removed.
						if(resMsg == 4000 && webData != null)
						{
							String key = intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1");
							String secret = intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2");
							// An empty or missing secret is stored as the literal "<blank>".
							if( secret == null || secret.length() == 0 )
								secret = "<blank>";
							webData.setAuthToken(key, secret);
						}
						else
						{
							webStorage.removeData(serviceType, loginId);
						}
							// The response code is recorded and resumeWebStorageData is called
							// whether the login succeeded or failed.
							if( webData != null )
							{
								webData.wsListener.result = resMsg;
								webData.wsListener.resumeWebStorageData();
							}
						break;
		
					// A registration reply only passes on its response code; no tokens are stored.
					case 3000:
						if( webData != null )
						{
							webData.wsListener.result = resMsg;
							webData.wsListener.resumeWebStorageData();
						}
						break;

					case 1001:
						// the logout of the account the reply names (FmLoginManager.logOut) waits for it
						WebStorageData logoutData = webStorage.getData(serviceType, loginId);
						if( logoutData != null )
						{
							logoutData.wsListener.result = resMsg;
							logoutData.wsListener.resumeWebStorageData();
						}
						break;
						
					default:
						break;
				}
			}
			catch (Exception e)
			{
				// Logs whether webData or its wsListener was null before printing the stack trace.
				CoLog.e("webstorage debug", "exception serviceType : " + m_nServiceType + " userId : " + m_strLoginId );
				if(webData == null)
					CoLog.e("webstorage debug", "exception webData is null" );
				else if(webData.wsListener == null)
					CoLog.e("webstorage debug", "exception wsListener is null" );
				e.printStackTrace();
			}
		}
	};
	
	private final UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter mDatabase;

	/**
	 * Each construction registers a receiver that onDestroy must unregister. FmLoginManager keeps
	 * its listener in a static field, so the most recently constructed CloudLoginManager receives
	 * every login result.
	 */
	public CloudLoginManager(Activity a_oActivity) {
		m_oContext = a_oActivity;
		IntentFilter oAccountFilter = new IntentFilter(WSDefine.Action.NAME_TYPE_ACCOUNT);
		// From API 33 a runtime-registered receiver must state whether it is exported;
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			m_oContext.registerReceiver(onBroadcastReceiver, oAccountFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			m_oContext.registerReceiver(onBroadcastReceiver, oAccountFilter);
		}
		// 로그인 리스너를 등록한다.
		FmLoginManager oLoginManager = FmLoginManager.getInstance();
		if (oLoginManager != null)
			oLoginManager.setLoginListener(m_oContext, this);
		mDatabase = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(m_oContext);
	}
	
	public void setOnLoginNotifyListener(OnLoginNotifyListener a_OnLoginNotifyListener) {
		mOnLoginNotifyListener = a_OnLoginNotifyListener;
	}

	/**
	 * Logs out the latest login's service and id; when the network is off it only shows the wait
	 * toast, sends nothing and returns false.
	 */
	private boolean logout() {
		boolean bResult = false;
		if (DeviceUtil.isNetworkEnable(m_oContext) == false) {
			showToast(m_oContext.getString(R.string.string_filemanager_webstorage_wait));
		} else {
			FmLoginManager.getInstance().logOut(m_nServiceType, m_strLoginId, m_strPassWord);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * Same network gate as logout, then passes the stored credentials to FmLoginManager.login; the
	 * outcome arrives later in onLogin.
	 */
	private boolean checkAccount() {
		
		boolean bResult = false;
		if (DeviceUtil.isNetworkEnable(m_oContext) == false) {
			showToast(m_oContext.getString(R.string.string_filemanager_webstorage_wait));
		} else {
			FmLoginManager.getInstance().login(m_nServiceType, m_strLoginId, m_strPassWord);
			bResult = true;
		}
		return bResult;
	}

	/**
	 * Returns true only when a saved account of that service with the same id already exists and
	 * has been made current; otherwise it starts a login or registration and returns false, with
	 * the outcome reported through OnLoginNotifyListener. account is read only when isRegist is
	 * false.
	 */
	public boolean checkAccount(String a_eEStorageType, Account account, boolean isRegist) {
		ArrayList<String> oArrayList = WebStorageAPI.getInstance().WSNameList;
		ArrayList<Boolean> useOauthList = WebStorageAPI.getInstance().WSUseOauth;
		initDatabase();

		// The service type is the position of the name in WSNameList; with a list [A, B, C] and
		// name C it becomes 2 and the OAuth flag is read from position 2 of WSUseOauth, while a
		// name not in the list leaves -1 and false.
		int nServiceType = -1;
		int index = 0;
		boolean bUseOauth = false;
		mWSName = a_eEStorageType;
		for (String serviceName : oArrayList) {
			if (serviceName.equals(mWSName)) {
				nServiceType = index;
				bUseOauth = useOauthList.get(index);
				break;
			}
			index++;
		}
		// Skipped when registering, so a new login starts even for an id that is already saved.
		if( isRegist != true ){
			for (Account oAccount : oAccountList) {
				if ((oAccount.getType() == nServiceType) && (oAccount.getId().equals(account.getId()))) {
					int nFindAccountIndex = FmWebStorageAccount.findAccountIndex(m_oContext, oAccount.getId(), oAccount.getType());
					FmWebStorageAccount.setCurrentAccount(m_oContext, nFindAccountIndex);
					return true;
				}
			}
		}
		// Google is matched by display name before the OAuth flag is checked, so it always goes
		// through the account picker or AccountManager.
		if (mWSName.equals(WSDefine.ServiceName.WS_GOOGLE_NAME)) {
			registGoogleAccount();
		} else if (bUseOauth) {
			// OAuth services need no typed credentials, so login starts at once with an empty id
			// and password; the receiver later supplies the account name.
			OnAccountAdded(nServiceType, "", "", true);
		} else {
			// The dialog calls back OnAccountAdded with what the user typed, or OnAccountCancel.
			UiCloudAccountAddDialogFragment dialogFragment = UiCloudAccountAddDialogFragment.newInstance(nServiceType);
			dialogFragment.setOnAccountAddListener(this);
			dialogFragment.show(m_oContext.getFragmentManager(), UiCloudAccountAddDialogFragment.TAG);
		}
		return false;
	}

	/**
	 * Regenerates the adapter's accounts before caching them, so the loops that follow see the
	 * current saved list.
	 */
	private void initDatabase() {
		mDatabase.regenerateAccounts();

		oAccountList = mDatabase.getAccounts();
	}

	public void setCloudAccount(Account requestAccount) {
		initDatabase();
		
		// Each matching entry is made current in turn; when none matches, the current account is
		// left unchanged.
		for (Account oAccount : oAccountList) {
			if ((oAccount.getType() == requestAccount.getType()) && oAccount.getId().equals(requestAccount.getId())) {
				int nFindAccountIndex = FmWebStorageAccount.findAccountIndex(m_oContext, oAccount.getId(), oAccount.getType());
				FmWebStorageAccount.setCurrentAccount(m_oContext, nFindAccountIndex);
			}
		}
	}
	
	/*
	* Destroy
	*/
	public void onDestroy()
	{
		// Must be called once per construction; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		m_oContext.unregisterReceiver( onBroadcastReceiver );
	}

	/*
	* implements OnAccountAddListener of UiCloudAccountAddDialogFragment
	* 사용자가 Account 정보를 입력을 완료했을 경우 호출된다.
	*/
	@Override
	public void OnAccountAdded(int a_nServiceType, String a_sID, String a_sPW, boolean a_bUseOauth) {
		// These become the state of the current attempt, read later by the receiver and by
		// onLogin.
		m_nServiceType = a_nServiceType;
		m_strLoginId = a_sID;
		m_strPassWord = a_sPW;
		m_bUseOauth = a_bUseOauth;
		// 계정정보를 가져와서 Login을 수행한다.
		checkAccount();
	}

	/*
	* implements OnAccountAddListener of UiCloudAccountAddDialogFragment
	* 사용자가 Account 추가를 Cancel 한 경우 호출
	*/
	@Override
	public void OnAccountCancel() {
		// A cancelled dialog is reported to the listener as a failed login.
		if (mOnLoginNotifyListener != null)
			mOnLoginNotifyListener.onLoginFail();
	}

	/*
	* Implements ILoginListener
	* Login이 완료된 응답을 처리한다.
	*/
	@Override
	public void onLogin(boolean a_nSuccess, String a_strErrorMessage) {
		if (a_nSuccess) {
			// Login을 성공한 경우 DB에 추가한다
			int result = -1;
			// An OAuth account is saved under the name taken from the login reply, any other under
			// the login id; a return value of 0 selects the success toast below.
			if(m_bUseOauth){
				result = FmWebStorageAccount.addAccount(m_oContext, m_nServiceType, m_strAccountName, m_bUseOauth);
			}
			else{
				result = FmWebStorageAccount.addAccount(m_oContext, m_nServiceType, m_strLoginId);
			}
			
			// Trimmed only after saving, so the database keeps the full name while the listener
			// gets the part before the marker, e.g. "user<!!>key" is notified as "user".
			if (m_strAccountName != null && m_strAccountName.contains(WSDefine.ACCOUNT_KEY_TOKEN)) {
				m_strAccountName = m_strAccountName.substring(0, m_strAccountName.indexOf(WSDefine.ACCOUNT_KEY_TOKEN));
			}

			if (mOnLoginNotifyListener != null) {
				// 로그인된 계정이 추가됬다고 Listener로 성공 Notify
				mOnLoginNotifyListener.OnLoginNotify(mWSName, m_nServiceType, m_bUseOauth ? m_strAccountName : m_strLoginId);
			}
			
			if(result == 0)
			{
				showToast(m_oContext.getString(R.string.string_accountlist_mainmenu_addaccount_succes));
			}
			else
			{
				showToast(m_oContext.getString(R.string.cm_error_title));
			}
			
		} else {
			if (mOnLoginNotifyListener != null)
				mOnLoginNotifyListener.onLoginFail();

			// Only typed-credential logins show the error dialog; an OAuth failure reaches the
			// listener alone.
			if( m_bUseOauth == false )
			{
				UiMessageDialog oMsgDialog = new UiMessageDialog( m_oContext, m_oContext.getText( R.string.string_progress_app_name_version ), a_strErrorMessage, UiEnum.EUnitStyle.eUS_Dialog1Button );
				oMsgDialog.createView();
				oMsgDialog.show( true );
			}
			
		}
	}

	/*
	* Implements ILoginListener
	* Auth 완료된 응답을 처리한다.
	*/
	@Override
	public void onAuth(boolean bSuccess,  String a_strErrorMessage) {
		// Only hides the progress indicator; success and failure are handled the same way.
		FmFileProgress.stopProgress();
	}

	@SuppressLint("MissingPermission")
	private void registGoogleAccount() {
		// Below API 23 the Google account is added through AccountManager and the callback reads
		// the account name from the result bundle.
		if (Build.VERSION.SDK_INT < 23) {
			AccountManager accountManager = (AccountManager) m_oContext.getSystemService(Activity.ACCOUNT_SERVICE);
			accountManager.addAccount("com.google", "my_auth_token", null, null, m_oContext, new AccountManagerCallback<Bundle>() {                
				@Override                
				public void run(AccountManagerFuture<Bundle> future) {                    
					String accountName = null;
					
					// A cancelled or failed request leaves accountName null, so neither
					// manageAccount nor the listener is called.
					try {
						Bundle bundle = future.getResult();
						accountName = bundle.getString(AccountManager.KEY_ACCOUNT_NAME);
					} catch (OperationCanceledException | AuthenticatorException | IOException e) {
					}
					
					if (accountName != null) {
						DeviceConfig.GoogleDrive.manageAccount(m_oContext);
						if (mOnLoginNotifyListener != null) {
							mOnLoginNotifyListener.OnGoogleLoginNotify(accountName);
						}
					}
				}
			}, null);
		} else {
			// From API 23 the system account chooser is started; its result goes to the hosting
			// Activity's onActivityResult under request code 14000, not to this class.
			Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String [] {"com.google"}, false, null, null, null, null);
	        m_oContext.startActivityForResult(intent, 14000);
		}
	}

	/*
	* Toast message Show
	*/
	public void showToast( String a_strMessage )
	{
		// One Toast is reused: it is made only on the first call, and later calls change its text.
		if(m_oContext == null) return;
		
		if( m_oToast == null )
		{
			m_oToast = Toast.makeText( m_oContext, a_strMessage, Toast.LENGTH_SHORT );
		}
		else
		{
			m_oToast.setText( a_strMessage );
			// getView can return null, hence the check; a toast already showing is cancelled
			// before being shown again with the new text.
			if(m_oToast.getView() != null && m_oToast.getView().isShown())
				m_oToast.cancel();
		}
		
		m_oToast.show();
	}
	
	/**
	 * OnLoginNotify receives the provider name passed to checkAccount, the service type index and
	 * the account name; onLoginFail covers both a failed login and a cancelled dialog;
	 * OnGoogleLoginNotify receives the account name from the AccountManager path used below API
	 * 23.
	 */
	public interface OnLoginNotifyListener {
		boolean OnLoginNotify(String a_strProvider, int a_nServiceType, String a_strAccountName);
		void onLoginFail();
		boolean OnGoogleLoginNotify(String a_strAccountName);
	}
}
