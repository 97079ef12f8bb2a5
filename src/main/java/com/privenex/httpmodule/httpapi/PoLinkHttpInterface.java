/*
 * Declares the app-wide HTTP entry point: a lazily created singleton whose concrete type is always
 * PoLinkHttpInterfaceVolley, plus accessors that reach the client operator's object provider and
 * header manager. The subclass constructor fills mPrevClientOperator and mResultHandler, which the
 * concrete methods here rely on.
 */
package com.privenex.httpmodule.httpapi;

import android.content.Context;
import android.os.Handler;

import com.privenex.httpmodule.client.PoHttpClientOperator;
import com.privenex.httpmodule.client.PoHttpHeaderManager;
import com.privenex.httpmodule.client.PoHttpObjectProvider;
import com.privenex.httpmodule.common.HttpCommonContext;
import com.privenex.httpmodule.http.useragent.IPOLinkUserAgent;
import com.privenex.httpmodule.resulthandler.PoResultHandler;

public abstract class PoLinkHttpInterface {

    /**
     * Read from HttpCommonContext when the singleton is constructed, so the value present at the
     * first getInstance call is the one kept.
     */
    protected Context m_oContext = HttpCommonContext.getApplicationContext();

    protected PoHttpClientOperator mPrevClientOperator;

    protected PoResultHandler mResultHandler;

    public String mServerUrl;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static PoLinkHttpInterface mPOLinkInstance;

    public interface OnHttpResultListener {
    }

    protected PoLinkHttpInterface() {
    }

    public static PoLinkHttpInterface getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two racing threads from both constructing one.
        if (mPOLinkInstance == null) {
            synchronized (PoLinkHttpInterface.class) {
                if (mPOLinkInstance == null) {
                    mPOLinkInstance = new PoLinkHttpInterfaceVolley();
                }
            }
        }
        return mPOLinkInstance;
    }

    public abstract String getServerUrl();

    public abstract void IHttpCancel();

    public abstract String IHttpTemplateThumbnailDownloadUrl(String thumbNailTempDownloadPath);

    public abstract void IHttpExternalFileDownload(String downloadUrl, String strDownloadFilePath, Handler httpDownloadHandler);


    public PoHttpObjectProvider getHttpObjectProvider() {
        return mPrevClientOperator.getHttpObjProvider();
    }

    public PoHttpHeaderManager getHttpHeaderManager() {
        return mPrevClientOperator.getHttpHeaderManager();
    }

    public void setUserAgent(IPOLinkUserAgent userAgent) {
        // Only the client operator's provider gets the agent here; the Volley subclass overrides
        // this to pass it on to its Volley operator as well.
        mPrevClientOperator.getHttpObjProvider().setUserAgent(userAgent);
    }

}
