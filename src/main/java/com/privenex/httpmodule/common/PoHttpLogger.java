/*
 * Formats request and response details of the HTTP module into multi-line blocks and writes each
 * block to the Android log under the tag PO_HTTP_LOG. The public entry points pull the URL, JSON
 * body, headers, user agent or priority out of the request objects and hand them to one of two
 * private formatters, while the two response methods format a PoResultData directly. Every
 * formatter writes only when both ENABLE_HTTP_LOG and ENABLE_SERVICE_STATUS_LOG are true, and each
 * reads the AID, BID and SID cookie values from PoLinkHttpInterface's header manager at the moment
 * of logging. The single instance comes from a lazily loaded holder class.
 */
package com.privenex.httpmodule.common;

import android.util.Log;

import com.android.volley.Request;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resulthandler.PoResultData;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

public class PoHttpLogger {
	
	/**
	 * Together with ENABLE_SERVICE_STATUS_LOG this gates every request and response log, so both
	 * must be true for any output.
	 */
	public static boolean ENABLE_HTTP_LOG = false;
	public static boolean ENABLE_SERVICE_STATUS_LOG = false;
	/**
	 * Read only in the constructor, so it takes effect only if it is set to true before the first
	 * getInstance call; setting it later has no effect unless setEnablePlatformHttpClientLog is
	 * called directly.
	 */
	public static boolean ENABLE_PLATFORM_HTTP_LOG = false;
	
	/**
	 * The JVM loads this holder class, and so builds INSTANCE, only on the first getInstance call,
	 * which gives lazy, thread-safe creation without locking.
	 */
	private static class SingletonHolder {
		public static final PoHttpLogger INSTANCE = new PoHttpLogger();
	}
	
	
	/***
	 * PLink의 HTTP 처리에 대한 Debug Log progress이다.<br>
	 * 
	 */
	public static PoHttpLogger getInstance(){
		return SingletonHolder.INSTANCE;
	}
	
	private PoHttpLogger(){
		if( ENABLE_PLATFORM_HTTP_LOG )
			setEnablePlatformHttpClientLog();
	}
	
	/**
	 * 플랫폼 HttpClient의 디버그 로그를 활성화한다.
	 * 구버전 안드로이드 디버깅 정보 보기
	 */
	public void setEnablePlatformHttpClientLog(){
		// for Apache 
		Logger.getLogger("org.apache.http.wire").setLevel(Level.FINEST);
		// Raising these java.util.logging levels to FINEST lets the Apache client emit its raw
		// wire and header traffic.
		Logger.getLogger("org.apache.http.headers").setLevel(Level.FINEST);
		

		// for old Android 
		System.setProperty("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.SimpleLog");
		System.setProperty("org.apache.commons.logging.simplelog.showdatetime", "true");
		System.setProperty("org.apache.commons.logging.simplelog.log.httpclient.wire", "debug");
		System.setProperty("org.apache.commons.logging.simplelog.log.org.apache.http", "debug");
		System.setProperty("org.apache.commons.logging.simplelog.log.org.apache.http.headers", "debug");
	}
	
	/**
	 * 현재는 아무 동작도 하지 않는다.
	 */
	public void checkOuterLogEnabler(){
	}
	 
	
	
