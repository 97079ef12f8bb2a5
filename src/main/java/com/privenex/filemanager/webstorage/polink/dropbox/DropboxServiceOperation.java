/*
 * Performs the file manager's cloud storage operations against Dropbox through the DbxClientV2
 * from DropboxClientFactory, and each returns an int status: 4000 on success, 4001 for most
 * failures, and a few other codes for upload and cancel. login() starts DropboxActivity and blocks
 * the calling thread on the static wsListener until that activity's onDestroy resumes it. It then
 * reads the static AUTH_TOKEN the activity set and fetches the account name. The other operations
 * rely on the factory having been initialized by login or setAuthToken. download and upload keep
 * their open stream in a field, so cancelAction can close it while a transfer runs.
 */
package com.privenex.filemanager.webstorage.polink.dropbox;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dropbox.core.DbxApiException;
import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.CreateFolderErrorException;
import com.dropbox.core.v2.files.DownloadErrorException;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.ListRevisionsErrorException;
import com.dropbox.core.v2.files.ListRevisionsResult;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.WriteMode;
import com.privenex.common.WsLog;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DropboxServiceOperation {

    /**
     * Shared with DropboxActivity, which writes it after a sign-in that yields a non-empty token;
     * login() reads it after waking.
     */
    public static String AUTH_TOKEN = null;
    /**
     * Replaced by each login() call and resumed by DropboxActivity.onDestroy; while it is null,
     * onDestroy does nothing.
     */
    public static WebStorageListener wsListener = null;

    /**
     * Stays "Dropbox" until a successful login replaces it with the account's display name or
     * email.
     */
    private String loginId = "Dropbox";

    private Context context = null;
    /**
     * 150 × 1024 × 1024 bytes; upload rejects larger local files before any network call.
     */
    private final long LIMIT_UPLOAD_SIZE = 157286400L;		// 150M
    /**
     * Non-null only while download is writing, so cancelAction can close it to stop the copy.
     */
    private OutputStream mDownloadOutputStream;
    /**
     * Set when upload opens the local file, so cancelAction can close it during the transfer.
     */
    private InputStream mUploadInputStream;

    public DropboxServiceOperation(Context context) {
        this.context = context;
    }

    /**
     *
     * @return login result code
     */
    public int login() {
        WsLog.d("[DropBox]login", "start login");

        // A new listener starts unresumed, so a resume left over from an earlier sign-in cannot
        // release this wait.
        wsListener = new WebStorageListener();

        Intent intent = new Intent(context, DropboxActivity.class);
        // NEW_TASK is required because context need not be an activity; the other flags keep the
        // helper activity out of recents and skip its transition animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        context.startActivity(intent);

        // blocks until DropboxActivity is destroyed
        try {
            // Must run off the main thread; it waits until DropboxActivity.onDestroy calls
            // resumeWebStorageData. A flag records the resume, so a notify that arrives before
            // the wait begins is not lost.
            wsListener.pauseWebStorageData();
        } catch (InterruptedException e) {
            return 4001;
        }

        // Non-null here only if DropboxActivity or an earlier setAuthToken stored a token.
        if(AUTH_TOKEN == null){
            return 4001;
        } else {
            try {
                DbxClientV2 client = DropboxClientFactory.getClient();

                // Prefers the display name and falls back to the email when that is empty; the
                // fallback issues a second getCurrentAccount request.
                loginId = client.users().getCurrentAccount().getName().getDisplayName();
                if(TextUtils.isEmpty(loginId)){
                    loginId = client.users().getCurrentAccount().getEmail();
                }

            } catch (DbxApiException e) {
                WsLog.d("[login]DbxApiException", e.getMessage());
                return 4001;
            } catch (DbxException e) {
                WsLog.d("[login]DbxException", e.getMessage());
                return 4001;
            }
        }

        return 4000;
    }

    /**
     *
     * @return logout result code
     */
    public int logout() {
        WsLog.d("[DropBox]logout", "start logout");
        try {
            // Revocation runs first; if it throws, the local client and token are kept and 4001 is
            // returned.
            DropboxClientFactory.getClient().auth().tokenRevoke();
            DropboxClientFactory.resetDbxClient();
            clearToken();
        } catch (DbxException e) {
            WsLog.d("[logout]DbxException", e.getMessage());
            return 4001;
        }
        return 4000;
    }

    /**
     *
     * @param targetPath target file path
     * @param fileList target file list
     * @return getFileList result code
     */
    public int getFileList(String targetPath, ArrayList<FileInfoParcel> fileList) {
        WsLog.d("[DropBox]getFileList", "start getFileList");

        String currentPath = targetPath;
        // The API names the root folder "" rather than "/", while parentPath below still records
        // the caller's "/".
        if(targetPath.equals("/")) {
            currentPath = "";
        }

        DbxClientV2 client = DropboxClientFactory.getClient();
        ListFolderResult result;
        ArrayList<Metadata> entries = new ArrayList<Metadata>();
        try {
            result = client.files().listFolder(currentPath);
            entries.addAll(result.getEntries());
            // Follows the cursor until no pages remain, so a folder returned in three pages yields
            // the entries of all three.
            while (result.getHasMore()) {
                result = client.files().listFolderContinue(result.getCursor());
                entries.addAll(result.getEntries());
            }
        } catch (DbxException e) {
            WsLog.d("[DropBox]getFileList", e.getMessage());
            return 4001;
        }

        if (result != null) {
            result.getEntries().size();

            // Entries are appended to the caller's list, which is not cleared first; only file
            // entries get a size and an update time.
            for (Metadata metadata : entries) {
                FileInfo fileInfo = new FileInfo();
                FileInfoParcel fileInfoParcel = new FileInfoParcel();

                if (metadata instanceof FolderMetadata) {
                    FolderMetadata folderMetadata = (FolderMetadata) metadata;
                    fileInfo.id = folderMetadata.getId();
                    fileInfo.isFolder = true;
                    fileInfo.parentPath = targetPath;
                    fileInfo.name = folderMetadata.getName();
                } else {
                    FileMetadata fileMetadata = (FileMetadata) metadata;
                    fileInfo.id = fileMetadata.getId();
                    fileInfo.isFolder = false;
                    fileInfo.parentPath = targetPath;
                    fileInfo.name = fileMetadata.getName();
                    fileInfo.size = fileMetadata.getSize();
                    // Milliseconds since the epoch, taken from the client-modified date.
                    fileInfo.updateTime = fileMetadata.getClientModified().getTime();
                }

                fileInfoParcel.setFileInfo(fileInfo);
                fileList.add(fileInfoParcel);
            }
        }

        return 4000;
    }

    /**
     *
     * @param targetPath target file path
     * @param folderName folder name
     * @param folderParcel folder info
     * @return createFolder result code
     */
    public int createFolder(String targetPath, String folderName, FileInfoParcel folderParcel) {
        WsLog.d("[DropBox]createFolder", "start createFolder");

        FolderMetadata folderMetadata = null;
        // The separator is dropped for the root, so "/" plus "docs" gives "/docs" rather than
        // "//docs".
        String newTargetPath = targetPath + "/" + folderName;

        try {
            DbxClientV2 client = DropboxClientFactory.getClient();
            if (targetPath.equals("/")) {
                newTargetPath = targetPath + folderName;
            }
            // Failures are only logged here; the null check below turns them into 4001.
            folderMetadata = client.files().createFolder(newTargetPath);
        } catch (CreateFolderErrorException e) {
            WsLog.d("[createFolder]CreateFolderErrorException", e.getMessage());
        } catch (DbxException e) {
            WsLog.d("[createFolder]DbxException", e.getMessage());
        }

        if (folderMetadata != null) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.id = folderMetadata.getId();
            fileInfo.isFolder = true;
            fileInfo.parentPath = targetPath;
            fileInfo.name = folderMetadata.getName();
            // The update time comes from the local clock, not from the server.
            fileInfo.updateTime = System.currentTimeMillis();
            // On success the caller's parcel is filled in place; on failure it is left untouched.
            folderParcel.setFileInfo(fileInfo);
        } else {
            WsLog.d("[DropBox]createFolder", "Folder data null");
            return 4001;
        }

        return 4000;
    }

    /**
     *
     * @param targetPath target file path
     * @return delete result code
     */
    public int delete(String targetPath) {
        WsLog.d("[DropBox]delete", "start delete");
        try {
            DbxClientV2 client = DropboxClientFactory.getClient();
            // Removes the file, or the folder with its contents, at that path.
            client.files().delete(targetPath);
        } catch (DbxException e) {
            WsLog.d("[delete]DbxException", e.getMessage());
            return 4001;
        }

        return 4000;
    }

    /**
     *
     * @param targetPath target file path
     * @param cachePath local file path to write to
     * @param pkg package name of sender
     * @param action action name of sender
     * @return download result code
     */
    public int download(String targetPath, String cachePath, String pkg, String action) throws IOException {
        WsLog.d("[DropBox]download", "start download");

        // Progress intent addressed to the caller's package and action; REQUEST and RESPONSE stay
        // fixed while SIZE carries the running byte count.
        Intent i = new Intent();
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1005);
        i.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
        i.setPackage(pkg);
        i.setAction(action);

        try {
            DbxClientV2 client = DropboxClientFactory.getClient();

            DbxDownloader<FileMetadata> download = client.files().download(targetPath);

            InputStream is = download.getInputStream();

            // Kept in the field so cancelAction can close it; the next write then fails, and the
            // IOException propagates out of download.
            mDownloadOutputStream = new FileOutputStream(cachePath);

            // Copies in 4096-byte chunks and broadcasts after each one, e.g. a 10,000-byte file
            // sends SIZE 4096, 8192 and 10000.
            byte[] buf = new byte[4096];
            // As an int, the running count reaches at most 2,147,483,647 bytes.
            int total = 0;

            while(true) {
                int bytes = is.read(buf);
                if(bytes == -1)
                    break;

                mDownloadOutputStream.write(buf, 0, bytes);

                total += bytes;
                i.putExtra("com.privenex.filemanager.webstorage.SIZE", total);
                context.sendBroadcast(i);
            }

            if(is != null)
                is.close();

        } catch (DownloadErrorException e) {
            WsLog.d("[download]DownloadErrorException", e.getMessage());
            return 4001;
        } catch (DbxException e) {
            WsLog.d("[download]DbxException", e.getMessage());
            return 4001;
        } catch (FileNotFoundException e) {
            WsLog.d("[download]FileNotFoundException", e.getMessage());
            return 4001;
        } finally {
            // Runs on every exit, including an IOException thrown out of the method, so the stream
            // is closed and the field cleared before a later cancelAction.
            if (mDownloadOutputStream != null) {
                mDownloadOutputStream.close();
            }
            mDownloadOutputStream = null;
        }
        return 4000;
    }

    /**
     *
     * @param cachePath local file path to upload
     * @param targetPath target file path
     * @param fileParcel fileparcel
     * @param pkg package name of sender
     * @param action action name of sender
     * @return upload result code
     */
    public int upload(String cachePath, String targetPath, FileInfoParcel fileParcel, String pkg, String action) {
        WsLog.d("[DropBox]upload", "start upload");
        Intent i = new Intent();
        i.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1006);
        i.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
        i.setPackage(pkg);
        i.setAction(action);

        File cacheFile = new File(cachePath);
        // The remote name is the local file's name: with "/" and "a.pdf" this gives "/a.pdf", and
        // with "/docs" it gives "/docs/a.pdf".
        String uploadPath = targetPath + cacheFile.getName();

        if(!targetPath.equals("/"))
            uploadPath = targetPath + "/" + cacheFile.getName();

        // A missing local file has length 0 and so passes this check; it then fails at open with
        // 4009.
        if (cacheFile.length() > LIMIT_UPLOAD_SIZE) {
            return 4006;
        }

        FileMetadata uploadData = null;
        try {
            DbxClientV2 client = DropboxClientFactory.getClient();
            mUploadInputStream = new FileInputStream(cacheFile);
            // OVERWRITE replaces any file already at uploadPath instead of failing or renaming.
            uploadData = client.files().uploadBuilder(uploadPath)
                    .withMode(WriteMode.OVERWRITE)
                    .uploadAndFinish(mUploadInputStream);
        }catch(FileNotFoundException e) {
            WsLog.d("[upload]FileNotFoundException", e.getMessage());
            return 4009;
        } catch (DbxException e) {
            WsLog.d("[upload]DbxException", e.getMessage());
            return 4001;
        } catch (IOException e) {
            WsLog.d("[upload]IOException", e.getMessage());
            return 4001;
        }

        if (uploadData != null) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.id = uploadData.getId();
            fileInfo.isFolder = false;
            // parentPath keeps the caller's targetPath, so for the root it is "/".
            fileInfo.parentPath = targetPath;
            fileInfo.name = uploadData.getName();
            fileInfo.updateTime = uploadData.getClientModified().getTime();
            fileInfo.size = uploadData.getSize();
            fileParcel.setFileInfo(fileInfo);
        }

        return 4000;
    }

    /**
     *
     * @param targetPath target file path
     * @return isEmpty result code
     */
    public int isEmpty(String targetPath) {
        WsLog.d("[DropBox]isEmpty", "start isEmpty");
        ListFolderResult result = null;
        try {
            DbxClientV2 client = DropboxClientFactory.getClient();
            // The root maps to "" as in getFileList; only the first page is read, which is enough
            // to tell whether any entry exists.
            result = client.files().listFolder(targetPath.equals("/") ? "" : targetPath);
        } catch (DbxException e) {
            WsLog.d("[isEmpty]DbxException", e.getMessage());
            return 4001;
        }

        // 4001 means non-empty here. A listing error also returns 4001, so the folder is not
        // reported as empty.
        if(result != null && result.getEntries() != null && result.getEntries().size() > 0)
            return 4001;

        // Reached only when the listing succeeded and returned no entries.
        return 4000;
    }

    /**
     *
     * @param targetPath target file path
     * @param isAdded target is added True:False
     * @return uploadCancel result code
     */
    public int uploadCancel(String targetPath, boolean isAdded) {
        // When isAdded is true the uploaded path is deleted; otherwise restore rolls the file back
        // to its earlier revision.
        if(isAdded) {
            return delete(targetPath);
        }

        return restore(targetPath);
    }

    /**
     *
     * @param targetPath traget file path
     */
    public int restore(String targetPath) {
        WsLog.d("[DropBox]restore", "start restore");
        try {
            DbxClientV2 client = DropboxClientFactory.getClient();
            ListRevisionsResult result = client.files().listRevisions(targetPath);
            // Index 1 is taken as the revision before the current one. With fewer than two
            // revisions there is nothing to restore and 4001 is returned.
            if (result.getEntries().size() < 2) {
                return 4001;
            }
            String rev = result.getEntries().get(1).getRev();
            // Restoring writes that revision back as the current content of targetPath.
            client.files().restore(targetPath, rev);
        } catch (ListRevisionsErrorException e) {
            WsLog.d("[restore]ListRevisionsErrorException", e.getMessage());
        } catch (DbxException e) {
            WsLog.d("[restore]DbxException", e.getMessage());
        }
        return 4000;
    }

    /**
     *
     * @return cancelAction result code
     * @throws IOException
     */
    public int cancelAction() throws IOException {
        // Can be called from another thread while a transfer runs; closing its stream makes the
        // running download or upload fail at its next read or write.
        if(mDownloadOutputStream != null)
            mDownloadOutputStream.close();

        if(mUploadInputStream != null)
            mUploadInputStream.close();

        // 4020 is returned whether or not a stream was open.
        return 4020;
    }

    /**
     *
     * @param authToken authToken
     */
    public void setAuthToken(String authToken) {
        // Also initializes the client factory, so the other operations can run without login().
        AUTH_TOKEN = authToken;

        DropboxClientFactory.init(AUTH_TOKEN);
    }

    /**
     *
     * @return authToken
     */
    public String getAuthToken() {
        return AUTH_TOKEN;
    }

    /**
     * Clears only the stored token; logout is the method that also revokes the token and resets
     * the client.
     */
    public void clearToken() {
        AUTH_TOKEN = null;
    }

    /**
     *
     * @return account id
     */
    public String getAccountId() {
        return loginId;
    }

    /**
     * Monitor used to block login() until the authentication activity finishes.
     */
    public class WebStorageListener extends Thread {
        /**
         * Set once and never reset, so each listener releases a single wait; login creates a new
         * listener each time.
         */
        private boolean resumed = false;

        public synchronized void pauseWebStorageData() throws InterruptedException {
            while (!resumed) {
                // The loop re-checks the flag, so a spurious wakeup does not end the wait.
                wait();
            }
        }

        public synchronized void resumeWebStorageData() {
            resumed = true;
            // A single notify is enough because, of the methods shown, only login waits on this
            // listener.
            notify();
        }
    }
}
