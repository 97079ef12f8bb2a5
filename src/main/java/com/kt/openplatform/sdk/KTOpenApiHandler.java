/*
 * Runs Open API calls on Android and keeps the OAuth access tokens they need. Tokens and secrets
 * live in two per-instance tables keyed by auth type, and can be persisted to the "token"
 * preferences file, though only the "userAuth" slot is saved or loaded. Each call prepares the API
 * spec and, for OAuth APIs, first tries the stored token. If that token is absent or rejected, the
 * call obtains a new one: the first overload either launches the BackButton activity and returns
 * "CBWAIT", or uses xauth; the second overload always uses xauth with a username and password.
 * After "CBWAIT", retrieveAccessToken(Intent) must run on the same handler, because it reuses the
 * provider and consumer that call left behind.
 */
package com.kt.openplatform.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.kt.openplatform.sdk.util.ConfigProvider;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;
import oauth.signpost.exception.OAuthNotAuthorizedException;
import oauth.signpost.http.HttpParameters;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Instances come only from createHandler, since the constructor is private.
 */
public class KTOpenApiHandler extends AbstractKTOpenApiHandler {
	private static final long serialVersionUID = 2223784990556862592L;

	/**
	 * Set by the browser-flow branch of call just before BackButton starts. Being static, it is
	 * shared by all handlers and holds the most recent authorization URL.
	 */
	public static Uri uri;
	
	/**
	 * Assigned at the start of every call overload, so getCurrentHandler returns the handler that
	 * made the latest call, or null before any call.
	 */
	static KTOpenApiHandler currentHandler = null;

	private Activity m_activityMain = null;
	
	/**
	 * Only stored and returned by the two accessors below.
	 */
	private Boolean m_bAsyncTask = false;
	
	/**
	 * Access tokens keyed by auth type. Hashtable rejects null values, so putting a null token
	 * throws NullPointerException.
	 */
	private Hashtable<String, String> accessTokens = new Hashtable<String, String>();

	/**
	 * Token secrets under the same keys as accessTokens. Entries are added and removed in step
	 * with that table.
	 */
	private Hashtable<String, String> tokenSecret = new Hashtable<String, String>();

	boolean isOauthRunning = false;
	
	OAuthCallbackListener oauthListener = null;
	
	/**
	 * Gates savePermenantToken and loadPermenantToken; it changes only through permenantToken.
	 */
	private Boolean m_bPermenantToken = false;
	
	/**
	 * Installs the Android logger and initializes the base handler with the "sdk.version" value
	 * from ConfigProvider.
	 */
	private KTOpenApiHandler(String authKey, String authSecret) {
		super(authKey, authSecret);
		logger = new AndroidLogger();
		initialize(ConfigProvider.get("sdk.version"));
	}
	
	public void setAsyncTask(Boolean value)
	{
		m_bAsyncTask = value;
	}
	
	public Boolean isAsyncTask()
	{
		return m_bAsyncTask;
	}

	/**
	 * 
	 * @param authKey
	 *            발급 받은 App key
	 * @param authSecret
	 *            발급 받은 App secret
	 */
	public static KTOpenApiHandler createHandler(String authKey,
			String authSecret) {
		// Each handler has its own token tables, so tokens are not shared between handlers unless
		// they are persisted and reloaded.
		KTOpenApiHandler handler = new KTOpenApiHandler(authKey, authSecret);
		return handler;
	}

	public static KTOpenApiHandler getCurrentHandler() {
		return currentHandler;
	}

	/**
	 * 저장된 토큰을 사용하도록 설정하면 저장된 토큰을 불러오고, 아니면 저장된 토큰을 지운다.
	 */
	public int permenantToken(Activity activity, Boolean bPermenant)
	{
		int ret = 0;
		logger.debug("permenantToken start");
		// The activity stored here is the one later save and load calls use to reach the
		// preferences file.
		m_bPermenantToken = bPermenant;
		m_activityMain = activity;
		// True loads the saved pair into the "userAuth" slot and returns 1 only if both values
		// exist, otherwise 0. False wipes the file and returns 1 when the activity is non-null.
		// Tokens already in memory are kept either way.
		if(m_bPermenantToken)
		{
			ret = loadPermenantToken();			
		}else
		{
			ret = clearPermenantToken(activity);
		}
		return ret;
	}