	/**
	 * Takes the headers as a map, as Volley supplies them, and prints the priority name instead of
	 * a user agent; headerMap must not be null while logging is enabled.
	 */
	private void logRequestVolley(String Url, Map<String,String> headerMap, JSONObject requestJson, boolean isPost, String requestPriority){

		if( ENABLE_HTTP_LOG && ENABLE_SERVICE_STATUS_LOG ){
			String requestMethod;
			if( isPost ) requestMethod = "POST";
			else requestMethod = "GET";

			// The cookie values come from the shared header manager when this method runs, not
			// from the request's own headers.
			String AID = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieAID();
			String BID = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieBID();
			String SID = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieSID();

			StringBuilder logBuilder = new StringBuilder();
			
			logBuilder.append("======================================================================\n");

			logBuilder.append("▲▲▲▲▲▲▲ VOLLEY REQUEST ["+requestMethod+"] ▲▲▲▲▲▲▲\n");
			logBuilder.append("request client cookie AID [HeaderManager] : " + AID + "\n");
			logBuilder.append("request client cookie BID [HeaderManager] : " + BID + "\n");
			logBuilder.append("request client cookie SID [HeaderManager] : " + SID + "\n");
			for (String headerKey: headerMap.keySet()) {
				logBuilder.append("request client header > " + headerKey + " : " + headerMap.get(headerKey)+"\n");
			}
			logBuilder.append("request url : " + Url + "\n");
			if( requestJson != null )
				logBuilder.append("request json : " + requestJson.toString() + "\n");
			logBuilder.append("request priority : " + requestPriority + "\n");
			
			logBuilder.append("======================================================================\n");

			Log.i("PO_HTTP_LOG",logBuilder.toString());
		}
	}
	
	
	/**
	 * headers must not be null while logging is enabled, since the loop walks it without a check.
	 */
	private void logRequest(String Url, Header[] headers, JSONObject requestJson, boolean isPost, String userAgent, int listenerKey ){

		if( ENABLE_HTTP_LOG && ENABLE_SERVICE_STATUS_LOG ){
			String requestMethod;
			if( isPost ) requestMethod = "POST";
			else requestMethod = "GET";

			String AID = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieAID();
			String BID = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieBID();
			String SID = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieSID();

			StringBuilder logBuilder = new StringBuilder();
			
			logBuilder.append("======================================================================\n");

			logBuilder.append("▲▲▲▲▲▲▲ REQUEST ["+requestMethod+"] ▲▲▲▲▲▲▲\n");
			// A listenerKey of -1 or lower means there is no API mapping key, so the line is left
			// out.
			if( listenerKey > -1 )
				logBuilder.append("API MAPPING KEY - [[ " + listenerKey + " ]]\n");			
			logBuilder.append("request client cookie AID [HeaderManager] : " + AID + "\n");
			logBuilder.append("request client cookie BID [HeaderManager] : " + BID + "\n");
			logBuilder.append("request client cookie SID [HeaderManager] : " + SID + "\n");
			for (Header header : headers) {
				logBuilder.append("request client header > " + header.getName() + " : " + header.getValue()+"\n");
			}
			logBuilder.append("request url : " + Url + "\n");
			if( requestJson != null )
				logBuilder.append("request json : " + requestJson.toString() + "\n");
			logBuilder.append("request userAgent : " + userAgent + "\n");
			
			logBuilder.append("======================================================================\n");

			Log.i("PO_HTTP_LOG",logBuilder.toString());
		}
	}
	
	/**
	 * POST HTTP Request에 대한 Log 처리
	 * @param requestData
	 * @param httpPost
	 */
	public void logRequestPost(PoHttpRequestData requestData, HttpPost httpPost){

		Header[] headers = null;
		String userAgent = null;

		// The headers are read before the enable flags are checked, so this work runs even when
		// nothing is logged.
		headers = httpPost.getAllHeaders();

		// Only the first User-Agent header is logged; if there is none, userAgent stays null and
		// prints as "null".
		if (httpPost.containsHeader("User-Agent"))
			userAgent = httpPost.getHeaders("User-Agent")[0].getValue();
		logRequest(requestData.Url, headers, requestData.JsonParam, true, userAgent, requestData.listenerKey);
	}
	
	/**
	 * GET HTTP Request에 대한 Log 처리
	 * @param requestData
	 * @param httpGet
	 */
	public void logRequestGet(PoHttpRequestData requestData, HttpGet httpGet){

		Header[] headers = null;
		String userAgent = null;

		// Only the Cookie headers are passed on, so a GET block lists cookies and no other request
		// headers.
		headers = httpGet.getHeaders("Cookie");
		if (httpGet.containsHeader("User-Agent")) {
			userAgent = httpGet.getHeaders("User-Agent")[0].getValue();
		}
		logRequest(requestData.Url, headers, requestData.JsonParam, false, userAgent, requestData.listenerKey);
	}
	
