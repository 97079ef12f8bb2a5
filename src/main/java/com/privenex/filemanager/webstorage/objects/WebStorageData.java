/*
 * Bridges the file manager and a web storage service: each request method builds an Intent aimed
 * at the service class listed for the current service type, starts it, then blocks the calling
 * thread on wsListener until resumeWebStorageData is called, and turns the result code into a
 * normal return or a WebStorageException. Callers set the account, tokens, keys and version first,
 * because getIntent copies them into every request. Replies come back through shared public fields
 * (result, fileInfoList, property, uploadFileInfo, copyFileInfo), which the listing methods turn
 * into FmFileItem objects after the wait. A watchdog thread can end a wait early by writing 4004
 * into the result and resuming.
 */
package com.privenex.filemanager.webstorage.objects;

import android.content.Context;
import android.content.Intent;

import com.privenex.common.CoLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.WebStorageException;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.service.SimpleTreeNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * UI Thread와 Service Thread 간에 데이터를 주고 받기 위한 역할
 * 
 * 각 메소드는 Service에 요청 Intent를 보낸 뒤
 * WebStorageListener를 통해 Service Thread의 실행결과를 동기적으로 기다린다.
 */

public class WebStorageData
{
    
    public String tag = "WebStorageData";
    
    public static final String TEMP_PATH = "/sdcard/.temp/";
    
    /**
     * Static, so a cancel on one instance is seen by all instances; cancelAction sets it, and most
     * request methods clear it before sending, but logout, isEmpty, copy and move leave it as it
     * is.
     */
    public static boolean m_bCancel = false;
    /**
     * Index into WebStorageAPI's WSActionList and WSUseOauth; it stays -1 until setUserInfo or
     * login sets it, and getIntent needs a valid index.
     */
    public int serviceType = -1;
    public String userId = null;
    public String authToken1 = null;
    public String authToken2 = null;
    /**
     * getIntent overwrites this from WSActionList on every request, so a value from setAction
     * lasts only until the next request is built; cancelAction and the service-type lookup in
     * getFileList and search read it.
     */
    public String action = null;
    /**
     * Sent as the DROPBOX_KEY extra on every request; setApiKey fills it with the key at index 0
     * and the secret at index 1.
     */
    public ArrayList<String> dropboxKey;
    public String version = null;
    /**
     * Read after a successful wait by getFileList and search; getFileList clears it before
     * waiting, search does not.
     */
    public ArrayList<FileInfoParcel> fileInfoList;
    /**
     * getProperty copies folderCount, fileCount and size from this object into the caller's
     * property after a successful wait.
     */
    public WebFileProperty property = new WebFileProperty();
    /**
     * When non-null with a FileInfo after a successful upload or update, setUploadFileItem turns
     * it into WebStorageAPI.uploadFileItem.
     */
    public FileInfoParcel uploadFileInfo;
    public FileInfoParcel copyFileInfo;
    public WebStorageListener wsListener = new WebStorageListener();
   
    private DownloadProgressListener mDownloadProgressListener;
    /**
     * Starts as a watchdog that is never started, so resumeWebStorageData can always call
     * onTerminate on this field, even for requests that never arm a timeout.
     */
    private WSTimeOutThread wsTimeOutThread = new WSTimeOutThread(0);
    
    public WebStorageData()
    {
        property = new WebFileProperty();
    }
    
    /**
     * Watchdog that counts seconds and, once the count passes MAX_TIMER, forces the pending wait
     * to end with result 4004.
     */
    private class WSTimeOutThread extends Thread
    {
        /**
         * Seconds counted so far; it grows by one after each one-second sleep.
         */
        int nTimerCnt = 0;
        int MAX_TIMER = 10;
        boolean isRun = false;
        
        public WSTimeOutThread( int timerCount )
        {
            // The limit given by AddTimeOutChecker replaces the default of 10, so the default is
            // never in effect for a constructed watchdog.
            MAX_TIMER = timerCount;
            isRun = true;
        }
        
        private void onTerminate()
        {
            isRun = false;
        }
        
        @Override
        public void run()
        {
            // onTerminate clears isRun, and the loop exits at its next check; a stopped watchdog
            // can still finish a sleep of up to one second first.
            while(isRun)
            {
                // Strictly greater, so with MAX_TIMER 60 the count is checked at 0, 1, ..., 60
                // without firing, and fires only after the 61st sleep, about 61 seconds after
                // start.
                if(nTimerCnt > MAX_TIMER)
                {
                    CoLog.e( "webstorage debug", "WebStorageData timeout!");
                    // The result is written before the resume, so the woken caller reads 4004 and
                    // throws WebStorageException("4004").
                    wsListener.result = 4004;
                    wsListener.resumeWebStorageData();
                    nTimerCnt = 0;
                    break;
                }
                try
                {
                    // An interrupt during the sleep is only logged, and the count still goes up,
                    // so interrupting the thread does not stop it.
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                nTimerCnt += 1;
            }
            onTerminate();
        }
    }
    
    /**
     * Replaces the watchdog field with a new one limited to maxTimer seconds and starts it;
     * resumeWebStorageData later stops whichever watchdog the field then holds.
     */
    private void AddTimeOutChecker(int maxTimer)
    {
        if (wsTimeOutThread != null)
        {
            wsTimeOutThread = new WSTimeOutThread(maxTimer);
            wsTimeOutThread.start();
        }
        else
        {
            wsTimeOutThread = null;
        }
    }
    
    public void setUserInfo(final int serviceType, final String userId)
    {
        this.serviceType = serviceType;
        this.userId = userId;
    }
    
