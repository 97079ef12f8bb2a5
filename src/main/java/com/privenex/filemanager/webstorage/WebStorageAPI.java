/*
 * Keeps one shared facade over the WebStorage registry for cloud file operations. Each operation
 * looks up the WebStorageData for a (serviceID, accountID) pair, calls it, and turns the outcome
 * into an int code: 1 for success, 0 for a generic failure, and negative values chosen from the
 * numeric text of a WebStorageException's message. The overloads that take an AbstractThread store
 * it in runningThread for the length of the call, so cancel(), interrupt() and the post-call
 * checks that return -6 can reach it. getFirst and getNext step through a folder's children using
 * two cache maps. Nine public lists are carried through a Parcel in a fixed order.
 */
package com.privenex.filemanager.webstorage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.privenex.common.CoLog;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.MTPSyncManager;
import com.privenex.filemanager.webstorage.objects.WebFileProperty;
import com.privenex.filemanager.webstorage.objects.WebStorageData;
import com.privenex.filemanager.webstorage.objects.WebStorageFile;
import com.privenex.filemanager.webstorage.service.AbstractEntry;
import com.privenex.filemanager.webstorage.service.SimpleTreeNode;
import com.privenex.filemanager.webstorage.service.WebStorage;
import com.privenex.filemanager.webstorage.thread.AbstractThread;
import com.privenex.filemanager.webstorage.thread.CopyThread;
import com.privenex.filemanager.webstorage.thread.DownloadThread;
import com.privenex.filemanager.webstorage.thread.LogOutThread;
import com.privenex.filemanager.webstorage.thread.LoginThread;
import com.privenex.filemanager.webstorage.thread.MoveThread;
import com.privenex.filemanager.webstorage.thread.UpdateThread;
import com.privenex.filemanager.webstorage.thread.UploadThread;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.apache.http.auth.AuthenticationException;

/**
 * Only the nine WS* lists cross a Parcel; the cache maps, runningThread and the don't-start flag
 * stay behind, so a rebuilt object starts with empty caches and no thread.
 */
public class WebStorageAPI implements Parcelable
{
	/**
	 * Created lazily by getInstance; objects made through CREATOR are separate instances and are
	 * never stored here.
	 */
	private static WebStorageAPI instance = null;
	public static FmFileItem uploadFileItem = null;
	public static FmFileItem copyFileItem = null;

	/**
	 * createFromParcel uses the private no-argument constructor, which runs initLists first, so
	 * setInfo(Parcel) always appends to freshly created empty lists.
	 */
	public static final Parcelable.Creator<WebStorageAPI> CREATOR = new Parcelable.Creator<WebStorageAPI>() {
		@Override
		public WebStorageAPI createFromParcel(Parcel source) {
			WebStorageAPI api = new WebStorageAPI();
			api.setInfo(source);
			return api;
		}

		@Override
		public WebStorageAPI[] newArray(int size) {
			return new WebStorageAPI[size];
		}
	};

    /**
     * Maps the key "serviceID:accountID:parentPath" to the filtered child list that getFirst
     * prepared for that folder; getNext reads it, and the entry is dropped when iteration ends or
     * fails.
     */
    private HashMap<String, ArrayList<SimpleTreeNode>> arrayMap = new HashMap<String, ArrayList<SimpleTreeNode>>();
    /**
     * Keyed by the list object itself and holding the current position as a decimal string.
     * ArrayList equality and hashing depend on its contents, so a list must not change while it is
     * a key here, or lookups stop finding it.
     */
    private HashMap<ArrayList<SimpleTreeNode>, String> indexMap = new HashMap<ArrayList<SimpleTreeNode>, String>();

    /**
     * Set by each thread-taking overload before it delegates and reset to null afterwards.
     * cancel(), interrupt(), clear(), logout() and the -6 cancellation checks all read it.
     */
    private AbstractThread runningThread = null;
    /**
     * Set by cancel() when no thread is recorded. It is consumed by login(..., thread), which then
     * cancels that thread instead of logging in. createThreadByType resets it, so a cancel issued
     * before a thread is created is forgotten.
     */
    private boolean m_bDontStartThreadOperation = false;
    final static String ROOT_PATH = "";
    public final static String AUTHTOKEN_BLANK = "<blank>";
    
    /**
     * Used by getInstance and CREATOR; initLists must run before setInfo(Parcel) because that
     * method only appends.
     */
    private WebStorageAPI() {
    	initLists();
    }

    /**
     * The lists are created before reading, for the same reason as the no-argument constructor.
     */
    private WebStorageAPI(Parcel info) {
    	initLists();
    	setInfo(info);
    }
    
    /**
     * The first call creates the shared instance; every later call returns that same object, so
     * runningThread and the caches are shared by all callers.
     */
    public static WebStorageAPI getInstance() {
    	if(instance == null) {
    		instance = new WebStorageAPI();
    	}
    	return instance;
    }

    
    /**
     * Callers fill these nine public lists. This class only creates them, writes and reads them
     * through a Parcel, and shares them through setInfo(WebStorageAPI).
     */
    public ArrayList<String> WSNameList;
	public ArrayList<Integer> WSIcon1List;
	public ArrayList<Bitmap> WSIcon2List;
	public ArrayList<Bitmap> WSIcon3List;
	public ArrayList<Bitmap> WSIcon4List;
	public ArrayList<Bitmap> WSIcon5List;
	public ArrayList<String> WSActionList;
	public ArrayList<Boolean> WSUseOauth;
	public ArrayList<Integer> WSCloudType;
	