	/**
	 * VOLLEY HTTP Request에 대한 Log 처리
	 * @param requestData
	 * @param headerMap
	 * @param isPost
	 * @param requestPriority
	 */
	public void logRequestForVolley(PoHttpRequestData requestData, Map<String, String> headerMap, boolean isPost, Request.Priority requestPriority){
		// requestPriority is converted to a string before the flags are checked, so a null
		// priority throws even when logging is off.
		logRequestVolley( requestData.Url, headerMap, requestData.JsonParam, isPost, requestPriority.toString() );
	}

	
	/**
	 * HTTP Response에 대한 Log 처리
	 * @param poResultData
	 */
	public void logResponse(PoResultData poResultData){
		if( ENABLE_HTTP_LOG && ENABLE_SERVICE_STATUS_LOG){
		
			String AID = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieAID();
			String BID = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieBID();
			String SID = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieSID();

			String responseFailed = "";
			// Any status other than 200 or 204 marks the block as failed; for example, 304 or 404
			// gets the "HTTP FAILED" label.
			if( poResultData.httpStatusCode != HttpStatus.SC_OK && poResultData.httpStatusCode != HttpStatus.SC_NO_CONTENT )
				responseFailed = "HTTP FAILED ";

			StringBuilder logBuilder = new StringBuilder();
			
			logBuilder.append("======================================================================\n");

			logBuilder.append("▼▼▼▼▼▼▼ RESPONSE "+responseFailed+"▼▼▼▼▼▼▼\n");
			
			if( poResultData.requestData.listenerKey > -1 )
				logBuilder.append("api mapping key - [[ " + poResultData.requestData.listenerKey + " ]]\n");
				
			// The elapsed time runs from the request's startMills to this log call, so it also
			// counts any time spent before logging, not just the network round trip.
			logBuilder.append("connection time mills : " + ( System.currentTimeMillis() - poResultData.requestData.startMills ) + "\n");
			logBuilder.append("http response : " + poResultData.httpStatusCode + "\n");
			logBuilder.append("request url : " + poResultData.requestData.Url + "\n");
			logBuilder.append("response client cookie AID : " + AID + "\n");
			logBuilder.append("response client cookie BID : " + BID + "\n");
			logBuilder.append("response client cookie SID : " + SID + "\n");
			logBuilder.append("reponse json : " + poResultData.result_json);
			
			if(poResultData.path!=null)
				logBuilder.append("downloadPath : " + poResultData.path + "\n");
			// Zero values for fileSize and elapsedTime are treated as not set and skipped.
			if(poResultData.fileSize!=0)
				logBuilder.append("fileSize : " + poResultData.fileSize + "\n");
			if(poResultData.elapsedTime!=0)
				logBuilder.append("elapsedTime : " + poResultData.elapsedTime + "\n");
			if (poResultData.exceptionData != null) {
				logBuilder.append("exceptionName : " + poResultData.exceptionData + "\n");	
			}
			
			logBuilder.append("======================================================================\n");

			Log.i("PO_HTTP_LOG",logBuilder.toString());
		}
	}
	
	/**
	 * VOLLEY HTTP Response에 대한 Log 처리
	 * @param poResultData
	 */
	public void logResponseForVolley(PoResultData poResultData){
		if( ENABLE_HTTP_LOG && ENABLE_SERVICE_STATUS_LOG){
		
			String AID = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieAID();
			String BID = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieBID();
			String SID = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieSID();

			String responseFailed = "";
			if( poResultData.httpStatusCode != HttpStatus.SC_OK && poResultData.httpStatusCode != HttpStatus.SC_NO_CONTENT )
				responseFailed = "HTTP FAILED ";

			StringBuilder logBuilder = new StringBuilder();
			
			logBuilder.append("======================================================================\n");

			logBuilder.append("▼▼▼▼▼▼▼ VOLLEY RESPONSE "+responseFailed+"▼▼▼▼▼▼▼\n");
			
			if( poResultData.requestData.listenerKey > -1 )
				logBuilder.append("api mapping key - [[ " + poResultData.requestData.listenerKey + " ]]\n");
				
			logBuilder.append("connection time mills : " + ( System.currentTimeMillis() - poResultData.requestData.startMills ) + "\n");
			logBuilder.append("http response : " + poResultData.httpStatusCode + "\n");
			logBuilder.append("request url : " + poResultData.requestData.Url + "\n");
			logBuilder.append("response client cookie AID : " + AID + "\n");
			logBuilder.append("response client cookie BID : " + BID + "\n");
			logBuilder.append("response client cookie SID : " + SID + "\n");
			// requestData.priority must not be null here, or the toString call throws while
			// logging is enabled.
			logBuilder.append("request priority : " + poResultData.requestData.priority.toString() + "\n");
			logBuilder.append("reponse json : " + poResultData.result_json);
			
			if(poResultData.path!=null)
				logBuilder.append("downloadPath : " + poResultData.path + "\n");
			if(poResultData.fileSize!=0)
				logBuilder.append("fileSize : " + poResultData.fileSize + "\n");
			if(poResultData.elapsedTime!=0)
				logBuilder.append("elapsedTime : " + poResultData.elapsedTime + "\n");
			if (poResultData.exceptionData != null) {
				logBuilder.append("exceptionName : " + poResultData.exceptionData + "\n");	
			}
			
			logBuilder.append("======================================================================\n");

			Log.i("PO_HTTP_LOG",logBuilder.toString());
		}
	}
}
