package com.privenex.httpmodule.client;

import com.privenex.httpmodule.http.useragent.IPOLinkUserAgent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.entity.GzipDecompressingEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

/**
 * Builds the HTTP client, request and connection objects used by PoHttpClientOperator, with the
 * common timeouts, headers and user agent.
 */
public class PoHttpObjectProvider {

	// boundary of the multipart bodies written by PoHttpClientOperator
	private static final String MULTIPART_BOUNDARY = "----PolarisCloudBoundarykAjKJVBABj2xhbKQ";
	/**
	 * Milliseconds (25 s), used both for the HttpClient params and for HttpURLConnection.
	 */
	private static final int CONNECTION_TIMEOUT = 25000;
	private static final int SOCKET_TIMEOUT = 25000;

	private IPOLinkUserAgent mUserAgent;

	public void setUserAgent(IPOLinkUserAgent userAgent) {
		mUserAgent = userAgent;
	}

	/**
	 * @param a_bUseTimeout sets the connection and socket timeouts
	 * @param a_bHttps the request goes to an https url (the default scheme registry serves both)
	 */
	public DefaultHttpClient getHttpClient(boolean a_bUseTimeout, boolean a_bHttps) {
		HttpParams params = new BasicHttpParams();
		if (a_bUseTimeout) {
			HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
		}
		// Without a user agent the client keeps its default one.
		if (mUserAgent != null)
			HttpProtocolParams.setUserAgent(params, mUserAgent.getUserAgent());
		// A new client on every call; nothing is shared between requests.
		return new DefaultHttpClient(params);
	}

	/**
	 * @param a_bMultipart a multipart upload: the entity sets its own content type
	 */
	public HttpPost getHttpPost(String a_strUrl, boolean a_bMultipart) {
		HttpPost httpPost = new HttpPost(a_strUrl);
		if (!a_bMultipart) {
			// JSON body; gzip replies are unpacked by the interceptor from
			// getHttpInterceptorforGzipEncodig.
			httpPost.setHeader("Content-Type", "application/json;charset=UTF-8");
			httpPost.setHeader("Accept-Encoding", "gzip, deflate");
		}
		return httpPost;
	}

	public HttpGet getHttpGet(String a_strUrl) {
		return new HttpGet(a_strUrl);
	}

	public HttpGet getHttpGetImage(String a_strUrl) {
		HttpGet httpGet = new HttpGet(a_strUrl);
		httpGet.setHeader("Accept", "image/*");
		return httpGet;
	}

	/**
	 * Unwraps gzip encoded response bodies.
	 */
	public HttpResponseInterceptor getHttpInterceptorforGzipEncodig() {
		return new HttpResponseInterceptor() {
			@Override
			public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
				HttpEntity entity = response.getEntity();
				if (entity == null)
					return;
				Header encoding = entity.getContentEncoding();
				// Matched without case and as a substring, so "x-gzip" is unpacked too.
				if (encoding != null && encoding.getValue().toLowerCase().contains("gzip"))
					response.setEntity(new GzipDecompressingEntity(entity));
			}
		};
	}

	/**
	 * A POST connection ready for a multipart body that uses MULTIPART_BOUNDARY.
	 */
	public HttpURLConnection getURLConnection(String a_strUrl) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(a_strUrl).openConnection();
		con.setConnectTimeout(CONNECTION_TIMEOUT);
		con.setReadTimeout(SOCKET_TIMEOUT);
		con.setRequestMethod("POST");
		con.setDoInput(true);
		// Needed to write a request body.
		con.setDoOutput(true);
		// Uploads must not be answered from a cache.
		con.setUseCaches(false);
		// The body must use this same boundary, or the parts cannot be split apart.
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + MULTIPART_BOUNDARY);
		if (mUserAgent != null)
			con.setRequestProperty("User-Agent", mUserAgent.getUserAgent());
		return con;
	}
}