    /**
     * Replaces all nine lists with new empty ones. Any other object that took these lists through
     * setInfo(WebStorageAPI) keeps the old instances.
     */
    public void initLists() {
    	CoLog.i("WebStorageAPI", "WebStorageAPI initLists");
    	WSNameList   = new ArrayList<String>();
    	WSIcon1List = new ArrayList<Integer>();
    	WSIcon2List = new ArrayList<Bitmap>();
    	WSIcon3List = new ArrayList<Bitmap>();
    	WSIcon4List = new ArrayList<Bitmap>();
    	WSIcon5List = new ArrayList<Bitmap>();
    	WSActionList = new ArrayList<String>();
    	WSUseOauth = new ArrayList<Boolean>();
    	WSCloudType = new ArrayList<Integer>();
    }

    
	/**
	 * Returns 0 because no special contents such as file descriptors are reported; the bitmaps go
	 * through writeParcelable.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The layout must match setInfo(Parcel) field for field: for each list, an int count and then
	 * its items, in the order names, icon ints, four bitmap lists, actions, OAuth flags, cloud
	 * types. For example, two names write the int 2, then two strings.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		CoLog.i("WebStorageAPI", "WebStorageAPI writeToParcel flags : " + flags);
		dest.writeInt(WSNameList.size());
		for(String v : WSNameList) {
			CoLog.i("WebStorageAPI", "WebStorageAPI WSNameList : " + v);
			dest.writeString(v);
		}

		// Elements must be non-null, because writeInt unboxes each Integer and a null would throw
		// NullPointerException.
		dest.writeInt(WSIcon1List.size());
		for(Integer v : WSIcon1List) {
			dest.writeInt(v);
		}
		
		// writeParcelable records the class name with each bitmap, so readParcelable can rebuild
		// it on the reading side.
		dest.writeInt(WSIcon2List.size());
		for(Bitmap v : WSIcon2List) {
			dest.writeParcelable(v, flags);
		}
		dest.writeInt(WSIcon3List.size());
		for(Bitmap v : WSIcon3List) {
			dest.writeParcelable(v, flags);
		}
		dest.writeInt(WSIcon4List.size());
		for(Bitmap v : WSIcon4List) {
			dest.writeParcelable(v, flags);
		}
		dest.writeInt(WSIcon5List.size());
		for(Bitmap v : WSIcon5List) {
			dest.writeParcelable(v, flags);
		}
		
		dest.writeInt(WSActionList.size());
		for(String v : WSActionList) {
			CoLog.i("WebStorageAPI", "WebStorageAPI WSActionList : " + v);
			dest.writeString(v);
		}
		
		// The count is written before the array because the reader needs it to size the array for
		// readBooleanArray. writeBooleanArray also writes its own length, so the stream holds the
		// count twice.
		dest.writeInt(WSUseOauth.size());
		boolean[] arrayOauth = new boolean[WSUseOauth.size()];
		for(int i = 0; i < WSUseOauth.size(); i ++) {
			CoLog.i("WebStorageAPI", "WebStorageAPI WSNoSize : " + String.valueOf(WSUseOauth.get(i)));
			// Boolean.TRUE.equals turns a null element into false instead of failing on unboxing.
			arrayOauth[i] = Boolean.TRUE.equals(WSUseOauth.get(i));
		}
		dest.writeBooleanArray(arrayOauth);
		
		dest.writeInt(WSCloudType.size());
		for(int i = 0; i < WSCloudType.size(); i ++) {
			CoLog.i("WebStorageAPI", "WebStorageAPI WSCloudType : " + i);
			Integer cloudType = WSCloudType.get(i);
			// A null cloud type is written as 0, so a round trip through a Parcel turns null into
			// 0.
			dest.writeInt(cloudType == null ? 0 : cloudType);
		}
		
	}

    /**
     * Takes the other object's list references rather than copying them, so later changes to
     * either object's lists are seen by both.
     */
    public void setInfo(WebStorageAPI info) {
    	
    	WSNameList = info.WSNameList;
    	WSIcon1List = info.WSIcon1List;
    	WSIcon2List = info.WSIcon2List;
    	WSIcon3List = info.WSIcon3List;
    	WSIcon4List = info.WSIcon4List;
    	WSIcon5List = info.WSIcon5List;
    	WSActionList = info.WSActionList;
    	WSUseOauth = info.WSUseOauth;
    	WSCloudType = info.WSCloudType;

    }
    

    /**
     * Reads in exactly the order writeToParcel wrote and appends to the current lists. Calling it
     * on lists that already hold entries adds to them rather than replacing them.
     */
    public void setInfo(Parcel info) {
    	int ArraySize = 0;
    	CoLog.i("WebStorageAPI", "WebStorageAPI writeToParcel");
    	
    	// Each block reads its count and then exactly that many items. Reading one too few or too
    	// many would shift every later field.
    	ArraySize = info.readInt();
    	for(int i = 0 ; i < ArraySize; i ++) {
    		String value = info.readString();
    		CoLog.i("WebStorageAPI", "WebStorageAPI WSNameList : " + value);
    		WSNameList.add(value);
		}
    	ArraySize = info.readInt();
    	for(int i = 0 ; i < ArraySize; i ++) {
    		int icon = info.readInt();
    		WSIcon1List.add(icon);
		}
    	ArraySize = info.readInt();
    	for(int i = 0 ; i < ArraySize; i ++) {
    		// A null class loader makes the Parcel use its default loader to find the Bitmap
    		// class.
    		Bitmap bitmap = info.readParcelable(null);
    		WSIcon2List.add(bitmap);
		}
    	ArraySize = info.readInt();
    	for(int i = 0 ; i < ArraySize; i ++) {
    		Bitmap bitmap = info.readParcelable(null);
    		WSIcon3List.add(bitmap);
		}
    	ArraySize = info.readInt();
    	for(int i = 0 ; i < ArraySize; i ++) {
    		Bitmap bitmap = info.readParcelable(null);
    		WSIcon4List.add(bitmap);
		}
    	ArraySize = info.readInt();
    	for(int i = 0 ; i < ArraySize; i ++) {
    		Bitmap bitmap = info.readParcelable(null);
    		WSIcon5List.add(bitmap);
		}
    	ArraySize = info.readInt();
    	for(int i = 0 ; i < ArraySize; i ++) {
    		String value = info.readString();
    		CoLog.i("WebStorageAPI", "WebStorageAPI WSActionList : " + value);
    		WSActionList.add(value);
		}

    	// The array is sized from the count written before it; readBooleanArray then fills this
    	// array in place.
    	ArraySize = info.readInt();
    	boolean[] arrayOauth = new boolean[ArraySize];
    	info.readBooleanArray(arrayOauth);
    	for(int i = 0 ; i < ArraySize; i ++) {
    		CoLog.i("WebStorageAPI", "WebStorageAPI WSNoSize : " + arrayOauth[i]);
    		WSUseOauth.add(arrayOauth[i]);
		}
    	
    	// Ints are read back as written, so a null that was written as 0 comes back as 0.
    	ArraySize = info.readInt();
    	for(int i = 0 ; i < ArraySize; i ++) {
    		int icloudType = info.readInt();
    		WSCloudType.add(icloudType);
		}
    }

    
    /**
     * Maps the exact, case-sensitive type names LOGIN, LOGOUT, UPLOAD, UPDATE, DOWNLOAD, COPY and
     * MOVE to new thread objects; a null or unknown type gives null. The thread is neither started
     * nor stored in runningThread here. Callers pass it to the matching operation, which records
     * it.
     */
    public AbstractThread createThreadByType(String type, int serviceId, String accountId)
    {
        if (type == null)
            return null;

        AbstractThread thread = null;

        // Cleared even when type turns out to be unknown, so any cancel() made while no thread was
        // recorded stops affecting the next login.
        m_bDontStartThreadOperation = false;
        if (type.compareTo("LOGIN") == 0)
        {
            thread = new LoginThread(serviceId, accountId);
        }
        else if (type.compareTo("LOGOUT") == 0)
        {
            thread = new LogOutThread(serviceId, accountId);
        }
        else if (type.compareTo("UPLOAD") == 0)
        {
            thread = new UploadThread(serviceId, accountId);
        }
        else if (type.compareTo("UPDATE") == 0)
        {
            thread = new UpdateThread(serviceId, accountId);
        }
        else if (type.compareTo("DOWNLOAD") == 0)
        {
            thread = new DownloadThread(serviceId, accountId);
        }
        else if (type.compareTo("COPY") == 0)
        {
            thread = new CopyThread(serviceId, accountId);
        }
        else if (type.compareTo("MOVE") == 0)
        {
            thread = new MoveThread(serviceId, accountId);
        }
        else
        {
            thread = null;
        }

        return thread;
    }

    
    /**
     * Check is thread alive
     *
     * @return true - is alive, false - dead.
     */
    public boolean checkThreadAlive()
    {
    	// Reports whether the recorded thread exists and is not done. As a side effect it drops a
    	// finished thread, so isLogin and cancel() no longer see it.
    	boolean isAlive;
    	
        isAlive = false;
        
        if (runningThread == null)
        {
            isAlive = false;
        }
        else
        {
            if (runningThread.isDone() == false)
            {
                isAlive = true;
            }
            else
            {
                // Once the thread is done it is forgotten. A later cancel() will then set the
                // don't-start flag instead of cancelling a finished thread.
                runningThread = null;
                isAlive = false;
            }
        }
        
        return isAlive;
    }


