/*
 * Runs the Box OAuth sign-in and saves the resulting account login and tokens into static fields
 * of BoxNetServiceOperation. onCreate starts the library's OAuth activity, and onActivityResult
 * reads back the OAuth data, queries the current user and stores the refresh and access tokens.
 * Every way out goes through finish, which tells the web-storage listener to resume.
 */
package com.privenex.filemanager.webstorage.polink.boxnet;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.Toast;

import com.box.boxandroidlibv2.BoxAndroidClient;
import com.box.boxandroidlibv2.activities.OAuthActivity;
import com.box.boxandroidlibv2.dao.BoxAndroidOAuthData;
import com.box.boxjavalibv2.dao.BoxUser;
import com.box.boxjavalibv2.exceptions.AuthFatalFailureException;
import com.box.boxjavalibv2.exceptions.BoxServerException;
import com.box.restclientv2.exceptions.BoxRestException;

public class BoxActivity extends Activity  {

	private static final int AUTH_REQUEST = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Allowing all operations on the main thread lets the blocking user lookup in
		// onActivityResult run without StrictMode stopping it.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// make an intent for the oauth activity
		Intent intent = OAuthActivity.createOAuthActivityIntent(this, "YOUR_BOX_CLIENT_ID", "YOUR_BOX_CLIENT_SECRET");
		// start the oauth activity and pass in the tag to identify this particular request
		startActivityForResult(intent, AUTH_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		BoxAndroidOAuthData oauthData = null;

		super.onActivityResult(requestCode, resultCode, data);

		// With no result data, the stored tokens are cleared before closing, so later code sees no
		// signed-in session.
		if(data == null)
		{
			BoxNetServiceOperation.authToken = null;
			BoxNetServiceOperation.accessToken = null;
			finish();
		}
		else
		{
			switch(requestCode)
			{
				case AUTH_REQUEST:
					// On cancel, the library's "exception" extra is shown in a toast.
					if(resultCode == RESULT_CANCELED)
					{
						String message = data.getStringExtra("exception");
						Toast.makeText(this, "Auth fail:"+message, Toast.LENGTH_LONG).show();
						finish();
					}
					else
					{
						oauthData = (BoxAndroidOAuthData) data.getParcelableExtra("boxAndroidClient_oauth");
						BoxAndroidClient client= new BoxAndroidClient("YOUR_BOX_CLIENT_ID", "YOUR_BOX_CLIENT_SECRET", null, null, null);
						client.authenticate(oauthData);

						try
						{
							// Calling finish() here does not return from the method, so the tokens
							// below are still stored when the user lookup fails.
							try {
								BoxUser user = client.getUsersManager().getCurrentUser(null);
								BoxNetServiceOperation.accountId = user.getLogin();
							} catch (BoxRestException e) {
								finish();
							} catch (BoxServerException e) {
								finish();
							}

							String refresh_token = client.getAuthData().getRefreshToken();
							String access_token = client.getAuthData().getAccessToken();
							// The refresh token is stored as authToken and the access token
							// separately, both as static state shared with BoxNetServiceOperation.
							BoxNetServiceOperation.authToken = refresh_token;
							BoxNetServiceOperation.accessToken = access_token;

						}catch(AuthFatalFailureException err)
						{
							finish();
						}
						finish();
					}
					finish();
			}
		}
	}

	@Override
    public void finish(){
    	// Notifies the listener each time finish runs; finish can run several times in one result,
    	// and onDestroy notifies it again.
    	if (BoxNetServiceOperation.wsListener != null)
    		BoxNetServiceOperation.wsListener.resumeWebStorageData();

 		super.finish();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (BoxNetServiceOperation.wsListener != null)
			BoxNetServiceOperation.wsListener.resumeWebStorageData();
	}
}
