/*
 * Runs the Dropbox OAuth2 sign-in as a short-lived activity. onCreate gets an authentication
 * intent from DropboxAuth and launches it. onActivityResult reads the token and, if it is
 * non-empty, initializes the client factory and stores it in DropboxServiceOperation.AUTH_TOKEN.
 * onDestroy then wakes the thread blocked in DropboxServiceOperation.login through the shared
 * static listener, so the token is stored before finish() leads to destruction.
 */
package com.privenex.filemanager.webstorage.polink.dropbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prilaria.office.reader.team.R;
import com.privenex.common.WsLog;

public class DropboxActivity extends Activity {
    public final static String TAG = DropboxActivity.class.getSimpleName();
    private final int LOGIN_RESULT_CODE = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = DropboxAuth.startOAuth2WebAuthentication(this, getString(R.string.scheme_name));
        // A null intent means the SDK's pre-auth check failed; finishing here still reaches
        // onDestroy, so login() is released.
        if (intent == null) {
            finish();
            return;
        }
        startActivityForResult(intent, LOGIN_RESULT_CODE);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String accessToken = DropboxAuth.getOAuth2Token();
        WsLog.d(TAG, "AccessToken : " + (TextUtils.isEmpty(accessToken) ? "empty" : "received"));
        if (!TextUtils.isEmpty(accessToken)) {
            DropboxClientFactory.init(accessToken);
            DropboxServiceOperation.AUTH_TOKEN = accessToken;
        }

        finish();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(DropboxServiceOperation.wsListener != null){
            DropboxServiceOperation.wsListener.resumeWebStorageData();;
        }
    }


}
