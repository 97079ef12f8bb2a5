// Stand-in for com.kt.openplatform.sdk.BackButton of the KT Open API SDK, the activity that shows the KT sign-in page: the page cannot be reached here, so it closes at once, not signed in.
package com.kt.openplatform.sdk;

import android.app.Activity;
import android.os.Bundle;

public class BackButton extends Activity {
    private static AbstractKTOpenApiHandler sHandler;

    public static void setCurrentKTOpenApiHandler(AbstractKTOpenApiHandler handler) {
        sHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