    /**
     * Get if login thread is already running
     *
     * @return true - is running, false - is not running.
     */
    public boolean checkLoginThreadAlive()
    {
    	// True only when a live thread is recorded and its name is exactly LOGIN.
    	boolean isAlive;
    	
    	isAlive = false;
        
        isAlive = checkThreadAlive();
        if (isAlive == true)
        {
            // Safe to dereference: checkThreadAlive returned true, which means runningThread is
            // non-null.
            String tName = runningThread.getName();
            if (tName.compareTo("LOGIN") == 0)
            {
                isAlive = true;
            }
            else
            {
                isAlive = false;
            }
        }
        
        return isAlive;
    }


    /**
     * Cancel Thread. (cancel operation that check 'bCancel' value)
     */
    public void cancel()
    {
        // With a thread recorded, cancellation goes to it. Otherwise the flag tells the next
        // login(..., thread) to abort with -6 instead of contacting the service.
        if (runningThread != null)
        {
            runningThread.cancel();
        }
        else
        {
            m_bDontStartThreadOperation = true;
        }
    }

    /**
     * Get login state
     *
     * @return true - is login, false - is not logined.
     */
    public boolean isLogin(int serviceID, String accountID)
    {
    	// Returns true only when no LOGIN thread is live, accountID is non-null, WebStorage holds
    	// data for the pair, and that data's entry tree has a root.
    	boolean isLogin;
    	SimpleTreeNode rootNode;

    	WebStorageData wsData = null;

        isLogin = false;
        
        // While a login thread is still running the account is reported as not logged in, even if
        // data already exists.
        if ((checkThreadAlive() == true) && (runningThread.getName().compareTo("LOGIN") == 0))
        {
            isLogin = false;
        }
        else if (accountID == null)
        {
            isLogin = false;
        }
        else
        {
            WebStorage wsStorage = WebStorage.getInstance();

            wsData = wsStorage.getData(serviceID, accountID);
            if (wsData == null)
            {
                isLogin = false;
            }
            else
            {
                // The path "/" produces no tokens in findNode, so it returns the tree root
                // whenever getEntryTree is non-null; a missing tree therefore means not logged in.
                rootNode = findNode(serviceID, accountID, "/", true);		/// <	로그인 상태 확인
                if (rootNode == null)
                {
                    isLogin = false;
                }
                else
                {
                    isLogin = true;
                }
            }
        }
        
        return isLogin;
    }


    /**
     * Records the thread first so a later cancel() reaches it. If cancel() was called earlier with
     * no thread, this thread is cancelled and the service is never contacted.
     */
    public int login(Context context, int serviceID, String accountID, String password, boolean bStart, AbstractThread thread)
    {
        int bResult;

        runningThread = thread;

        if (m_bDontStartThreadOperation == true)
        {
            m_bDontStartThreadOperation = false;

            runningThread.cancel();

            // On this path runningThread keeps the cancelled thread until checkThreadAlive finds
            // it done.
            bResult = -6;		/// <	로그인 쓰래드 취소 처리
        }
        else
        {
            bResult = login(context, serviceID, accountID, password, bStart);

            runningThread = null;
        }
        
        return bResult;
    }


    /**
     * Login
     *
     * @param accountID Account identifier
     * @param password Password (Oauth_Token)
     * @param serviceID Web storage service id.
     * 
     * @return Result (WebStorageError* values, 1 - success)
     */
    public int login(Context context, int serviceID, String accountID, String password, boolean bStart)
    {
        // Starts at 1 and is lowered by the checks below. -5 means a null account or a 403
        // message, -1 a 404 message, 0 any other failure, and -6 a cancel seen after success.
        int bResult = 1;
        final String pwd;
        WebStorage wsStorage = null;

        if (accountID == null)
        {
            bResult = -5;
        }
        else
        {
            if (password == null)
            {
                // A null password is sent as an empty string, so wsStorage.login never receives
                // null.
                pwd = "";
            }
            else
            {
                pwd = password;
            }

            wsStorage = WebStorage.getInstance();
            wsStorage.getData(serviceID, accountID);


            try {
				// An AuthenticationException gives 0. A WebStorageException is sorted by its
				// message text; for example, message "404" gives -1, and a null message stays 0.
				wsStorage.login(context, accountID, pwd, serviceID);
			} catch (AuthenticationException e) {
				bResult = 0;
			} catch (WebStorageException e) {
				bResult = 0;
				String errorNo = e.getMessage();
				if(errorNo != null) {
					if(errorNo.toString().compareTo("403") == 0) {
						bResult = -5;
					}
					else if(errorNo.toString().compareTo("404") == 0) {
						bResult = -1;
					}
					else {
						bResult = 0;
					}
					
				}
				
			}
			
            // A successful login still returns -6 when the recorded thread was cancelled
            // meanwhile, so callers treat the session as not started.
            if (bResult == 1)
            {
                if (runningThread != null)
                {
                	
                	if(runningThread.isCancel() == true) {

                    	bResult = -6;
                    }
                }
                else if (runningThread != null)
                {
                    if (runningThread.isCancel() == true)
                    {
                        bResult = -6;
                    }
                }
            }
        }
        
        return bResult;
    }


    /**
     * Logout
     *
     * @param accountID Account identifier (Email)
     * @param serviceID Web storage service id.
     * 
     * @return Result (WebStorageError* values, 1 - success)
     */
    public int logout(Context context, int serviceID, String accountID, String password)
    {
        // Returns 1 on success and also when logOut throws; the exception is only printed and the
        // stored data is kept.
        WebStorage wsStorage = null;
        
        wsStorage = WebStorage.getInstance();
        wsStorage.getData(serviceID, accountID);
        
        try {
			// After the service logout, a recorded thread is cancelled and -6 is returned with the
			// local data kept. Only a call with no thread recorded goes on to remove the data,
			// after which isLogin reports false.
			wsStorage.logOut(context, accountID, password, serviceID);
			if (runningThread != null)
            {
                runningThread.cancel();
                return -6;
            }
            else
            {
                
                wsStorage.removeData(serviceID, accountID);		/// 로그아웃 성공 내부 데이타 삭제
            }
		} catch (WebStorageException e) {
			e.printStackTrace();
		} catch (AuthenticationException e) {
			e.printStackTrace();
		}
        
        return 1;
    }


    /**
     * Get filelist
     *
     * @param serviceID Web storage service id.
     * @param accountID Account identifier (Email)
     * @param parentPath Parent path ("" : root)
     * @param arrayInfo WebStorageInfo array
     * @param thread Thread (for cancel)
     * 
     * @return Result (WebStorageError* values, 1 - success)
     */
    public int getFileList(Context context, int serviceID, String accountID, String id, String parentPath, ArrayList<FmFileItem> arrayInfo, AbstractThread thread)
    {
        int bResult;

        // Like the other thread-taking wrappers, this keeps the thread in runningThread only while
        // the inner call runs, so cancel() and interrupt() can reach it meanwhile.
        runningThread = thread;

        bResult = getFileList(context, serviceID, accountID, id, parentPath, arrayInfo);

        runningThread = null;
        
        return bResult;
    }

