package com.privenex.httpmodule.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * BasicNetwork that returns PoNetworkResponse, so the full header array (with repeated
 * Set-Cookie headers) reaches PoJsonVolleyRequest. The headers of the last response of the
 * running network thread are kept per thread.
 */
public class PoBasicNetwork extends BasicNetwork {

	/**
	 * Per thread, as each Volley network thread runs one request at a time through this network.
	 */
	private static final ThreadLocal<Header[]> sLastHeaders = new ThreadLocal<Header[]>();

	public PoBasicNetwork(final HttpStack httpStack) {
		// Wraps the stack to keep the raw header array before BasicNetwork folds the headers into
		// a map with one value per name.
		super(new HttpStack() {
			@Override
			public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
				HttpResponse response = httpStack.performRequest(request, additionalHeaders);
				sLastHeaders.set(response.getAllHeaders());
				return response;
			}
		});
	}

	@Override
	public NetworkResponse performRequest(Request<?> request) throws VolleyError {
		// Cleared first, so headers of an earlier request on this thread are never used.
		sLastHeaders.remove();
		NetworkResponse response = super.performRequest(request);
		Header[] headers = sLastHeaders.get();
		// Cleared again, so the pooled thread keeps nothing of this response.
		sLastHeaders.remove();
		// No headers captured: the plain response is returned.
		if (headers == null)
			return response;
		return new PoNetworkResponse(response.statusCode, response.data, response.headers, response.notModified, headers);
	}
}
