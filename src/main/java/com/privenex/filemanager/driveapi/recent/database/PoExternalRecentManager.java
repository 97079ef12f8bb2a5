/*
 * Keeps a SQLite table of recently used files, PoNewRecentFiles, behind one lazily built shared
 * instance. Callers record a file with insertRecentDatas. It first looks up a row by folder, name
 * and extension with checkDuplicateFile, then either inserts a new row or refreshes only the
 * access time and md5 of the row it found. Rows are turned back into items by
 * getFmFileItemFromCursor, which also maps local storage to shortcut storage types. Each method
 * that touches the database closes the helper in its finally block. Most also hold the class lock,
 * but a lookup and the write that follows it take that lock separately.
 */
package com.privenex.filemanager.driveapi.recent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.database.PoFileDBHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PoExternalRecentManager {
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a reference to a
	 * half-built instance.
	 */
	private static volatile PoExternalRecentManager mPoExternalRecentFileManager = null;

	private PoFileDBHelper mPoFileDBHelper = null;

	/**
	 * Storage roots are read once, at construction, and are later used only to sort local rows
	 * into SD card, USB or plain local shortcuts.
	 */
	private String extSdcardPath;
	private String usbPath;

	/**
	 * The instance is always built from CommonContext's application context, so the context passed
	 * in here is not kept.
	 */
	public static PoExternalRecentManager getInstance(Context context) {
		if(mPoExternalRecentFileManager == null) {
			synchronized(PoExternalRecentManager.class) {
				if(mPoExternalRecentFileManager == null) {
					mPoExternalRecentFileManager = new PoExternalRecentManager(CommonContext.getApplicationContext());
				}
			}
		}
		return mPoExternalRecentFileManager;
	}

	private PoExternalRecentManager(Context context) {
		mPoFileDBHelper = new PoFileDBHelper(context);

		extSdcardPath = FmFileDefine.SD_CARD_PATH();
		usbPath = FmFileDefine.USB_PATH();
	}

	/**
	 * Collects every row whose file id matches, then returns an item only when exactly one row
	 * matched; no match, two or more matches, or a query error all give null.
	 */
	public FmFileItem getWebFile(String fileId) {
		FmFileItem retData = null;
		synchronized(PoExternalRecentManager.class) {

			Cursor cursor = null;
			ArrayList<FmFileItem> oRecentList = new ArrayList<FmFileItem>();

			FmFileItem fmFileItem;
			SQLiteDatabase database;

			try {
				database = mPoFileDBHelper.getReadableDatabase();

				String sqlQuery =   "SELECT * " +
						"  FROM PoNewRecentFiles " +
						" WHERE " + PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_ID.str +
						" = ?";
				cursor =  database.rawQuery(sqlQuery, new String[] { String.valueOf(fileId) });

				while(cursor.moveToNext()) {
					fmFileItem = getFmFileItemFromCursor(cursor);
					oRecentList.add(fmFileItem);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				if( cursor != null && cursor.isClosed() == false) {
					cursor.close();
				}

				if( mPoFileDBHelper != null){
					mPoFileDBHelper.close();
				}
			}

			// For example, two stored rows sharing one id give a list of size 2, so null is
			// returned rather than picking one.
			if( oRecentList.size()  == 1 )
			{
				retData = new FmFileItem();
				retData=oRecentList.get(0);
			}
		}
		return retData;
	}

	/**
	 * Returns rows of type FILE that have a positive access time, newest first, optionally limited
	 * to the given extensions; on any error it returns null rather than an empty list.
	 */
	public ArrayList<FmFileItem>   getRecentDataDataList(String[] ext)
	{
		String strExtWhere = "";
		ArrayList<String> extArgs = new ArrayList<String>();
		if( ext != null )
		{
			// For ext {"doc","pdf"} the builder produces " AND ( <ext> = ? OR <ext> = ? ) " with
			// args doc and pdf; an empty array leaves the builder empty, so no extension filter is
			// added.
			StringBuilder builder = new StringBuilder();
			for( int i = 0; i < ext.length; i++)
			{
				if( i ==0 )
					builder.append(" AND ( ");
				else
					builder.append(" OR ");

				builder.append(PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_EXT.str);
				builder.append( " = ?");
				extArgs.add(String.valueOf(ext[i]));
				if( i == ext.length - 1 )
					builder.append(" ) ");
			}
			strExtWhere = builder.toString();
		}

		ArrayList<FmFileItem> retData = null;
		Cursor cursor = null;
		FmFileItem   fmFileItem = null;
		SQLiteDatabase database = null;
		synchronized(PoExternalRecentManager.class){
			retData = new ArrayList<FmFileItem>();
			try{
				database = mPoFileDBHelper.getReadableDatabase();
				// Folders are stored with type DIR, so the FILE condition leaves them out; rows
				// whose access time is 0 or less are skipped too.
				String sqlQuery = "SELECT * " +
						"  FROM PoNewRecentFiles " +
						"  WHERE " + PoFileDBHelper.PoRecentFileFields.PO_FIELD_LASTACCESSTIME.str +
						" > 0 "+
						"   AND " + PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_TYPE.str +
						" =  \"FILE\" " + strExtWhere;

				cursor = database.rawQuery(sqlQuery, extArgs.toArray(new String[0]));

				while(cursor.moveToNext()){
					fmFileItem = getFmFileItemFromCursor(cursor);
					retData.add(fmFileItem);
				}

				// Sorting happens in memory with recentComparator because the query has no ORDER
				// BY.
				Collections.sort(retData, recentComparator);

			}catch(Exception e){
				retData = null;
				e.printStackTrace();
			}finally{
				if( cursor != null && cursor.isClosed() == false){
					cursor.close();
				}

				if( mPoFileDBHelper != null){
					mPoFileDBHelper.close();
				}
			}
		}

		return retData;
	}


	/**
	 * Splits the path into folder, name and extension and matches all three exactly and
	 * case-sensitively, unlike checkDuplicateFile; the first matching FILE row is returned, or
	 * null.
	 */
	public FmFileItem getRecentDataByPath(String path)
	{
		String filePath = FmFileUtil.getFilePath(path);
		// The folder goes through addPathDelemeter because getCVFromFileListItem stores the PATH
		// column through the same call, so both sides of the comparison have the same form.
		filePath = FmFileUtil.addPathDelemeter(filePath);
		String fileName = FmFileUtil.getFileNameFromPath(path);
		String fileExt = FmFileUtil.getFileExtFromPath(path);

		FmFileItem retData = null;
		Cursor cursor = null;
		FmFileItem   fmFileItem = null;
		SQLiteDatabase database = null;

		synchronized(PoExternalRecentManager.class){
			try{
				database = mPoFileDBHelper.getReadableDatabase();
				String sqlQuery = "SELECT * " +
						"  FROM PoNewRecentFiles " +
						"  WHERE " + PoFileDBHelper.PoRecentFileFields.PO_FIELD_PATH.str +
						" = ?" +
						"   AND " + PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_NAME.str +
						" = ?" +
						"   AND " + PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_EXT.str +
						" = ?" +
						"   AND " + PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_TYPE.str +
						" =  \"FILE\" ";

				cursor = database.rawQuery(sqlQuery, new String[] {
						String.valueOf(filePath), String.valueOf(fileName), String.valueOf(fileExt) });
				if(cursor.moveToFirst()){
					retData = getFmFileItemFromCursor(cursor);
				}
			}catch(Exception e){
				retData = null;
				e.printStackTrace();
			}finally{
				if( cursor != null && cursor.isClosed() == false){
					cursor.close();
				}

				if( mPoFileDBHelper != null){
					mPoFileDBHelper.close();
				}
			}
		}

		return retData;
	}

	/**
	 * Adds a file if no row matches its folder, name and extension, and otherwise only refreshes
	 * the access time of the row found. A lookup error (DUPLICATE_CHECK_ERROR, -2) writes nothing.
	 */
	public void insertRecentDatas(FmFileItem fileList){
		int index = 0;
		if(fileList != null){
			index = checkDuplicateFile(fileList); //get Pkey
			if(index == DUPLICATE_CHECK_NOTDUP){
				insertRecentData(fileList);
			}else if(index >= 0){
				updateLastAccessData(fileList, index);
			}
		}
	}

	/**
	 * Each item is checked and written on its own, so a failure on one item does not stop the
	 * others.
	 */
	public void insertRecentDatas(List<FmFileItem> fileList){
		if(fileList != null && fileList.size() != 0){
			int index;
			Iterator<FmFileItem> iterator = fileList.iterator();
			while( iterator.hasNext() ){
				FmFileItem fileItem = iterator.next();
				index = checkDuplicateFile(fileItem);
				if(index == DUPLICATE_CHECK_NOTDUP){
					insertRecentData(fileItem);
				}else if(index >= 0){
					updateLastAccessData(fileItem, index);
				}
			}
		}
	}

	/**
	 * Finds the row that matches preItem and overwrites all of its columns with updateItem while
	 * keeping its key; nothing happens if preItem has no row or the lookup fails.
	 */
	public void updateRecentData(FmFileItem preItem, FmFileItem updateItem)
	{
		int idx = checkDuplicateFile(preItem);
		if(idx >= 0){
			updateRecentData(updateItem, idx);
		}
	}

	/**
	 * The key column is put as null so the insert supplies no key value of its own.
	 */
	private void insertRecentData(FmFileItem fileItem) {
		synchronized(PoExternalRecentManager.class){
			SQLiteDatabase database = null;
			long rawId = -1;
			try{
				database = mPoFileDBHelper.getWritableDatabase();
				ContentValues values = getCVFromFileListItem(fileItem);
				values.putNull(PoFileDBHelper.PoRecentFileFields.PO_FIELD_PKEY.str);
				rawId = database.insert("PoNewRecentFiles", null, values);
				// insert returns -1 on failure; throwing turns that into the logged-exception path
				// used for other errors.
				if(rawId == -1) throw new Exception();

			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if( mPoFileDBHelper != null){
					mPoFileDBHelper.close();
				}
			}
		}
	}

	//update all fields of the row with the given key.
	private void updateRecentData(FmFileItem fileItem, int index){

		synchronized(PoExternalRecentManager.class){
			SQLiteDatabase database = null;
			try{
				ContentValues values = getCVFromFileListItem(fileItem);
				// The key is written back with its own value so the row keeps its key while every
				// other column is replaced.
				values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_PKEY.str, index);

				// An access time of 0 means none was supplied. Dropping the column keeps the
				// stored time, so an update such as a rename does not drop the file out of the
				// recent list, which needs a time above 0.
				if(fileItem.lastAccessTime == 0){
					values.remove(PoFileDBHelper.PoRecentFileFields.PO_FIELD_LASTACCESSTIME.str);
				}

				database = mPoFileDBHelper.getWritableDatabase();
				database.update("PoNewRecentFiles", values,  PoFileDBHelper.PoRecentFileFields.PO_FIELD_PKEY.str +"='"+index+"'", null);

			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if( mPoFileDBHelper != null){
					mPoFileDBHelper.close();
				}
			}
		}

	}

	//update Last access Time only as unique key.
	private void updateLastAccessData(FmFileItem fileItem, int index){

		synchronized(PoExternalRecentManager.class){
			SQLiteDatabase database = null;
			try{
				// Only the key, the access time and, if present, the md5 are written, so the other
				// stored columns keep their values.
				ContentValues values = new ContentValues();
				values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_PKEY.str, index);
				values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_LASTACCESSTIME.str, fileItem.lastAccessTime);
				// An empty or null md5 is skipped so it does not overwrite a stored checksum.
				if(!TextUtils.isEmpty(fileItem.md5))
					values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_MD5.str, fileItem.md5);
				database = mPoFileDBHelper.getWritableDatabase();
				database.update("PoNewRecentFiles", values,  PoFileDBHelper.PoRecentFileFields.PO_FIELD_PKEY.str +"='"+index+"'", null);

			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if( mPoFileDBHelper != null){
					mPoFileDBHelper.close();
				}
			}
		}
	}

	/**
	 * Removes every row of the table.
	 */
	public void deleteAll() {
		SQLiteDatabase database = null;

		try{
			database = mPoFileDBHelper.getWritableDatabase();
			String sqlQuery ="DELETE FROM PoNewRecentFiles";
			database.execSQL(sqlQuery);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if( mPoFileDBHelper != null){
				mPoFileDBHelper.close();
			}
		}
	}

	/**
	 * Returns SUCCESS (1) once a matching row was found and its delete was issued,
	 * DUPLICATE_CHECK_NOTDUP (-1) if no row matched, and DUPLICATE_CHECK_ERROR (-2) if the lookup
	 * failed.
	 */
	public int deleteFile(FmFileItem fileItem){
		int retData = DUPLICATE_CHECK_NOTDUP;
		int res = checkDuplicateFile(fileItem);

		if( res != DUPLICATE_CHECK_NOTDUP ){
			if( res != DUPLICATE_CHECK_ERROR ){
				synchronized(PoExternalRecentManager.class){
					SQLiteDatabase database = null;
					try{
						database = mPoFileDBHelper.getWritableDatabase();
						String sqlQuery ="DELETE " +
								"  FROM PoNewRecentFiles " +
								" WHERE " + PoFileDBHelper.PoRecentFileFields.PO_FIELD_PKEY.str +
								"=" + res;
						database.execSQL(sqlQuery);
					}catch(Exception e){
						e.printStackTrace();
					}finally{
						if( mPoFileDBHelper != null){
							mPoFileDBHelper.close();
						}
					}
				}
				retData = SUCCESS;
			}
			else {
				retData = DUPLICATE_CHECK_ERROR;
			}
		}
		return retData;
	}

	/**
	 * Maps an item to a full row. The folder flag becomes "DIR" or "FILE", the storage type
	 * becomes its enum ordinal, and the service type becomes its web storage name;
	 * getFmFileItemFromCursor reverses each of these.
	 */
	private ContentValues getCVFromFileListItem(FmFileItem fileItem) {
		ContentValues values = new ContentValues();
		values.putNull(PoFileDBHelper.PoRecentFileFields.PO_FIELD_PKEY.str);
		values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_ID.str, fileItem.m_strFileId);
		values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_NAME.str, fileItem.m_strName);
		values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_EXT.str, fileItem.m_strExt);
		values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_LASTMODIFIED.str, fileItem.m_nUpdateTime);
		values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_TYPE.str, fileItem.m_bIsFolder ? "DIR" : "FILE");
		values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_FULL_PATH.str, fileItem.getAbsolutePath());
		values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_PATH.str, FmFileUtil.addPathDelemeter(fileItem.m_strPath));	
		values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_SIZE.str, fileItem.m_nSize);
		values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_LASTACCESSTIME.str, fileItem.lastAccessTime);
		// Storing the ordinal ties saved rows to the order of FmStorageType's constants, since
		// reading uses values()[ordinal].
		values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_OPERATION_TYPE.str, fileItem.mStorageType.ordinal());
		String serviceName = FmWebStorageAccount.getWebStorageNameByServiceType(fileItem.serviceType);
		values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_SERVICE_TYPE.str, serviceName);
		values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_STORAGE_ACCOUNT.str, fileItem.m_strAccountId);
		values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_CONTENT_SRC.str, fileItem.contentSrc); // Content Src
		values.put(PoFileDBHelper.PoRecentFileFields.PO_FIELD_MD5.str, fileItem.md5);

		return values;
	}
	
	/**
	 * Builds an item from the cursor's current row. Columns are read by the index values in
	 * PoRecentFileFields rather than looked up by name.
	 */
	private FmFileItem getFmFileItemFromCursor( Cursor a_oDbCursor )
	{
		FmFileItem fmFileItem = new FmFileItem();

		// A null file id is read back as "0".
		fmFileItem.m_strFileId = a_oDbCursor.isNull(PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_ID.index) ? "0" : a_oDbCursor.getString(PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_ID.index);
		String type = a_oDbCursor.getString(PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_TYPE.index);
		fmFileItem.m_bIsFolder = type.equals("DIR") ? true : false;
		fmFileItem.m_strFullPath = a_oDbCursor.getString(PoFileDBHelper.PoRecentFileFields.PO_FIELD_FULL_PATH.index);
		fmFileItem.m_strPath = a_oDbCursor.getString(PoFileDBHelper.PoRecentFileFields.PO_FIELD_PATH.index);
		fmFileItem.m_strName = a_oDbCursor.getString(PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_NAME.index);
		fmFileItem.m_strExt = a_oDbCursor.getString(PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_EXT.index);
		fmFileItem.m_nSize = a_oDbCursor.getLong(PoFileDBHelper.PoRecentFileFields.PO_FIELD_SIZE.index);
		fmFileItem.m_nUpdateTime = a_oDbCursor.getLong(PoFileDBHelper.PoRecentFileFields.PO_FIELD_LASTMODIFIED.index);
		// Math.abs makes a stored negative access time read back as positive.
		fmFileItem.lastAccessTime = Math.abs(a_oDbCursor.getLong(PoFileDBHelper.PoRecentFileFields.PO_FIELD_LASTACCESSTIME.index));
		fmFileItem.mStorageType = FmStorageType.values()[a_oDbCursor.getInt(PoFileDBHelper.PoRecentFileFields.PO_FIELD_OPERATION_TYPE.index)];
		String serviceName = a_oDbCursor.getString(PoFileDBHelper.PoRecentFileFields.PO_FIELD_SERVICE_TYPE.index);
		fmFileItem.serviceType = FmWebStorageAccount.getServiceTypeByWebStorageName(serviceName);
		fmFileItem.m_strAccountId = a_oDbCursor.getString(PoFileDBHelper.PoRecentFileFields.PO_FIELD_STORAGE_ACCOUNT.index);
		fmFileItem.contentSrc = a_oDbCursor.getString(PoFileDBHelper.PoRecentFileFields.PO_FIELD_CONTENT_SRC.index);
		fmFileItem.md5 = a_oDbCursor.getString(PoFileDBHelper.PoRecentFileFields.PO_FIELD_MD5.index);

		// Local rows are reclassified by substring match on the folder. The SD card root is tested
		// before the USB root, so a folder containing both is treated as SD card, and a folder
		// containing neither becomes LOCAL_SHORTCUT.
		if(fmFileItem.mStorageType == FmStorageType.LOCAL) {
			if(extSdcardPath != null && fmFileItem.m_strPath.contains(extSdcardPath)) {
				fmFileItem.mStorageType = FmStorageType.EXT_SDCARD_SHORTCUT;
			}
			else if(usbPath != null && fmFileItem.m_strPath.contains(usbPath)) {
				fmFileItem.mStorageType = FmStorageType.USB_SHORTCUT;
			}
			else {
				fmFileItem.mStorageType = FmStorageType.LOCAL_SHORTCUT;
			}
		}
		fmFileItem.setExtType(fmFileItem.m_strExt);

		return fmFileItem;
	}

	/**
	 * Both status codes are negative, so they never clash with a row key; callers treat any value
	 * of 0 or more as a key.
	 */
	public static final int DUPLICATE_CHECK_NOTDUP = -1;
	public static final int DUPLICATE_CHECK_ERROR = -2;
	public static final int SUCCESS =1;

	/**
	 * Returns the key of the first row whose folder, name and extension match while ignoring case,
	 * so "Report.DOCX" in "/Docs/" matches "report.docx" in "/docs/". It returns -1 when no row
	 * matches and -2 on any exception.
	 */
	public int checkDuplicateFile(FmFileItem fileItem){
		Cursor cursor = null;
		SQLiteDatabase database = null;
		int retData;
		synchronized(PoExternalRecentManager.class){
			retData = DUPLICATE_CHECK_NOTDUP;
			try{
				database = mPoFileDBHelper.getReadableDatabase();
				String sqlQuery = "SELECT * " +
						"  FROM PoNewRecentFiles " +
						" WHERE " + PoFileDBHelper.PoRecentFileFields.PO_FIELD_PATH.str +
						" = ? COLLATE NOCASE" +
						"   AND " + PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_NAME.str +
						" = ? COLLATE NOCASE" +
						"   AND " + PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_EXT.str +
						" = ? COLLATE NOCASE";

				// The folder goes through addPathDelemeter to match the form in which
				// getCVFromFileListItem stores it.
				cursor = database.rawQuery(sqlQuery, new String[] {
						String.valueOf(FmFileUtil.addPathDelemeter(fileItem.m_strPath)),
						String.valueOf(fileItem.m_strName),
						String.valueOf(fileItem.m_strExt) });

				// Only the first matching row's key is used if several rows match.
				if(cursor.getCount() > 0){
					cursor.moveToFirst();
					retData = cursor.getInt(PoFileDBHelper.PoRecentFileFields.PO_FIELD_PKEY.index);
				}
			}catch(Exception e){
				// The exception is not logged here; callers see only the -2 code.
				retData = DUPLICATE_CHECK_ERROR;
			}finally{
				if( cursor != null && cursor.isClosed() == false){
					cursor.close();
				}
				if( mPoFileDBHelper != null){
					mPoFileDBHelper.close();
				}
			}
		}

		return retData;
	}
	//sorts by last access time, most recent first
	private final Comparator<FmFileItem> recentComparator = new Comparator<FmFileItem>(){
		@Override
		public int compare(FmFileItem lhs, FmFileItem rhs) {
			// The comparator compares the values instead of subtracting them, so large long
			// differences cannot overflow. For example, 300 against 100 gives -1, which puts 300
			// first, and equal times give 0.
			return lhs.lastAccessTime > rhs.lastAccessTime ? -1 : (lhs.lastAccessTime < rhs.lastAccessTime ) ? 1 : 0;
		}
	};

}
