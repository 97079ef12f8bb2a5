/*
 * JSON request whose result is the raw response text rather than a parsed object. It sends the
 * shared header set, gives the response headers to the header manager, and un-gzips the body when
 * the server says it is gzip. Parse failures come back as Volley ParseErrors, which the operator
 * then maps to an error code.
 */
package com.privenex.httpmodule.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.privenex.httpmodule.client.PoHttpHeaderManager;
import com.privenex.httpmodule.client.PoHttpHeaderManager.PoHeaderType;
import com.privenex.httpmodule.client.PoHttpStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * JsonRequest - It is similar with JSON Request and we added few requirements.
 */
public class PoJsonVolleyRequest extends JsonRequest<String> {
	private PoHttpHeaderManager mHeaderManager;
	
    public PoJsonVolleyRequest(int method, String url, String requestBody, 
    						   Listener<String> listener, ErrorListener errorListener, PoHttpHeaderManager headerManager) {
        super(method, url, requestBody == null ? null : requestBody, listener, errorListener);
        mHeaderManager = headerManager;
    }
    
    /**
     * The method follows the body: a null body means GET and any other body means POST.
     */
    public PoJsonVolleyRequest(String url, String requestBody,
    						   Listener<String> listener, ErrorListener errorListener, PoHttpHeaderManager headerManager) {
    	this(requestBody == null ? Method.GET : Method.POST, url, requestBody, listener, errorListener, headerManager);
    }

	@Override
	public Map<String, String> getHeaders() {
		PoHeaderType[] headerTypes = { PoHeaderType.LOGIN_COOKIE, PoHeaderType.CONTENT_TYPE_JSON, PoHeaderType.ACCEPT_JSON,  
									   PoHeaderType.USER_AGENT, PoHeaderType.ACCEPT_ENCODING_GZIP };
		return mHeaderManager.getRequestHeader(headerTypes);
	}
	
	@Override
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
        	// A PoNetworkResponse carries the full header array, so that array is passed on
        	// instead of the header map.
        	if (networkResponse instanceof PoNetworkResponse) mHeaderManager.setResponseHeaderData(((PoNetworkResponse) networkResponse).mHeaderArr);
        	else mHeaderManager.setResponseHeaderData(networkResponse.headers);
        	
        	// This is an exact-key lookup, and the value must equal "gzip" exactly. Any other
        	// encoding falls through to plain charset decoding.
        	String content_encoding = networkResponse.headers.get("Content-Encoding");
            String jsonString = null;
            
            if (content_encoding != null && content_encoding.equals("gzip")) {
        		jsonString = PoHttpStream.decodingGzipStream(networkResponse.data).toString();
        	} else {
                // The charset comes from the response's Content-Type header through
                // HttpHeaderParser.
                jsonString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
        	}
        	
            // The cache entry is built from the response headers, so the disk cache in the
            // operator can store it.
            return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.<String>error(new ParseError(e));
        } catch (IOException e) {
        	return Response.<String>error(new ParseError());
        }
    }
}