    public int getFileList(Context context, int serviceID, String accountID, String id, String parentPath, ArrayList<FmFileItem> arrayInfo)
    {
        // Stays 0 for any failure whose code has no mapping below.
        int bResult = 0;
        WebStorage wsStorage = null;
        WebStorageData wsData = null;
        
        wsStorage = WebStorage.getInstance();
        wsData = wsStorage.getData(serviceID, accountID);
        // The tokens come from the globally selected account in FmWebStorageAccount. They must
        // belong to accountID, because they are used to create missing data for this pair.
        String strToken1 = FmWebStorageAccount.m_strCurrentAccountToken1;
        String strToken2 = FmWebStorageAccount.m_strCurrentAccountToken2;
        
        // Unlike the other operations, listing creates the account data when it is missing instead
        // of failing with 0.
        if (wsData == null) {
        	wsData = wsStorage.createData(accountID, strToken1, strToken2, serviceID);
        }

        if (wsData != null)
        {
        	try {
        		
        		// Results are added to the caller's arrayInfo list; nothing is returned through
        		// this method's value except the status code.
        		wsData.getFileList(context, id, parentPath, arrayInfo);
                bResult = 1;
			} catch (WebStorageException e) {
				String errorNo = e.getMessage();
				if(errorNo != null) {
					// Message "4008" or "6002" maps to -19 and "4004" to -12. Any other message,
					// or none, leaves 0.
					if(errorNo.equals(Integer.toString(4008)) || errorNo.equals(Integer.toString(6002))) {
						bResult = -19;
					} else if(errorNo.equals(Integer.toString(4004))) {
						bResult = -12;
					} 
				}
				
			}
        }
        
        return bResult;
    }


    /**
     * search 
     *
     * @param serviceID Web storage service id.
     * @param accountID Account identifier (Email)
     * @param id Parent path ("" : root)
     * @param arrayInfo WebStorageInfo array
     * @param thread Thread (for cancel)
     * 
     * @return Result (WebStorageError* values, 1 - success)
     */
    public int search(Context context, int serviceID, String accountID, String keyword, String id, ArrayList<FmFileItem> arrayInfo, AbstractThread thread)
    {
        int bResult;

        runningThread = thread;

        bResult = search(context, serviceID, accountID, keyword, id, arrayInfo);

        runningThread = null;
        
        return bResult;
    }

    /**
     * No data is created here, so searching an unknown pair returns 0. Only message "4008" maps to
     * -19 and "4004" to -12; "6002" is not mapped and gives 0.
     */
    public int search(Context context, int serviceID, String accountID, String keyword, String id, ArrayList<FmFileItem> arrayInfo)
    {
        int bResult = 0;
        WebStorage wsStorage = null;
        WebStorageData wsData = null;
        
        wsStorage = WebStorage.getInstance();
        wsData = wsStorage.getData(serviceID, accountID);

        if (wsData != null)
        {
        	try {
				// Matches are added to the caller's arrayInfo list.
				wsData.search(context, keyword, id, arrayInfo);
				bResult = 1;
			} catch (WebStorageException e) {
				String errorNo = e.getMessage();
				if(errorNo != null) {
					if(errorNo.equals(Integer.toString(4008))) {
						bResult = -19;
					} else if(errorNo.equals(Integer.toString(4004))) {
						bResult = -12;
					}
				}
			}
        }
        
        return bResult;
    }


    /**
     * Only Logout (not test connection)
     *
     * @param serviceID Web storage service id.
     */
    public void logoutNotcareOperation(int serviceID, String accountID)
    {
        // Removes only the locally held data for the pair, without calling the service's logout.
        WebStorage wsStorage = null;

        wsStorage = WebStorage.getInstance();
        wsStorage.removeData(serviceID, accountID);     /// 내부 데이타 삭제
    }


    /**
     * Clear (Thread & Memory)
     *
     * @return True - success, false - fail
     */
    public boolean clear()
    {
    	// While a thread is recorded, only that thread is cancelled and false is returned with
    	// nothing cleared. Otherwise all WebStorage data is cleared and true is returned; the
    	// getFirst/getNext caches are left as they are.
    	boolean bResult;
    	WebStorage wsStorage = null;
    	
        bResult = false;
        
        if (runningThread != null)
        {
            runningThread.cancel();
            bResult = false;
        }
        else
        {
            wsStorage = WebStorage.getInstance();
            wsStorage.clearData();
            bResult = true;
        }
    
        return bResult;
    }


    /**
     * Refresh file list data.
     *
     * @param serviceID Web storage service id.
     * @param accountID Account identifier (Email)
     * @param thread Thread (for cancel)
     * 
     * @return True - success, False - fail
     */
    public boolean refreshData(int serviceID, String accountID, AbstractThread thread)
    {
        // Holds the thread in runningThread only while the refresh runs.
        boolean bResult;

        runningThread = thread;

        bResult = refreshData(serviceID, accountID);

        runningThread = null;

        return bResult;
    }

    public boolean refreshData(int serviceID, String accountID)
    {
        boolean bResult = false;
        WebStorage wsStorage = null;
        WebStorageData wsData = null;
        
        // The iteration caches hold child lists taken from the tree before the refresh, so they
        // are emptied first. After this, getNext returns null until getFirst is called again.
        arrayMap.clear();
        indexMap.clear();
        
        wsStorage = WebStorage.getInstance();
        wsData = wsStorage.getData(serviceID, accountID);

        if (wsData != null)
        {
        	try {
        		// True only when the refresh completes; an IllegalArgumentException or
        		// WebStorageException is absorbed and gives false.
        		wsData.refreshEntryTree();
                bResult = true;
			} catch (IllegalArgumentException | WebStorageException e) {				
			} 
        }
        
        return bResult;
    }


    /**
     * Find node by path & info.
     *
     * @param serviceID Web storage service id.
     * @param accountID Account identifier (Email)
     * @param path Path
     * @param bFolder Folder flag
     * 
     * @return Entry node
     */
    private SimpleTreeNode findNode(int serviceID, String accountID, String path, boolean bFolder)
    {
        // Walks the entry tree one path segment at a time, comparing each segment
        // case-insensitively with the encoded titles of the current level's children. A segment
        // containing '.' is compared with the full title, other segments with the plain title. For
        // example, "/Docs/a.txt" with bFolder false matches "Docs" by title, descends, and then
        // matches "a.txt" by full title.
        WebStorage wsStorage = null;
        WebStorageData wsData = null;
        SimpleTreeNode pRoot = null;
        SimpleTreeNode pFind = null;
        ArrayList<SimpleTreeNode> arrayEntry = null;
    
        if ((wsStorage = WebStorage.getInstance()) == null)
        {
            pFind = null;
        }
        else
        {
        	wsData = wsStorage.getData(serviceID, accountID);

            if (wsData == null)
            {
                pFind = null;
            }
            else
            {
                pRoot = wsData.getEntryTree();

                if (pRoot != null)
                {
                    // Slashes are only separators, so "/Docs/" and "Docs" both give the single
                    // token "Docs", and "/" or "" give none.
                    StringTokenizer strToken = new StringTokenizer(path, "/");
                    arrayEntry = pRoot.getChildArray();
                    
                    while (strToken.hasMoreTokens())
                    {
                        String strTmp = strToken.nextToken();
                        strTmp = strTmp.trim();

                        // A level with no children cannot contain the next segment, so the search
                        // fails.
                        if (arrayEntry.size() == 0)
                        {
                            return null;
                        }
                        else
                        {
                            for (int i=0; i<arrayEntry.size(); ++i)
                            {
                                AbstractEntry item = (AbstractEntry) arrayEntry.get(i).getUserObject();
                                
                                // When looking for a folder, non-folder children are skipped
                                // entirely. If the last child is one of them, no match exists and
                                // null is returned.
                                if (bFolder == true && item.isFolder() == false)
                                {
                                    if (i == arrayEntry.size()-1)
                                    {
                                        return null;
                                    }
                                }
                                else
                                {
                                    int nSameName = 0;
                                    if (strTmp.lastIndexOf('.') == -1)
                                    {
                                        nSameName = strTmp.compareToIgnoreCase(wsData.encodeTitle(item.getEntryTitle()));
                                    }
                                    else
                                    {
                                        nSameName = strTmp.compareToIgnoreCase(wsData.encodeTitle(item.getEntryFullTitle()));
                                    }
                                    
                                    if (nSameName == 0)
                                    {
                                        // A match with segments left means descend into that child
                                        // and go on with the next token, whatever the kind of the
                                        // matched child.
                                        if (strToken.hasMoreTokens())
                                        {
                                            arrayEntry = arrayEntry.get(i).getChildArray();
                                            break;
                                        }
                                        // On the final segment the name must match and the kind
                                        // must equal bFolder. Otherwise scanning continues with
                                        // the following siblings.
                                        if (bFolder == item.isFolder())
                                        {
                                            return arrayEntry.get(i);
                                        }
                                    }

                                    // Reaching the last sibling without returning or descending
                                    // means the segment was not found.
                                    if (i == arrayEntry.size()-1)
                                    {
                                        return null;
                                    }
                                }
                            }
                        }
                    }

                    // Reached only when the path had no tokens, because every token either
                    // descends or returns; so "/" yields the root node itself.
                    pFind = pRoot;
                }
                else
                {
                    pFind = null;
                }
            }
        }
        
        return pFind;
    }


