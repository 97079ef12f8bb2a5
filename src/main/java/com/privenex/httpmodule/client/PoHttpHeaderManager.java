/*
 * Builds request header maps from PoHeaderType values and reads response headers, taking SID, AID
 * and BID out of Set-Cookie values. It also records the content type, transfer encoding and
 * length. The login IDs are kept in the private "po_cookie" SharedPreferences file. Each
 * getCookie* call re-reads that file and overwrites the matching in-memory field. The
 * cookie-sending methods and the LOGIN_COOKIE header read through those getters, so they always
 * send the persisted values. setUserAgent must be called before a USER_AGENT header is requested.
 */
package com.privenex.httpmodule.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.privenex.httpmodule.http.useragent.IPOLinkUserAgent;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.impl.cookie.CookieSpecBase;

// =======================================================================
/**
 * This class manages HTTP header information. <br>
 * used to setting request header, get response header <br>
 * ex) login request information : cookie(SID, AID, BID)
 */
public class PoHttpHeaderManager {

	/**
	 * In-memory copies of the login IDs, written both by response parsing and by every getCookie*
	 * call.
	 */
	private String m_sid = null;
	private String m_aid = null;
	private String m_bid = null;
	
	private String m_ContentTransferEncoding = null;
	private String m_ContentLength = null;
	private String m_ContentType = null;
		
	private String mImageLastModified = null;
	
	/**
	 * Cleared and refilled by the refresh and request methods; response parsing only appends to
	 * it, so repeated responses can leave several entries for one name.
	 */
	private final List<Cookie> m_oLoginCookieList = new ArrayList<Cookie>();
	private final Context m_oContext;
	
	private IPOLinkUserAgent mUserAgent;

	public PoHttpHeaderManager(Context ctx) {
		
		m_oContext = ctx;
	}
	
	public Map<String, String> getRequestHeader(PoHeaderType[] headerTypes) {

		// Later types overwrite earlier ones that share a header name: ACCEPT_ALL then ACCEPT_JSON
		// leaves Accept as "application/json;charset=UTF-8". The TreeMap also returns keys in
		// sorted order.
		Map<String, String> headerMap = new TreeMap<String, String>();
		
		for (PoHeaderType headerType : headerTypes)
			settingHeader(headerType, headerMap);
		
		return headerMap;
	}
	
	private void settingHeader(PoHeaderType headerType, Map<String, String> headerMap) {
		
		// IF_MODIFIED_SINCE and LAST_MODIFIED have no case here, so passing them adds nothing to
		// the map.
		switch(headerType) {
		
		case LOGIN_COOKIE :
			refreshCookieList();
			// Values come from preferences via the getters, so IDs that were never stored appear
			// as empty, giving "SID= ;AID= ;BID=".
			headerMap.put(headerType.getHeader(), "SID=" + getCookieSID() + " ;AID=" + getCookieAID() + " ;BID=" + getCookieBID());
			break;
		case CONTENT_TYPE_JSON :
			headerMap.put(headerType.getHeader(), "application/json;charset=UTF-8");
			break;
		case ACCEPT_ENCODING_GZIP :
			headerMap.put(headerType.getHeader(), "gzip, deflate");
			break;
		case ACCEPT_ALL :
			headerMap.put(headerType.getHeader(), "*/*");
			break;
		case ACCEPT_JSON :
			headerMap.put(headerType.getHeader(), "application/json;charset=UTF-8");
			break;
		case USER_AGENT :
			// Throws NullPointerException if setUserAgent has not supplied an agent.
			headerMap.put(headerType.getHeader(), mUserAgent.getUserAgent());
			break;
		}
	}
	
