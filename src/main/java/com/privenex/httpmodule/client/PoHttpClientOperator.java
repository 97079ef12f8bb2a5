/*
 * Runs HTTP uploads and downloads and a portrait image upload, each on a new thread, and reports
 * every outcome to the result handler as a message whose what is 0x100, with a Bundle holding
 * "requestData", "httpstatuscode" and keys that depend on the response. Each request method gets
 * its client and request object from the object provider, adds login cookies through the header
 * manager, executes, and on status 200 parses the response headers before choosing, by content
 * type or transfer encoding, whether to read the body as a string or write it to a file. A non-200
 * status or any thrown exception goes through handleHttpException, which can remap the code from
 * the exception text. Uploads serialize on mSyncObject and share the multipart entity that
 * setUploadCancel flags. Downloads serialize on mDownloadSyncObject and share the download stream
 * that setCancel cancels.
 */
package com.privenex.httpmodule.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privenex.httpmodule.common.PoHttpLogger;
import com.privenex.httpmodule.define.PoHTTPDefine;
import com.privenex.httpmodule.encryption.PoEncoder;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.requestdata.common.PoCommonMultiPartUploadData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The public methods return at once; callers learn the result only from messages posted to the
 * handler given to the constructor.
 */
public class PoHttpClientOperator {
    
    /**
     * Reads a string response body. It is replaced for each such read and set to null in the
     * finally blocks of the upload and portrait threads.
     */
    private PoHttpStream m_PoHttpStream;                            // HTTP 스트림
    /**
     * Stream of the download in progress. It is created at the start of each download thread so
     * setCancel can reach it, and set back to null in finally, so setCancel does nothing once the
     * download ends.
     */
    private PoHttpStream m_PoHttpDownloadStream;                    // Download HTTP 스트림
    
	/**
	 * Multipart body of the running upload. setUploadCancel sets its cancel flag, the progress
	 * listener and the finally block read that flag, and finally sets the field back to null.
	 */
	private CustomMultiPartEntity m_oMultipartContent;
	/**
	 * POST of the running upload, kept in a field so the progress listener can abort it from
	 * inside the send.
	 */
	private HttpPost mUploadHttpPost;        // Http Post
	private final PoHttpHeaderManager m_oHttpHeaderManager;         // Http Header Manager
	private final PoHttpObjectProvider m_oHttpObjectProvider;       // Http Object Provider
	private final Handler m_oResultHandler;                         // Result Handler
	
	/**
	 * True from the call to excuteExternalHttpRequestUpload until that upload thread's finally
	 * block runs.
	 */
	private boolean m_isUploadProgress;
	/**
	 * Pool for partial uploads, sized by a PoHTTPDefine constant. setUploadCancel stops it and
	 * replaces it with a new one.
	 */
	private ExecutorService mPartialUploadService = Executors.newFixedThreadPool(PoHTTPDefine.PO_PARTIAL_UPLOAD_THREAD_POOL_SIZE);
	/**
	 * Lets only one multipart upload thread run its request at a time.
	 */
	private final Object mSyncObject = new Object();
    /**
     * Shared by the GET, external and POST download methods, so they run one after another.
     */
    private final Object mDownloadSyncObject = new Object();
    private final Object mDownloadExternalObject = new Object();
	/**
	 * Set to true by setUploadCancel.
	 */
	private boolean mIsPartialUploadCanceled;
	/*----------------------------------------------------------------------------------------------
	 Constructor
	 ----------------------------------------------------------------------------------------------*/
	/**
	 * 생성자
	 * @param a_Context
	 * @param a_ResultHandler
	 */
	public PoHttpClientOperator(Context a_Context, Handler a_ResultHandler) {
		// The header manager holds the login cookies and the parsed response headers that every
		// request method reads.
		m_oHttpObjectProvider = new PoHttpObjectProvider(); // Http Object Provider
		m_oHttpHeaderManager = new PoHttpHeaderManager(a_Context);  // Http Header Manager
		m_oResultHandler = a_ResultHandler; // Result Handler

	}
	
	/*---------------------------------------------------
	 Method
	 ---------------------------------------------------*/

	/**
	 * Http 오브젝트 제공자 반환
	 * @return PoHttpObjectProvider
	 */
	public PoHttpObjectProvider getHttpObjProvider() {
		return m_oHttpObjectProvider;
	}

	/**
	 * 헤더 매니저를 반환
	 * @return Header Manager
	 */
	public PoHttpHeaderManager getHttpHeaderManager() {
		return m_oHttpHeaderManager;
	}