    public void setAuthToken(final String authToken1, final String authToken2)
    {
        this.authToken1 = authToken1;
        this.authToken2 = authToken2;
    }
    
    public void setAction(final String action)
    {
        this.action = action;
    }
    
    public void setDownloadProgressListener(DownloadProgressListener listener)
    {
        mDownloadProgressListener = listener;
    }
    
    // 로그에 비밀 값이 그대로 남지 않도록 가린다
    private static String maskSecret(final String value)
    {
        // Any non-null value, even an empty string, becomes the same four asterisks, so neither
        // content nor length reaches the log; null stays null.
        return value == null ? null : "****";
    }
    
    private boolean isRootPath(final String path)
    {
        // Null, the empty string and "/" all count as root; for example "" and "/" both return
        // true, while "/docs" returns false.
        return ((path == null || path.length() == 0) || path.equals(getRootPath()));
    }
    
    private String getRootPath()
    {
        return "/";
    }
    
    private String getRootId()
    {
        // Root requests therefore send a null FILEID extra instead of an id.
        return null;
    }
    
    private Intent getIntent(final Context c, final int actionType )
    {
        // Every request is built here before it is sent, so a resume left from an earlier request
        // (a late reply after a timeout or cancel) cannot end this request's wait.
        synchronized (wsListener)
        {
            wsListener.resumed = false;
        }
        // Looked up by serviceType, so setUserInfo or login must have set a valid index before any
        // request is built.
        action = WebStorageAPI.getInstance().WSActionList.get(serviceType);
        CoLog.e("webstorage debug", "WebStorageData getIntent action " + action);
        
        Intent i = null;
        try
        {
            // The action string is used as a class name, and the Intent names that class directly
            // as its target component.
            i = new Intent(c, Class.forName(action));
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        i.putExtra("com.privenex.filemanager.webstorage.FM_PACKAGE", c.getApplicationContext().getPackageName());
        
        String actionName = null;
        // Maps request categories 0 to 3 to the FM_ACTION value; login and logout pass 1 and the
        // file operations pass 2; any other value leaves actionName null.
        switch(actionType)
        {
        case 0:
            actionName = "com.privenex.filemanager.webstorage.FM_INIT_ACTION";
                break;
        case 1:
            actionName = "com.privenex.filemanager.webstorage.FM_ACCOUNT_ACTION";
                break;
        case 2:
            actionName = "com.privenex.filemanager.webstorage.FM_FILE_ACTION";
                break;
        case 3:
            actionName = "com.privenex.filemanager.webstorage.FM_SYNC_ACTION";
                break;
        }
        
        i.putExtra("com.privenex.filemanager.webstorage.FM_ACTION", actionName);
        // Account, tokens, keys and version are added to every request from the fields, so
        // setUserInfo, setAuthToken, setApiKey and setVersion only take effect on requests built
        // after they are called.
        i.putExtra("com.privenex.filemanager.webstorage.SERVICE", serviceType);
        i.putExtra("com.privenex.filemanager.webstorage.LOGINID", userId);
        i.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1", authToken1);
        i.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2", authToken2);
        i.putStringArrayListExtra("com.privenex.filemanager.webstorage.DROPBOX_KEY", dropboxKey);
        i.putExtra("com.privenex.filemanager.webstorage.VERSION", version);
        
        return i;
    }
    
    /**
     * Serves as the monitor for the wait and notify handshake between the caller thread and
     * whatever calls resumeWebStorageData.
     */
    public class WebStorageListener extends Thread
    {
        /**
         * Read by each request method after the wait; 4000 is the only value that lets a method
         * return normally, 4004 is written by the watchdog, and 4001 is the starting value.
         */
        public int result = 4001;
        
        /**
         * Records a resume even when no thread is waiting yet, so a reply that arrives before
         * pauseWebStorageData begins is not lost.
         */
        private boolean resumed = false;
        
        public synchronized void pauseWebStorageData() throws InterruptedException
        {
            // This waits until resumeWebStorageData has been called on this listener object, even
            // if that happened before the wait began. pauseWebStorageData and
            // resumeWebStorageData have to use the same listener.
            while(!resumed)
            {
                wait();
            }
            // Consuming the flag makes the next pause wait for a new resume instead of returning
            // at once.
            resumed = false;
        }
        
        public synchronized void resumeWebStorageData()
        {  
            // Stops the current watchdog first so that, after a normal reply, it exits at its next
            // check instead of later writing 4004 and resuming again.
            wsTimeOutThread.onTerminate();
            resumed = true;
            // notify wakes a single waiter; the request methods each have one caller thread
            // waiting here at a time.
            notify();
        }
    } 
    
    public void login(final Context context, final String userId, final String password, final int serviceType ) throws WebStorageException
    {
        m_bCancel = false;
        setUserInfo( serviceType, userId );
        
        // Category 1 gives the account action; the password goes as an extra only on this Intent
        // and is logged only in masked form.
        Intent i = getIntent( context, 1 );
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1000);
        i.putExtra("com.privenex.filemanager.webstorage.PASSWORD", password);
        context.startService(i);
        
        CoLog.d( "webstorage debug", "WebStorageData login send intent");
        CoLog.i( "webstorage debug", "serviceType : " + serviceType + " / this.serviceType : " + this.serviceType );
        CoLog.i( "webstorage debug", "userId :  " + userId + "/ this.userId : " + this.userId );
        CoLog.i( "webstorage debug", "password : " + maskSecret(password) );
        
        try
        {
            // Only services whose WSUseOauth entry is false get a 60-second watchdog, which fires
            // after about 61 seconds; for OAuth services the wait here has no time limit.
            if(!WebStorageAPI.getInstance().WSUseOauth.get(serviceType).booleanValue())
            {
                AddTimeOutChecker(60);
            }
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug", "WebStorageData login wsListener.result : " + wsListener.result );
            // Every result other than 4000 throws with the code as the message, so 4004, 4001 and
            // any other value all end as WebStorageException.
            if(wsListener.result == 4004)
            {        
                throw new WebStorageException(Integer.toString(4004));
            }
            else if(wsListener.result == 4001)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            else if(wsListener.result != 4000)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
        }
        catch (InterruptedException e)
        {
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Same exchange as login with a different request code, except that it does not clear
     * m_bCancel.
     */
    public void logout(final Context context, String userId, final String password, final int serviceType) throws WebStorageException
    {
        setUserInfo( serviceType, userId );
        
        Intent i = getIntent( context, 1 );
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1001);
        i.putExtra("com.privenex.filemanager.webstorage.PASSWORD", password);
        context.startService(i);
        
        try
        {
            if(!WebStorageAPI.getInstance().WSUseOauth.get(serviceType).booleanValue())
            {
                AddTimeOutChecker(60);
            }
            wsListener.pauseWebStorageData();
            if(wsListener.result == 4004)
            {        
                throw new WebStorageException(Integer.toString(4004));
            }
            else if(wsListener.result == 4001)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            else if(wsListener.result != 4000)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
        }
        catch (InterruptedException e)
        {
            throw new WebStorageException(e);
        }
    }
    
    public void getFileList( final Context context, String fileId, String path, final ArrayList<FmFileItem> fileList ) throws WebStorageException 
    {
        m_bCancel = false;
        // Null, "" or "/" are all sent as path "/" with a null file id, so the service sees one
        // form of the root.
        if(isRootPath(path))
        {
            path = getRootPath();
            fileId = getRootId();
        }
        
        Intent i = getIntent( context, 2 );
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1002);
        i.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        i.putExtra("com.privenex.filemanager.webstorage.PATH", path);
        context.startService(i);
        
        CoLog.d( "webstorage debug", "WebStorageData getFileList send intent");
        CoLog.i( "webstorage debug", "packageName : " + context.getApplicationContext().getPackageName() );
        CoLog.i( "webstorage debug", "authToken1 : " + maskSecret(authToken1) );
        CoLog.i( "webstorage debug", "authToken2 : " + maskSecret(authToken2) );
        CoLog.i( "webstorage debug", " fileId : " + fileId );
        CoLog.i( "webstorage debug", " path : " + path );
        
        // Armed for every listing regardless of OAuth; with 50 the watchdog fires after about 51
        // seconds.
        AddTimeOutChecker(50);
        
        try
        {
            // Cleared after the Intent is sent but before the wait, so entries left from an
            // earlier listing are not converted again; the loop below reads the list only after
            // the resume.
            if(fileInfoList != null)
            {       
                fileInfoList.clear();
            }
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug", "WebStorageData getFileList wsListener.result : " + wsListener.result );
            
            if(wsListener.result  == 4008)
            {
                throw new WebStorageException(Integer.toString(4008));
            }
            else if(wsListener.result == 4004)
            {        
                throw new WebStorageException(Integer.toString(4004));
            }
            else if(wsListener.result == 4001)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            else if(wsListener.result != 4000)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            
            // Found again by matching action against WSActionList, ignoring case; the first
            // matching index wins, and WS_LOCAL is used when nothing matches. For a list of two
            // entries where action came from index 1, the loop stops at 1.
            int serviceType = WSDefine.ServiceType.WS_LOCAL;
            
            for(int i1=0; i1 < WebStorageAPI.getInstance().WSActionList.size() ; i1++)
            {
                if(this.action.equalsIgnoreCase(WebStorageAPI.getInstance().WSActionList.get(i1)))
                {
                    serviceType = i1;
                    break;
                }
            }
            
            // Iterates a shallow copy, so changes to fileInfoList during the loop do not disturb
            // the iterator; a null fileInfoList throws NullPointerException here, which is wrapped
            // below.
            ArrayList<FileInfoParcel> temp_fileInfoList = (ArrayList<FileInfoParcel>) fileInfoList.clone();
            Iterator<FileInfoParcel> fileInfoParcelIt = temp_fileInfoList.iterator();
            CoLog.i( "webstorage debug", " get list file");
            
            while( fileInfoParcelIt.hasNext() )
            {
                FileInfo fileInfo = fileInfoParcelIt.next().getFileInfo();
                FmFileItem fileItem = new FmFileItem();
                fileItem.m_strFileId = fileInfo.id;
                fileItem.m_bIsFolder = fileInfo.isFolder;
                fileItem.mStorageType = FmStorageType.WEBSTORAGE;
                fileItem.m_strPath = fileInfo.parentPath;
                fileItem.m_nSize = fileInfo.size;
                fileItem.serviceType = serviceType;
                fileItem.m_nUpdateTime = fileInfo.updateTime;
                
                // Folders keep the raw name; files get their name split through setName with the
                // part from cutFileName and a full path such as "/docs" + "/" + "a.txt" =
                // "/docs/a.txt".
                if(fileItem.m_bIsFolder)
                {
                    fileItem.m_strName = fileInfo.name;
                }
                else
                {
                    fileItem.setName( fileInfo.name, WebStorageAPI.cutFileName(fileInfo.name) );
                    fileItem.m_strFullPath = fileInfo.parentPath + "/" + fileInfo.name;
                }
                
                // Items listed at root get "" as parent id, since the root fileId was set to null
                // above.
                if( fileId == null || fileId.length() == 0 )
                    fileItem.m_strParentFileId = "";
                else
                    fileItem.m_strParentFileId = fileId;
                
                // Null or empty content sources become "", so contentSrc on a listed item is never
                // null.
                fileItem.contentSrc = (fileInfo.contentSrc == null || fileInfo.contentSrc.length() == 0) ? "" : fileInfo.contentSrc;
                
                // The extension type is worked out from the full file name built by setName; for
                // folders it uses the name set above.
                fileItem.m_nExtType = FmFileUtil.getExtType( fileItem.getFullFileName());
                fileItem.setExtType(fileItem.m_strExt);
                
                CoLog.i( "webstorage debug", "fileInfo : "  + fileInfo.name + " / " + fileInfo.exportFormat );
                CoLog.i( "webstorage debug", "file : " + fileItem.m_strName + " / " +  fileItem.m_strExt + " / " );
                
                fileList.add(fileItem);
            }
        }
        catch (InterruptedException e1)
        {
            CoLog.e( "webstorage debug", " get list InterruptedException" );
            throw new WebStorageException(e1);
        }
        catch(NullPointerException e1)
        {
            CoLog.e( "webstorage debug", " get list NullPointerException" );
            throw new WebStorageException(e1);
        }
        
        CoLog.d( "webstorage debug", " get list end");
    }
    
