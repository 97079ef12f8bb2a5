package com.privenex.httpmodule.define;

/**
 * Constants shared by the HTTP module.
 */
public class PoHTTPDefine
{
	// threads used for partial (chunked) uploads
	public static final int PO_PARTIAL_UPLOAD_THREAD_POOL_SIZE = 3;
}