	/**
	 * 멀티파트 업로드을 수행한다.
	 * @param a_oHttpRequestData
	 * @param a_oUploadData
	 */
	public void excuteExternalHttpRequestUpload(final PoHttpRequestData a_oHttpRequestData, final PoCommonMultiPartUploadData a_oUploadData){
		// Set on the caller's thread before the worker starts, so isUploadProgress is already true
		// while the upload waits for the lock.
		m_isUploadProgress = true;
        Thread thread;
        thread = new Thread(new Runnable() {
            public void run() {
				synchronized (mSyncObject) {
					HttpClient oHttpClient = null; // Http Client
					try {
						// The second argument is true only when the URL starts with lowercase
						// "https", because startsWith is case-sensitive.
						oHttpClient = m_oHttpObjectProvider.getHttpClient(true,
                                a_oHttpRequestData.Url.startsWith("https"));

                        mUploadHttpPost = m_oHttpObjectProvider.getHttpPost(
                                a_oHttpRequestData.Url, true);
						// Without both login cookies, nothing is sent and the result is code 1282.
						// e is null, so handleHttpException keeps that code.
						if (getIsLogin()) {
							// Login Header 셋팅
							m_oHttpHeaderManager.setRequestLoginCookieData(mUploadHttpPost);
							// multi-part 데이터 전송
							m_oMultipartContent = new CustomMultiPartEntity(
									HttpMultipartMode.BROWSER_COMPATIBLE,
									"----PolarisCloudBoundarykAjKJVBABj2xhbKQ",
									Charset.forName("UTF-8"),
									new CustomMultiPartEntity.ProgressListener() {
										// 서버에 데이터를 보내는 중에는 여기를 탐..
										@Override
										public void transferred(long num) {
											// Called as bytes are written. After setUploadCancel
											// flags the entity, abort makes execute throw, and the
											// finally block then reports 768.
											if(m_oMultipartContent.isCanceled()){
												mUploadHttpPost.abort();
											}
										}
									});
							// The file part and its "md5" part are added only when a path is
							// given. "md5" is the Base64 text of the raw MD5 digest bytes of the
							// file, not a hex string.
							String a_FilePath = a_oUploadData.getFilePath();
							if (a_FilePath != null ) {
								m_oMultipartContent.addPart("multipartFile", new FileBody(new File(a_FilePath)));
								byte[] a_MD5 = PoEncoder.fileToMD5Byte(a_FilePath);
								String a_EncodingMD5 = PoEncoder.getBase64encode(a_MD5);
								m_oMultipartContent.addPart("md5", new StringBody(a_EncodingMD5));
							}
							// A lastModified of 0 counts as absent. Otherwise it is sent as
							// decimal text, for example 1700 becomes "1700".
							if (a_oUploadData.getLastModified() != 0) {
								m_oMultipartContent.addPart("lastModified", new StringBody(Integer.toString(a_oUploadData.getLastModified())));
							}
							if (a_oUploadData.getFileName() != null) {
								m_oMultipartContent.addPart("fileName", new StringBody(a_oUploadData.getFileName()));
							}
							if (a_oUploadData.getPath() != null) {
								m_oMultipartContent.addPart("path", new StringBody(a_oUploadData.getPath()));
							}
							mUploadHttpPost.setEntity(m_oMultipartContent);
							// HTTP POST 요청하고 결과를 받는다.
							HttpResponse oHttpResponse = oHttpClient.execute(mUploadHttpPost);

							Message oMessage = m_oResultHandler.obtainMessage();
							// Every result message from this class uses what 0x100, so the handler
							// tells requests apart by the "requestData" entry.
							oMessage.what = 0x100;
							// Http Response 처리
							int resultCode = oHttpResponse.getStatusLine().getStatusCode();
							// HTTP 응답 성공시 (Status Code = 200) 서버로 부터 데이터 수신
							if (resultCode == 200) {
								// Clearing the flag after a 200 means a cancel that arrives now
								// does not make the finally block send 768 after this success
								// message.
								m_oMultipartContent.setCancel(false);
								m_oHttpHeaderManager.ResponseHeaderData(oHttpClient, oHttpResponse); // Response Header 추출
								HttpEntity entity = oHttpResponse.getEntity(); // HttpEntity 로 부터 데이터 수신
								if (entity != null) {
									InputStream ins = entity.getContent();
									m_PoHttpStream = new PoHttpStream();
									String a_ResponseJson = m_PoHttpStream.convertStreamToString(ins);
									Bundle bundle = new Bundle();
									bundle.putParcelable("requestData", a_oHttpRequestData);
									bundle.putString("responsejson", a_ResponseJson);
									bundle.putInt("httpstatuscode", resultCode);
									// "filesize" is the length of the local source file, read when
									// the response arrives.
									if (a_FilePath != null) {
										File file = new File(a_FilePath);
										long fileSize = file.length();
										bundle.putLong("filesize", fileSize);
									}
									oMessage.setData(bundle);
									m_oResultHandler.sendMessage(oMessage);
								}
							} else {
								handleHttpException(a_oHttpRequestData, resultCode, null);
							}
						} else {
							// 로그인되지 않은 경우
							handleHttpException(a_oHttpRequestData, 1282, null);
						}
						
					} catch (IllegalStateException e) {

					}
					catch (Exception e) {

						if (m_oMultipartContent == null || !m_oMultipartContent.isCanceled()) {
							handleHttpException(a_oHttpRequestData, -1, e);
						}
					} finally {
						// The cancel check runs in finally so a canceled upload always reports
						// 768, even after the abort in the progress listener made execute throw.
						// The catch above does not report a canceled upload, so the result handler
						// receives one message for one request.
						if (m_oMultipartContent != null && m_oMultipartContent.isCanceled()) {
							handleHttpException(a_oHttpRequestData, 768, null);
						}
						// These resets run on every path, so a later setUploadCancel finds no
						// entity and isUploadProgress returns false.
						m_PoHttpStream = null;
						m_oMultipartContent = null;
						m_isUploadProgress = false;
						// Aborting a request that is not yet aborted releases its connection, even
						// if the response body was not fully read.
						if (mUploadHttpPost != null) {
							if (!mUploadHttpPost.isAborted()) {
								mUploadHttpPost.abort();
							}
							mUploadHttpPost = null;
						}
						if (oHttpClient != null) {
							oHttpClient.getConnectionManager().closeExpiredConnections();
						}
					}
				}
			}
        }, "PoLinkHttpThread Upload");
        // Each call starts its own thread, but the lock makes uploads queue one behind another in
        // the order they acquire it.
        thread.start();
	}
	
