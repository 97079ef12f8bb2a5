/*
 * Queries a media content provider for document files and turns each matching row into a local
 * file item. getAllDocFileList and getSearchFileList build a SQL selection with one ? per
 * argument, then both hand it to getMTPFileList. That method runs the query, converts each row
 * through getFmFileItemFromCursor and keeps only rows that pass the name, path and type filters.
 * One instance is kept for the process through double-checked locking, holding the context from
 * the first getInstance call.
 */
package com.privenex.filemanager.polink.database;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileTypeMap;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;

import java.text.Normalizer;
import java.text.Normalizer.Form;
import java.util.ArrayList;

public class PoMTPContentResolver {

    private static volatile PoMTPContentResolver mPoMTPContentResolver = null;
    private Context mContext;
    public static String TAG = PoMTPContentResolver.class.getSimpleName();

    private PoMTPContentResolver(Context context) {
        mContext = context;
    }

    public static PoMTPContentResolver getInstance (Context context) {

        if (mPoMTPContentResolver == null) {

            synchronized (PoMTPContentResolver.class) {

                if (mPoMTPContentResolver == null) {
                    mPoMTPContentResolver = new PoMTPContentResolver(context);
                }
            }
        }

        return mPoMTPContentResolver;
    }

    /**
     * With extensions given, builds one "_data LIKE ?" per extension joined by OR; for example
     * {"pdf","txt"} gives "_data LIKE ? OR _data LIKE ?" with arguments "%.pdf" and "%.txt". A
     * null or empty list falls back to a fixed set of thirteen extensions.
     */
    public ArrayList<FmFileItem> getAllDocFileList(Uri uri, String[] extList) {

        String selection;
        String[] selectionArray;

        if (extList != null && extList.length > 0) {

            ArrayList<String> tempArray = new ArrayList<String>();
            int count = 0;
            StringBuilder buf = new StringBuilder();

            for (String ext : extList) {

                tempArray.add("%." + ext);
                buf.append("_data LIKE ?");
                count++;
                // Adds OR only between terms, so the selection never ends with a dangling OR.
                if (count < extList.length) {

                    buf.append(" OR ");
                }
            }
            // Sized to extList.length, which equals the number of patterns added above, so toArray
            // fills it exactly.
            selectionArray = new String[extList.length];
            tempArray.toArray(selectionArray);
            selection = buf.toString();
        } else {

            // These thirteen patterns must line up one to one with the thirteen placeholders
            // below; adding an extension means changing both.
            selectionArray = new String[] {
                    "%.ppt", "%.hwp", "%.doc", "%.docx", "%.pptx", "%.xls", "%.xlsx",
                    "%.pdf", "%.pps", "%.ppsx", "%.odt", "%.csv", "%.txt"
            };
            selection = "_data LIKE ? OR _data LIKE ? OR _data LIKE ? OR _data LIKE ? "
                    + "OR _data LIKE ? OR _data LIKE ? OR _data LIKE ? OR _data LIKE ? "
                    + "OR _data LIKE ? OR _data LIKE ? OR _data LIKE ? OR _data LIKE ? "
                    + "OR _data LIKE ? ";
        }

        ArrayList<FmFileItem> mtpFileList = getMTPFileList(uri, selection, selectionArray, null);

        return mtpFileList;
    }

    /**
     * Normalizer.normalize throws on a null searchWord. The word is matched both as given and in
     * NFD form, so a title stored decomposed still matches a composed query.
     */
    public ArrayList<FmFileItem> getSearchFileList(Uri uri, String searchWord) {

        String searchWordNFD = Normalizer.normalize(searchWord, Form.NFD);

        // The first two arguments fill the two title placeholders and the remaining thirteen fill
        // the _data placeholders, so their order must match the selection.
        String [] selectionArray =
                new String[] {
                "%" + searchWord + "%",
                "%" + searchWordNFD + "%",
                "%.ppt", "%.hwp", "%.doc", "%.docx", "%.pptx", "%.xls", "%.xlsx",
                "%.pdf", "%.pps", "%.ppsx", "%.odt", "%.csv", "%.txt"
            };
        String selection = "(title LIKE ? OR title LIKE ?) "
                         + "AND (_data LIKE ? OR _data LIKE ? OR _data LIKE ? OR _data LIKE ? "
                         + "OR _data LIKE ? OR _data LIKE ? OR _data LIKE ? OR _data LIKE ? "
                         + "OR _data LIKE ? OR _data LIKE ? OR _data LIKE ? OR _data LIKE ? "
                         + "OR _data LIKE ? )";

        ArrayList<FmFileItem> mtpFileList = getMTPFileList(uri, selection, selectionArray, searchWord);

        return mtpFileList;
    }

