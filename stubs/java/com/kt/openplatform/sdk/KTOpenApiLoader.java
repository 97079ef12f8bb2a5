// Stand-in for com.kt.openplatform.sdk.KTOpenApiLoader of the KT Open API SDK: the API specification; none is bundled here, so it knows no API.
package com.kt.openplatform.sdk;

public class KTOpenApiLoader {

    /** One API of the specification. */
    public static class KTOpenApi {
        public boolean requiresOauth;
        public boolean xauth;
        public String authType;
    }

    public KTOpenApi getApiInfo(String apiId) {
        return null;
    }

    public String getRequestTokenUrl() {
        return null;
    }

    public String getAccessTokenUrl() {
        return null;
    }

    public String getAuthorizeUrl() {
        return null;
    }
}