    public void downloadFile( final Context context,  FmFileItem srcItem, String newFilePath ) throws WebStorageException
    {
        m_bCancel = false;
        // The source's absolute path and id identify the remote file; newFilePath is the local
        // destination sent as FILE_PATH.
        String path = srcItem.getAbsolutePath();
        String fileId = srcItem.m_strFileId;
        
        Intent i = getIntent( context, 2 );
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1005);
        i.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        i.putExtra("com.privenex.filemanager.webstorage.PATH", path);
        i.putExtra("com.privenex.filemanager.webstorage.FILE_PATH", newFilePath);
        // The content source and extension from the listing go with the request, so the item
        // should come from getFileList or search.
        i.putExtra("com.privenex.filemanager.webstorage.CONTENT_SOURCE", srcItem.contentSrc);
        i.putExtra("com.privenex.filemanager.webstorage.EXT", srcItem.m_strExt); 
        context.startService(i);
        
        CoLog.d( "webstorage debug", "WebStorageData downloadFile send intent ");
        CoLog.i( "webstorage debug", "packageName : " + context.getApplicationContext().getPackageName() );
        CoLog.i( "webstorage debug", "authToken1 : " + maskSecret(authToken1) );
        CoLog.i( "webstorage debug", "authToken2 : " + maskSecret(authToken2) );
        CoLog.i( "webstorage debug", "PATH : " + path );
        CoLog.i( "webstorage debug", "newFilePath : " + newFilePath );
        CoLog.i( "webstorage debug", "contentSrc : " + srcItem.contentSrc );
        CoLog.i( "webstorage debug", "Ext : " + srcItem.m_strExt );
        