	public void setResponseHeaderData(Header[] allHeader) {

		Header oHeader = null;
		
		for (int cnt=0; cnt< allHeader.length; cnt++) {
			
			oHeader = allHeader[cnt];
			
			// Only this header name is matched ignoring case; the checks below compare names
			// exactly.
			if (oHeader.getName().equalsIgnoreCase("Set-Cookie"))
			{
				// Splits on ';', for example "SID=ab.cd; AID=x" gives "SID=ab.cd" and " AID=x".
				String[] cookies =oHeader.getValue().trim().split(";");
				
				for (String s : cookies) {

					// The text after the first '=' is kept as the value, and pieces without
					// an '=' are skipped.
					String[] cookiePair =s.split("=", 2);
					if (cookiePair != null && cookiePair.length >= 2)
					{
						String key = cookiePair[0].trim();
						String value = cookiePair[1].trim();
						
						// Each recognised ID updates its field and also appends a cookie to the
						// login list.
						if (key.equals("SID")) {
							m_sid = value;
							m_oLoginCookieList.add(new BasicClientCookie(key, value));
						}
						
						if (key.equals("AID")) {
							m_aid = value;
							m_oLoginCookieList.add(new BasicClientCookie(key, value));
						}
						
						if (key.equals("BID")) {
							m_bid = value;
							m_oLoginCookieList.add(new BasicClientCookie(key, value));
						}
					}
				}
			}
	
			if (oHeader.getName().equals("Content-Transper-Encoding")) 
				m_ContentTransferEncoding = oHeader.getValue();					
			
			if (oHeader.getName().equals("Content-Type")) 
				m_ContentType = oHeader.getValue();	
			
			if (oHeader.getName().equals("X-INFR_BID")) {}
		}
		
		// The getters set these fields to "" rather than null, so after any getter call this check
		// passes even when the response carried no cookies. The current field values are then
		// written back. On Android, putString with a null BID removes that key.
		if (m_sid != null && m_aid != null)
		{
			SharedPreferences pref = m_oContext.getSharedPreferences("po_cookie", Context.MODE_PRIVATE);
			
			SharedPreferences.Editor edit = pref.edit();  
			
			edit.putString("SID", m_sid);
			edit.putString("AID", m_aid);
			edit.putString("BID", m_bid);
			edit.commit();
		}
	}
	
	/**
	 * Same parsing as the Header[] version, but takes the headers from a name-to-value map and
	 * does not record Content-Length.
	 */
	public void setResponseHeaderData(Map<String, String> responseHeaderData) {
		
		Iterator<Map.Entry<String,String>> headerList = responseHeaderData.entrySet().iterator();
		
		 while (headerList.hasNext()) {
			 
			 Map.Entry<String, String> header = headerList.next();
			
			if (header.getKey().equalsIgnoreCase("Set-Cookie")) {
				
				String[] cookies =header.getValue().trim().split(";");
				
				for (String s : cookies) {

					String[] cookiePair =s.split("=", 2);
					if (cookiePair != null && cookiePair.length >= 2)
					{
						String key = cookiePair[0].trim();
						String value = cookiePair[1].trim();
						
						if (key.equals("SID")) {
							m_sid = value;
							m_oLoginCookieList.add(new BasicClientCookie(key, value));
						}
						
						if (key.equals("AID")) {
							m_aid = value;
							m_oLoginCookieList.add(new BasicClientCookie(key, value));
						}
						
						if (key.equals("BID")) {
							m_bid = value;
							m_oLoginCookieList.add(new BasicClientCookie(key, value));
						}
					}
				}
			}
	
			if (header.getKey().equals("Content-Transper-Encoding")) 
				m_ContentTransferEncoding = header.getValue();					
			
			if (header.getKey().equals("Content-Type")) 
				m_ContentType = header.getValue();	
			
			if (header.getKey().equals("X-INFR_BID")) {}
		}
		
		if (m_sid != null && m_aid != null)
		{
			SharedPreferences pref = m_oContext.getSharedPreferences("po_cookie", Context.MODE_PRIVATE);
			
			SharedPreferences.Editor edit = pref.edit();  
			
			edit.putString("SID", m_sid);
			edit.putString("AID", m_aid);
			edit.putString("BID", m_bid);
			edit.commit();
		}
	}
	
