/*
 * Watches connectivity-change broadcasts and tells registered listeners when the network type
 * reported by DeviceUtil differs from the last one seen. The constructor seeds that last type from
 * the current state, so a broadcast that reports no change notifies no one. A type of -1 is
 * treated as no network: moving to a new valid type reports connected, and dropping from a valid
 * type to -1 reports disconnected.
 */
package com.privenex.filemanager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public class NetworkStatusReceiver extends BroadcastReceiver {

    private final Context m_oContext;
    private int mBeforeStatusType = -1;

    public NetworkStatusReceiver(Context context) {
        m_oContext = context;
        mBeforeStatusType = DeviceUtil.getNetworkType(m_oContext);
    }

    /**
     * Callers register this receiver with the filter returned here.
     */
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        return filter;
    }

    ArrayList<NetworkStatusListener> m_oNetworkStatusListener = new ArrayList<NetworkStatusListener>();

    public void addNetworkStatusListener(NetworkStatusListener a_oPoLinkHttpPushReceiverListener) {
        m_oNetworkStatusListener.add(a_oPoLinkHttpPushReceiverListener);
    }

    public void removeNetworkStatusListener(NetworkStatusListener a_oPoLinkHttpPushReceiverListener) {
        m_oNetworkStatusListener.remove(a_oPoLinkHttpPushReceiverListener);
    }

    public interface NetworkStatusListener {
        void onNetworkStatusChangeReceived(boolean connected, int beforeStatus, int afterStatus);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            int nNetwokType = DeviceUtil.getNetworkType(context);

            // For example, a change from one valid type to another, or from -1 to a valid type,
            // notifies listeners with connected set to true.
            if(nNetwokType != -1 && mBeforeStatusType != nNetwokType) {
                for(NetworkStatusListener oListener : m_oNetworkStatusListener)
                    oListener.onNetworkStatusChangeReceived(true, mBeforeStatusType, nNetwokType);
            }else if(mBeforeStatusType != -1 &&  nNetwokType == -1) {
                for(NetworkStatusListener oListener : m_oNetworkStatusListener)
                    oListener.onNetworkStatusChangeReceived(false, mBeforeStatusType, nNetwokType);
            }

            // Saved on every connectivity broadcast, including ones that notified no listener.
            mBeforeStatusType = nNetwokType;
        }
    }
}
