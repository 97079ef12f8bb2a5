// Stand-in for com.kt.openplatform.sdk.OAuthCallbackListener of the KT Open API SDK: told about the end of a sign-in, which never happens here.
package com.kt.openplatform.sdk;

public interface OAuthCallbackListener {
}