    /**
     * The projection must keep these four columns, because getFmFileItemFromCursor reads each of
     * them by name.
     */
    private ArrayList<FmFileItem> getMTPFileList(Uri uri, String selection, String[] selectionArray, String searchWord) {

        String[] projection = {
                 MediaStore.Files.FileColumns.DATA,
                 MediaStore.Files.FileColumns.TITLE,
                 MediaStore.Files.FileColumns.SIZE,
                 MediaStore.Files.FileColumns.DATE_MODIFIED
        };
        ContentResolver resolver = mContext.getContentResolver();
        Cursor mediaCursor = resolver.query(uri, projection, selection, selectionArray, null);
        ArrayList<FmFileItem> fileItemList = new ArrayList<FmFileItem>();

        // A null cursor or one with no rows yields an empty list rather than null.
        if (mediaCursor != null && mediaCursor.getCount() > 0) {

            if (mediaCursor.moveToFirst()) {

                do {

                    FmFileItem fileItem = getFmFileItemFromCursor(mediaCursor);
                    // A row is kept only if it has an extension, is not a dot-file unless hidden
                    // files are shown, has a type that is shown, and does not lie under the temp
                    // or external cache paths. Its name must also be non-null, at most 80
                    // characters, and valid as a file name, and its path must be valid.
                    if(fileItem != null && fileItem.m_strExt != null &&
                            (FmFileUtil.isShowHiddenFile() || fileItem.getFileName().charAt(0) != '.') &&
                            FmFileUtil.isShownFileType( FmFileTypeMap.getFileType(fileItem.m_strExt)) &&
                            !fileItem.m_strPath.contains(FmFileDefine.POLINK_TEMP_PATH) &&
                            !fileItem.m_strPath.contains(FmFileDefine.ANDROID_EXTERNAL_CACHE_PATH) &&
                            fileItem.m_strName != null && fileItem.m_strName.length() <= 80 &&
                            FmFileUtil.isAvailableFilename(fileItem.m_strName) &&
                            FmFileUtil.isAvailablePathName(fileItem.m_strPath)) {     // File Name Path Filtering
                        fileItemList.add(fileItem);
                    }
                } while (mediaCursor.moveToNext());
            }

            mediaCursor.close();
        }

        return fileItemList;
    }

    /**
     * Any exception while reading or normalizing a row returns null, which getMTPFileList then
     * drops. A row with a null title, for example, throws inside Normalizer.normalize.
     */
    private FmFileItem getFmFileItemFromCursor(Cursor curData) {

        FmFileItem fmFile = null;

        try {

            fmFile = new FmFileItem();

            fmFile.mStorageType = FmStorageType.LOCAL;
            fmFile.m_strFullPath = curData.getString(curData.getColumnIndex(MediaStore.Files.FileColumns.DATA)); 			//.DATA = _data;
            fmFile.m_strPath = FmFileUtil.getFilePath(fmFile.m_strFullPath);
            fmFile.m_strName = curData.getString(curData.getColumnIndex(MediaStore.Files.FileColumns.TITLE));				//.TITLE = title
            fmFile.m_strExt = FmFileUtil.getFileExtString(curData.getString(curData.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
            fmFile.m_nSize = curData.getLong(curData.getColumnIndex(MediaStore.Files.FileColumns.SIZE));			//.SIZE = _size
            // The provider stores seconds, so 1600000000 becomes 1600000000000 milliseconds.
            fmFile.m_nUpdateTime = curData.getLong(curData.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)) * 1000;		// sec -> mills
            fmFile.m_bIsFolder = false;
            fmFile.serviceType = -1;
            fmFile.m_strAccountId = "";

            // Composes the name and extension to NFC before setExtType, so the type lookup and the
            // later filters see composed text.
            fmFile.m_strName = Normalizer.normalize(fmFile.m_strName, Form.NFC);
            fmFile.m_strExt = Normalizer.normalize(fmFile.m_strExt, Form.NFC);
            fmFile.setExtType( fmFile.m_strExt );

        } catch ( Exception e) {

            fmFile = null;
            Log.e(TAG, "getFmFileItemFromCursor Exception : " + e);
        }

        return fmFile;
    }
}