	/**
	 * GET 방식의 다운로드를 수행한다.
	 * @param a_oHttpRequestData
	 * @param a_DownloadPath
	 * @param a_ProgressHandler
	 */
	public void excuteHttpRequestForDownload(final PoHttpRequestData a_oHttpRequestData, final String a_DownloadPath, final Handler a_ProgressHandler){
        Thread thread;
        thread = new Thread(new Runnable() {
            public void run() {
				// This lock is shared with excuteHttpRequestForDownloadPOST, so GET and POST
				// downloads run one after another and never share m_PoHttpDownloadStream at the
				// same time. excuteHttpRequestForExternalDownload takes the same lock for the
				// same reason.
				synchronized (mDownloadSyncObject) {
					HttpGet oHttpGet = null; // Http Get
					try {
						// Created before the request is sent, so setCancel can stop this download
						// at any point until finally.
						m_PoHttpDownloadStream = new PoHttpStream();
						// HTTPClient
						HttpClient oHttpClient = m_oHttpObjectProvider.getHttpClient(true,
                                a_oHttpRequestData.Url.startsWith("https")); // Http Client
						oHttpGet = m_oHttpObjectProvider.getHttpGet(a_oHttpRequestData.Url);

						// Get 방식에 대한 헤더 셋팅
						m_oHttpHeaderManager.setRequestLoginCookieData(oHttpGet); // Login Cookie 셋팅
						// HTTP GET 요청하고 결과를 받는다.
						long starttime = System.currentTimeMillis();
						HttpResponse oHttpResponse = oHttpClient.execute(oHttpGet);
						long diffTime = System.currentTimeMillis() - starttime;
						// Http Response 처리
						int resultCode = oHttpResponse.getStatusLine().getStatusCode();
						// HTTP 응답 성공시 (Status Code = 200) 서버로 부터 데이터 수신
						Message oMessage = m_oResultHandler.obtainMessage();
						oMessage.what = 0x100;

						if (resultCode == 200) {
							// Get 응답 결과 헤더 셋팅
							m_oHttpHeaderManager.ResponseHeaderData(oHttpClient, oHttpResponse); // Response Header 추출

							HttpEntity entity = oHttpResponse.getEntity(); // HttpEntity 로 부터 데이터 수신
							if (entity != null) {
								InputStream ins = entity.getContent();
								// Image Download인 경우...
								if (m_oHttpHeaderManager.getContentType() != null && m_oHttpHeaderManager.getContentType().equals("image/png")) {
									// Convert stream to file
									m_PoHttpDownloadStream.convertStreamToFile(ins, a_DownloadPath);

									Bundle bundle = new Bundle();
									bundle.putParcelable("requestData", a_oHttpRequestData);
									bundle.putInt("httpstatuscode", resultCode);
									bundle.putString("downloadPath", a_DownloadPath);
									oMessage.setData(bundle);
									m_oResultHandler.sendMessage(oMessage);
								}
								// Content-Type : application/json 인경우...
								else if (m_oHttpHeaderManager.getContentType() != null && m_oHttpHeaderManager.getContentType().contains("application/json")) {
									m_PoHttpStream = new PoHttpStream();
									String a_ResponseJson = m_PoHttpStream.convertStreamToString(ins);
                                    Bundle bundle = new Bundle();
									bundle.putParcelable("requestData", a_oHttpRequestData);
									bundle.putString("responsejson", a_ResponseJson);
									bundle.putInt("httpstatuscode", resultCode);
									bundle.putString("downloadPath", a_DownloadPath);
									oMessage.setData(bundle);
									m_oResultHandler.sendMessage(oMessage);
								}
								// Chunked Download인 경우...
								else if ((m_oHttpHeaderManager.getContentTransferEncoding() != null && m_oHttpHeaderManager.getContentTransferEncoding().equals("binary")) 
										|| (m_oHttpHeaderManager.getContentTransferEncoding() != null && m_oHttpHeaderManager.getContentTransferEncoding().equals("chunked"))) {
									// The progress handler receives progress while the file is
									// written. The MD5 is then computed from the finished file on
									// disk.
									m_PoHttpDownloadStream.convertStreamToFile(ins, a_DownloadPath, a_ProgressHandler);
									String a_File_MD5 = PoEncoder.fileToMD5Hash(a_DownloadPath);

									Bundle bundle = new Bundle();
									bundle.putParcelable("requestData", a_oHttpRequestData);
									bundle.putInt("httpstatuscode", resultCode);
									bundle.putString("downloadPath", a_DownloadPath);
									// The millisecond time is cast to int, so a 1500 ms wait is
									// reported as 1500.
									bundle.putInt("endUserResponseTime", (int)diffTime);
									File download = new File(a_DownloadPath);
									long size = download.length();
									bundle.putLong("filesize", size);
									bundle.putString("md5", a_File_MD5);
									oMessage.setData(bundle);
									m_oResultHandler.sendMessage(oMessage);
								}
								// ETC인 경우...
								else {
									// This fallback reply carries no "downloadPath" key.
									String a_ResponseJson = m_PoHttpDownloadStream.convertStreamToString(ins);
									Bundle bundle = new Bundle();
									bundle.putParcelable("requestData", a_oHttpRequestData);
									bundle.putString("responsejson", a_ResponseJson);
									bundle.putInt("httpstatuscode", resultCode);
									oMessage.setData(bundle);
									m_oResultHandler.sendMessage(oMessage);
								}
							}
						} else {
							// A non-200 status is passed through unchanged because no exception is
							// given.
							handleHttpException(a_oHttpRequestData, resultCode, null);
						}
					}
					catch (Exception e) {

						// -1 is only the default. handleHttpException replaces it when the
						// exception text names one of the exception types it knows.
						handleHttpException(a_oHttpRequestData, -1, e);
					} finally {
						// Cleared before the lock is released, so setCancel never reaches the
						// stream of a finished download.
						m_PoHttpDownloadStream = null;
						if (oHttpGet != null) {
							if (!oHttpGet.isAborted()) {
								oHttpGet.abort();
							}
						}
					}
				}
			}
        }, "PoLinkHttpThread download");
        thread.start();
	}

