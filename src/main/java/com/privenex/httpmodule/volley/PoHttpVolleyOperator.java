/*
 * Sends JSON requests through a Volley queue and turns every outcome into a PoResultData handed to
 * the result handler. The constructor creates the header manager, stores the handler, then builds
 * and starts the queue, so requests can be added right away. Both request methods capture the
 * request data in their listeners, build a PoJsonVolleyRequest that reports the request's own
 * priority and logs its headers, set a 25-second timeout with no retries, and enqueue it. A
 * success always becomes status 200 with the body text. A failure keeps the server's status code
 * when there is a response, or else gets a code picked by matching exception class names in the
 * error text.
 */
package com.privenex.httpmodule.volley;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.privenex.httpmodule.client.PoHttpHeaderManager;
import com.privenex.httpmodule.client.PoLinkCancelException;
import com.privenex.httpmodule.common.PoHttpLogger;
import com.privenex.httpmodule.common.PoHttpUtils;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.http.useragent.IPOLinkUserAgent;
import com.privenex.httpmodule.resulthandler.PoResultData;
import com.privenex.httpmodule.resulthandler.PoResultHandler;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

public class PoHttpVolleyOperator {
	private RequestQueue mRequestQueue;
	private PoResultHandler mResultHandler;
	private PoHttpHeaderManager mHeaderManager;
	
	public PoHttpVolleyOperator(Context context, PoResultHandler resultHandler) {
		mHeaderManager = new PoHttpHeaderManager(context);
		mResultHandler = resultHandler;
		initRequestQueue(context);
	}

	/**
	 * The old Volley cache directory is cleared before a new 1 MiB (1048576-byte) disk cache is
	 * built in it, so entries from earlier runs are not served. The queue uses PoBasicNetwork over
	 * PoHurlStack and is started here, so it dispatches as soon as requests are added.
	 */
	private void initRequestQueue(Context context) {
		PoHttpUtils.clearVollyCache(context);
		
		Cache cache = new DiskBasedCache(PoHttpUtils.getMakeVolleyCachePath(context), 1048576);
		Network network = new PoBasicNetwork(new PoHurlStack());
		mRequestQueue = new RequestQueue(cache, network);
		mRequestQueue.start();
	}

	public void setUserAgent(IPOLinkUserAgent userAgent){
		mHeaderManager.setUserAgent(userAgent);
	}

	/**
	 * The body is JsonParam's string form, or null when JsonParam is null. Both listeners capture
	 * requestData, so each result goes back tagged with the request that caused it.
	 */
	public void requestJsonByPostMethod(final PoHttpRequestData requestData) {
		Response.Listener<String> excuteListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				handleSuccessResponse(requestData, result);
			}
		};
		
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handleErrorResponse(requestData, error);
			}
		};
		
		PoJsonVolleyRequest jsonObjectRequest = new PoJsonVolleyRequest(Request.Method.POST, requestData.Url,  
																		requestData.JsonParam == null ? null : requestData.JsonParam.toString(),  
																		excuteListener, errorListener, mHeaderManager) {
			@Override
			public Priority getPriority() {
				return requestData.priority;
			}
			
			// Volley calls this to get the headers to send, so the request is logged with its
			// final headers at that point; true marks it as POST.
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headerMap = super.getHeaders();
				PoHttpLogger.getInstance().logRequestForVolley(requestData, headerMap, true, getPriority());
				return headerMap;
			}
		};

		// 25000 ms socket timeout and 0 retries, so the multiplier 1.0 never applies; a timeout
		// goes straight to the error listener, which maps it to 408.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0F));
		mRequestQueue.add(jsonObjectRequest);	//queueing
	}
	
	/**
	 * Same flow as the POST method but with no body, and false is passed to the logger.
	 */
	public void requestJsonByGetMethod(final PoHttpRequestData requestData) {
		Response.Listener<String> excuteListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				handleSuccessResponse(requestData, result);
			}
		};
		
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handleErrorResponse(requestData, error);
			}
		};
		
		PoJsonVolleyRequest jsonObjectRequest = new PoJsonVolleyRequest(Request.Method.GET, requestData.Url,  
																		null, excuteListener, errorListener, mHeaderManager) {
			@Override
			public Priority getPriority() {
				return requestData.priority;
			}
			
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headerMap = super.getHeaders();
				PoHttpLogger.getInstance().logRequestForVolley(requestData, headerMap, false, getPriority());
				return headerMap;
			}
		};

		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0F));
		mRequestQueue.add(jsonObjectRequest);	//queueing
	}

	/**
	 * The code is fixed at 200 for any parsed response, whatever 2xx status the server actually
	 * sent.
	 */
	private void handleSuccessResponse(PoHttpRequestData requestData, Object response) {
		PoResultData poResultData = new PoResultData();
		poResultData.result_json = response.toString();
		poResultData.httpStatusCode = 200;
		poResultData.requestData = requestData;
		mResultHandler.handleVolleyResult(poResultData);
	}
	
	/**
	 * Every error reaches the handler. The code stays 0 when no branch below matches.
	 */
	private void handleErrorResponse(PoHttpRequestData requestData, VolleyError error) {
		int httpResponseCode = 0;
		PoResultData poResultData = new PoResultData();
		
		// With no response, the code comes from substring checks on error.toString(), and the
		// first match wins. For example, text containing "com.android.volley.TimeoutError" gives
		// 408, and a ParseError built in PoJsonVolleyRequest gives 1283. Because of this, the
		// order of the checks decides the code.
		if (error.networkResponse == null) {
			String exceptionCause = error.toString();
			
			if (exceptionCause.contains(UnknownHostException.class.getName())) {
				httpResponseCode = 1024;
				
			} else if (exceptionCause.contains(ConnectException.class.getName())) {
				httpResponseCode = 408;	// need to check
				
			} else if (exceptionCause.contains(ConnectTimeoutException.class.getName())) {
				httpResponseCode = 408;
				
			} else if (exceptionCause.contains(SocketTimeoutException.class.getName())) {
				httpResponseCode = 408;
				
			} else if (exceptionCause.contains(TimeoutError.class.getName())) {
				httpResponseCode = 408;
				
			} else if (exceptionCause.contains(ServerError.class.getName())) {
				httpResponseCode = 500;
				
			} else if (exceptionCause.contains(ParseError.class.getName())) {
				httpResponseCode = 1283;
				
			} else if (exceptionCause.contains(NetworkError.class.getName())) {
				httpResponseCode = 1024;
				
			} else if (exceptionCause.contains(PoLinkCancelException.class.getName())) {
				httpResponseCode = 768;
				
			} else if (exceptionCause.contains(IOException.class.getName())) {
				// The IOException code is 1280, narrowed to 1281 when the cause's text contains
				// "errnoexception", ignoring case.
				httpResponseCode = 1280;
				if (null != error.getCause()) {
					String exceptionCaused = error.getCause().toString();
					if (exceptionCaused.toLowerCase().contains("errnoexception")) {
						httpResponseCode = 1281;
					}
				}
			}
			// The exception text is stored only in this no-response case.
			poResultData.exceptionData = exceptionCause;
		} else {
			// When the server answered, its status code is passed through unchanged.
			httpResponseCode = error.networkResponse.statusCode;
		}

		poResultData.requestData = requestData;
		poResultData.httpStatusCode = httpResponseCode;
		mResultHandler.handleVolleyResult(poResultData);
	}
}
