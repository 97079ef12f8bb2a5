/*
 * Wraps the Dropbox SDK's AuthActivity: one method builds the intent that starts OAuth2 sign-in,
 * and the other reads the static result that activity leaves behind. A null intent from the first
 * means the SDK's app check failed. A null token from the second means sign-in did not complete.
 */
package com.privenex.filemanager.webstorage.polink.dropbox;

import android.content.Context;
import android.content.Intent;

import com.dropbox.core.android.AuthActivity;

public class DropboxAuth {

    public static Intent startOAuth2WebAuthentication(Context context, String scheme) {
        boolean checkSigFromManifest = true;
        Intent intent;

        if (!AuthActivity.checkAppBeforeAuth(context, scheme, checkSigFromManifest)) {
            intent = null;
        } else {
            String API_TYPE = "1";
            String WEB_HOST = "www.dropbox.com";
            intent = AuthActivity.makeIntent(context, scheme, WEB_HOST, API_TYPE);
        }
        return intent;
    }

    /**
     * @return OAuth2 access token, or null if authentication did not complete.
     */
    public static String getOAuth2Token() {
        // The result comes from static SDK state, not from the intent handed to onActivityResult.
        Intent intent = AuthActivity.result;
        String token = null;
        if (intent == null) {
            return null;
        } else {
            String key = intent.getStringExtra("ACCESS_TOKEN");
            String secret = intent.getStringExtra("ACCESS_SECRET");
            String uid = intent.getStringExtra("UID");

            // the OAuth2 access token is carried in the secret extra
            if (key != null && !key.equals("") && secret != null && !secret.equals("") && uid != null && !uid.equals("")) {
                // All three extras must be non-empty; if any is missing, null is returned.
                token = secret;
            }
        }

        return token;
    }

}