	/**
	 * 메모리와 저장소의 토큰을 모두 지운다.
	 * 
	 * @return 1: 메모리에만 토큰이 있었음, 2: 저장소에만 있었음, 4: 둘 다 있었음, 0: 없었음
	 */
	public int clearToken(Activity activity)
	{
		int ret = 0;
		logger.debug("clearToken start");
		// Both states are read before anything is cleared, because afterwards both would be false.
		// Memory only gives 1, file only gives 2, both give 4, neither gives 0; 3 is never
		// returned.
		boolean tokenStat1 = checkToken();
		boolean tokenStat2 = hasPermenantToken(activity);
		clearPermenantToken(activity);
		// Clears every auth type in memory, while checkToken above looked only at "userAuth".
		accessTokens.clear();
		tokenSecret.clear();
		if(tokenStat1 || tokenStat2)
		{
			if(tokenStat1 && !tokenStat2)
				ret = 1;
			else if(!tokenStat1 && tokenStat2)
				ret = 2;
			else if(tokenStat1 && tokenStat2)
				ret = 4;
		}
		return ret;
	}
	
	public Boolean checkToken()
	{
		// Only the "userAuth" slot counts; tokens held for other auth types make this return
		// false.
		String userToken = accessTokens.get("userAuth");
		if(userToken != null)
		{
			return true;
		}
		return false;
	}

	private boolean hasPermenantToken(Activity activity)
	{
		if(activity != null)
		{	
			// Mode 0 is Context.MODE_PRIVATE. Presence of access_token alone counts as a saved
			// token.
			SharedPreferences savedToken = activity.getSharedPreferences("token", 0);
			if(savedToken != null)
			{
				String token = savedToken.getString("access_token", null);
				if(token != null)
				{
					return true;
				}
			}
		}
		return false;
	}

	private int clearPermenantToken(Activity activity)
	{
		int ret = 0;
		logger.debug("clearPermenantToken start");
		
		if(activity != null)
		{	
			SharedPreferences savedToken = activity.getSharedPreferences("token", 0);
			if(savedToken != null)
			{
				SharedPreferences.Editor edit = savedToken.edit();
				// Removes every key in the file, including access_secret; commit writes
				// synchronously.
				edit.clear();
				edit.commit();
			}
			// Returns 1 whenever an activity was given, even if nothing had been saved.
			ret = 1;
		}
		return ret;
	}
	
	private void savePermenantToken()
	{
		logger.debug("savePermenantToken start");
		// Writes nothing unless permanence is on and permenantToken supplied an activity. It
		// always writes the "userAuth" slot, whichever auth type was just authorized.
		if(m_activityMain != null && m_bPermenantToken)
		{	
			SharedPreferences savedToken = m_activityMain.getSharedPreferences("token", 0);
			SharedPreferences.Editor edit = savedToken.edit();
			edit.putString("access_token", accessTokens.get("userAuth"));
			edit.putString("access_secret", tokenSecret.get("userAuth"));
			edit.commit();
			logger.debug("token saved");
		}
	}
	
	private int loadPermenantToken()
	{
		int ret = 0;
		logger.debug("loadPermenantToken start");
		if(m_activityMain != null && m_bPermenantToken)
		{	
			SharedPreferences savedToken = m_activityMain.getSharedPreferences("token", 0);
			String atoken = savedToken.getString("access_token", null);
			String asecret = savedToken.getString("access_secret", null);
			// Both values must be present; a half-saved pair loads nothing and returns 0.
			if(atoken != null && asecret != null)
			{
				logger.debug("token loaded");
				accessTokens.put("userAuth", atoken);
				tokenSecret.put("userAuth", asecret);
				ret = 1;
			}
		}
		return ret;
	}
	
	public HashMap<String, String> getAccessToken()
	{
		// Returns a new map each time; both values are null when no "userAuth" token is held.
		HashMap<String, String> ret = new HashMap<String, String>();
		ret.put("access_token", accessTokens.get("userAuth"));
		ret.put("token_secret", tokenSecret.get("userAuth"));
		return ret;
	}
	
	public boolean setAccessToken(HashMap<String, String> at)
	{
		boolean ret = false;
		// Both keys must be non-null, otherwise the tokens stay unchanged and false is returned.
		// Nothing is persisted here.
		if(at.get("access_token") != null && at.get("token_secret") != null)
		{
			accessTokens.put("userAuth", at.get("access_token"));
			tokenSecret.put("userAuth", at.get("token_secret"));
			ret = true;
		}
		return ret;
	}

