/*
 * Image request that sends the same header set as the JSON requests. Before Volley decodes the
 * bitmap, it records each response's Last-Modified value in the shared header manager.
 */
package com.privenex.httpmodule.volley;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.ImageRequest;
import com.privenex.httpmodule.client.PoHttpHeaderManager;
import com.privenex.httpmodule.client.PoHttpHeaderManager.PoHeaderType;

import java.util.Map;

public class PoImageVolleyRequest extends ImageRequest {
	private PoHttpHeaderManager mHeaderManager;
	
	public PoImageVolleyRequest(String url, Listener<Bitmap> listener, int maxWidth, int maxHeight, 
								Config decodeConfig, ErrorListener errorListener, PoHttpHeaderManager headerManager) {
		super(url, listener, maxWidth, maxHeight, decodeConfig, errorListener);
		mHeaderManager = headerManager;
	}

	@Override
	public Map<String, String> getHeaders() {
		// Same header types as PoJsonVolleyRequest, so both kinds of request share the cookie and
		// user agent held by the header manager.
		PoHeaderType[] headerTypes = { PoHeaderType.LOGIN_COOKIE, PoHeaderType.CONTENT_TYPE_JSON, PoHeaderType.ACCEPT_JSON,  
									   PoHeaderType.USER_AGENT, PoHeaderType.ACCEPT_ENCODING_GZIP };
		return mHeaderManager.getRequestHeader(headerTypes);
	}
	
    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
    	// Runs on each network response before decoding. The map returns null when the header is
    	// absent, and that null is passed on as is.
    	String lm = response.headers.get(PoHeaderType.LAST_MODIFIED.getHeader());
    	mHeaderManager.setImageLastModifiedValue(lm);
		return super.parseNetworkResponse(response);
    }
}