	public void setUserAgent(IPOLinkUserAgent userAgent) {
		
		mUserAgent = userAgent;
	}
	
	public void setImageLastModifiedValue(String imageLastModified)	{ mImageLastModified = imageLastModified; }
	
	public String getImageLastModifiedValue() { return mImageLastModified;	}
	
	/**
	 * Rebuilds the list with exactly one cookie per ID, read fresh from preferences.
	 */
	public void refreshCookieList() {
		
		m_oLoginCookieList.clear();
		
		m_oLoginCookieList.add(new BasicClientCookie("SID", getCookieSID()));
		m_oLoginCookieList.add(new BasicClientCookie("AID", getCookieAID()));
		m_oLoginCookieList.add(new BasicClientCookie("BID", getCookieBID()));
	}
	
	public void setRequestLoginCookieData(HttpPost httppost) {
		
		m_oLoginCookieList.clear();
		
		m_oLoginCookieList.add(new BasicClientCookie("SID", getCookieSID()));
		m_oLoginCookieList.add(new BasicClientCookie("AID", getCookieAID()));
		m_oLoginCookieList.add(new BasicClientCookie("BID", getCookieBID()));
		
		// This header uses "; " between pairs, while the LOGIN_COOKIE header and the
		// HttpURLConnection version use " ;".
		httppost.setHeader("Cookie", "SID=" + getCookieSID() + "; AID=" + getCookieAID() + "; BID=" + getCookieBID());
	}
	
	// Sends only the BID cookie
	public void setRequestRegistCookieData(HttpPost httppost) {
		
		m_oLoginCookieList.clear();
		
		m_oLoginCookieList.add(new BasicClientCookie("BID", getCookieBID()));
		
		CookieSpecBase cookieSpecBase = new BrowserCompatSpec();
		// BrowserCompatSpec formats the whole list into Cookie headers; the first header produced
		// is the one set on the request.
		httppost.setHeader(cookieSpecBase.formatCookies(m_oLoginCookieList).get(0));
	}

	public void setRequestLoginCookieData(HttpURLConnection UrlConnection) 
	{
		// Unlike the HttpPost and HttpGet versions, this one leaves the login cookie list
		// unchanged.
		UrlConnection.setRequestProperty("Cookie", "SID=" + getCookieSID() + " ;AID=" + getCookieAID() + " ;BID=" + getCookieBID());
	}

	public void setRequestLoginCookieData(HttpGet httpget) {
		
		m_oLoginCookieList.clear();
		
		m_oLoginCookieList.add(new BasicClientCookie("SID", getCookieSID()));
		m_oLoginCookieList.add(new BasicClientCookie("AID", getCookieAID()));
		m_oLoginCookieList.add(new BasicClientCookie("BID", getCookieBID()));
		
		CookieSpecBase cookieSpecBase = new BrowserCompatSpec();
		httpget.setHeader(cookieSpecBase.formatCookies(m_oLoginCookieList).get(0));
	}
	
	/**
	 * Reads every header of the response; besides what the other parsers record, it also stores
	 * Content-Length.
	 */
	public void ResponseHeaderData(HttpClient httpclient, HttpResponse httpresponse) {

		Header[] oAllHeader = httpresponse.getAllHeaders();
		Header oHeader = null;
		
		for (int cnt=0; cnt< oAllHeader.length; cnt++) {
			
			oHeader = oAllHeader[cnt];
			
			if (oHeader.getName().equalsIgnoreCase("Set-Cookie"))
			{
				String[] cookies =oHeader.getValue().trim().split(";");
				
				for (String s : cookies) {

					String[] cookiePair =s.split("=", 2);
					if (cookiePair != null && cookiePair.length >= 2)
					{
						String key = cookiePair[0].trim();
						String value = cookiePair[1].trim();
						
						if (key.equals("SID")) {
							m_sid = value;
							m_oLoginCookieList.add(new BasicClientCookie(key, value));
						}
						
						if (key.equals("AID")) {
							m_aid = value;
							m_oLoginCookieList.add(new BasicClientCookie(key, value));
						}
						
						if (key.equals("BID")) {
							m_bid = value;
							m_oLoginCookieList.add(new BasicClientCookie(key, value));
						}
					}
				}
			}
	
			if (oHeader.getName().equals("Content-Transper-Encoding")) 
				m_ContentTransferEncoding = oHeader.getValue();					
			
			if (oHeader.getName().equals("Content-Length"))
				m_ContentLength = oHeader.getValue(); 
			
			if (oHeader.getName().equals("Content-Type")) 
				m_ContentType = oHeader.getValue();	
			
			if (oHeader.getName().equals("X-INFR_BID")) {}
		}
		
		if (m_sid != null && m_aid != null)
		{
			SharedPreferences pref = m_oContext.getSharedPreferences("po_cookie", Context.MODE_PRIVATE);
			
			SharedPreferences.Editor edit = pref.edit();  
			
			edit.putString("SID", m_sid);
			edit.putString("AID", m_aid);
			edit.putString("BID", m_bid);
			edit.commit();
		}
	}