    /**
     * Get file extension.
     *
     * @param strTitle String of title
     * @param item Entry data
     * 
     * @return file extension
     */
    private String getExtension(String strTitle, AbstractEntry item)
    {
    	// Takes the text after the last '.', or the whole title when there is none, since
    	// lastIndexOf gives -1 and -1 + 1 is 0. For example, "photo.JPG" gives "JPG" and "readme"
    	// gives "readme". That text is handed to Kind.getExtension along with the entry's kind.
    	AbstractEntry.Kind kind;
    	String strLastText, strExt;

    	kind = item.getKind();
        strLastText = strTitle.substring(strTitle.lastIndexOf(".") + 1, strTitle.length());
        strExt = AbstractEntry.Kind.getExtension(kind, strLastText);
        
        return strExt;
    }

    /**
     * Remove extension of file
     *
     * @param fileName  filePathName.ex
     * 
     * @return filePathName (Original Name)
     */
    public static String cutExtension(String fileName) 
    {
    	// Cuts at the last '.' only when the name has at least 5 characters. For example, "a.txt"
    	// gives "a", "a.tx" is returned unchanged, "archive.tar.gz" gives "archive.tar", and null
    	// gives an empty result.
    	int index;
    	String result;
        if (fileName == null) {
            result = "";
        } else {
        	index = fileName.lastIndexOf(".");
            if (index != -1 && fileName.length() >= 5)
            {
        		result = fileName.substring(0, index);
        	}
        	else {
        		result = fileName;
        	}
        	
        }
        return result;
    }

    public static String cutFileName(String filePathName)
    {
    	// Returns the text after the last '.' anywhere in the string, for example "dir/file.txt"
    	// gives "txt". A name without a dot, or null, gives an empty result.
    	int index;
        String result = null;
        if(filePathName == null) {
        	result = "";
        } else {
        	index = filePathName.lastIndexOf(".");
            if (index < 0)
            {
                // 확장자가 없을 경우 처리 추가
                result = "";
            }
            else
            {
                // 확장자를 잘라서 반환
            	result = filePathName.substring(index + 1);
            }
        }
        
        return result;
    }

    public boolean isEmpty(Context context, int serviceID, String accountID, String parentID, String parentPath)
    {
    	// True means wsData.isEmpty completed without a WebStorageException; false covers missing
    	// data or that exception.
    	boolean bResult;
    	WebStorage wsStorage = null;
    	WebStorageData wsData = null;
        
        bResult = false;
        
        wsStorage = WebStorage.getInstance();
        wsData = wsStorage.getData(serviceID, accountID);

        if (wsData != null)
        {
        	try {
				wsData.isEmpty(context, parentID, parentPath);
				bResult = true;
			} catch (WebStorageException e) {
			}
        }
        
        return bResult;
    }


    /**
     * Create new folder.
     *
     * @param serviceID Web storage service id.
     * @param accountID Account identifier (Email)
     * @param parentID Parent id
     * @param parentPath Parent path
     * @param newFolderName New folder name
     * @param thread Thread (for cancel)
     * 
     * @return Result (WebStorageError* values, 1 - success)
     */
    public int createFolder(Context context, int serviceID, String accountID, String parentID, String parentPath, String newFolderName, AbstractThread thread)
    {
        // Holds the thread in runningThread only while the folder is created.
        int bResult;

        runningThread = thread;

        bResult = createFolder(context, serviceID, accountID, parentID, parentPath, newFolderName);

        runningThread = null;
        
        return bResult;
    }

    public int createFolder(Context context, int serviceID, String accountID, String parentID, String parentPath, String newFolderName)
    {
        // Message "4004" maps to -12, "6006" to -15 and "6003" to -14. Missing data, other
        // messages or a null message give 0.
        int bResult;
        WebStorage wsStorage = null;
        WebStorageData wsData = null;
        
        bResult = 0;
    
        wsStorage = WebStorage.getInstance();
        wsData = wsStorage.getData(serviceID, accountID);
    
        if (wsData != null)
        {
        	try {
				wsData.createFolder(context, parentID, parentPath, newFolderName);
				bResult = 1;
			} catch (WebStorageException e) {
				String errorNo = e.getMessage();
				if(errorNo != null) {
					if(errorNo.equals(Integer.toString(4004))) {
						bResult = -12;
					} else if(errorNo.equals(Integer.toString(6006))) {
						bResult = -15;
					} else if(errorNo.equals(Integer.toString(6003))) {
						bResult = -14;
					}
				}
			}
        }
        
        return bResult;
    }


    /**
     * Delete file/folder.
     *
     * @param serviceID Web storage service id.
     * @param accountID Account identifier (Email)
     * @param targetID Target (file/folder) id
     * @param targetPath Target (file/folder) path
     * @param isFolder Folder flag
     * @param thread Thread (for cancel)
     * 
     * @return Result (WebStorageError* values, 1 - success)
     */
    public int delete(Context context, int serviceID, String accountID, String targetID, String targetPath, boolean isFolder, AbstractThread thread)
    {
        // Holds the thread in runningThread only while the delete runs.
        int bResult;

        runningThread = thread;

        bResult = delete(context, serviceID, accountID, targetID, targetPath, isFolder);

        runningThread = null;
        
        return bResult;
    }

    public int delete(Context context, int serviceID, String accountID, String targetID, String targetPath, boolean isFolder)
    {
        // Only message "4004" has its own code, -12. Every other failure, including missing data,
        // gives 0.
        int bResult;
        WebStorage wsStorage = null;
        WebStorageData wsData = null;
        
        bResult = 0;
    
        wsStorage = WebStorage.getInstance();
        wsData = wsStorage.getData(serviceID, accountID);
    
        if (wsData != null)
        {
        	try {
        		
				wsData.delete(context, targetID, targetPath, isFolder);
				bResult = 1;
			} catch (WebStorageException e) {
				String errorNo = e.getMessage();
				if(errorNo != null) {
					if(errorNo.equals(Integer.toString(4004))) {
						bResult = -12;
					}
				}
			}
        }
        
        return bResult;
    }


    /**
     * Rename file/folder.
     *
     * @param serviceID Web storage service id.
     * @param accountID Account identifier (Email)
     * @param targetID Target (file/folder) id
     * @param targetPath Target (file/folder) path
     * @param newName New name ex) name1\name2 : error
     * @param isFolder Folder flag
     * @param thread Thread (for cancel)
     * 
     * @return Result (WebStorageError* values, 1 - success)
     */
    
