/*
 * Keeps the currently selected web-storage account in static fields and stores accounts in
 * SharedPreferences, with one preferences file per service name and one entry per account name.
 * loadAccountList rebuilds m_oAccountList by parsing each stored value through makeAccountList,
 * then appends the accounts returned by DeviceConfig.GoogleDrive. The index-based getters and
 * setCurrentAccount read that list, so it must be loaded first. Service types are positions in
 * WebStorageAPI's WSNameList: DefineWebStorageServiceType writes each name's position into
 * WSDefine.ServiceType, and the two lookup methods map between names and those constants.
 */
package com.privenex.filemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.common.WsLog;
import com.privenex.filemanager.porting.DeviceConfig;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.objects.WebStorageData;
import com.privenex.filemanager.webstorage.service.WebStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class FmWebStorageAccount
{
	public static final String TAG = FmWebStorageAccount.class.getSimpleName();
	
	
	/**
	 * Separator for the fields of a stored account record. StringTokenizer treats each character
	 * of its delimiter string as a delimiter on its own, so parsing splits on a lone '^' or '%' as
	 * well, and a field that contains either character is broken apart.
	 */
	public static final String SUBSTITUTIVE_TOKEN = "^%";
	
	/**
	 * 관리용 데이터
	 */
	public static FmOperationMode m_nCurrentMode = FmOperationMode.WebStorage;
	public static boolean m_bConnected = false;
    
    public static String m_strCurrentID = "";
    public static String m_strCurrentPW = "";
    /**
     * -2 means no current account. cancelAccountOperation closes a service only when this value is
     * above 0.
     */
    public static int m_nCurrentServiceType = -2;
    
    public static int m_nCurrentItemIndex = 0;
    
    public static String m_strCurrentAccountToken1 = "";
    public static String m_strCurrentAccountToken2 = "";

    /**
     * These mirror the current-account fields but are filled only by setPrevCurrentAccount and
     * cleared only by prevClearData. Nothing in this class copies values between the two sets.
     */
    public static String m_strPrevCurrentID = "";
    public static String m_strPrevCurrentPW = "";
    public static int m_nPrevCurrentServiceType = 0;
    public static int m_nPrevCurrentItemIndex = 0;
    public static String m_strPrevCurrentAccountToken1 = "";
    public static String m_strPrevCurrentAccountToken2 = "";

    public static boolean m_isStorageTypeSelect = false;
    
    
	/**
	 * 어카운트 리스트 상태 변수
	 */
	public static List<CloudListItem> m_oAccountList = null;

	public static int getAllAccountCount()
	{
		// Returns 0 for a null list, so loops bounded by this count, such as the one in
		// findAccountIndex, run zero times.
		return null == m_oAccountList ? 0 : m_oAccountList.size();
	}
	
	/**
	 * Resets the current-account fields to their declared starting values and drops the list. The
	 * prev fields are left as they are.
	 */
	public static void clearData()
	{
		m_nCurrentMode = FmOperationMode.WebStorage;
		m_bConnected = false;
	    
	    m_strCurrentID = "";
	    m_strCurrentPW = "";
	    m_nCurrentServiceType = -2;
	    
	    m_nCurrentItemIndex = 0;

	    m_strCurrentAccountToken1 = "";
	    m_strCurrentAccountToken2 = "";
		
		if( null != m_oAccountList )
			m_oAccountList.clear();
		
		m_oAccountList = null;
	}

    public static void prevClearData()
    {
        m_nCurrentMode = FmOperationMode.WebStorage;
        m_bConnected = false;

        m_strPrevCurrentID = "";
        m_strPrevCurrentPW = "";
        m_nPrevCurrentServiceType = -2;
        m_nPrevCurrentItemIndex = 0;

        m_strPrevCurrentAccountToken1 = "";
        m_strPrevCurrentAccountToken2 = "";
    }

    /**
     * No negative-index guard, so the index must be in range. It also sets the shared
     * m_nCurrentMode and m_bConnected, not only the prev fields.
     */
    public static void setPrevCurrentAccount(Context context, int a_nIndex)
    {
        CloudListItem Item = m_oAccountList.get(a_nIndex);

        if( Item != null )
        {
            m_strPrevCurrentID = Item.m_strName;
            m_strPrevCurrentPW = Item.m_strToken1;
            m_nCurrentMode = FmOperationMode.WebStorage;
            m_bConnected = true;

            m_nPrevCurrentServiceType = Item.m_nServiceType;
            m_nPrevCurrentItemIndex = a_nIndex;

            m_strPrevCurrentAccountToken1 = Item.m_strToken1;
            m_strPrevCurrentAccountToken2 = Item.m_strToken2;
        }

    }


	public static void setCurrentAccount(Context context, int a_nIndex)
	{
	    // A negative index, such as the -1 that findAccountIndex returns when nothing matches,
	    // leaves the current account unchanged.
	    if(a_nIndex < 0)
	    {
	        return;
	    }

	    CloudListItem Item = m_oAccountList.get(a_nIndex);
	 
	    // This check covers only a null element. An out-of-range index has already thrown from
	    // List.get.
	    if( Item != null )
	    {
	    	m_strCurrentID = Item.m_strName;
	    	m_strCurrentPW = Item.m_strToken1;
	    	m_nCurrentMode = FmOperationMode.WebStorage;
	    	m_bConnected = true;
			
	    	m_nCurrentServiceType = Item.m_nServiceType;
	    	m_nCurrentItemIndex = a_nIndex;
	    	
		    m_strCurrentAccountToken1 = Item.m_strToken1;
		    m_strCurrentAccountToken2 = Item.m_strToken2;
	    }
	}
	
	public static void cancelAccountOperation(Context context)
	{
		// Service type 0 fails the > 0 test, so for that type only the pending operation is
		// cancelled and the service is not closed.
		if (context != null && m_nCurrentServiceType > 0 &&
				m_strCurrentID != null && m_strCurrentID.length() > 0)
		{
				WebStorageAPI.getInstance().closeService(context, m_nCurrentServiceType, m_strCurrentID);
		}
		else
		{
			WebStorageAPI.getInstance().cancel();
		}
	}
	
	public static void cancelLogin()
	{
		// Clears only the flag. The account fields keep their values.
		m_bConnected = false;
	}
	
	/**
	 * 계정관리 메소드들
	 */
	public static void loadAccountList(Context a_oContext)
	{
		// If WSNameList is null the list stays cleared, or null, and no Google Drive accounts are
		// added. Each key in a service's preferences file is handed to makeAccountList as one
		// candidate entry.
		ArrayList<String> nameList = WebStorageAPI.getInstance().WSNameList;
		if( m_oAccountList != null )
			m_oAccountList.clear();

		if( nameList != null )
		{
			CheckWsPreference(a_oContext);

			for(String name : nameList)
			{
				SharedPreferences oPrefs = a_oContext.getSharedPreferences(name, Context.MODE_PRIVATE);
				Map<String,?> mapAllPrefs = oPrefs.getAll();
				String strId = "";
				String strInfor = "";
				
				for(String strKeyString : mapAllPrefs.keySet())
				{
					strId = strKeyString;
					strInfor = oPrefs.getString(strKeyString, "");
					
					makeAccountList(name, strId, strInfor);
				}
			}
			
			// Needed when no stored entry reached makeAccountList, because that is the only other
			// place the list is created.
			if( m_oAccountList == null )
			{
				m_oAccountList = new ArrayList<CloudListItem>();
			}
			
			//구글드라이브 계정을 목록에 추가
			DeviceConfig.GoogleDrive.manageAccount(a_oContext);
			// Google Drive accounts are appended after all stored ones, so their indices always
			// come last.
			ArrayList<CloudListItem> oGoogleAccount = DeviceConfig.GoogleDrive.getAccount();
			if(oGoogleAccount != null)
			{
		    	for(CloudListItem oAccount : oGoogleAccount)
		    	{
		    		m_oAccountList.add(oAccount);
		    	}
			}
		}
	}
	
	/**
	 * 플랫폼마다 다른 webstorage name list에 따른 목록 생성 
	 * @param serviceName
	 * @param id
	 * @param a_strInfor
	 */
	private static void makeAccountList(String serviceName, String id, String a_strInfor)
	{
		// Two layouts are parsed. For "Google Drive" the preference key is the name, the value is
		// ignored, and the type comes from the name lookup. For every other service the value
		// needs at least four tokens; otherwise no item is added. A bare password written by the
		// String-service addAccount is one such value. Example: "a^%t1^%t2^%Dropbox^%x" gives name
		// "a", token1 "t1", token2 "t2", the type set to the position of "Dropbox" in WSNameList
		// (compared ignoring case), and id "x".
		StringTokenizer strToken = new StringTokenizer(a_strInfor, SUBSTITUTIVE_TOKEN);
    	
		if( m_oAccountList == null )
		{
			m_oAccountList = new ArrayList<CloudListItem>();
		}

	    CloudListItem item = new CloudListItem();
    	
	    if( serviceName.equals("Google Drive") )
	    {
	    	item.m_nServiceType = FmWebStorageAccount.getServiceTypeByWebStorageName(serviceName);
	    	item.m_strName = id;
	        
	        m_oAccountList.add(item);
	    } else {
		    if ( strToken.hasMoreTokens() )
		    {
		    	item.m_strName = strToken.nextToken().trim();
		        if ( strToken.hasMoreTokens() )
		        {
		            item.m_strToken1 = strToken.nextToken().trim();
		            if ( strToken.hasMoreTokens() )
		            {
	                    item.m_strToken2 = strToken.nextToken().trim();
	                    if ( strToken.hasMoreTokens() )
	                    {
	                    	String strFlag = strToken.nextToken().trim();
	                    	
	                    	if( WebStorageAPI.getInstance().WSNameList != null )
	                    	{
		                    	for(int i = 0; i < WebStorageAPI.getInstance().WSNameList.size(); i++)
		                    	{
		                    		if(strFlag.equalsIgnoreCase(WebStorageAPI.getInstance().WSNameList.get(i)))
		                    		{
		                    			// If no list entry matches the flag, the type stays at the
		                    			// WS_LOCAL default.
		                    			item.m_nServiceType = i;
		                    			break;
		                    		}
		                    	}
	                    	}
	                    	if ( strToken.hasMoreTokens() )
		                    {
			                    item.m_strID = strToken.nextToken().trim();
		                    }
	                        m_oAccountList.add(item);
	                    }
		            }
		        }
		    }
	    }
	}
	/**
	 * A negative index is returned unchanged as the type, so -1 yields -1.
	 */
	public static int getAccountServerType(int Index)
	{
		int nServerType = Index;
		
		if( Index >= 0 )
		{
			CloudListItem Item = m_oAccountList.get(Index);
			nServerType = Item.m_nServiceType;
		}
		
		return nServerType;
	}
	
	public static String getAccountId(int Index)
	{
		// Neither this method nor getAccountToken checks the index or the element, so both need a
		// loaded list and an index within range.
		CloudListItem Item = m_oAccountList.get(Index);
		
		return Item.m_strName;
	}

	public static String getAccountToken(int Index)
	{
		CloudListItem Item = m_oAccountList.get(Index);
		
		return Item.m_strToken1;
	}
	
	/**
	 * Looks for an exact, case-sensitive key in that service's preferences file. The key is the
	 * account name, or the name before "<!!>" for OAuth accounts.
	 */
	public static boolean isExist(Context a_oContext, String a_strService, String a_strID)
	{
		SharedPreferences oPrefs = a_oContext.getSharedPreferences(a_strService, Context.MODE_PRIVATE);
		Map<String,?> mapAllPrefs = oPrefs.getAll();
		boolean bExist = false;

		for(String strKeyString : mapAllPrefs.keySet())
        {
        	if( a_strID.equals(strKeyString) )
        	{
        		bExist = true;
        		break;
        	}
        }
		
		return bExist;
	}
	
	public static boolean isExist(Context a_oContext, int a_nServiceType, String a_strAccountName)
	{
		ArrayList<String> nameList = WebStorageAPI.getInstance().WSNameList;
		// The service type is used directly as a list index, so a value out of range throws.
		String strService = nameList.get(a_nServiceType);
		
		return FmWebStorageAccount.isExist(a_oContext, strService, a_strAccountName);
	}

	public static String getID(int a_nIndex)
	{
		CloudListItem Item = m_oAccountList.get(a_nIndex);
		
		// Same value as getAccountId, but a null element yields null instead of throwing.
		return null == Item ? null : Item.m_strName;
	}

	public static String getCurrentServiceName()
	{
		// Returns "" when m_nCurrentServiceType is still -2 and matches no constant.
		return getWebStorageNameByServiceType(m_nCurrentServiceType);
	}
	
	/**
	 * Returns 0 when the account was stored, -16 for an empty name, -17 for an empty password, or
	 * -8 when the name already exists for that service. The password is written as the value only
	 * when the result is 0, and commit writes it synchronously.
	 */
	public static int addAccount(Context a_oContext, String a_strService, String a_strAccountName, String a_strAccountPW)
	{
		int nResult = FmWebStorageAccount.checkAvailableAccount(a_oContext, a_strService, a_strAccountName, a_strAccountPW, null, null);
		
		if( nResult == 0 )
		{
			SharedPreferences oPrefs = a_oContext.getSharedPreferences(a_strService, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = oPrefs.edit();
			editor.putString(a_strAccountName, a_strAccountPW);
			editor.commit();
		}

		return nResult;
	}

	
	public static int addAccount(Context a_oContext, int a_nServiceType, String a_strAccountName)
	{
		int nResult = -1;
		
		WebStorage webStorage = WebStorage.getInstance();
		WebStorageData webData = webStorage.getData(a_nServiceType, a_strAccountName);
		// Returns -1 when WebStorage holds no token data for this type and name, or when
		// WSNameList is null or empty.
		if (webData == null)
		{
			return nResult;
		}
		
		ArrayList<String> nameList = WebStorageAPI.getInstance().WSNameList;
		
		if( null != nameList && nameList.size() > 0 )
		{
			String strService = nameList.get(a_nServiceType);
			if( FmWebStorageAccount.isExist(a_oContext, strService, a_strAccountName) )
			{
				// An existing entry counts as success and is not overwritten with the new tokens.
				nResult = 0;
			}
			else
			{
				SharedPreferences oPrefs = a_oContext.getSharedPreferences(strService, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = oPrefs.edit();
				
				// Four fields and no id, so makeAccountList leaves m_strID as "" for this record.
				String Account = a_strAccountName + SUBSTITUTIVE_TOKEN + webData.authToken1 + SUBSTITUTIVE_TOKEN + webData.authToken2 + SUBSTITUTIVE_TOKEN + WebStorageAPI.getInstance().WSNameList.get(a_nServiceType);
				
				editor.putString(a_strAccountName, Account);
				editor.commit();
				
				nResult = 0;
			}
		}
		
		return nResult;
	}
	
	/**
	 * Stores the name as both key and value, which matches the Google Drive branch of
	 * makeAccountList that reads only the key. apply writes asynchronously, unlike commit
	 * elsewhere. Returns -1 only when WSNameList is null or empty.
	 */
	public static int addGoogleDriveAccount(Context a_oContext, int a_nServiceType, String a_strAccountName)
	{
		int nResult = 0;
		
		ArrayList<String> nameList = WebStorageAPI.getInstance().WSNameList;
		
		if( null != nameList && nameList.size() > 0 )
		{
			String strService = nameList.get(a_nServiceType);
			if( FmWebStorageAccount.isExist(a_oContext, strService, a_strAccountName) )
			{
				nResult = 0;
			}
			else
			{
				SharedPreferences oPrefs = a_oContext.getSharedPreferences(strService, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = oPrefs.edit();
				String Account = a_strAccountName;
				editor.putString(a_strAccountName, Account);
				editor.apply();
				
				nResult = 0;
			}
		}else{
			nResult = -1;
		}
		
		return nResult;
	}
	
	public static int addAccount(Context a_oContext, int a_nServiceType, String a_strAccountName, Boolean a_bUseOauth)
	{
		String strService;
		String tempName;
		String id;

		// a_bUseOauth must not be null, because this comparison unboxes it. The delegated call's
		// result is discarded, so this path always returns 0.
		if (a_bUseOauth == false)
		{
			addAccount(a_oContext, a_nServiceType, a_strAccountName);
		}else
		{
			if (a_strAccountName == null)
				return -1;
			
			// oAuth로 로그인한 경우 oAuthToken은 웹스토리지에 임시저장된 authToken값을 쓰인다.
			// id와 accountName은 oauth에서 파싱해온 id와 실제 등록될 이름이다.
			// oauth로 로그인하는 경우 id로 accountName으로 등록하기 떄문에 accountlist에서 linkid를 조회하여 같은 id가 있는경우 return한다.
			
			WebStorage webStorage = WebStorage.getInstance();
			// The OAuth login leaves its tokens in WebStorage under the empty name.
			WebStorageData webData = webStorage.getData(a_nServiceType, "");
			ArrayList<String> nameList = WebStorageAPI.getInstance().WSNameList;
			if(a_nServiceType > nameList.size() - 1)
				return -1;
			strService = nameList.get(a_nServiceType);
			
			id = tempName = a_strAccountName;
			// "Bob<!!>123" splits into display name "Bob" and id "123". Without the marker, both
			// are the full string.
			if(a_strAccountName.contains("<!!>"))
			{
				tempName = a_strAccountName.substring(0, a_strAccountName.indexOf("<!!>"));
				id = a_strAccountName.substring(a_strAccountName.indexOf("<!!>") + "<!!>".length());
			}
			
			// The duplicate check is by id and service type against the list in memory, so the
			// list must be loaded for it to catch anything. The loop stops at the first null
			// element.
			if(m_oAccountList != null)
			{
				for(int i=0; i< m_oAccountList.size(); i++)
				{
					CloudListItem Item = m_oAccountList.get(i);
					if(Item == null)
						break;
					if(Item.m_strID.equals(id) && Item.m_nServiceType == a_nServiceType)
					{
						Toast.makeText(a_oContext, a_oContext.getResources().getString(R.string.string_accountlist_account_error_already_exist), Toast.LENGTH_LONG).show();
						return -8;
					}
					// accountName 뒤의 " (n)" 부분을 잘라낸다.
					String temp = Item.m_strName;
					int nStart = temp.indexOf(" (");
					int nEnd = temp.indexOf(")");
					
					if(nStart > -1 && nEnd > -1 && nStart < nEnd)
					{
						temp = temp.substring(0, nStart);
					}
					
					int aIndex = temp.indexOf(" (");
					if(aIndex > -1)
					{
						temp = temp.substring(0, aIndex);
					}
				}
			}
			
			SharedPreferences oPrefs = a_oContext.getSharedPreferences(strService, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = oPrefs.edit();
			
			// name^%token1^%token2^%serviceName^%id
			String Account = tempName + SUBSTITUTIVE_TOKEN + webData.authToken1 + SUBSTITUTIVE_TOKEN + webData.authToken2 + SUBSTITUTIVE_TOKEN +
					WebStorageAPI.getInstance().WSNameList.get(a_nServiceType) + SUBSTITUTIVE_TOKEN + id;

			editor.putString(tempName, Account);
			editor.commit(); 

			// 임시 토큰 데이터를 accountName으로 다시 등록한다.
			webStorage.createData(tempName, webData.authToken1, webData.authToken2, a_nServiceType);
			webStorage.removeData(a_nServiceType, "");
		}

		return 0;
	}
	
	/**
	 * Removes the preferences entry and the WebStorage data for the account and always returns
	 * true. m_oAccountList is not updated, so it needs reloading afterwards. The service type must
	 * be a valid index into WSNameList.
	 */
	public static boolean deleteAccount(Context a_oContext, int a_nServiceType, String a_strAccountName)
	{
		WebStorage webStorage = WebStorage.getInstance();
		webStorage.getData(a_nServiceType, a_strAccountName);

		ArrayList<String> nameList = WebStorageAPI.getInstance().WSNameList;
		String strService = nameList.get(a_nServiceType);

		SharedPreferences oPrefs = a_oContext.getSharedPreferences(strService, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = oPrefs.edit();
		
		editor.remove(a_strAccountName);
		editor.commit();
		
		webStorage.removeData(a_nServiceType, a_strAccountName);

		return true;
	}	
    
    /**
     * The checks run in order. An empty name returns -16, then an empty password -17, then an
     * unchanged old name and password -20. With no old account, a name that already exists returns
     * -8. With an old account, -8 is returned only when the name changed to one that already
     * exists, so keeping your own name with a new password returns 0. Null names or passwords
     * throw.
     */
    private static int checkAvailableAccount(Context a_oContext, String a_strService, String a_strNewAccountName, String a_strNewAccountPW, String a_strOldAccountName, String a_strOldAccountPW)
    {
    	int nResult = 0;
    	
    	if( a_strNewAccountName.length() < 1 )
    	{
    		nResult = -16;
    	}
    	else if( a_strNewAccountPW.length() < 1 )
    	{
    		nResult = -17;
    	}
    	else if( null != a_strOldAccountName
    		&& a_strOldAccountName.equals(a_strNewAccountName)
    		&& a_strOldAccountPW.equals(a_strNewAccountPW))
    	{
    		nResult = -20;
    	}
    	else if( !(null != a_strOldAccountName
    		&& !a_strOldAccountName.equals(a_strNewAccountName) 
    		&& FmWebStorageAccount.isExist(a_oContext, a_strService, a_strNewAccountName))
    		&& !(null == a_strOldAccountName
    		&& FmWebStorageAccount.isExist(a_oContext, a_strService, a_strNewAccountName)))
    	{
    		nResult = 0;
    	}
    	else
    	{
    		nResult = -8;
    	}
    	
    	return nResult;
    }
    
	public static int findAccountIndex(Context context, String accountId, int serviceType)
	{
		int nFindAccountIndex = -1;
		// The list is reloaded from preferences first, so the search never sees stale in-memory
		// entries.
		FmWebStorageAccount.loadAccountList(context);
	
		int accountCount = FmWebStorageAccount.getAllAccountCount();
		for(int i=0; i<accountCount; i++)
		{
			// Matches on the display name stored in m_strName, not on m_strID.
			if(FmWebStorageAccount.getID(i).equals(accountId) &&
					FmWebStorageAccount.getAccountServerType(i) == serviceType)
			{
				nFindAccountIndex = i;
				break;
			}
		}
		
		// When nothing matches, every entry is logged to show what was compared.
		if(nFindAccountIndex == -1)
		{
			WsLog.d(TAG, "accountCount:" + accountCount);
			WsLog.d(TAG, "accountID:" + accountId);
			WsLog.d(TAG, "serviceType:" + serviceType);
			
			for(int i=0; i<accountCount; i++)
			{
				WsLog.d(TAG, "getID(" + i + ") :" + FmWebStorageAccount.getID(i));
				WsLog.d(TAG, "serviceType(" + i + ") :" + FmWebStorageAccount.getAccountServerType(i));
			}
		}
		
		return nFindAccountIndex;
	}	
	
	public static void DefineWebStorageServiceType(String wsName)
	{
		// indexOf returns -1 when the name is missing, and -1 is then stored in the matching
		// constant.
		int index = WebStorageAPI.getInstance().WSNameList.indexOf(wsName);
		
		if(wsName.equals("Google Drive"))
		{
			WSDefine.ServiceType.WS_GOOGLE = index;
		}
		else if(wsName.equals("Dropbox")) 
		{
			WSDefine.ServiceType.WS_DROPBOX = index;
		}
		else if(wsName.equals("Box")) 
		{
			WSDefine.ServiceType.WS_BOXNET = index;
		}
		else if(wsName.equals("SugarSync")) 
		{
			WSDefine.ServiceType.WS_SUGARSYNC = index;
		}
		else if(wsName.equals("ucloud")) 
		{
			WSDefine.ServiceType.WS_UCLOUD = index;
		}
		else if(wsName.equals("WebDAV")) 
		{
			WSDefine.ServiceType.WS_WEBDAV = index;
		}
		else if(wsName.equals("OneDrive")) 
		{
			WSDefine.ServiceType.WS_ONEDRIVE = index;
		}
		else if(wsName.equals("百度云盘")) 
		{
			WSDefine.ServiceType.WS_FRONTIA = index;
		}
		else if(wsName.equals("微盘")) 
		{
			WSDefine.ServiceType.WS_VDISK = index;
		}
		else if(wsName.equals("Amazon Drive"))
		{
			WSDefine.ServiceType.WS_AMAZON_CLOUD = index;
		}
		WsLog.d(TAG, "index:" + index);
		WsLog.d(TAG, "wsName:" + wsName);
	}
	
	public static String getWebStorageNameByServiceType(int wsType)
	{
		String serviceName = "";
		
		// The first matching constant wins. If two services are both missing from WSNameList, both
		// constants hold -1 and the earlier branch decides the name. An unknown type returns "".
		if(wsType == WSDefine.ServiceType.WS_GOOGLE)
		{
			serviceName = "Google Drive";
		}
		else if(wsType == WSDefine.ServiceType.WS_DROPBOX)
		{
			serviceName = "DropBox";
		}
		else if(wsType == WSDefine.ServiceType.WS_BOXNET)
		{
			serviceName = "Box";
		}
		else if(wsType == WSDefine.ServiceType.WS_SUGARSYNC)
		{
			serviceName = "SugarSync";
		}	
		else if(wsType == WSDefine.ServiceType.WS_UCLOUD)
		{
			serviceName = "ucloud";
		}	
		else if(wsType == WSDefine.ServiceType.WS_WEBDAV)
		{
			serviceName = "WebDAV";
		}
		else if(wsType == WSDefine.ServiceType.WS_ONEDRIVE)
		{
			serviceName = "OneDrive";
		}
		else if(wsType == WSDefine.ServiceType.WS_FRONTIA)
		{
			serviceName = "百度云盘";
		}
		else if(wsType == WSDefine.ServiceType.WS_VDISK)
		{
			serviceName = "微盘";
		}
		else if(wsType == WSDefine.ServiceType.WS_AMAZON_CLOUD)
		{
			serviceName = "Amazon Drive";
		}
		else if(wsType == WSDefine.ServiceType.WS_LOCAL)
		{
			serviceName = "Device storage";
		}
		
		WsLog.d(TAG, "wsType:" + wsType);
		WsLog.d(TAG, "serviceName:" + serviceName);
		
		return serviceName;
	}
	
	public static int getServiceTypeByWebStorageName(String serviceName)
	{
		// Matching is exact and case-sensitive, and unmatched names fall back to WS_LOCAL. For
		// example, "Dropbox" as spelled in WSNameList and CheckWsPreference does not match
		// "DropBox" here.
		int wsType = WSDefine.ServiceType.WS_LOCAL;
		
		if(serviceName.equals("Google Drive"))
		{
			wsType = WSDefine.ServiceType.WS_GOOGLE;
		}
		else if(serviceName.equals("DropBox"))
		{
			wsType = WSDefine.ServiceType.WS_DROPBOX;
		}
		else if(serviceName.equals("Box"))
		{
			wsType = WSDefine.ServiceType.WS_BOXNET;
		}
		else if(serviceName.equals("SugarSync"))
		{
			wsType = WSDefine.ServiceType.WS_SUGARSYNC;
		}	
		else if(serviceName.equals("ucloud"))
		{
			wsType = WSDefine.ServiceType.WS_UCLOUD;
		}	
		else if(serviceName.equals("WebDAV"))
		{
			wsType = WSDefine.ServiceType.WS_WEBDAV;
		}
		else if(serviceName.equals("OneDrive"))
		{
			wsType = WSDefine.ServiceType.WS_ONEDRIVE;
		}
		else if(serviceName.equals("百度云盘"))
		{
			wsType = WSDefine.ServiceType.WS_FRONTIA;
		}
		else if(serviceName.equals("微盘"))
		{
			wsType = WSDefine.ServiceType.WS_VDISK;
		}
		else if(serviceName.equals("Amazon Drive"))
		{
			wsType = WSDefine.ServiceType.WS_AMAZON_CLOUD;
		}
		else if(serviceName.equals("Device storage"))
		{
			wsType = WSDefine.ServiceType.WS_LOCAL;
		}
		
		WsLog.d(TAG, "wsType:" + wsType);
		WsLog.d(TAG, "serviceName:" + serviceName);
		
		return wsType;
	}
	
	/**
	 * Opens and reads the preferences file for each of ten fixed service names and discards the
	 * result. The list is local and does not depend on WSNameList.
	 */
	private static void CheckWsPreference(Context context)
	{	
		ArrayList<String> WsList= new ArrayList<String>();
		WsList.add("Google Drive");
		WsList.add("Box");
		WsList.add("Dropbox");
		WsList.add("SugarSync");
		WsList.add("WebDAV");
		WsList.add("ucloud");
		WsList.add("OneDrive");
		WsList.add("百度云盘");
		WsList.add("微盘");
		WsList.add("Amazon Drive");
		
		for(String serviceName : WsList)
		{
			SharedPreferences oPrefs = context.getSharedPreferences(serviceName, Context.MODE_PRIVATE);
			oPrefs.getAll();
		}
	}
	
    /**
     * One account row. The field defaults mean that any field makeAccountList does not parse stays
     * "", and the type stays WS_LOCAL.
     */
    public static class CloudListItem {
        public int      m_nServiceType = WSDefine.ServiceType.WS_LOCAL;
        public String   m_strName = "";
        public String   m_strToken1 = "";
        public String   m_strToken2 = "";
        public String   m_strID = "";
        public Bitmap   m_bmIcon = null;

        public CloudListItem() {
        }


        public CloudListItem(Bitmap bmIcon, String name) {
            m_bmIcon = bmIcon;
            m_strName = name;
        }

        public boolean equal(CloudListItem item)
        {
        	return ((this.m_nServiceType == item.m_nServiceType) && !(this.m_strName.equals(item.m_strName)));
        }
    }
}