	/**
	 * API를 호출하고 결과를 HashMap 형태로 반환한다. OAuth 인증이 필요하고 xauth 가 아닌 경우
	 * BackButton 액티비티를 띄워 인증을 진행하고 "CBWAIT" 결과 코드를 반환한다.
	 * 
	 * @param apiId
	 *            KTOpenApiLoader에 정의된 Open API ID문자열
	 * @param params
	 *            API 호출시 사용할 파라미터를 담은 HashMap 객체
	 * @param xauth_params
	 *            인증을 위해 필요한 파라미터 값을 담은 HashMap 객체
	 * @param activity
	 *            현재 activity 객체
	 * @param bSSL
	 *            사용되지 않음 (항상 SSL로 호출한다)
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	public HashMap<String, ?> call(String apiId, Map<String, ?> params,
			Map<String, ?> xauth_params, Activity activity, Boolean bSSL) {
		// The API ID, params and xauth params are kept in fields because callAsOauth reads them
		// rather than taking arguments.
		m_api_id = apiId;
		KTOpenApiLoader.KTOpenApi api = m_specLoader.getApiInfo(apiId);

		logger.debug("API >>>>>>>>>>" + api);
		HashMap<String, Object> result = null;
		
		// 현재 AbstractKTOpenApiHandler객체 저장
		currentHandler = this;

		m_params = params;
		m_xauth_params = xauth_params;
		
		// When prepare fails, the call stops with result code 900 before any network request.
		if (!prepare(apiId)) {
			result = new HashMap<String, Object>();
			result.put("result_code", "900");
			result.put("result_msg", "API \uc815\ubcf4\uac00 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
			return result;
		}
		
		if (m_bRequiredOauth) { // OAuth 인증이 필요한 API

			String resultCode = "";
			HashMap<String, ?> apiResult = null;

			// Tries the stored token for this auth type first. String.valueOf turns a missing
			// result_code into the text "null", which is not in the retry list below.
			if (accessTokens.get(m_authType) != null) {
				consumer.setTokenWithSecret(accessTokens.get(m_authType), tokenSecret.get(m_authType));
				apiResult = callAsOauth(true);
				resultCode = String.valueOf(apiResult.get("result_code"));
			}

			// Fresh authorization runs when there was no stored token, or the code is empty or one
			// of the listed values. Example: a stored token answered with "461" is dropped and
			// re-authorized. Any other code is returned unchanged.
			if(apiResult == null || 
					resultCode.equals("")   || 
					resultCode.equals("459")   || 
					resultCode.equals("461") || 
					resultCode.equals("462") || 
					resultCode.equals("463") || 
					resultCode.equals("464") || 
					resultCode.equals("490") ||
					resultCode.equals("499")
			  ) {
				
				// Removing first means a failed re-authorization leaves no stale token for this
				// auth type.
				accessTokens.remove(m_authType);
				tokenSecret.remove(m_authType);

				try {
					HttpClient httpClient = new DefaultHttpClient();
					// Connect and socket timeouts of 10000 ms, set through Apache HttpClient's
					// string parameter names.
					httpClient.getParams().setParameter("http.connection.timeout", Integer.valueOf(10000));
					httpClient.getParams().setParameter("http.socket.timeout", Integer.valueOf(10000));
					
					// Oauth 프로바이더를 생성한다.
					provider = new CommonsHttpOAuthProvider(
						makeOauthUrl(true, m_oauth.getRequestTokenUrl(), null),
						makeOauthUrl(true, m_oauth.getAccessTokenUrl(), null),
						makeOauthUrl(true, m_oauth.getAuthorizeUrl(), null),
						httpClient);

					// Name/value pairs passed to retrieveRequestToken as extra parameters, e.g.
					// realm, userAuth, auth_comment, text. idPayAuth adds four more pairs:
					// cpipcode, svccode, comment and price. String.valueOf turns absent values
					// into "null".
					Vector<String> authParams = new Vector<String>();
					authParams.addElement("realm");
					authParams.addElement(m_authType);
					
					// 추가 인증 파라미터 구성 (idPayAuth 인 경우 결제 정보 포함)
					if(xauth_params != null && xauth_params.size() > 0)
					{
						String code = String.valueOf(xauth_params.get("auth_comment"));
						if(code != null)
						{
							authParams.addElement("auth_comment");
							authParams.addElement(code);
						}	
						if(m_authType.equals("idPayAuth"))
						{
							String cpipcode = String.valueOf(xauth_params.get("cpipcode"));
							String svccode = String.valueOf(xauth_params.get("svccode"));
							String comment = String.valueOf(xauth_params.get("comment"));
							String price = String.valueOf(xauth_params.get("price"));
							
							authParams.addElement("cpipcode");
							authParams.addElement(cpipcode);
							authParams.addElement("svccode");
							authParams.addElement(svccode);
							authParams.addElement("comment");
							authParams.addElement(comment);
							authParams.addElement("price");
							authParams.addElement(price);
						}
					}
					String[] mo = new String[authParams.size()];
					authParams.copyInto(mo);

					String authUrl = provider.retrieveRequestToken(consumer, 
							"ktopenapi://oauth", mo);

					authUrl += "&sdk_version=46";
					// Browser flow: no token exists yet, so the caller gets "CBWAIT". The exchange
					// finishes in retrieveAccessToken(Intent), which uses the provider and
					// consumer set up here.
					if(m_bXAuth == false)
					{
						Uri uri = Uri.parse(authUrl);
						this.uri = uri;

						Intent intent = new Intent(activity, BackButton.class);
						logger.debug("begin activity start");
						activity.startActivity(intent);
						BackButton.setCurrentKTOpenApiHandler(this);
						logger.debug("after activity start");
						result = new HashMap<String, Object>();
						result.put("result_code", "CBWAIT");
					}else
					{
						// xauth exchanges username and password directly for an access token,
						// using the request token just retrieved.
						provider.retrieveAccessToken(consumer, null, "realm", m_authType, 
								"x_auth_mode","client_auth", 
								"x_auth_username", String.valueOf(xauth_params.get("username")),
								"x_auth_password", String.valueOf(xauth_params.get("password")));

						// idPayAuth tokens are never stored, so every idPayAuth call finds no
						// stored token and authorizes again. callAsOauth still uses the fresh
						// token held by the consumer.
						if(!m_authType.equals("idPayAuth"))
						{
							accessTokens.put(m_authType, consumer.getToken());
							tokenSecret.put(m_authType, consumer.getTokenSecret());
							
							savePermenantToken();
						}
						
						// API 호출해서 반환된 결과를 바로 반환한다.
						result = (HashMap<String, Object>) callAsOauth(true);
					}
				} 
				catch (OAuthNotAuthorizedException e)
				{
					// The rejection body is parsed as name=value pairs split on & and =. Example:
					// "result_code=461&result_msg=x" returns code 461 with message x. Values are
					// not URL-decoded.
					String errorBody = e.getResponseBody();
					
					HashMap<String, String> parseMap = new HashMap<String, String>();
					String[] tmpError = errorBody.split("&");
					for(int i = 0; i < tmpError.length; i++)
					{
						String[] envKey = tmpError[i].split("=");
						parseMap.put(envKey[0], envKey[1]);
					}

					result = new HashMap<String, Object>();
					result.put("result_code", parseMap.get("result_code"));
					result.put("result_msg", parseMap.get("result_msg"));
					return result;
				}	
				catch (Exception e)
				{
					// Any other failure becomes code 999 with the exception message, which may be
					// null.
					e.printStackTrace();
					result = new HashMap<String, Object>();
					result.put("result_code", "999");
					result.put("result_msg", e.getMessage());
				}
			} 
			else { // 기존 인증 정보로 API 호출에 성공한 경우
				// The stored token worked, so its result is returned without re-authorizing.
				result = (HashMap<String, Object>) apiResult;
			}
		} 
		// OAuth 인증이 불필요한 API 의 경우
		else {
			
			// Plain REST path: no token or consumer is involved.
			logger.debug(">>>>>>>>>> rest call start<<<<<<<<<<<<<<");
			
			// API 호출해서 반환된 결과를 바로 반환한다.
			result = (HashMap<String, Object>) m_restHandler.call(api, m_params, true);	
		}

		return (HashMap<String, ?>) result;
	}

	/**
	 * API를 호출하고 결과를 HashMap 형태로 반환한다. xauth 기반의 OAuth 인증을 수행한다.
	 * 
	 * @param apiId
	 *            KTOpenApiLoader에 정의된 Open API ID문자열
	 * @param params
	 *            API 호출시 사용할 파라미터를 담은 HashMap 객체
	 * @param xauth_params
	 *            username, password 를 포함한 인증을 위해 필요한 파라미터 값을 담은
	 *            HashMap 객체
	 * @param bSSL
	 *            사용되지 않음 (항상 SSL로 호출한다)
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	public HashMap<String, ?> call(String apiId, Map<String, ?> params,
			Map<String, ?> xauth_params, Boolean bSSL) {
		// Same flow as the Activity overload, except it always uses xauth whatever m_bXAuth is,
		// and it never returns "CBWAIT".
		m_api_id = apiId;
		KTOpenApiLoader.KTOpenApi api = m_specLoader.getApiInfo(apiId);
		HashMap<String, Object> result = null;

		// 현재 AbstractKTOpenApiHandler객체 저장
		currentHandler = this;

		m_params = params;
		m_xauth_params = xauth_params;

		if (!prepare(apiId)) {
			result = new HashMap<String, Object>();
			result.put("result_code", "900");
			result.put("result_msg", "API \uc815\ubcf4\uac00 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
			return result;
		}
		
		if (m_bRequiredOauth) { // OAuth 인증이 필요한 API

			String resultCode = "";
			HashMap<String, ?> apiResult = null;

			if (accessTokens.get(m_authType) != null) {				
				consumer.setTokenWithSecret(accessTokens.get(m_authType),
										tokenSecret.get(m_authType));
				apiResult = callAsOauth(true);
				resultCode = String.valueOf(apiResult.get("result_code"));				
			}

			if(apiResult == null ||
					resultCode.equals("")    || 
					resultCode.equals("459")   ||
					resultCode.equals("461") ||
					resultCode.equals("462") ||
					resultCode.equals("463") ||
					resultCode.equals("464") ||
					resultCode.equals("490") ||
					resultCode.equals("499")
					) {

				// 기 발급된 Access token과 token secret 제거
				accessTokens.remove(m_authType);
				tokenSecret.remove(m_authType);

				// These checks run after the stored token was removed, so a rejected token is
				// discarded even when 903 is returned.
				if (xauth_params == null) {
					result = new HashMap<String, Object>();
					result.put("result_code", "903");
					result.put("result_msg", "xauth_params \uc740 \ud544\uc218 \uc785\ub825 \uac12\uc785\ub2c8\ub2e4.");
					return result;
				}

				if (xauth_params.get("username") == null
						|| xauth_params.get("password") == null) {

					result = new HashMap<String, Object>();
					result.put("result_code", "903");
					result.put("result_msg", "xauth_params \uc758 username \ub610\ub294 password\ub97c \uc785\ub825\ud558\uc2ed\uc2dc\uc624.");
					return result;
				}

				try {
					HttpClient httpClient = new DefaultHttpClient();
					httpClient.getParams().setParameter("http.connection.timeout", Integer.valueOf(10000));
					httpClient.getParams().setParameter("http.socket.timeout", Integer.valueOf(10000));
					// Oauth 프로바이더를 생성한다.
					provider = new CommonsHttpOAuthProvider(
							makeOauthUrl(true, m_oauth.getRequestTokenUrl(), null),
							makeOauthUrl(true, m_oauth.getAccessTokenUrl(), null),
							makeOauthUrl(true, m_oauth.getAuthorizeUrl(), null),
							httpClient);
	
					Vector<String> authParams = new Vector<String>();
					authParams.addElement("realm");
					authParams.addElement(m_authType);
					
					// 추가 인증 파라미터 구성 (idPayAuth 인 경우 결제 정보 포함)
					if(xauth_params != null && xauth_params.size() > 0)
					{
						String code = String.valueOf(xauth_params.get("auth_comment"));
						if(code != null)
						{
							authParams.addElement("auth_comment");
							authParams.addElement(code);
						}	
						if(m_authType.equals("idPayAuth"))
						{
							String cpipcode = String.valueOf(xauth_params.get("cpipcode"));
							String svccode = String.valueOf(xauth_params.get("svccode"));
							String comment = String.valueOf(xauth_params.get("comment"));
							String price = String.valueOf(xauth_params.get("price"));
							
							authParams.addElement("cpipcode");
							authParams.addElement(cpipcode);
							authParams.addElement("svccode");
							authParams.addElement(svccode);
							authParams.addElement("comment");
							authParams.addElement(comment);
							authParams.addElement("price");
							authParams.addElement(price);
						}
					}
					String[] mo = new String[authParams.size()];
					authParams.copyInto(mo);
	
					// RequestToken을 호출
					provider.retrieveRequestToken(consumer,
							"ktopenapi://oauth", mo);
	
					provider.retrieveAccessToken(consumer, null, "realm",
							m_authType, "x_auth_mode", "client_auth",
							"x_auth_username",
							String.valueOf(xauth_params.get("username")),
							"x_auth_password",
							String.valueOf(xauth_params.get("password")));

					if(!m_authType.equals("idPayAuth"))
					{
						// Access token과 token secret 갱신
						accessTokens.put(m_authType, consumer.getToken());
						tokenSecret.put(m_authType, consumer.getTokenSecret());
						savePermenantToken();
					}
					// Reached for every auth type, so idPayAuth is called with the unsaved token
					// the consumer now holds.
					result = (HashMap<String, Object>) callAsOauth(true);
				} 
				catch (OAuthNotAuthorizedException e)
				{
					String errorBody = e.getResponseBody();
					
					HashMap<String, String> parseMap = new HashMap<String, String>();
					String[] tmpError = errorBody.split("&");
					for(int i = 0; i < tmpError.length; i++)
					{
						String[] envKey = tmpError[i].split("=");
						parseMap.put(envKey[0], envKey[1]);
					}

					result = new HashMap<String, Object>();
					result.put("result_code", parseMap.get("result_code"));
					result.put("result_msg", parseMap.get("result_msg"));
					return result;
				}	
				catch (Exception e) {
					e.printStackTrace();
					result = new HashMap<String, Object>();
					result.put("result_code", "999");
					result.put("result_msg", e.getMessage());
				}
			}
			else { // 기존 인증 정보로 API 호출에 성공한 경우
				result = (HashMap<String, Object>) apiResult;
			}
		} else { // OAuth 인증이 불필요한 API 의 경우
			
			logger.debug(">>>>>>>>>> rest call start<<<<<<<<<<<<<<");
			
			// API 호출해서 반환된 결과를 바로 반환한다.
			result = (HashMap<String, Object>) m_restHandler.call(api, m_params, true);
		}

		return (HashMap<String, ?>) result;
	}

	/**
	 * OAuth 인증 정보를 이용하여 현재 API ID에 해당되는 API를 호출하고 결과를 hashMap 타입으로 반환한다.
	 * bSSL 값과 관계없이 항상 SSL로 호출한다.
	 */
	public HashMap<String, ?> callAsOauth(Boolean bSSL) {
		logger.debug("callAsOauth start!~~~~~~~~~~~~~");
		HashMap<String, ?> result = null;

		// Uses the API ID and params that the last call stored, so it must run after call has set
		// them.
		KTOpenApiLoader.KTOpenApi api = m_specLoader.getApiInfo(m_api_id);

		// Sets realm to the current auth type as the consumer's additional OAuth parameter,
		// replacing any set before. The bSSL argument is ignored and true is passed.
		HttpParameters additionalParameters = new HttpParameters();
		additionalParameters.put("realm", m_authType);
		consumer.setAdditionalParameters(additionalParameters);

		// oAuth를 이용한 API를 호출한다.
		result = m_oauthHandler.call(api, m_params, consumer, true);

		return result;
	}

