/*
 * Warms the ribbon view and drawable pools off the UI thread. doInBackground inflates views
 * through the activity's LayoutInflater, fills the drawable cache and logs the elapsed
 * milliseconds, while onPreExecute and onPostExecute only log.
 */
package com.prilaria.service.launcher;

import android.app.Activity;
import android.os.AsyncTask;

import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;
import com.privenex.common.util.CMLog;
import com.privenex.office.ribbon.resourcepool.RibbonResourcePoolManager;

public class RibbonViewPoolTask extends AsyncTask<Void, Void, Void> {

    /**
     * The activity is held for the task's lifetime to supply the inflater and context.
     */
    private Activity mActivity;

    public RibbonViewPoolTask(Activity context) {
        mActivity = context;
    }

    @Override
    protected void onPreExecute() {
        CMLog.i("LC", "ActLauncher - RibbonViewPoolTask - onPreExecute()");
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... nothings) {

        // Locking on RibbonViewPoolManager.class serializes this preparation with any other code
        // synchronizing on that class object.
        synchronized (RibbonViewPoolManager.class) {
            CMLog.i("LC", "ActLauncher - RibbonViewPoolTask - doInBackground()");

            long time = System.currentTimeMillis();
            RibbonViewPoolManager.PrePareViewPool(mActivity.getLayoutInflater());
            RibbonResourcePoolManager.prepareDrawableCache(mActivity);
            CMLog.i("LC", "RibbonView inflate time - " + (System.currentTimeMillis() - time));

            return null;
        }

    }

    @Override
    protected void onPostExecute(Void nothing) {
        CMLog.i("LC", "ActLauncher - RibbonViewPoolTask - onPostExecute()");
    }
}