	/**
	 * Missing keys read as "", and the result replaces the cached field.
	 */
	public String getCookieSID() {
		
		SharedPreferences pref = m_oContext.getSharedPreferences("po_cookie", Context.MODE_PRIVATE);
		m_sid = pref.getString("SID", "");
		
		return m_sid;
	}
	
	public String getCookieAID() {
		
		SharedPreferences pref = m_oContext.getSharedPreferences("po_cookie", Context.MODE_PRIVATE);
		m_aid = pref.getString("AID", "");
		
		return m_aid;

	}
	public String getCookieBID() {
		
		SharedPreferences pref = m_oContext.getSharedPreferences("po_cookie", Context.MODE_PRIVATE);
		m_bid = pref.getString("BID", "");
		
		return m_bid;

	}
	
	/**
	 * The setters write only to preferences; the cached field catches up on the next getCookie*
	 * call.
	 */
	public void setCookieSID(String a_strSID) {
	
		SharedPreferences pref = m_oContext.getSharedPreferences("po_cookie", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();  

		edit.putString("SID", a_strSID);
		edit.commit();
	}
	
	public void setCookieAID(String a_strAID) {
		
		SharedPreferences pref = m_oContext.getSharedPreferences("po_cookie", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();  

		edit.putString("AID", a_strAID);
		edit.commit();
	}
	
	public void setCookieBID(String a_strBID) {

		SharedPreferences pref = m_oContext.getSharedPreferences("po_cookie", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();  

		edit.putString("BID", a_strBID);
		edit.commit();
	}
	
	public String getContentTransferEncoding() {
		
		return m_ContentTransferEncoding;
	}
	
	public String getContentType() {
		return m_ContentType;
	}
	
	public String getContentLength() {		
		return m_ContentLength;
	}
	
	public void resetCookies() {
		
		SharedPreferences pref = m_oContext.getSharedPreferences("po_cookie", Context.MODE_PRIVATE);
		// Clears every key in the "po_cookie" file, not just the three IDs; the login cookie list
		// is left as it is.
		pref.edit().clear().commit();
		
		m_aid = null;
		m_bid = null;
		m_sid = null;
	}
	
	/**
	 * ACCEPT_ALL and ACCEPT_JSON map to the same "Accept" header, so only one of them survives in
	 * a request map.
	 */
	public enum PoHeaderType {
		
		LOGIN_COOKIE("Cookie"),
		CONTENT_TYPE_JSON("Content-type"),
		ACCEPT_ENCODING_GZIP("Accept-Encoding"),
		ACCEPT_ALL("Accept"),
		ACCEPT_JSON("Accept"),
		USER_AGENT("User-Agent"),
		IF_MODIFIED_SINCE("If-Modified-Since"),
		LAST_MODIFIED("Last-Modified");
		
		private String mHeader;
		
		PoHeaderType(String header) {
			mHeader = header;
		}
		
		public String getHeader() {
			return mHeader;
		}
	}
}