	/**
	 * 연결된 API 명세 객체를 반환한다.
	 */
	@Override
	public KTOpenApiLoader getApiLoader() {
		return m_specLoader;
	}

	public void setOauthCallbackListener(OAuthCallbackListener l) {
		this.oauthListener = l;
	}
	
	/**
	 * 인증 콜백 intent의 oauth_verifier로 Access token을 발급 받는다.
	 */
	public Boolean retrieveAccessToken(Intent intent)
	{
		// Returns true without any exchange when the intent carries no data URI.
		Boolean ret = true;
		Uri verifyUri = intent.getData();
		logger.debug("retrieve access token : uri => "+verifyUri);
		if (verifyUri != null) {
			String oauth_verifier = verifyUri
					.getQueryParameter("oauth_verifier");
			logger.debug(oauth_verifier);
			logger.debug(verifyUri.toString());
			this.setOauthVerifier(oauth_verifier);
			try {
				// Relies on the provider from the browser-flow call; any failure, including a null
				// provider, is logged and turns into false.
				provider.retrieveAccessToken(consumer, oauth_verifier, "realm",
						m_authType);
				logger.debug("[authType    ]: " + m_authType);
				
				accessTokens.put(m_authType, consumer.getToken());
				tokenSecret.put(m_authType, consumer.getTokenSecret());

				// Unlike the xauth paths, the idPayAuth token is kept in memory here but never
				// persisted.
				if(!m_authType.equals("idPayAuth"))
				{
					savePermenantToken();
				}
				
			} catch (Exception e) {
				this.logger.error(e.getMessage(), e);
				ret = false;
			}
		}
		return ret;
	}
	
	@Override
	public String makeApiToken() {
		// Delegates token creation entirely to the REST handler.
		return m_restHandler.makeApiToken();
	}
}
