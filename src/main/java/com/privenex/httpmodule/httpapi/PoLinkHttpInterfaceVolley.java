/*
 * Builds the concrete singleton, which holds two request operators, the client operator and a
 * Volley operator, both reporting to one shared PoResultHandler.
 */
package com.privenex.httpmodule.httpapi;

import android.os.Handler;

import com.privenex.httpmodule.client.PoHttpClientOperator;
import com.privenex.httpmodule.http.useragent.IPOLinkUserAgent;
import com.privenex.httpmodule.resulthandler.PoResultHandler;
import com.privenex.httpmodule.volley.PoHttpVolleyOperator;

public class PoLinkHttpInterfaceVolley extends PoLinkHttpInterface {

    private PoHttpVolleyOperator mHttpVolleyOperator;

    public PoLinkHttpInterfaceVolley() {
        // The handler is created first so the same instance can be handed to both operators; since
        // PoResultHandler extends Handler, it binds to the Looper of the thread that first calls
        // getInstance.
        mResultHandler = new PoResultHandler();
        mPrevClientOperator = new PoHttpClientOperator(m_oContext, mResultHandler);
        mHttpVolleyOperator = new PoHttpVolleyOperator(m_oContext, mResultHandler);
    }

    @Override
    public String getServerUrl() {
        return mServerUrl;
    }

    @Override
    public void setUserAgent(IPOLinkUserAgent userAgent) {
        super.setUserAgent(userAgent);
        mHttpVolleyOperator.setUserAgent(userAgent);
    }

    @Override
    public void IHttpCancel() {
        // Cancellation reaches only the client operator; requests sent through the Volley operator
        // are not touched here.
        mPrevClientOperator.setCancel();
    }

    @Override
    public String IHttpTemplateThumbnailDownloadUrl(String thumbNailTempDownloadPath) {
        return null;
    }

    @Override
    public void IHttpExternalFileDownload(String downloadUrl, String strDownloadFilePath, Handler httpDownloadHandler) {

    }
}
