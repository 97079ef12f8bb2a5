/*
 * Hands out integer keys for result listeners and returns each listener once, removing it on
 * lookup so that a key serves a single response.
 */
package com.privenex.httpmodule.resulthandler;

import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PoHttpListenerMap {

    /**
     * Keys run from 0 to 2999, so registering more than 3000 listeners before their results arrive
     * reuses a key and replaces the older listener.
     */
    private static final int MAX_REGIST_CALLBACK_COUNT = 3000;
    private HashMap<Integer, PoLinkHttpInterface.OnHttpResultListener> mMap = new HashMap<>();
    private AtomicInteger mKey = new AtomicInteger(0);

    public int registHttpListener(PoLinkHttpInterface.OnHttpResultListener listener) {
        int key = generateKey();
        mMap.put(key, listener);
        return key;
    }

    public PoLinkHttpInterface.OnHttpResultListener getHttpResultListener(int listenerKey) {
        PoLinkHttpInterface.OnHttpResultListener listener = mMap.get(listenerKey);
        mMap.remove(listenerKey);
        return listener;
    }

    private int generateKey() {
        // Pulls the counter back once it reaches 3000. The call that raises it from 2999 to 3000
        // returns 3000 % 3000 = 0; the next call sets it to 0, and the increment then gives 1.
        if (mKey.get() >= MAX_REGIST_CALLBACK_COUNT) {
            mKey.set(mKey.get() - MAX_REGIST_CALLBACK_COUNT);
        }
        return mKey.incrementAndGet() % MAX_REGIST_CALLBACK_COUNT;
    }
}