        try
        {
            // No watchdog is armed for downloads, so this wait lasts until a resume arrives;
            // progress can be reported through onDownloadProgress meanwhile.
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug", "WebStorageData downloadFile wsListener.result : " + wsListener.result );
            
            if(wsListener.result == 4001)
            {        
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            else if(wsListener.result != 4000)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
        }
        catch (InterruptedException e)
        {
            CoLog.e( "webstorage debug", "WebStorageData downloadFile occur exception");
            throw new WebStorageException(e);
        }
    }
    
    public void uploadFile( final Context context,  FmFileItem targetItem, String localFilePathToUpload ) throws WebStorageException
    {
    	m_bCancel = false;
        String path = targetItem.getAbsolutePath();
        String fileId = targetItem.m_strFileId;
        
        // Root targets are normalized to "/" with a null id, as in getFileList.
        if(isRootPath(path))
        {
            path = getRootPath();
            fileId = getRootId();
        }
        
        Intent i = getIntent( context, 2 );
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1006);
        i.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        i.putExtra("com.privenex.filemanager.webstorage.PATH", path);
        i.putExtra("com.privenex.filemanager.webstorage.FILE_PATH", localFilePathToUpload);
        context.startService(i);
        
        CoLog.d( "webstorage debug", "WebStorageData uploadFile send intent");
        CoLog.i( "webstorage debug", "packageName : " + context.getApplicationContext().getPackageName() );
        CoLog.i( "webstorage debug", "authToken1 : " + maskSecret(authToken1) );
        CoLog.i( "webstorage debug", "authToken2 : " + maskSecret(authToken2) );
        CoLog.i( "webstorage debug", "FileId : " + fileId );
        CoLog.i( "webstorage debug", "path : " + path );
        CoLog.i( "webstorage debug", "filepath : " + localFilePathToUpload );
        
        try
        {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug", "WebStorageData uploadFile wsListener.result : " + wsListener.result );
            
            // 4001, 4005, 4006 and any other non-4000 value all throw with the code as the
            // message.
            if(wsListener.result == 4001 || wsListener.result == 4005 || wsListener.result == 4006)
            {        
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            else if(wsListener.result != 4000)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            
            // Passes the target's own m_strFileId as parent, not the normalized fileId, so at root
            // the parent id is whatever the target item holds, or "" if that is null or empty.
            if(uploadFileInfo != null && uploadFileInfo.getFileInfo() != null)
                setUploadFileItem( uploadFileInfo.getFileInfo(), targetItem.m_strFileId );
        }
        catch (InterruptedException e)
        {
            CoLog.e( "webstorage debug", "WebStorageData uploadFile occur exception ");
            throw new WebStorageException(e);
        }
    }
    
