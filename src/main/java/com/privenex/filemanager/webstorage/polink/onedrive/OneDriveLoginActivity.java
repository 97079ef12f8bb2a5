/*
 * Runs the OneDrive sign-in for OneDriveServiceOperation.login(). It starts the interactive
 * account sign-in as soon as it is created. On success it stores the access token and the built
 * client in OneDriveServiceOperation's statics, then asks for the drive owner's display name. The
 * callback exits close the activity through finish(), which wakes the login() call blocked on
 * wsListener, so login() must create that listener before starting this activity.
 */
package com.privenex.filemanager.webstorage.polink.onedrive;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.common.constants.EStorageType;
import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.DefaultClientConfig;
import com.onedrive.sdk.core.IClientConfig;
import com.onedrive.sdk.extensions.Drive;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.OneDriveClient;
import com.onedrive.sdk.logger.LoggerLevel;

public class OneDriveLoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Sign-in starts in onCreate; the other lifecycle overrides only call through to the
		// superclass.
		createOneDriveClient();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Builds an SDK config whose account authenticator supplies the client id and the
	 * OneDriveConstants.SCOPES permission list, with SDK logging at debug level.
	 */
	private IClientConfig createConfig() {
        final MSAAuthenticator msaAuthenticator = new MSAAuthenticator() {
            @Override
            public String getClientId() {
                return "YOUR_ONEDRIVE_CLIENT_ID";
            }

            @Override
            public String[] getScopes() {
                return OneDriveConstants.SCOPES;
            }
        };

        IClientConfig config = DefaultClientConfig.createWithAuthenticator(msaAuthenticator);
        config.getLogger().setLoggingLevel(LoggerLevel.Debug);
        return config;
    }

	/**
	 * loginAndBuildClient is given this activity so the SDK can show its sign-in UI. On failure
	 * the activity closes without setting a token, so login() sees an empty sAuthToken and returns
	 * 4001.
	 */
	synchronized void createOneDriveClient() {
        new OneDriveClient.Builder()
                  .fromConfig(createConfig())
                  .loginAndBuildClient(this, new ICallback<IOneDriveClient>() {

						@Override
						public void success(IOneDriveClient result) {
							if (result != null) {
								// The token and client are published before requestAccountName
								// runs, because that method reads mClient and does nothing while
								// it is null.
								OneDriveServiceOperation.sAuthToken = result.getAuthenticator().getAccountInfo().getAccessToken();
								OneDriveServiceOperation.mClient.set(result);
								requestAccountName();
							}
						}
	                	
	                	@Override
				        public void failure(ClientException error) {
	                		finish();
				        }
	                });
	}
	
	public synchronized void requestAccountName() {
		if( OneDriveServiceOperation.mClient.get() != null) {
			
			ICallback<Drive> iCallback = new ICallback<Drive>(){

				@Override
				public void success(Drive result) {
					// The name comes from the drive's owner user record, fetched by the request
					// sent at the end of this method.
					OneDriveServiceOperation.sAccountName = result.owner.user.displayName;
					// An empty display name falls back to the storage type's name, so login()'s
					// emptiness check on sAccountName still passes after a successful sign-in.
					if(TextUtils.isEmpty(OneDriveServiceOperation.sAccountName)) {
						OneDriveServiceOperation.sAccountName = EStorageType.OneDrive.toString();
					}
					finish();
				}
				
				@Override
				public void failure(ClientException ex) {
					// A null name makes login() return 4001 even though a token was stored.
					OneDriveServiceOperation.sAccountName = null;
					finish();
				}
			};
			
			OneDriveServiceOperation.mClient.get().getDrive().buildRequest().get(iCallback);
		}
	}
	
	/**
	 * Resumes the waiting login() before closing; wsListener is dereferenced here, so it must
	 * already be set or this throws NullPointerException.
	 */
	@Override
	public void finish() {
		OneDriveServiceOperation.wsListener.resumeWebStorageData();
		super.finish();
	}
}
