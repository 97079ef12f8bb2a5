package com.privenex.httpmodule.http.useragent;

/**
 * Supplies the User-Agent header value sent with HTTP requests.
 */
public interface IPOLinkUserAgent
{
	/**
	 * Read each time a client or connection is built, so a changed value applies to later
	 * requests.
	 */
	String getUserAgent();
}
