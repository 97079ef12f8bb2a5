/*
 * Keeps one process-wide registry of WebStorageData sessions. Each key is the name at index wsType
 * of WebStorageAPI's WSNameList, then "<!!>", then the user id, so name "NAME" and user "user1"
 * give "NAME<!!>user1". login and logOut fetch or create a session, store it, then delegate to it.
 * createData fills a session with token and action data, while getData, removeData and clearData
 * read or drop entries.
 */
package com.privenex.filemanager.webstorage.service;

import android.content.Context;

import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.WebStorageException;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

import java.io.File;
import java.util.HashMap;

import org.apache.http.auth.AuthenticationException;

public class WebStorage {

	/**
	 * Built eagerly when the class loads, so the constructor's folder setup runs once, before the
	 * first getInstance call returns.
	 */
	private static final WebStorage instance = new WebStorage ();
	private HashMap<String, WebStorageData> wsDataMap = new HashMap<String, WebStorageData>();
	
	private WebStorage () {
		
		// Makes sure the hidden temp folder on external storage exists, creating any missing
		// parent folders too.
		File mediaStorageDir = new File("/sdcard/.temp/");
	    if (! mediaStorageDir.exists()){
	        mediaStorageDir.mkdirs();
	    }
	}
	
	public static WebStorage getInstance () {
		return instance;
	}

	public WebStorageData login(Context context, String userId, String pwd, int wsType) throws AuthenticationException, WebStorageException {
		
		String wsId = WebStorageAPI.getInstance().WSNameList.get(wsType) + "<!!>" + userId;
		
		WebStorageData wsData = wsDataMap.get(wsId);
		if ( wsData == null  ){
			wsData = new WebStorageData();
		}
		// The session is stored before wsData.login runs, so it stays in the map even when login
		// throws.
		wsDataMap.put(wsId, wsData);
		wsData.login(context, userId, pwd, wsType);
		
		return wsData;
	}

	public WebStorageData logOut(Context context, String userId, String pwd, int wsType) throws AuthenticationException, WebStorageException {
			
		String wsId = WebStorageAPI.getInstance().WSNameList.get(wsType) + "<!!>" + userId;
		
		WebStorageData wsData = wsDataMap.get(wsId);
		if ( wsData == null  ){
			wsData = new WebStorageData();
		}
		wsDataMap.put(wsId, wsData);
		wsData.logout(context, userId, pwd, wsType);

		return wsData;
	}
	
	public WebStorageData createData ( String userId, String key, String accesstoken, int wsType ) {
		
		// Returns null when the name list is missing, empty or too short for wsType. Together with
		// the negative check below, this keeps the get calls in range.
		if (WebStorageAPI.getInstance().WSNameList == null 
				|| WebStorageAPI.getInstance().WSNameList.size() == 0 
				|| wsType >= WebStorageAPI.getInstance().WSNameList.size() 
				) 
		{
			return null;
		}
	
		if ( wsType < 0 ) return null;
		
		String wsId = WebStorageAPI.getInstance().WSNameList.get(wsType) + "<!!>" + userId;
		
		WebStorageData wsData = wsDataMap.get(wsId);
		if ( wsData == null  ){
			wsData = new WebStorageData();
		}
		// Reuses any existing session for the same key and overwrites its user, token and action.
		// WSActionList is read at the same wsType index as WSNameList.
		wsData.setUserInfo(wsType, userId);
		wsData.setAuthToken(key, accesstoken);
		wsData.setAction(WebStorageAPI.getInstance().WSActionList.get(wsType) );
		wsDataMap.put(wsId, wsData);
		
		return wsData;
	}

	public WebStorageData getData ( int wsType, String userId ) {
		
		if (WebStorageAPI.getInstance().WSNameList == null 
				|| WebStorageAPI.getInstance().WSNameList.size() == 0 
				|| wsType >= WebStorageAPI.getInstance().WSNameList.size() 
				) 
		{
			return null;
		}
		
		if ( wsType < 0 || userId == null ) 
			return null;
		
		String wsId = WebStorageAPI.getInstance().WSNameList.get(wsType) + "<!!>" + userId;
		
		// Null both for rejected arguments and for a key that was never stored or has been
		// removed.
		WebStorageData wsData = wsDataMap.get( wsId );
		return wsData;
	}
	
	public void removeData ( int wsType, String userId ) {
		
		if (WebStorageAPI.getInstance().WSNameList == null 
				|| WebStorageAPI.getInstance().WSNameList.size() == 0 
				|| wsType >= WebStorageAPI.getInstance().WSNameList.size() 
				) 
		{
			return;
		}
		
		if ( wsType < 0 ) 
			return;
		
		String wsId = WebStorageAPI.getInstance().WSNameList.get(wsType) + "<!!>" + userId;
		
		wsDataMap.remove( wsId );
	}
	
	public void clearData () {
		wsDataMap.clear();
	}
	
}
