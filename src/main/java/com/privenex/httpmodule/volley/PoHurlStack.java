package com.privenex.httpmodule.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.privenex.httpmodule.client.PoLinkCancelException;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * HurlStack that does not open a connection for a request cancelled while it waited in the queue.
 */
public class PoHurlStack extends HurlStack {

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
		// Cancelled while queued: no connection is opened, and PoLinkCancelException lets callers
		// tell a cancel from a network error.
		if (request.isCanceled())
			throw new PoLinkCancelException();
		return super.performRequest(request, additionalHeaders);
	}
}
