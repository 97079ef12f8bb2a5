package com.privenex.httpmodule.resulthandler;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;

/**
 * Raw outcome of one HTTP request, handed from the operators to PoResultHandler.
 */
public class PoResultData
{
	/**
	 * Plain fields filled by the operators; any of them may be left unset.
	 */
	public PoHttpRequestData requestData;
	public int httpStatusCode;
	public String result_json;
	public String path;
	public String exceptionData;
	public int elapsedTime;
	public long fileSize;
	public String md5;
}
