// Stand-in for com.kt.openplatform.sdk.AbstractKTOpenApiHandler of the KT Open API SDK: no API specification and no KT platform are reachable here, so every call is refused as "API information is not valid" (result_code 900).
package com.kt.openplatform.sdk;

import com.kt.openplatform.sdk.util.SdkLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

public abstract class AbstractKTOpenApiHandler implements Serializable {
    private static final long serialVersionUID = 1L;

    protected transient SdkLogger logger;
    protected transient KTOpenApiLoader m_specLoader = new KTOpenApiLoader();
    /** The platform's OAuth endpoints come from the same specification. */
    protected transient KTOpenApiLoader m_oauth = m_specLoader;
    protected transient CommonsHttpOAuthConsumer consumer;
    protected transient OAuthProvider provider;
    protected transient ApiCaller m_restHandler = new ApiCaller();
    protected transient ApiCaller m_oauthHandler = m_restHandler;

    protected String m_api_id;
    protected Map<String, ?> m_params;
    protected Map<String, ?> m_xauth_params;
    protected boolean m_bRequiredOauth;
    protected boolean m_bXAuth;
    protected String m_authType;
    protected String m_oauthVerifier;

    protected AbstractKTOpenApiHandler(String authKey, String authSecret) {
        consumer = new CommonsHttpOAuthConsumer(authKey, authSecret);
        logger = new AndroidLogger();
    }

    protected void initialize(String sdkVersion) {
        logger.debug("KT Open API SDK " + sdkVersion);
    }

    /** Reads the API's settings from its specification; false when there is none for the id. */
    protected boolean prepare(String apiId) {
        KTOpenApiLoader.KTOpenApi api = m_specLoader.getApiInfo(apiId);
        if (api == null)
            return false;
        m_bRequiredOauth = api.requiresOauth;
        m_bXAuth = api.xauth;
        m_authType = api.authType;
        return true;
    }

    protected String makeOauthUrl(boolean ssl, String url, String query) {
        String full = url.contains("://") ? url : (ssl ? "https://" : "http://") + url;
        return query == null ? full : full + "?" + query;
    }

    protected void setOauthVerifier(String verifier) {
        m_oauthVerifier = verifier;
    }

    public abstract KTOpenApiLoader getApiLoader();

    public abstract String makeApiToken();

    /** Sends API calls to the KT platform, which cannot be reached from here. */
    protected static class ApiCaller {
        public HashMap<String, ?> call(KTOpenApiLoader.KTOpenApi api, Map<String, ?> params, Boolean ssl) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("result_code", "999");
            result.put("result_msg", "The KT Open API platform is not reachable.");
            return result;
        }

        public HashMap<String, ?> call(KTOpenApiLoader.KTOpenApi api, Map<String, ?> params, OAuthConsumer consumer, Boolean ssl) {
            return call(api, params, ssl);
        }

        /** API tokens are issued by the platform, so there is none. */
        public String makeApiToken() {
            return null;
        }
    }
}