    public void updateFile( final Context context,  FmFileItem targetItem, FmFileItem srcItem ) throws WebStorageException
    {
        m_bCancel = false;
        String path = targetItem.getAbsolutePath();
        // FILEID carries the source item's id and TARGETID the target's, while FILE_PATH carries
        // the source's absolute path.
        String fileId = srcItem.m_strFileId;
        
        // Only the path is normalized at root; the file id stays the source's id, since getRootId
        // is not used here.
        if(isRootPath(path))
        {
            path = getRootPath();
        }
        
        Intent i = getIntent( context, 2 );
        // On success this builds WebStorageAPI.uploadFileItem the same way as uploadFile, with the
        // target's id as parent.
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1016);
        i.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        i.putExtra("com.privenex.filemanager.webstorage.TARGETID", targetItem.m_strFileId);
        i.putExtra("com.privenex.filemanager.webstorage.PATH", path);
        i.putExtra("com.privenex.filemanager.webstorage.FILE_PATH", srcItem.getAbsolutePath());
        context.startService(i);
        
        CoLog.d( "webstorage debug", "WebStorageData uploadFile send intent");
        CoLog.i( "webstorage debug", "packageName : " + context.getApplicationContext().getPackageName() );
        CoLog.i( "webstorage debug", "authToken1 : " + maskSecret(authToken1) );
        CoLog.i( "webstorage debug", "authToken2 : " + maskSecret(authToken2) );
        CoLog.i( "webstorage debug", "FileId : " + fileId );
        CoLog.i( "webstorage debug", "path : " + path );
        CoLog.i( "webstorage debug", "filepath : " + srcItem.getAbsolutePath() );
        
        try
        {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug", "WebStorageData uploadFile wsListener.result : " + wsListener.result );
            
            if(wsListener.result == 4001 || wsListener.result == 4005 || wsListener.result == 4006)
            {        
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            else if(wsListener.result != 4000)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            
            if(uploadFileInfo != null && uploadFileInfo.getFileInfo() != null)
                setUploadFileItem( uploadFileInfo.getFileInfo(), targetItem.m_strFileId );
        }
        catch (InterruptedException e)
        {
            CoLog.e( "webstorage debug", "WebStorageData uploadFile occur exception ");
            throw new WebStorageException(e);
        }
    }
    
    public void createFolder( final Context context, String fileId, String targetPath, String newFolderPath ) throws WebStorageException
    {
        m_bCancel = false;
        
        // A root target is sent as "/" with a null id; newFolderPath is passed through unchanged
        // as PATH2.
        if(isRootPath(targetPath))
        {
            targetPath = getRootPath();
            fileId = getRootId();
        }
        
        Intent i = getIntent( context, 2 );
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1003);
        i.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        i.putExtra("com.privenex.filemanager.webstorage.PATH", targetPath);
        i.putExtra("com.privenex.filemanager.webstorage.PATH2", newFolderPath);
        context.startService(i);
        
        CoLog.d( "webstorage debug", "WebStorageData createFolder send intent");
        CoLog.i( "webstorage debug", "packageName : " + context.getApplicationContext().getPackageName() );
        CoLog.i( "webstorage debug", "authToken1 : " + maskSecret(authToken1) );
        CoLog.i( "webstorage debug", "authToken2 : " + maskSecret(authToken2) );
        CoLog.i( "webstorage debug", "FileId : " + fileId );
        CoLog.i( "webstorage debug", "targetPath : " + targetPath );
        CoLog.i( "webstorage debug", "newFolderPath : " + newFolderPath );
        
        try
        {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug", "WebStorageData createFolder wsListener.result : " + wsListener.result );
            if(wsListener.result == 4001)
            {        
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            else if(wsListener.result != 4000)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
        }
        catch (InterruptedException e)
        {
            throw new WebStorageException(e);
        }
    }
    
    public void delete( final Context context, String fileId, String deletePath, boolean isFolder ) throws WebStorageException
    {
    	m_bCancel = false;
        // Unlike createFolder and uploadFile, the path and id are sent as given, with no root
        // normalization.
        Intent i = getIntent( context, 2 );
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1004);
        i.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        i.putExtra("com.privenex.filemanager.webstorage.PATH", deletePath);
        i.putExtra("com.privenex.filemanager.webstorage.ISFOLDER", isFolder);
        context.startService(i);
        
        CoLog.d( "webstorage debug", "WebStorageData delete send intent");
        CoLog.i( "webstorage debug", "packageName : " + context.getApplicationContext().getPackageName() );
        CoLog.i( "webstorage debug", "authToken1 : " + maskSecret(authToken1) );
        CoLog.i( "webstorage debug", "authToken2 : " + maskSecret(authToken2) );
        CoLog.i( "webstorage debug", "FileId : " + fileId );
        CoLog.i( "webstorage debug", "deletePath : " + deletePath );
        CoLog.i( "webstorage debug", "isFolder : " + isFolder );
        
        try
        {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug", "WebStorageData delete wsListener.result : " + wsListener.result );
            
            if(wsListener.result == 4001)
            {        
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            else if(wsListener.result != 4000)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
        }
        catch (InterruptedException e)
        {
            throw new WebStorageException(e);
        }
    }
    
