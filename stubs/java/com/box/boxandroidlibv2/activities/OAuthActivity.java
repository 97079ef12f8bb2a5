// Stand-in for com.box.boxandroidlibv2.activities.OAuthActivity of the Box Android SDK v2, the Box sign-in page: Box cannot be reached here, so it closes at once, cancelled and not signed in.
package com.box.boxandroidlibv2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class OAuthActivity extends Activity {

    public static Intent createOAuthActivityIntent(Context context, String clientId, String clientSecret) {
        Intent intent = new Intent(context, OAuthActivity.class);
        intent.putExtra("client_id", clientId);
        intent.putExtra("client_secret", clientSecret);
        return intent;
    }

    /** Answers as the SDK does for a failed sign-in: cancelled, with the reason under "exception". */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("exception", "Box sign-in is not available");
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