    public int rename(Context context, int serviceID, String accountID, String targetID, String targetPath, String newName, boolean isFolder, AbstractThread thread)
    {
        // Holds the thread in runningThread only while the rename runs.
        int bResult;

        runningThread = thread;

        bResult = rename(context, serviceID, accountID, targetID, targetPath, newName, isFolder);

        runningThread = null;
        
        return bResult;
    }
    
    public int rename(Context context, int serviceID, String accountID, String targetID, String targetPath, String newName, boolean isFolder)
    {
        // Success gives 1, message "4004" gives -12, and anything else gives 0.
        int bResult;
        WebStorage wsStorage = null;
        WebStorageData wsData = null;
        
        bResult = 0;
    
        wsStorage = WebStorage.getInstance();
        wsData = wsStorage.getData(serviceID, accountID);
    
        if (wsData != null)
        {
        	try {
        		
				wsData.rename(context, targetID, targetPath, newName, isFolder);
				bResult = 1;
			} catch (WebStorageException e) {
				String errorNo = e.getMessage();
				if(errorNo != null) {
					if(errorNo.equals(Integer.toString(4004))) {
						bResult = -12;
					}
				}
				
			}
        }
        
        return bResult;
    }

    
    /**
     * 
     * @param serviceID Web storage service id.
     * @param accountID Account identifier (Email)
     * @param targetID Target (file/folder) id
     * @param targetPath Target (file/folder) path
     * @param returnProperty Property
     * @param thread Thread (for cancel)
     */
    public int getProperty(Context context, int serviceID, String accountID, String targetID, String targetPath, WebFileProperty returnProperty, AbstractThread thread)
    {
    	// Holds the thread in runningThread only while the properties are fetched.
    	int bResult;

    	runningThread = thread;
        
        bResult = getProperty(context, serviceID, accountID, targetID, targetPath, returnProperty);
        
        runningThread = null;
        
        return bResult;
    }
    
    public int getProperty(Context context, int serviceID, String accountID, String targetID, String targetPath, WebFileProperty returnProperty)
    {
    	// The properties are written into the caller's returnProperty object. Message "4004" gives
    	// -12, and other failures give 0.
    	int bResult;
    	WebStorage wsStorage = null;
    	WebStorageData wsData = null;
    	
    	bResult = 0;
    	
    	wsStorage = WebStorage.getInstance();
    	wsData = wsStorage.getData(serviceID, accountID);
    	
    	if (wsData != null)
    	{
    		try {
    			wsData.getProperty(context, targetID, targetPath, returnProperty);
				bResult = 1;
			} catch (WebStorageException e) {
				String errorNo = e.getMessage();
				if(errorNo != null) {
					if(errorNo.equals(Integer.toString(4004))) {
						bResult = -12;
					}
				}
			}
    	}
    	
    	return bResult;
    }

    /**
     * get first file.
     *
     * @param serviceID Web storage service id.
     * @param accountID Account identifier (Email)
     * @param parentPath Parent path ("" : root)
     * 
     * @return WebStorageFile
     */
    public WebStorageFile getFirst(int serviceID, String accountID, String parentPath)
    {
        // Resolves parentPath to a folder node. A path with no tokens, such as "/", gives the
        // root.
        SimpleTreeNode node = findNode(serviceID, accountID, parentPath, true);  /// <  폴더 Node를 찾아서
        
        WebStorageFile file = null;
        if(node != null) {
            ArrayList<SimpleTreeNode> array = node.getChildArray();		///    하위에 엔트리가 있을때
            
            if(array != null && array.size() != 0)
            {
            	// Walks backwards so that removing an entry does not shift the indexes still to be
            	// visited. Entries with a null or empty title are dropped from the list that
            	// getChildArray returned.
            	for (int i = array.size() - 1; i >= 0; i--) {
            		SimpleTreeNode childNode = array.get(i);
            		AbstractEntry entry = (AbstractEntry)childNode.getUserObject(); ///< 일단 파일리스트에서 이름이 안보이는 것들
            		if( entry.getEntryTitle() == null 
            			|| entry.getEntryTitle().length() == 0 ) { 
            			array.remove(i);
            		}
            	}

                // Every remaining entry has a non-empty raw title; only the encoded title of the
                // first one is checked again below.
                if(array.size() != 0) {
                    SimpleTreeNode childNode = array.get(0);      /// <  자식 노드의 엔트리 의 첫번째 
                    AbstractEntry entry = (AbstractEntry)childNode.getUserObject();
                    WebStorage wsStorage = WebStorage.getInstance();
                    WebStorageData wsData = wsStorage.getData(serviceID, accountID); 
                    
                    if(wsData != null) {
                        // If the first title encodes to an empty string, null is returned and
                        // nothing is cached, so a following getNext also returns null.
                        String title = wsData.encodeTitle(entry.getEntryTitle());
                        if(title.length() != 0) {
                            // For example, service 3, account "a" and path "/Docs" give the key
                            // "3:a:/Docs". getNext must be called with the same three values to
                            // find this list.
                            String key = serviceID + ":" + accountID + ":" + parentPath;
                            // Replaces any earlier iteration over the same folder. The list's
                            // index entry is removed and then set to "0", the position of the
                            // entry returned now.
                            arrayMap.remove(key);
                            arrayMap.put(key, array);		  ///   인덱스 테이블 Head 
                            indexMap.remove(array);
                            indexMap.put(array, "0");
                
                            file = new WebStorageFile();                           ///   WebStorageFile 채우기 
                            file.isFolder = entry.isFolder();
                            // A folder entry gets parentPath itself as its path, not parentPath
                            // plus its name. A file is joined with one '/': "/Docs" and "a.txt"
                            // give "/Docs/a.txt", and "/" gives "/a.txt".
                            if(file.isFolder) file.path = parentPath;
                            else {
                                if(parentPath.endsWith("/")) file.path = parentPath + title;
                                else file.path = parentPath + "/" + title;
                            }
                            file.name = title;
                            file.size = entry.getSize();
                            file.updateTime = entry.getUpdated();
                            file.ext = getExtension(title, entry);
                        }
                    }
                }
            }
        }
        return file;
    }
    
    
    /**
     * get next file
     *
     * @param serviceID Web storage service id.
     * @param accountID Account identifier (Email)
     * @param parentPath Parent path ("" : root)
     * 
     * @return WebStorageFile
     * 
     */
    public WebStorageFile getNext(int serviceID, String accountID, String parentPath)
    {
        // Must build the same key as getFirst; without a prior getFirst for this folder the lookup
        // fails and null is returned.
        String key = serviceID + ":" + accountID + ":" + parentPath;
        ArrayList<SimpleTreeNode> array = arrayMap.get(key);
        if(array == null) {
            return null;
        }
        
        
        // The index entry is taken out before any check, so every early return below ends the
        // iteration. It is put back only when an entry is actually returned.
        String indexString = indexMap.remove(array);
        if(indexString == null) {
            return null;
        }
        
        int index = Integer.parseInt(indexString);
        
        // Moves one step past the last position returned. For example, with 3 children and stored
        // index "2", the new index 3 is not below 3, so the iteration ends and null is returned.
        index = index + 1;

        if(index >= array.size()) {
            arrayMap.remove(key);
            return null;
        }
        SimpleTreeNode childNode = array.get(index);
        AbstractEntry entry = (AbstractEntry)childNode.getUserObject();

        WebStorage wsStorage = WebStorage.getInstance();
        WebStorageData wsData = wsStorage.getData(serviceID, accountID);
        
        // If the account data disappeared during the iteration, the cached list is dropped and
        // iteration stops.
        if(wsData == null) {
            arrayMap.remove(key);
            return null;
        }
        
        String title = wsData.encodeTitle(entry.getEntryTitle());
        // An empty encoded title ends the iteration instead of skipping to the next entry.
        if(title.length() == 0) {
            arrayMap.remove(key);
            return null;
        }
        // Re-inserted under the same list key with the new position, so the next call continues
        // from here.
        indexMap.put(array, Integer.toString(index));
        
        WebStorageFile file = new WebStorageFile();
        file.isFolder = entry.isFolder();
        // Paths are built the same way as in getFirst: folders keep parentPath, and files get one
        // '/' between parentPath and the title.
        if(file.isFolder) file.path = parentPath;
        else {
            if(parentPath.endsWith("/")) file.path = parentPath + title;
            else file.path = parentPath + "/" + title;
        }
        file.name = title;
        file.size = entry.getSize();
        file.updateTime = entry.getUpdated();
        file.ext = getExtension(title, entry);
        
        return file;
    }
    
    
    /**
     * Get if file exist.
     *
     * @param serviceID Web storage service id.
     * @param accountID Account identifier (Email)
     * @param parentPath Parent path ("" : root)
     * 
     * @return Always true
     */
    public boolean isExist(int serviceID, String accountID, String parentPath)
    {
        // Returns true for every argument; nothing is looked up.
        return true;
    }