    public void rename( final Context context, String fileId, String targetPath, String renamePath, boolean isFolder ) throws WebStorageException
    {
    	m_bCancel = false;
        // PATH is the current path and PATH2 the new one; the isFolder flag goes with them
        // unchanged.
        Intent i = getIntent( context, 2 );
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1007);
        i.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        i.putExtra("com.privenex.filemanager.webstorage.PATH", targetPath);
        i.putExtra("com.privenex.filemanager.webstorage.PATH2", renamePath);
        i.putExtra("com.privenex.filemanager.webstorage.ISFOLDER", isFolder); 
        context.startService(i);
        
        CoLog.d( "webstorage debug", "WebStorageData rename send intent");
        CoLog.i( "webstorage debug", "packageName : " + context.getApplicationContext().getPackageName() );
        CoLog.i( "webstorage debug", "authToken1 : " + maskSecret(authToken1) );
        CoLog.i( "webstorage debug", "authToken2 : " + maskSecret(authToken2) );
        CoLog.i( "webstorage debug", "FileId : " + fileId );
        CoLog.i( "webstorage debug", "targetPath : " + targetPath );
        CoLog.i( "webstorage debug", "renamePath : " + renamePath );
        CoLog.i( "webstorage debug", "isFolder : " + isFolder );
        
