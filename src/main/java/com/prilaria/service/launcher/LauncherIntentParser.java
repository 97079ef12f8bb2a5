/*
 * Turns the data URI of a launch Intent into a local file path that the document viewer can open.
 * A file URI yields its path directly. A content URI is copied into a temporary directory, named
 * from the provider's display name or from an extension derived from the MIME type. The app's own
 * link scheme yields the file_path query parameter, after checking it against the storage roots;
 * two extensions are renamed on disk. getPathFromIntent is the entry point, and the private
 * helpers resolve extensions, names and real paths through the shared mContext.
 */
package com.prilaria.service.launcher;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.MTPSyncManager;
import com.privenex.filemanager.driveapi.recent.database.PoExternalRecentManager;
import com.privenex.firebase.analytics.FirebaseAnlyticsUtil;
import com.privenex.httpmodule.encryption.PoEncoder;
import com.privenex.util.PoLinkServiceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LauncherIntentParser
{
    /**
     * Used for the content resolver, string resources, the app data directory check and the error
     * toast.
     */
    @NonNull
    private Context mContext;
    /**
     * Compared case-insensitively with the text after the last dot of a link's file_path.
     */
    static final String EXT_HANCOM_CELL = "cell";
    static final String EXT_HANCOM_SHOW = "show";

    static String mFilePath = "";

    public LauncherIntentParser(@NonNull Context context)
    {
        mContext = context;
    }

    /**
     * Returns null when the Intent has no data, no scheme or a scheme other than file, content or
     * the app scheme, and also when a content copy or link check fails.
     */
    public String getPathFromIntent(Intent a_oIntent)
    {
        String retPath = null;

        Uri oUri = a_oIntent.getData();
        if (oUri == null) {
            return null;
        }

        String strScheme = oUri.getScheme();

        if (strScheme == null) {
            return null;
        } else if (strScheme.equalsIgnoreCase("file")) {
            return oUri.getPath();
        } else if (strScheme.equalsIgnoreCase("content")) {
            // Assigned on every branch that reaches the final return of the content case.
            File oTempFile;
            try {
                File tempFilePath = new File(FmFileDefine.EXTERNAL_FILEOPEN_TEMP_PATH);
                if (!tempFilePath.exists()) {
                    tempFilePath.mkdir();
                }
                // Passing ownerOnly false grants read and execute on the directory to all users,
                // not just this app.
                tempFilePath.setReadable(true, false);
                tempFilePath.setExecutable(true, false);

                // Resolved before any stream is opened, so a URI with no recognized MIME type and
                // no supported display-name extension is never copied. The value carries its
                // leading dot, for example ".docx".
                String strExtension = getExtension(oUri, a_oIntent);
                if(TextUtils.isEmpty(strExtension)) {
                    return null;
                }

                InputStream oInputStream;
                String fileName = null;
                boolean canNotOpen = false;
                try {
                    oInputStream = mContext.getContentResolver().openInputStream(oUri);

                } catch (Exception e) {
                    e.printStackTrace();

                    // Fallback when the provider refuses the stream: read the DATA column path
                    // instead. Canonicalizing resolves ".." and links before the prefix test, so a
                    // path that only leads into the app data directory after resolution is still
                    // rejected.
                    fileName = getRealPathFromUri(oUri);
                    if(fileName== null) {
                        return null;
                    }
                    fileName = new File(fileName).getCanonicalPath();
                    String appDataDir = new File(mContext.getApplicationInfo().dataDir).getCanonicalPath();
                    if (fileName.startsWith(appDataDir + File.separator)) {
                        return null;
                    }
                    oInputStream = new FileInputStream(fileName);
                    fileName = FmFileUtil.getFileName(fileName);
                    // Marks that fileName already came from the real path, so the provider name
                    // query below is skipped.
                    canNotOpen = true;
                }
                if (oInputStream == null) {
                    return null;
                }

                if (!canNotOpen) {
                    fileName = getFileNameFromContentURI(oUri);
                }
                if (!TextUtils.isEmpty(fileName)) {
                    // getName keeps only the last segment, so a provider name such as "a/../b.doc"
                    // becomes "b.doc". A bare "." or ".." names a directory and is dropped.
                    fileName = new File(fileName).getName();
                    if (fileName.equals(".") || fileName.equals("..")) {
                        fileName = null;
                    }
                }
                if (TextUtils.isEmpty(fileName)) {
                    // Without a usable name, a unique file is created with prefix "download" and
                    // the MIME-derived suffix, such as "download123.pdf".
                    oTempFile = File.createTempFile("download", strExtension, tempFilePath);

                } else {
                    // A name with no dot takes the MIME-derived extension, for example "report"
                    // becomes "report.docx".
                    if (fileName.lastIndexOf(".") < 0) {
                        fileName += strExtension;
                    }

                    String tempFilePathStr = FmFileUtil.addPathDelemeter(tempFilePath.getAbsolutePath()) + fileName;
                    // getContentFileObject deletes any file already at this path. exists() is
                    // therefore true here only if that delete failed, in which case the old copy
                    // is returned without copying.
                    oTempFile = getContentFileObject(oUri, tempFilePathStr);
                    if (oTempFile.exists()) {
                        return tempFilePathStr;
                    }
                }

                FileOutputStream oOutputStream = new FileOutputStream(oTempFile);

                byte[] buf = new byte[1024];
                int len;

                // The loop stops when read returns -1 at end of stream.
                while ((len = oInputStream.read(buf)) > 0) {
                    oOutputStream.write(buf, 0, len);
                }
                oInputStream.close();
                oOutputStream.close();
            } catch (IOException e) {
                // Any IOException in setup or copying ends here. The toast is posted to the main
                // looper because this method is not tied to the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() ->
                        Toast.makeText(mContext, mContext.getText(R.string.srring_err_unsupported_version), Toast.LENGTH_SHORT).show()
                );

                return null;
            }
            return retPath = oTempFile.getAbsolutePath();

        } else if (strScheme.equalsIgnoreCase(mContext.getString(R.string.polarisviewer_app_scheme))) {
            // A link of the app scheme carries the document path and the calling source as query
            // parameters.
            String filePath = oUri.getQueryParameter("file_path");
            String source = oUri.getQueryParameter("source");

            Bundle f_b = new Bundle();
            f_b.putString("src", source);
            FirebaseAnlyticsUtil.addFirebaseAnlyticsEvent(mContext,"open_url",f_b);

            String ext = "";
            if (filePath != null) {
                ext = getExtension(filePath);
            }

            // The static flag is written on every link open, so a value from an earlier link never
            // carries over.
            if (source != null && (source.equalsIgnoreCase("com.imcompany.school2") || source.equalsIgnoreCase("kr.onbi.schoolmom"))) {
                PoLinkServiceUtil.mOneTimeAdfree = true;
            } else {
                PoLinkServiceUtil.mOneTimeAdfree = false;
            }

            // The link names a document on the device's storage or a removable volume; any other
            // path, such as one into the app's own data, is neither renamed nor opened.
            if (filePath != null && !isOnStorage(filePath)) {
                return null;
            }

            // The file is renamed on disk and the renamed path is returned, or null if the rename
            // fails.
            if (ext != null && ext.equalsIgnoreCase(EXT_HANCOM_CELL)) {
                filePath = changeFileExtension(mContext, filePath, FmFileUtil.getExtString(25));

            } else if (ext != null && ext.equalsIgnoreCase(EXT_HANCOM_SHOW)) {
                filePath = changeFileExtension(mContext, filePath, FmFileUtil.getExtString(19));

            } else if (filePath == null || filePath.isEmpty()) {
                return null;
            }

            return retPath = filePath;
        } else {
            return null;
        }
    }

    /**
     * If there is no dot, lastIndexOf gives -1 and the whole string is returned: "dir/b.cell"
     * gives "cell", but "dir/readme" gives "dir/readme". A trailing dot yields null.
     */
    private String getExtension(String fileStr) {
        String fileExtension = fileStr.substring(fileStr.lastIndexOf(".") + 1, fileStr.length());
        if(TextUtils.isEmpty(fileExtension)) {
            fileExtension = null;
        }
        return fileExtension;
    }

    /**
     * Replaces only the text after the last dot of the file name, so "a.b.cell" becomes "a.b."
     * plus the new extension. A name without a dot just gains one.
     */
    private String changeFileExtension(Context context, String source, String extension) {
        String retPath;
        File currentFile = new File(source);
        String filename = currentFile.getName();
        if (filename.contains(".")) {
            filename = filename.substring(0, filename.lastIndexOf('.'));
        }

        filename += "." + extension;
        File newFile = new File(currentFile.getParent() + "/" + filename);

        if (FmFileUtil.rename(context, currentFile.getParent(), currentFile.getName(), filename)) {
            // The MTP record moves to the new path only when the database instance call returns 1.
            // The rename result alone decides the return value.
            if (MTPSyncManager.createDataBaseInstance(context) == 1) {
                MTPSyncManager.updateItemRenamed(currentFile.getAbsolutePath(), newFile.getAbsolutePath());
            }
            return retPath = newFile.getAbsolutePath();
        } else {
            return retPath = null;
        }
    }

    /**
     * Both sides are canonicalized, and a separator is required after the root. So a root R
     * matches "R/x" but neither R itself nor a sibling such as "Rx/y". Null roots are skipped, and
     * an IOException yields false.
     */
    private boolean isOnStorage(String path) {
        try {
            String canonicalPath = new File(path).getCanonicalPath();
            for (String root : new String[] { FmFileDefine.ROOT_FILE_MANAGER_PATH, FmFileDefine.SD_CARD_PATH(), FmFileDefine.USB_PATH() }) {
                if (root != null && canonicalPath.startsWith(new File(root).getCanonicalPath() + File.separator)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private File getContentFileObject(Uri contentUri, String destFilePath) {
        // Clears any earlier file at the destination so the copy starts fresh. The returned File
        // is not created here.
        File oTempFile = new File(destFilePath);
        if (oTempFile.exists()) {
            oTempFile.delete();
        }
        return oTempFile;
    }

    private String getFileNameFromContentURI(Uri uri) {
        String fileName = null;

        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor conversations;
        try {
            // The first query asks for all columns. If the provider throws NullPointerException or
            // UnsupportedOperationException, the retry asks for the display name only.
            conversations = contentResolver.query(uri, null, null, null, null);
        } catch (NullPointerException | UnsupportedOperationException e) {
            String[] projection = { MediaStore.Images.Media.DISPLAY_NAME };
            conversations = contentResolver.query(uri, projection, null, null, null);
        }

        if (conversations != null) {
            conversations.moveToFirst();
            String columnName = MediaStore.Images.Media.DISPLAY_NAME;
            String[] columns = conversations.getColumnNames();
            // A column literally named "filename" is preferred over the display name.
            for (String column : columns) {
                if (column.equals("filename")) {
                    columnName = column;
                    break;
                }

            }

            int index = conversations.getColumnIndex(columnName);
            // An empty cursor or a missing column leaves the name null, which later leads to a
            // temporary "download" file name.
            if (index >= 0 && conversations.getCount() > 0) {
                fileName =  conversations.getString(index);
                conversations.moveToNext();
                conversations.close();
            }
        } else {
            // With no cursor at all, the last URI path segment stands in as the name.
            fileName = uri.getLastPathSegment();
        }

        return fileName;
    }

    private String getExtension(Uri uri, Intent a_oIntent)
    {
        // The Intent's own type wins, and the resolver is asked only when it is null. Matching is
        // exact and case-insensitive, so a type with parameters matches no entry.
        String strMimeType = a_oIntent.getType();
        String extention = null;

        if (strMimeType == null) {
            strMimeType = mContext.getContentResolver().getType(uri);
        }

        if (!TextUtils.isEmpty(strMimeType)) {
            if (strMimeType.compareToIgnoreCase("application/msword") == 0) {
                extention = ".doc";
            } else if (strMimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.document") == 0) {
                extention = ".docx";
            } else if (strMimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.template") == 0) {
                extention = ".dotx";
            } else if (strMimeType.compareToIgnoreCase("application/vnd.ms-excel") == 0) {
                extention = ".xls";
            } else if (strMimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") == 0) {
                extention = ".xlsx";
            } else if (strMimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.template") == 0) {
                extention = ".xltx";
            } else if (strMimeType.compareToIgnoreCase("application/vnd.ms-powerpoint") == 0) {
                extention = ".ppt";
            } else if (strMimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.presentation") == 0) {
                extention = ".pptx";
            } else if (strMimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.template") == 0) {
                extention = ".potx";
            } else if (strMimeType.compareToIgnoreCase("application/vnd.ms-powerpoint") == 0) {
                extention = ".pps";
            } else if (strMimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.slideshow") == 0) {
                extention = ".ppsx";
            } else if (strMimeType.compareToIgnoreCase("application/pdf") == 0) {
                extention = ".pdf";
            } else if (strMimeType.compareToIgnoreCase("application/x-hwp") == 0
                    || strMimeType.compareToIgnoreCase("application/hwp") == 0
                    || strMimeType.compareToIgnoreCase("application/haansofthwp") == 0) {
                extention = ".hwp";

            } else if (strMimeType.compareToIgnoreCase("text/plain") == 0) {
                extention = ".txt";

            } else if (strMimeType.compareToIgnoreCase("text/comma-separated-values") == 0) {
                extention = ".csv";

            } else if (strMimeType.compareToIgnoreCase("application/rtf") == 0) {
                extention = ".rtf";

            } else if (strMimeType.compareToIgnoreCase("application/vnd.oasis.opendocument.text") == 0) {
                extention = ".odt";
            }

            // An unmatched MIME type falls back to the display name's extension. A missing MIME
            // type returns null even if the display name has an extension.
            if (extention == null) {
                extention = getExtensionFromContentURI(uri);
            }

            return extention;
        }

        return null;
    }

    private String getExtensionFromContentURI(Uri uri) {
        Cursor cursor = null;

        try {
            ContentResolver cr = mContext.getContentResolver();
            String[] projection = new String[] { MediaStore.Images.Media.DISPLAY_NAME };
            cursor = cr.query(uri, projection, null, null, null);
            if (cursor == null) {
                return null;
            }

            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            if (index < 0 || cursor.getColumnCount() == 0 || cursor.getCount() == 0) {
                return null;
            }

            String fileName = cursor.getString(index);
            if(TextUtils.isEmpty(fileName)) {
                return null;
            }

            // The dot is added so the value has the same form as the MIME table, such as ".pdf".
            // It is kept only if DocumentLauncherUtil reports it as supported.
            String extension = "." + FmFileUtil.getFileExtString(fileName);

            if (DocumentLauncherUtil.isSupportFileTypeEv(extension)) {
                return extension;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block closes the cursor on every return path, including the early
            // returns and exceptions.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 콘텐츠 URI 파일의 MD5가 최근 문서 목록에 있는 같은 경로 파일의 MD5와 같은지 확인한다
     */
    private boolean checkMD5SameFile(Uri contentUri, String sameFilePath) {
        try {
            // Hashes the provider stream directly. A missing recent entry or a failure to open the
            // stream gives false.
            String contentFileMD5 = PoEncoder.fileStreamToMD5Hash(mContext.getContentResolver().openInputStream(contentUri));
            FmFileItem sameFile = PoExternalRecentManager.getInstance(mContext).getRecentDataByPath(sameFilePath);
            if(sameFile != null && sameFile.md5.equals(contentFileMD5)){ return true; }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    private String getRealPathFromUri(Uri contentURI) {
        try {
            Cursor cursor = mContext.getContentResolver().query(contentURI, null, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                return contentURI.getPath();
            } else {
                if (cursor.getCount() == 0) {
                    return null;
                } else {
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    if (idx == -1) {
                        return null;
                    }

                    String path = cursor.getString(idx);
                    cursor.close();

                    if (TextUtils.isEmpty(path)) {
                        return null;
                    }

                    Uri fileUri = Uri.parse(path);
                    return fileUri.getPath();
                }
            }
        } catch (Exception e) {
            return null;
        }
    }
}
