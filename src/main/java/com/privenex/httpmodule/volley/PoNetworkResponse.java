/*
 * Volley NetworkResponse that also carries the raw header array. PoJsonVolleyRequest passes that
 * array to the header manager instead of the header map.
 */
package com.privenex.httpmodule.volley;

import com.android.volley.NetworkResponse;

import java.util.Map;

import org.apache.http.Header;

public class PoNetworkResponse extends NetworkResponse {
	public final Header[] mHeaderArr;
	
	public PoNetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified, Header[] headerList) {
		super(statusCode, data, headers, notModified);
		mHeaderArr = headerList;
	}
}