        try
        {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug", "WebStorageData rename wsListener.result : " + wsListener.result );
            
            if(wsListener.result == 4001)
            {        
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            else if(wsListener.result != 4000)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
        }
        catch (InterruptedException e)
        {
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Returns nothing and does not clear m_bCancel; the caller learns only success (result 4000)
     * or failure through the exception.
     */
    public void isEmpty( final Context context, String fileId, String path ) throws WebStorageException
    {
        Intent i = getIntent( context, 2 );
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1009);
        i.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        i.putExtra("com.privenex.filemanager.webstorage.PATH", path);
        context.startService(i);
        
        CoLog.d( "webstorage debug", "WebStorageData isEmpty send intent");
        CoLog.i( "webstorage debug", "packageName : " + context.getApplicationContext().getPackageName() );
        CoLog.i( "webstorage debug", "authToken1 : " + maskSecret(authToken1) );
        CoLog.i( "webstorage debug", "authToken2 : " + maskSecret(authToken2) );
        CoLog.i( "webstorage debug", "FileId : " + fileId );
        CoLog.i( "webstorage debug", "path : " + path );
        
        try
        {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug", "WebStorageData isEmpty wsListener.result : " + wsListener.result );
            if(wsListener.result == 4001)
            {        
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            else if(wsListener.result != 4000)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
        }
        catch (InterruptedException e)
        {
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Sends the keyword and path, then builds items from fileInfoList like getFileList, with these
     * differences: the list is not cleared first, it is iterated directly rather than through a
     * copy, and no parent id or extension type is set.
     */
    public void search( final Context context, String keyword, String path, final ArrayList<FmFileItem> fileList) throws WebStorageException
    {
    	m_bCancel = false;
        Intent i = getIntent( context, 2 );
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1008);
        i.putExtra("com.privenex.filemanager.webstorage.SEARCH_TEXT", keyword);
        i.putExtra("com.privenex.filemanager.webstorage.PATH", path);
        context.startService(i);
        
        CoLog.d( "webstorage debug", "WebStorageData search send intent");
        CoLog.i( "webstorage debug", "packageName : " + context.getApplicationContext().getPackageName() );
        CoLog.i( "webstorage debug", "authToken1 : " + maskSecret(authToken1) );
        CoLog.i( "webstorage debug", "authToken2 : " + maskSecret(authToken2) );
        CoLog.i( "webstorage debug", "keyword : " + keyword );
        CoLog.i( "webstorage debug", "path : " + path );
        
        try
        {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug", "WebStorageData search wsListener.result : " + wsListener.result );
            if(wsListener.result  == 4008)
            {
                throw new WebStorageException(Integer.toString(4008));
            }
            else if(wsListener.result == 4004)
            {
                throw new WebStorageException(Integer.toString(4004));
            }
            else if(wsListener.result == 4001)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            else if(wsListener.result != 4000)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            
            int serviceType = WSDefine.ServiceType.WS_LOCAL;
            
            for(int i1=0; i1 < WebStorageAPI.getInstance().WSActionList.size() ; i1++)
            {
                if(this.action.equalsIgnoreCase(WebStorageAPI.getInstance().WSActionList.get(i1)))
                {
                    serviceType = i1;
                    break;
                }
            }
            
            Iterator<FileInfoParcel> fileInfoParcelIt = fileInfoList.iterator();
    
            while( fileInfoParcelIt.hasNext() )
            {
                FileInfo fileInfo = fileInfoParcelIt.next().getFileInfo();
                FmFileItem fileItem = new FmFileItem();
                fileItem.m_strFileId = fileInfo.id;
                fileItem.m_bIsFolder = fileInfo.isFolder;
                fileItem.mStorageType = FmStorageType.WEBSTORAGE;
                fileItem.m_strPath = fileInfo.parentPath;
                fileItem.m_nSize = fileInfo.size;
                fileItem.serviceType = serviceType;
                fileItem.m_nUpdateTime = fileInfo.updateTime;
                // contentSrc is copied as is, so it can be null here, unlike in getFileList.
                fileItem.contentSrc = fileInfo.contentSrc;
                
                if(fileItem.m_bIsFolder)
                {
                    fileItem.m_strName = fileInfo.name;
                }
                else
                {
                    fileItem.setName( fileInfo.name, WebStorageAPI.cutFileName(fileInfo.name) );
                    fileItem.m_strFullPath = fileInfo.parentPath + "/" + fileInfo.name;
                }
                CoLog.i( "webstorage debug", "add fileInfo : "  + fileInfo.name + " / " + fileInfo.exportFormat );
                CoLog.i( "webstorage debug", "add file : " + fileItem.m_strName + " / " +  fileItem.m_strExt + " / " );
                
                fileList.add(fileItem);
            }
        }
        catch (InterruptedException e1)
        {
            throw new WebStorageException(e1);
        }
        catch(NullPointerException e1)
        {
            throw new WebStorageException(e1);
        }
    }
    
    /**
     * The counts land in the caller's property object; if the caller passes this.property itself,
     * the copy leaves it unchanged.
     */
    public void getProperty( final Context context, String fileId, String targetPath, WebFileProperty property  ) throws WebStorageException
    {
    	m_bCancel = false;
        Intent i = getIntent( context, 2 );
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1010);
        i.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        i.putExtra("com.privenex.filemanager.webstorage.PATH", targetPath);
        context.startService(i);
        
        CoLog.d( "webstorage debug", "WebStorageData getProperty send intent");
        CoLog.i( "webstorage debug", "packageName : " + context.getApplicationContext().getPackageName() );
        CoLog.i( "webstorage debug", "authToken1 : " + maskSecret(authToken1) );
        CoLog.i( "webstorage debug", "authToken2 : " + maskSecret(authToken2) );
        CoLog.i( "webstorage debug", "fileId : " + fileId );
        CoLog.i( "webstorage debug", "targetPath : " + targetPath );
        
        try
        {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug", "WebStorageData getProperty wsListener.result : " + wsListener.result );
            
            // A 4001 result throws WebStorageException with no message, unlike the other codes,
            // which carry the code text.
            if(wsListener.result == 4001)
            {        
                throw new WebStorageException();
            }
            else if(wsListener.result != 4000)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            
            // A null caller property throws NullPointerException here, which is wrapped below.
            property.folderCount = this.property.folderCount;
            property.fileCount = this.property.fileCount;
            property.size = this.property.size;
            CoLog.i( "webstorage debug", "property folderCount : " + property.folderCount + " fileCount : " + property.fileCount + " size : " + property.size);
        }
        catch (InterruptedException e)
        {
            throw new WebStorageException(e);
        }
        catch(NullPointerException e1)
        {
            throw new WebStorageException(e1);
        }
    }
    
    /**
     * Sends the cancel request without waiting and without going through getIntent, so resumed is
     * not reset and no account, token or key extras are attached.
     */
    public void cancelAction(final Context c) throws WebStorageException
    {
        m_bCancel = true;
        
        Intent i = null;
        try
        {
            // Uses the action left by the last request built, or by setAction, so it needs one of
            // those to have run first.
            i = new Intent(c, Class.forName(action));
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        
        i.putExtra("com.privenex.filemanager.webstorage.FM_PACKAGE", c.getApplicationContext().getPackageName());
        i.putExtra("com.privenex.filemanager.webstorage.FM_ACTION", "com.privenex.filemanager.webstorage.FM_BASE_ACTION");
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1012);
        c.startService(i);
        
        CoLog.d( "webstorage debug", "WebStorageData cancelAction send intent cancel");
    }
    
    /**
     * No watchdog and no m_bCancel reset; on success the new copy's details become
     * WebStorageAPI.copyFileItem.
     */
    public void copy(final Context context, String fileId, String filepath, long size, String targetId, String targetPath) throws WebStorageException
    {
        Intent i = getIntent( context, 2 );
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1014);
        i.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        i.putExtra("com.privenex.filemanager.webstorage.PATH", filepath);
        i.putExtra("com.privenex.filemanager.webstorage.TARGETID", targetId);
        i.putExtra("com.privenex.filemanager.webstorage.PATH2", targetPath);
        i.putExtra("com.privenex.filemanager.webstorage.SIZE", size);
        context.startService(i);
        
        try
        {
            wsListener.pauseWebStorageData();
            
            // Codes other than 4000 and 4001 throw with the code as the message; 4001 throws below
            // with no message; only 4000 continues.
            if(wsListener.result != 4001 && wsListener.result != 4000)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            
            if(wsListener.result == 4001)
            {        
                throw new WebStorageException();
            }
            
            // The target folder id, not the source id, becomes the copied item's parent id.
            if(copyFileInfo != null && copyFileInfo.getFileInfo() != null)
                setCopyFileItem( copyFileInfo.getFileInfo(), targetId );
        }
        catch (InterruptedException e)
        {
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Same result handling as copy, but no item is built after success.
     */
    public void move(final Context context, String fileId, String filePath, String targetId, String targetPath, boolean isFolder) throws WebStorageException
    {
        Intent i = getIntent( context, 2 );
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1015);
        i.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        i.putExtra("com.privenex.filemanager.webstorage.PATH", filePath);
        i.putExtra("com.privenex.filemanager.webstorage.TARGETID", targetId);
        i.putExtra("com.privenex.filemanager.webstorage.PATH2", targetPath);
        i.putExtra("com.privenex.filemanager.webstorage.ISFOLDER", isFolder);
        context.startService(i);
        
        try
        {
            wsListener.pauseWebStorageData();
            
            if(wsListener.result != 4001 && wsListener.result != 4000)
            {
                throw new WebStorageException(Integer.toString(wsListener.result));
            }
            
            if(wsListener.result == 4001)
            {        
                throw new WebStorageException();
            }
        }
        catch (InterruptedException e)
        {
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Returns null without sending any request.
     */
    public String downloadFile( SimpleTreeNode item, String newFilePath ) throws WebStorageException
    {
        return null;
    }
    
    /**
     * Returns 0 without sending any request.
     */
    public int uploadFile( SimpleTreeNode targetItem, File localFile ) throws WebStorageException
    {
        return 0;
    }
    
    public void refreshEntryTree() throws WebStorageException {}
    
    /**
     * Returns null; no tree is kept by this class.
     */
    public SimpleTreeNode getEntryTree()
    {
        return null;
    }
    
    /**
     * Returns null for any title.
     */
    public String encodeTitle(String title)
    {
        return null;
    }
    
    /**
     * Returns null for any title.
     */
    public String decodeTitle(String title)
    {
        return null;
    }
    
    /**
     * Replaces WebStorageAPI.uploadFileItem with a new item built from the service's FileInfo,
     * using this instance's userId as account and serviceType as service.
     */
    private void setUploadFileItem(FileInfo fileInfo, String fileId)
    {
        WebStorageAPI.uploadFileItem = new FmFileItem();
        WebStorageAPI.uploadFileItem.m_strAccountId = userId;
        WebStorageAPI.uploadFileItem.m_strFileId = fileInfo.id;
        // A null or empty parent id is stored as "".
        if( fileId == null || fileId.length() == 0 )
            WebStorageAPI.uploadFileItem.m_strParentFileId = "";
        else
            WebStorageAPI.uploadFileItem.m_strParentFileId = fileId;
        WebStorageAPI.uploadFileItem.m_bIsFolder = fileInfo.isFolder;
        WebStorageAPI.uploadFileItem.mStorageType = FmStorageType.WEBSTORAGE;
        WebStorageAPI.uploadFileItem.m_nSize = fileInfo.size;
        WebStorageAPI.uploadFileItem.serviceType = serviceType;
        WebStorageAPI.uploadFileItem.m_nUpdateTime = fileInfo.updateTime;
        WebStorageAPI.uploadFileItem.contentSrc = fileInfo.contentSrc;
        WebStorageAPI.uploadFileItem.m_strPath = fileInfo.parentPath;
        // Both branches below replace this name; for folders m_strExt keeps the cutFileName value
        // set on the next line.
        WebStorageAPI.uploadFileItem.m_strName = WebStorageAPI.cutExtension(fileInfo.name);
        WebStorageAPI.uploadFileItem.m_strExt = WebStorageAPI.cutFileName(fileInfo.name);
        
        if(WebStorageAPI.uploadFileItem.m_bIsFolder)
        {
            WebStorageAPI.uploadFileItem.m_strName = fileInfo.name;
        }
        else
        {
            // Files get their full path built as parentPath + "/" + name, for example "/docs" +
            // "/" + "b.pdf" = "/docs/b.pdf".
            WebStorageAPI.uploadFileItem.setName( fileInfo.name, WebStorageAPI.cutFileName(fileInfo.name) );
            WebStorageAPI.uploadFileItem.m_strFullPath = fileInfo.parentPath + "/" + fileInfo.name;
        }
    }
    
    /**
     * Builds WebStorageAPI.copyFileItem exactly as setUploadFileItem builds the upload item,
     * replacing any earlier copy item.
     */
    private void setCopyFileItem(FileInfo fileInfo, String fileId)
    {
        WebStorageAPI.copyFileItem = new FmFileItem();
        WebStorageAPI.copyFileItem.m_strAccountId = userId;
        WebStorageAPI.copyFileItem.m_strFileId = fileInfo.id;
        if( fileId == null || fileId.length() == 0 )
            WebStorageAPI.copyFileItem.m_strParentFileId = "";
        else
            WebStorageAPI.copyFileItem.m_strParentFileId = fileId;
        WebStorageAPI.copyFileItem.m_bIsFolder = fileInfo.isFolder;
        WebStorageAPI.copyFileItem.mStorageType = FmStorageType.WEBSTORAGE;
        WebStorageAPI.copyFileItem.m_nSize = fileInfo.size;
        WebStorageAPI.copyFileItem.serviceType = serviceType;
        WebStorageAPI.copyFileItem.m_nUpdateTime = fileInfo.updateTime;
        WebStorageAPI.copyFileItem.contentSrc = fileInfo.contentSrc;
        WebStorageAPI.copyFileItem.m_strPath = fileInfo.parentPath;
        WebStorageAPI.copyFileItem.m_strName = WebStorageAPI.cutExtension(fileInfo.name);
        WebStorageAPI.copyFileItem.m_strExt = WebStorageAPI.cutFileName(fileInfo.name);
        
        if(WebStorageAPI.copyFileItem.m_bIsFolder)
        {
            WebStorageAPI.copyFileItem.m_strName = fileInfo.name;
        }
        else
        {
            WebStorageAPI.copyFileItem.setName( fileInfo.name, WebStorageAPI.cutFileName(fileInfo.name) );
            WebStorageAPI.copyFileItem.m_strFullPath = fileInfo.parentPath + "/" + fileInfo.name;
        }
    }
    
    public void setVersion( String version )
    {
        
        // Sent as the VERSION extra on every request built after this call.
        this.version = version;
    }
    
    public void setApiKey(String apikey, String apisecret)
    {
        // Replaces any earlier pair with a new two-entry list: the key at index 0 and the secret
        // at index 1.
        dropboxKey = new ArrayList<String>();
        dropboxKey.add(apikey);
        dropboxKey.add(apisecret);
    }
    
    public void onDownloadProgress( long progress )
    {
        // With no listener set, progress values are dropped.
        if( mDownloadProgressListener != null )
            mDownloadProgressListener.onDownloadProgress( progress );
    }
    
    /**
     * Receives progress forwarded by onDownloadProgress.
     */
    public interface DownloadProgressListener
    {
        void onDownloadProgress( long progress );
    }
}