	/**
	 * General Download
	 * @param a_oHttpRequestData
	 * @param a_DownloadPath
	 * @param a_ProgressHandler
	 */
	public void excuteHttpRequestForExternalDownload(final PoHttpRequestData a_oHttpRequestData, final String a_DownloadPath, final Handler a_ProgressHandler){
        Thread thread;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
				// The external download takes the same lock as the other download methods, since
				// it shares m_PoHttpDownloadStream with them.
				synchronized (mDownloadSyncObject) {
					// HTTPGet, HTTPClient
					HttpGet oHttpGet = null; // Http Get
					try {
						m_PoHttpDownloadStream = new PoHttpStream();
						// HTTPClient
						HttpClient oHttpClient = m_oHttpObjectProvider.getHttpClient(true,
                                a_oHttpRequestData.Url.startsWith("https")); // Http Client
						// Uses the provider's image GET request, and the request is logged before
						// it is sent.
						oHttpGet = m_oHttpObjectProvider.getHttpGetImage(a_oHttpRequestData.Url);

						// Get 방식에 대한 헤더 셋팅
						m_oHttpHeaderManager.setRequestLoginCookieData(oHttpGet); // Login Cookie 셋팅

						PoHttpLogger.getInstance().logRequestGet(a_oHttpRequestData, oHttpGet);

						// HTTP GET 요청하고 결과를 받는다.
						HttpResponse oHttpResponse = oHttpClient.execute(oHttpGet);
						// Http Response 처리
						int resultCode = oHttpResponse.getStatusLine().getStatusCode();
						// HTTP 응답 성공시 (Status Code = 200) 서버로 부터 데이터 수신
						Message oMessage = m_oResultHandler.obtainMessage();
						oMessage.what = 0x100;

						if (resultCode == 200) {
							// Get 응답 결과 헤더 셋팅
							m_oHttpHeaderManager.ResponseHeaderData(oHttpClient, oHttpResponse); // Response Header 추출

							HttpEntity entity = oHttpResponse.getEntity(); // HttpEntity 로 부터 데이터 수신
							if (entity != null) {
								InputStream ins = entity.getContent();
								// Unlike the GET download, JSON is tested before PNG. The file
								// branch also accepts any content type containing
								// "application/pdf".
								if (m_oHttpHeaderManager.getContentType() != null && m_oHttpHeaderManager.getContentType().contains("application/json")) {
									m_PoHttpStream = new PoHttpStream();
									String a_ResponseJson = m_PoHttpStream.convertStreamToString(ins);
                                    Bundle bundle = new Bundle();
									bundle.putParcelable("requestData", a_oHttpRequestData);
									bundle.putString("responsejson", a_ResponseJson);
									bundle.putInt("httpstatuscode", resultCode);
									bundle.putString("downloadPath", a_DownloadPath);
									oMessage.setData(bundle);
									m_oResultHandler.sendMessage(oMessage);
								}
								// Image Download인 경우...
								else if (m_oHttpHeaderManager.getContentType() != null && m_oHttpHeaderManager.getContentType().equals("image/png")) {
									// Convert stream to file
									m_PoHttpDownloadStream.convertStreamToFile(ins, a_DownloadPath);

									Bundle bundle = new Bundle();
									bundle.putParcelable("requestData", a_oHttpRequestData);
									bundle.putInt("httpstatuscode", resultCode);
									bundle.putString("downloadPath", a_DownloadPath);
									oMessage.setData(bundle);
									m_oResultHandler.sendMessage(oMessage);
								}
								// Chunked Download인 경우...
								else if ((m_oHttpHeaderManager.getContentTransferEncoding() != null && m_oHttpHeaderManager.getContentTransferEncoding().equals("binary")) 
										|| (m_oHttpHeaderManager.getContentTransferEncoding() != null && m_oHttpHeaderManager.getContentTransferEncoding().equals("chunked"))
										|| (m_oHttpHeaderManager.getContentType() != null && m_oHttpHeaderManager.getContentType().contains("application/pdf"))) {

									// Before writing, the progress handler gets what 10 with obj
									// set to the Content-Length value from the header manager, so
									// it can measure later progress against that total.
									if (m_oHttpHeaderManager.getContentLength() != null) {
										if (a_ProgressHandler != null) {
											Message oMessage2 = Message.obtain();
											oMessage2.what = 10;
											oMessage2.obj = m_oHttpHeaderManager.getContentLength();
											a_ProgressHandler.sendMessage(oMessage2);
										}
									}
									// No MD5 or size is added here, unlike the GET download's file
									// branch.
									m_PoHttpDownloadStream.convertStreamToFile(ins, a_DownloadPath, a_ProgressHandler);

									Bundle bundle = new Bundle();
									bundle.putParcelable("requestData", a_oHttpRequestData);
									bundle.putInt("httpstatuscode", resultCode);
									bundle.putString("downloadPath", a_DownloadPath);
									oMessage.setData(bundle);
									m_oResultHandler.sendMessage(oMessage);
								}
								// ETC인 경우...
								else {
									String a_ResponseJson = m_PoHttpDownloadStream.convertStreamToString(ins);
									Bundle bundle = new Bundle();
									bundle.putParcelable("requestData", a_oHttpRequestData);
									bundle.putString("responsejson", a_ResponseJson);
									bundle.putInt("httpstatuscode", resultCode);
									oMessage.setData(bundle);
									m_oResultHandler.sendMessage(oMessage);
								}
							}
						} else {
							// Non-200 codes are reported as they are.
							handleHttpException(a_oHttpRequestData, resultCode, null);
						}
					}
					catch (Exception e) {
						handleHttpException(a_oHttpRequestData, -1, e);
					} finally {
						// The stream and request are released here so the next queued download
						// starts clean.
						m_PoHttpDownloadStream = null;
						if (oHttpGet != null) {
							if (!oHttpGet.isAborted()) {
								oHttpGet.abort();
							}
						}
					}
				}
			}
        }, "PoLinkHttpThread download");
        thread.start();
	}

	
	/**
	 * POST 방식의 다운로드를 수행한다.
	 * @param a_oHttpRequestData
	 * @param a_DownloadPath
	 * @param a_ProgressHandler
	 */
	public void excuteHttpRequestForDownloadPOST(final PoHttpRequestData a_oHttpRequestData, final String a_DownloadPath, final Handler a_ProgressHandler){
        Thread thread;
        thread = new Thread(new Runnable() {
            public void run() {
				synchronized (mDownloadSyncObject) {
					HttpPost oHttpPost = null; // Http Post
					try {
						// HTTPClient, HTTPPost
						m_PoHttpDownloadStream = new PoHttpStream();
						// The provider returns a DefaultHttpClient here, because a response
						// interceptor must be added to it.
						DefaultHttpClient oHttpClient = m_oHttpObjectProvider.getHttpClient(true,
                                a_oHttpRequestData.Url.startsWith("https")); // Http Client
						// The gzip interceptor is added before execute, so it applies to this
						// response.
						oHttpClient.addResponseInterceptor(m_oHttpObjectProvider
								.getHttpInterceptorforGzipEncodig());
						// Passes false where the multipart upload passes true for the same
						// provider call.
						oHttpPost = m_oHttpObjectProvider.getHttpPost(a_oHttpRequestData.Url, false);
						// Post 방식에 대한 헤더 셋팅
						m_oHttpHeaderManager.setRequestLoginCookieData(oHttpPost); // Login Cookie 셋팅

						// The body is the UTF-8 text of JsonParam, or "{}" when JsonParam is null,
						// so the POST always has a JSON entity.
						if (a_oHttpRequestData.JsonParam != null) {
							StringEntity se = new StringEntity(a_oHttpRequestData.JsonParam.toString(), "utf-8");
							oHttpPost.setEntity(se);
						} else {
							StringEntity se = new StringEntity("{}", "utf-8");
							oHttpPost.setEntity(se);
						}

						// HTTP POST 요청하고 결과를 받는다.
						HttpResponse oHttpResponse = oHttpClient.execute(oHttpPost);
						// Http Response 처리
						int resultCode = oHttpResponse.getStatusLine().getStatusCode();
						// HTTP 응답 성공시 (Status Code = 200) 서버로 부터 데이터 수신
						Message oMessage = m_oResultHandler.obtainMessage();
						oMessage.what = 0x100;
						if (resultCode == 200) {
							// Post 응답 결과 헤더 셋팅
							m_oHttpHeaderManager.ResponseHeaderData(oHttpClient, oHttpResponse); // Response Header 추출

							HttpEntity entity = oHttpResponse.getEntity(); // HttpEntity 로 부터 데이터 수신
							if (entity != null) {
								InputStream ins = entity.getContent();
								// Image Download인 경우...
								if (m_oHttpHeaderManager.getContentType() != null && m_oHttpHeaderManager.getContentType().equals("image/png")) {
									// Convert stream to file
									m_PoHttpDownloadStream.convertStreamToFile(ins, a_DownloadPath);

									Bundle bundle = new Bundle();
									bundle.putParcelable("requestData", a_oHttpRequestData);
									bundle.putInt("httpstatuscode", resultCode);
									bundle.putString("downloadPath", a_DownloadPath);
									oMessage.setData(bundle);
									m_oResultHandler.sendMessage(oMessage);
								}
								// Content-Type : application/json 인경우...
								else if (m_oHttpHeaderManager.getContentType() != null && m_oHttpHeaderManager.getContentType().contains("application/json")) {
									m_PoHttpStream = new PoHttpStream();
									String a_ResponseJson = m_PoHttpStream.convertStreamToString(ins);
                                    Bundle bundle = new Bundle();
									bundle.putParcelable("requestData", a_oHttpRequestData);
									bundle.putString("responsejson", a_ResponseJson);
									bundle.putInt("httpstatuscode", resultCode);
									bundle.putString("downloadPath", a_DownloadPath);
									oMessage.setData(bundle);
									m_oResultHandler.sendMessage(oMessage);
								}
								// Chunked Download인 경우...
								else if ((m_oHttpHeaderManager.getContentTransferEncoding() != null && m_oHttpHeaderManager.getContentTransferEncoding().equals("binary")) 
										|| (m_oHttpHeaderManager.getContentTransferEncoding() != null && m_oHttpHeaderManager.getContentTransferEncoding().equals("chunked"))) {
									m_PoHttpDownloadStream.convertStreamToFile(ins, a_DownloadPath, a_ProgressHandler);
									String a_File_MD5 = PoEncoder.fileToMD5Hash(a_DownloadPath);

									Bundle bundle = new Bundle();
									bundle.putParcelable("requestData", a_oHttpRequestData);
									bundle.putInt("httpstatuscode", resultCode);
									bundle.putString("downloadPath", a_DownloadPath);
									bundle.putString("md5", a_File_MD5);
									oMessage.setData(bundle);
									m_oResultHandler.sendMessage(oMessage);
								}
								// ETC인 경우...
								else {
									String a_ResponseJson = m_PoHttpDownloadStream.convertStreamToString(ins);
									Bundle bundle = new Bundle();
									bundle.putParcelable("requestData", a_oHttpRequestData);
									bundle.putString("responsejson", a_ResponseJson);
									bundle.putInt("httpstatuscode", resultCode);
									oMessage.setData(bundle);
									m_oResultHandler.sendMessage(oMessage);
								}
							}
						} else {
							handleHttpException(a_oHttpRequestData, resultCode, null);
						}
					}
					catch (IOException e) {
						// The code computed here is only used when handleHttpException matches no
						// name. For a plain IOException it computes 1280 or 1281 again. A
						// SocketTimeoutException becomes 408. A FileNotFoundException, whose text
						// lacks "java.io.IOException", keeps the 1280 set here.
						int httpStatus = 1280;
						// http 통신도중 cancel했는지 여부 체크
						if (e.getCause() != null) {
							String strException = e.getCause().toString();
							// The test is case-insensitive and looks only at the text of the
							// direct cause.
							if (strException.toLowerCase().contains("errnoexception")) {
								httpStatus = 1281;
							}
						}
						handleHttpException(a_oHttpRequestData, httpStatus, e);
					} catch (Exception e) {
						handleHttpException(a_oHttpRequestData, -1, e);
					} finally {
						m_PoHttpDownloadStream = null;
						if (oHttpPost != null) {
							if (!oHttpPost.isAborted()) {
								oHttpPost.abort();
							}
						}
					}
				}
			}
        }, "PoLinkHttpThread download");
        thread.start();
	}
	
	/**
	 * 로그인 여부
	 * @return AID, SID 존재 여부
	 */
	public boolean getIsLogin() {
		// Logged in means both cookies are non-empty and neither is the two-character value made
		// of two double quotes. For example, AID "abc" with SID "\"\"" gives false.
		boolean result = false;
		String strAID = m_oHttpHeaderManager.getCookieAID();
		String strSID = m_oHttpHeaderManager.getCookieSID();

		if (!TextUtils.isEmpty(strAID) && !TextUtils.isEmpty(strSID)) {
			if (!strAID.equals("\"\"") && !strSID.equals("\"\"")) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 초상화 등록을 수행한다.
	 * @param a_oHttpRequestData
	 * @param a_RegistPortrait
	 */
	public void excuteHttpRequestRegistPortrait(final PoHttpRequestData a_oHttpRequestData, final Bitmap a_RegistPortrait){
        Thread thread;
        thread = new Thread(new Runnable() {
            public void run() {
				// Locks on the class object, so portrait uploads are serialized across all
				// instances but not against uploads or downloads.
				synchronized (PoHttpClientOperator.class) { 
					HttpURLConnection con = null;
					try {
						// The body is a hand-written multipart form, so the boundary lines below
						// must use the boundary the request was set up with, prefixed by "--".
						con = m_oHttpObjectProvider.getURLConnection(a_oHttpRequestData.Url);
						m_oHttpHeaderManager.setRequestLoginCookieData(con);
						DataOutputStream wr = new DataOutputStream(con.getOutputStream());
						// Write form data
						wr.writeBytes("\r\n------PolarisCloudBoundarykAjKJVBABj2xhbKQ\r\n");
						wr.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\" portrait.png\"");
						wr.writeBytes("\r\n");
						wr.writeBytes("Content-Type: application/octet-stream");
						wr.writeBytes("\r\n");
						wr.writeBytes("\r\n");
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// PNG is lossless, so the quality value 100 has no effect on the bytes.
						a_RegistPortrait.compress(Bitmap.CompressFormat.PNG, 100, stream);
						byte[] byte_arr = stream.toByteArray();
						DataOutputStream dataWrite = new DataOutputStream(con.getOutputStream());
						dataWrite.write(byte_arr, 0, byte_arr.length);
						wr.writeBytes("\r\n");
						// The closing boundary ends with "--", which marks the end of the form.
						wr.writeBytes("------PolarisCloudBoundarykAjKJVBABj2xhbKQ--\r\n");
						wr.flush();

						// Asking for the response code completes the request and reads the status.
						int resultCode = con.getResponseCode();
						Message oMessage = m_oResultHandler.obtainMessage();
						oMessage.what = 0x100;

						if (resultCode == 200) {
							m_PoHttpStream = new PoHttpStream();
							// The body is read only on 200. Other codes go to handleHttpException
							// without reading it.
							String a_ResponseJson = m_PoHttpStream.convertStreamToString(con.getInputStream());
							// 성공시...
                            Bundle bundle = new Bundle();
							bundle.putParcelable("requestData", a_oHttpRequestData);
							bundle.putString("responsejson", a_ResponseJson);
							bundle.putInt("httpstatuscode", resultCode);
							oMessage.setData(bundle);
							m_oResultHandler.sendMessage(oMessage);
						} else {
							handleHttpException(a_oHttpRequestData, resultCode, null);
						}
					} catch (Exception e) {
						handleHttpException(a_oHttpRequestData, -1, e);
					} finally {
						m_PoHttpStream = null;
					}
				}
			}
        }, "PoLinkHttpThread");
        thread.start();
	}

	/**
	 * Download를 취소한다.
	 */
	public void setCancel(){
		// Affects only a download that is running. With none running the field is null and the
		// call does nothing.
		if (m_PoHttpDownloadStream != null) {
			m_PoHttpDownloadStream.setCancel();
		}
	}
	
	/**
	 * Upload를 취소한다.
	 */
	public void setUploadCancel(){
		// Only sets the flag. The abort happens on the upload thread, the next time the progress
		// listener runs.
		if(m_oMultipartContent != null){
			m_oMultipartContent.setCancel(true);
		}
		if(mPartialUploadService != null){
			// shutdownNow interrupts the running partial-upload tasks. A new pool is created right
			// away so later partial uploads can still be submitted.
			mPartialUploadService.shutdownNow();
			mPartialUploadService = Executors.newFixedThreadPool(PoHTTPDefine.PO_PARTIAL_UPLOAD_THREAD_POOL_SIZE);
		}
		mIsPartialUploadCanceled = true;
	}

	/**
	 * 업로드 진행여부를 반환한다.
	 * @return 업로드 진행 여부
	 */
	public boolean isUploadProgress(){
		return m_isUploadProgress;
	}
    
    /**
     * Http 예외처리 로직
     * @param a_oHttpRequestData 원본 Request 객체
     * @param a_httpResponseCode Response Code
     * @param e 발생한 예외
     */
    private void handleHttpException(final PoHttpRequestData a_oHttpRequestData, int a_httpResponseCode, Exception e) {
		// Codes are chosen by matching class names inside e.toString(), in the order written, and
		// the first match wins. The text also includes the message, so a name in the message
		// matches too. An exception that matches no name keeps the code passed in.
		if (e != null) {
			String strException = e.toString();
			// An exact UnknownHostException gives 1024, and each of the three timeout and connect
			// types gives 408.
			if (strException.contains(UnknownHostException.class.getName())) {
				a_httpResponseCode = 1024;
			} else if (strException.contains(ConnectException.class.getName())) {
				a_httpResponseCode = 408;
			} else if (strException.contains(ConnectTimeoutException.class.getName())) {
				a_httpResponseCode = 408;
			} else if (strException.contains(SocketTimeoutException.class.getName())) {
				a_httpResponseCode = 408;
			} else if (strException.contains(PoLinkCancelException.class.getName())) {
				a_httpResponseCode = 768;
			} else if (strException.contains(IOException.class.getName())) {
				a_httpResponseCode = 1280;
				// http 통신도중 cancel했는지 여부 체크
				if (e.getCause() != null) {
					String strException2 = e.getCause().toString();
					if (strException2.toLowerCase().contains("errnoexception")) {
						a_httpResponseCode = 1281;
					}
				}
			} else if (strException.contains(SSLException.class.getName())) {
				a_httpResponseCode = 1024;
			}
		}
		// Every error path posts one message with the request and the final code, the same shape
		// as a success message but without a body.
		Message resultMsg = m_oResultHandler.obtainMessage();
		resultMsg.what = 0x100;
		Bundle bundle = new Bundle();
		bundle.putParcelable("requestData", a_oHttpRequestData);
		bundle.putInt("httpstatuscode", a_httpResponseCode);
		// The exception text is added so the handler can show or log the cause. It is absent when
		// only a status code was given.
		if (e != null) {
			bundle.putString("exceptionData", e.toString());
		}

		resultMsg.setData(bundle);
		m_oResultHandler.sendMessage(resultMsg);
	}
}
