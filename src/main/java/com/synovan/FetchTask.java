/*
 * Runs AdUtils.fetch for the key on a background thread, then passes the returned string and the
 * context to AdUtils.showResult on the UI thread.
 */
package com.synovan;

import android.content.Context;
import android.os.AsyncTask;

final class FetchTask extends AsyncTask<Void, Void, String> {
    final String key;
    final Context context;

    @Override
    protected String doInBackground(Void... voids) {
        return AdUtils.fetch(key);
    }

    @Override
    protected void onPostExecute(String s) {
        AdUtils.showResult(context, s);
    }

    FetchTask(String key, Context context){
        this.key = key;
        this.context = context;
    }
}