    /**
     * Upload action.
     *
     * @param serviceID Web storage service id.
     * @param accountID Account identifier (Email)
     * @param srcPath Source path
     * @param dstPath Destination path
     * @param thread Thread (for cancel)
     * 
     * @return Result (WebStorageError* values, 1 - success)
     */
    public int upload(int serviceID, String accountID, String srcPath, String dstPath, AbstractThread thread)
    {
        // Holds the thread in runningThread only while the call runs.
        int bResult;

        runningThread = thread;

        bResult = upload(serviceID, accountID, srcPath, dstPath);

        runningThread = null;
        
        return bResult;
    }

    public int upload(int serviceID, String accountID, String srcPath, String dstPath)
    {
        // Returns -6 for every argument without contacting the service.
        return -6;        /// <  업로드 쓰래드는 현재 예외 처리 되고 있습니다..
    }
    
    
    public int upload(Context context, int serviceID, String accountID, FmFileItem itemToUpload, String dstPath, AbstractThread thread) {
    	int bResult;

        // Holds the thread in runningThread only while the upload runs.
        runningThread = thread;

        bResult = upload(context, serviceID, accountID, itemToUpload, dstPath);

        runningThread = null;
        
        return bResult;
    }

    public int upload(Context context, int serviceID, String accountID, FmFileItem itemToUpload, String dstPath)
    {
        int bResult = 0;
        WebStorage wsStorage = null;
        WebStorageData wsData = null;
        
        wsStorage = WebStorage.getInstance();
        wsData = wsStorage.getData(serviceID, accountID);
        // Concatenating with "" turns a null dstPath into the text "null", which has no '/', so a
        // null destination gives 0 instead of a NullPointerException.
        dstPath = "" + dstPath;
        int idx = dstPath.lastIndexOf("/");
        // Missing account data, a destination without '/', or a null item gives 0 without calling
        // the service.
        if(wsData == null || idx == -1 || itemToUpload == null) {
        	bResult = 0;
        } else {
        	
			try {
				// An IllegalArgumentException gives 0; a WebStorageException gives -10.
				wsData.uploadFile(context, itemToUpload, dstPath);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return bResult;
			} catch (WebStorageException e) {
				e.printStackTrace();
				return -10;
			}
        	
            // Cancellation is read from the static WebStorageData.m_bCancel, but only when a
            // thread is recorded. A direct call without a thread returns 1 even if the flag is
            // set.
            if (runningThread != null && WebStorageData.m_bCancel == true)
            {
                bResult = -6;
            }
            else
            {
                bResult = 1;
            }
        }
        
        return bResult;
    }
    
    public int update(Context context, int serviceID, String accountID, FmFileItem itemRequested, FmFileItem itemToUpdate, AbstractThread thread)
    {
        int bResult;

        // Holds the thread in runningThread only while the update runs.
        runningThread = thread;

        bResult = update(context, serviceID, accountID, itemRequested, itemToUpdate);

        runningThread = null;
        
        return bResult;
    }
    
    public int update(Context context, int serviceID, String accountID, FmFileItem itemRequested, FmFileItem itemToUpdate)
    {
        int bResult = 0;
        WebStorage wsStorage = null;
        WebStorageData wsData = null;
        
        wsStorage = WebStorage.getInstance();
        wsData = wsStorage.getData(serviceID, accountID);

        // itemToUpdate must be non-null because its path is read before any check. A null path
        // becomes "null" and gives 0, as does missing data or a null itemRequested.
        if (wsData != null && ("" + itemToUpdate.getAbsolutePath()).lastIndexOf("/") != -1 && itemRequested != null ){
        	
					try {
						// Failures map as in upload: IllegalArgumentException gives 0 and
						// WebStorageException gives -10.
						wsData.updateFile(context, itemRequested, itemToUpdate);
					} catch (IllegalArgumentException e) {
						return bResult;
					} catch (WebStorageException e) {
						return -10;
					}
					
					// A set static cancel flag gives -6 only when the call came through the
					// thread-taking overload.
					if( runningThread != null && WebStorageData.m_bCancel == true ) {
						bResult = -6;
                    } else {
                        bResult = 1;
                    }
        }

        return bResult;
    }
    
    public int download(Context context, int serviceID, String accountID, FmFileItem itemRequested, String dstPath, AbstractThread thread, WebStorageData.DownloadProgressListener listener) {

    	int bResult;
    	
    	// Holds the thread in runningThread only while the download runs.
    	runningThread = thread;
    	
    	bResult = download(context, serviceID, accountID, itemRequested, dstPath, listener);
    
        runningThread = null;
        
    	return bResult;
    	
    }
    
    public int download(Context context, int serviceID, String accountID, FmFileItem itemRequested, String dstPath, WebStorageData.DownloadProgressListener listener) {
    	
    	int bResult;

        WebStorage wsStorage = null;
        WebStorageData wsData = null;
        
        wsStorage = WebStorage.getInstance();
        wsData = wsStorage.getData(serviceID, accountID);
        
        // Missing account data gives 0 before the destination path is examined.
        if(wsData == null){
        	
        	bResult = 0;
        	
        } else {
            // A null dstPath becomes "null", which has no '/', and so gives 0.
            dstPath = "" + dstPath;
			int idx = dstPath.lastIndexOf("/");
            if(idx == -1){
            	
            	bResult = 0;
            	
            } else {
            	
                // download into a hidden temporary file next to the destination
                String srcpath = dstPath.substring(0, idx + 1) + "." + dstPath.substring(idx + 1);
                
            	// For example, "/sdcard/Download/a.txt" is fetched into "/sdcard/Download/.a.txt"
            	// and moved to the real name only after a successful, uncancelled transfer.
            	try
                {
            		
            		// The listener is attached before the transfer starts so that progress during
            		// downloadFile reaches it.
            		wsData.setDownloadProgressListener(listener);
            		wsData.downloadFile(context, itemRequested, srcpath);
            		
                }
            	catch (IllegalArgumentException e) {
                	
                    // Any partial temporary file is removed on failure. An
                    // IllegalArgumentException returns 0 and a WebStorageException returns -11.
                    if (srcpath != null) {
                        File posixFileOp = new File(srcpath);
                        if (posixFileOp.exists()) {
                            posixFileOp.delete();
                        }
                    }

            		return 0; 
                    
                }
            	
            	catch (WebStorageException e) {
            		
                    if (srcpath != null) {
                        File posixFileOp = new File(srcpath);
                        if (posixFileOp.exists()) {
                            posixFileOp.delete();
                        }
                    }

            		return -11; 
                    
            	}
            	
            	// On cancellation the temporary file is deleted and -6 is returned, so the
            	// destination keeps whatever it held before.
            	if( runningThread != null && WebStorageData.m_bCancel == true ) {
            		
                    if (srcpath != null) {
                        File posixFileOp = new File(srcpath);
                        if (posixFileOp.exists()) {
                            posixFileOp.delete();
                        }
                    }
                    
                    bResult = -6;
                    
                } else {
                	
                	if (srcpath == null) return 0;
                	
                	File srcFile = new File(srcpath);
                    File destFile = new File(dstPath);
                    // Any existing file at the destination is deleted before the move.
                    // FmFileUtil.moveFile returning 0 is treated as success, and any other value
                    // gives 0.
                    destFile.delete();
                    
                    int nResult = FmFileUtil.moveFile(srcFile, destFile);
                    
                    if(nResult == 0)
                    {
                    	
                    	String destPath = destFile.getPath();
                    	// Only files that end up outside FmFileDefine.WEB_TEMP_PATH are reported
                    	// to MTPSyncManager as created.
                    	if(null != destPath && !destPath.contains(FmFileDefine.WEB_TEMP_PATH)){ 
                    		MTPSyncManager.updateFileCreated(destPath);
                    	}
                    
                    	bResult = 1;
                    	
                    } else {
                    	
                    	bResult = 0; 
                        
                    }
                    
                }
                
            }
        	
        }
    	return bResult;
    }
   
    
    /**
     * Move action.
     *
     * @param serviceID Web storage service id.
     * @param accountID Account identifier (Email)
     * @param srcItem Source item
     * @param destItem Target folder item
     * @param thread Thread (for cancel)
     * 
     * @return Result (WebStorageError* values, 1 - success)
     */
    
    public int move(Context context, int serviceID, String accountID, FmFileItem srcItem, FmFileItem destItem, AbstractThread thread) {

        int bResult;
        
        // Holds the thread in runningThread only while the move runs.
        runningThread = thread;
        
        bResult = move(context, serviceID, accountID, srcItem, destItem);
        
        runningThread = null;
        
        return bResult;
        
    }
    
    private int move(Context context, int serviceID, String accountID, FmFileItem srcItem, FmFileItem destItem) {
    	
    	// srcItem and destItem must be non-null, because their paths are read without checks once
    	// account data exists.
    	int bResult;
    	
    	WebStorage wsStorage = null;
        WebStorageData wsData = null;
        
        wsStorage = WebStorage.getInstance();
        wsData = wsStorage.getData(serviceID, accountID);

        if (wsData == null) {
        	
        	bResult = 0;
        	
        } else {
        	
        	String DestPath;
        	
        	// The target path is the destination folder plus the source's full file name. "/" is
        	// treated on its own to avoid "//": "/" with "a.txt" gives "/a.txt", and "/Docs" gives
        	// "/Docs/a.txt".
        	if( destItem.getAbsolutePath().equals("/") )	DestPath = "/" + srcItem.getFullFileName();
        	else											DestPath = destItem.getAbsolutePath() + "/" + srcItem.getFullFileName();
        	
        	bResult = 0;
        	
        	try
        	{
        		// Passes both file ids, the source path, the built target path and the source's
        		// folder flag. An IllegalArgumentException gives 0 and a WebStorageException gives
        		// -21.
        		wsData.move(context, srcItem.m_strFileId, srcItem.getAbsolutePath(), destItem.m_strFileId, DestPath, srcItem.m_bIsFolder);
        	}
        	catch (IllegalArgumentException e) {
        		
        		return bResult; 
                
            }
        	
        	catch (WebStorageException e) {
        		
        		return -21; 
                
        	}
        	
        	// Cancellation is honoured only with a recorded thread, as in upload.
        	if( runningThread != null && WebStorageData.m_bCancel == true ) {
        		
        		bResult = -6;
                
            } else {
            	
            	bResult = 1;
                
            }
            
        }
    	
    	return bResult;
    	
    }
    
    
    
    public int copy(Context context, int serviceID, String accountID, FmFileItem srcItem, FmFileItem destItem, AbstractThread thread) {
    	
    	int bResult;
    	
        // Holds the thread in runningThread only while the copy runs.
        runningThread = thread;
        
        bResult = copy(context, serviceID, accountID, srcItem, destItem);
        
        runningThread = null;
        
        return bResult;
    	
    }

    private int copy(Context context, int serviceID, String accountID, FmFileItem srcItem, FmFileItem destItem) {
    	
    	int bResult;
        
        WebStorage wsStorage = null;
        WebStorageData wsData = null;
        
        wsStorage = WebStorage.getInstance();
        wsData = wsStorage.getData(serviceID, accountID);

        if (wsData == null) {
        	
        	bResult = 0;
        	
        } else {
        	
        	String DestPath;
        	
        	// The target path is built exactly as in move.
        	if( destItem.getAbsolutePath().equals("/") )	DestPath = "/" + srcItem.getFullFileName();
        	else											DestPath = destItem.getAbsolutePath() + "/" + srcItem.getFullFileName();
        	
        	bResult = 0;
        	
        	try
        	{
        		// Unlike move, the source size is passed and no folder flag is sent. An
        		// IllegalArgumentException gives 0 and a WebStorageException gives -20.
        		wsData.copy(context, srcItem.m_strFileId, srcItem.getAbsolutePath(), srcItem.getSize(), destItem.m_strFileId, DestPath);
        	} 
        	catch (IllegalArgumentException e) {
        		
        		return bResult; 
                
            }
        	
        	catch (WebStorageException e) {
        		
        		return -20;	
        		
        	}
        	
        	// A set static cancel flag gives -6 only when a thread is recorded; otherwise the
        	// result is 1.
        	if( runningThread != null && WebStorageData.m_bCancel == true ) {
        		
        		bResult = -6;
                
            } else {
            	
            	bResult = 1;
                
            }
            
        }
    	
    	return bResult;
    	
    }
    
    /**
     * Asks the account's data to cancel its action and then calls resumeWebStorageData on its
     * listener. Any exception gives false, and an unknown pair gives true without doing anything.
     */
    private boolean cancelServiceAction(Context context, int serviceID, String accountID) {
		
    	boolean result;
    	
    	WebStorage wsStorage = null;
        WebStorageData wsData = null;
    	
    	wsStorage = WebStorage.getInstance();
    	wsData = wsStorage.getData(serviceID, accountID);
    	 
    	if (wsData != null) {
    		
    		
    		try {
				
    			wsData.cancelAction(context);
				wsData.wsListener.resumeWebStorageData();
				
			} catch(WebStorageException e) {
				
				return false;
				
			}catch(Exception e){
				
				return false;
				
			}
		}
    	
		result = true;
		return result;
		
    }
    
    /**
     * The order matters: cancel() signals the recorded thread, or sets the don't-start flag when
     * none exists, then interrupt() acts on that same thread, and only then is the service-level
     * cancel sent. With no thread recorded, the flag stays set, so a following login(..., thread)
     * returns -6 unless createThreadByType runs first.
     */
    public boolean closeService(Context context, int serviceID, String accountID) {
    	
    	boolean result;
    	
    	cancel();
        interrupt();
		
		result = cancelServiceAction(context, serviceID, accountID);
		
    	return result;
    	
    }
    
    private void interrupt() {
    	
    	// Only a recorded thread is interrupted; without one this does nothing.
    	if( runningThread != null ) {
    		
    		runningThread.interrupt();
    	
    	}
    	
    }
    

}
