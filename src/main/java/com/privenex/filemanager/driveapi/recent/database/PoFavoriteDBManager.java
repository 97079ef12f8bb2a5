/*
 * Stores starred files in the PoFavoriteFiles table through a PoFileDBHelper and turns rows back
 * into FmFileItem objects. Insert, delete and path-update methods write while holding a lock on
 * the class. insertItem and updateFullPath accept a database from the caller so batch callers can
 * close the helper once at the end. The load methods build a query in a private cursor helper, map
 * each row by fixed column index and drop folders. Rows are matched by full path, and single-item
 * lookups also match the service type name and account id, with the item's starredTime kept in
 * step with the table.
 */
package com.privenex.filemanager.driveapi.recent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.database.PoFileDBHelper;
import com.privenex.filemanager.database.PoFileDBHelper.PoFavoriteFileFields;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PoFavoriteDBManager {

	private Context mContext = null;
	/**
	 * Each write method reopens this helper through getWritableDatabase and closes it afterwards,
	 * so one instance can be reused across many calls.
	 */
	private PoFileDBHelper mPoFileDBHelper = null;
	private static String LOG_TAG = "PoFavoriteDBManager";
	public PoFavoriteDBManager(Context context)
	{
		mContext = context;
		mPoFileDBHelper = new PoFileDBHelper(context);
	}
	
	/**
	 * Last-resort close of the helper when the instance is collected; normal write calls already
	 * close it themselves.
	 */
	@Override
	protected void finalize() throws Throwable {
		
		if(mPoFileDBHelper != null)
		{
			mPoFileDBHelper.close();
			mPoFileDBHelper = null;
		}
		super.finalize();
	}
	
	public boolean insertItems(List<FmFileItem> favoriteList)
	{
	
		// Reports only whether a writable database was obtained; the result of each insertItem is
		// not checked, and folders in the list are skipped by insertItem.
		boolean bResult  = true;
		SQLiteDatabase db = mPoFileDBHelper.getWritableDatabase();
		
		if(db != null)
		{
			for(FmFileItem favoriteItem : favoriteList)
			{
				// Passing db keeps insertItem from closing the helper after each item, so all rows
				// go through one open database that is closed once below.
				insertItem(db, favoriteItem);
			}
			
			if(mPoFileDBHelper != null && mPoFileDBHelper.isOpened())
			{
				mPoFileDBHelper.close();
			}
		}
		else
		{
			bResult = false;
		}
		return bResult;
	}

	public boolean insertItem(SQLiteDatabase database, FmFileItem favoriteItem)
	{
		boolean bResult  = false;
		
		// Folders are never stored and yield false.
		if(favoriteItem.isFolder())
		{
			//DO NOTHING
		}
		else
		{
			bResult = true;
			SQLiteDatabase db = database;
			// Locks on the class rather than the instance, so writes from every
			// PoFavoriteDBManager are serialized, not only this one's.
			synchronized (PoFavoriteDBManager.class) {
				try
				{
					ContentValues values = new ContentValues();
					values.put(PoFavoriteFileFields.PO_FIELD_FILE_NAME.str, favoriteItem.m_strName);
					values.put(PoFavoriteFileFields.PO_FIELD_FILE_EXT.str, favoriteItem.m_strExt);
					values.put(PoFavoriteFileFields.PO_FIELD_PATH.str, favoriteItem.m_strPath);
					values.put(PoFavoriteFileFields.PO_FIELD_FULL_PATH.str, favoriteItem.m_strFullPath);
					values.put(PoFavoriteFileFields.PO_FIELD_STORAGE_ACCOUNT.str, favoriteItem.m_strAccountId);
					values.put(PoFavoriteFileFields.PO_FIELD_CONTENT_SRC.str, favoriteItem.contentSrc);
					values.put(PoFavoriteFileFields.PO_FIELD_FILE_ID.str, favoriteItem.getFileId());
					// The service type is stored as its web storage name text and mapped back by
					// getServiceTypeByWebStorageName when a row is read.
					String serviceTypeStr = FmWebStorageAccount.getWebStorageNameByServiceType(favoriteItem.serviceType);
					values.put(PoFavoriteFileFields.PO_FIELD_SERVICE_TYPE.str, serviceTypeStr);
					values.put(PoFavoriteFileFields.PO_FIELD_SIZE.str, favoriteItem.m_nSize);
					values.put(PoFavoriteFileFields.PO_FIELD_LASTMODIFIED.str, favoriteItem.m_nUpdateTime);
					// The same timestamp is written as the starred time and copied onto the item
					// after the insert, so the in-memory item matches the row and the newest-first
					// ordering of loads.
					long currentTime = System.currentTimeMillis();
					values.put(PoFavoriteFileFields.PO_FIELD_STARRED_TIME.str, currentTime);
					// The enum ordinal is stored, and reads index FmStorageType.values() with it,
					// so reordering the enum constants would remap existing rows.
					values.put(PoFavoriteFileFields.PO_FIELD_OPERATION_TYPE.str, favoriteItem.mStorageType.ordinal());
					values.put(PoFavoriteFileFields.PO_FIELD_FILE_TYPE.str, favoriteItem.m_bIsFolder ? "DIR" : "FILE");
					
					if (db == null) {
						db = mPoFileDBHelper.getWritableDatabase();
					}
					db.insert("PoFavoriteFiles", null, values);
					favoriteItem.starredTime = currentTime;
				}catch(Exception e)
				{
					bResult = false;
					e.printStackTrace();
				}finally
				{
					//외부에서 데이터 베이스 핸들링 할 경우에는 외부에서 close 해 주어야 함.
					if(database == null && mPoFileDBHelper != null && mPoFileDBHelper.isOpened())
					{
						mPoFileDBHelper.close();
					}
				}
			}

		}
		
		return bResult;
	}

	public ArrayList<FmFileItem> loadItems(String[] extFilter)
	{
		ArrayList<FmFileItem> result = null;
		Cursor cr = null;
		
		try {
			cr = getAllFavoriteCursor(extFilter);
			result = new ArrayList<FmFileItem>();
			
			// A null cursor from getAllFavoriteCursor makes moveToNext throw, which the catch
			// turns into a null result rather than an empty list.
			while (cr.moveToNext()) {
				FmFileItem item = getFmFileItemFromCursor(cr);
				// Names starting with a dot are dropped unless hidden files are shown; folder rows
				// are dropped as well.
				if (FmFileUtil.isShowHiddenFile() == false && item.getFileName().charAt(0) == '.') {
					continue;
				}
				if (!item.isFolder()) {
					result.add(item);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			if (cr != null && cr.isClosed() == false) {
				cr.close();
			}
		}
	
		return result;
	}
	
	public HashMap<String, FmFileItem> loadMapItems()
	{
		HashMap<String, FmFileItem> result = null;
		Cursor cr = null;
		
		try {
			cr = getAllFavoriteCursor(new String[0]);
			result = new HashMap<String, FmFileItem>();
			
			while (cr.moveToNext()) {
				FmFileItem item = getFmFileItemFromCursor(cr);
				// The key joins service type, account id and absolute path; rows arrive newest
				// starred first, so for a duplicate key the most recently starred row is the one
				// kept.
				String hashKey = item.serviceType + item.m_strAccountId + item.getAbsolutePath();
				if(hashKey.length() != 0 && !result.containsKey(hashKey) && !item.isFolder()) {
					result.put(hashKey, item);
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			result = null;
		}finally
		{
			if(cr != null && cr.isClosed() == false)
			{
				cr.close();
			}
		}
	
		return result;
	}
	
	/**
	 * folderName is matched as a case-insensitive prefix of the full path, so a slash-terminated
	 * folder path keeps /a/b from also matching /a/bc.
	 */
	public ArrayList<FmFileItem> loadItemsInFolder(String folderName) 
	{
		ArrayList<FmFileItem> result = null;
		Cursor cr = null;
		
		try {
			cr = getFavoriteInFolderCursor(folderName);
			result = new ArrayList<FmFileItem>();
			
			while (cr.moveToNext()) {
				FmFileItem item = getFmFileItemFromCursor(cr);
				if (FmFileUtil.isShowHiddenFile() == false && item.getFileName().charAt(0) == '.') {
					continue;
				}
				if (!item.isFolder()) {
					result.add(item);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			if (cr != null && cr.isClosed() == false) {
				cr.close();
			}
		}
	
		return result;
	}
	
	private Cursor getAllFavoriteCursor(String[] extFilter) 
	{
		StringBuilder queryBuilder = new StringBuilder();
		ArrayList<String> selectionArgs = new ArrayList<String>();
		Cursor cr = null;
		String query = "";
		String selection = "";
		
		// Each extension adds one placeholder joined by OR; for example {"pdf","doc"} gives "
		// WHERE <ext> = ? OR <ext> = ?" with args pdf and doc. A null or empty array leaves
		// selection empty, so every row is returned, which loadMapItems relies on.
		if (extFilter != null) {
			String whereQuery = "";
			for (int i=0; i < extFilter.length; i++) {
				if (i == 0) {
					queryBuilder.append(" WHERE ");
				} else {
					queryBuilder.append(" OR ");
				}
				queryBuilder.append(PoFavoriteFileFields.PO_FIELD_FILE_EXT.str + " = ?");
				selectionArgs.add(String.valueOf(extFilter[i]));
			}
			whereQuery = queryBuilder.toString();
			selection = whereQuery;
		}
		
		query = "SELECT *" +
				"   FROM PoFavoriteFiles " + 
				selection +
				"  ORDER BY " + PoFavoriteFileFields.PO_FIELD_STARRED_TIME.str + " DESC";
		
		try {
			SQLiteDatabase db = mPoFileDBHelper.getReadableDatabase();
			// On failure the exception is printed and null is returned.
			cr = db.rawQuery(query, selectionArgs.toArray(new String[0]));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cr;
	}
	
	private Cursor getFavoriteInFolderCursor(String folderFullPath)
	{
		String query = "";
		Cursor cr = null;
		
		try
		{			
			query = "SELECT *" +
					"   FROM PoFavoriteFiles" + 
					"  WHERE " + PoFavoriteFileFields.PO_FIELD_FULL_PATH.str + " LIKE ? COLLATE NOCASE";
			
			SQLiteDatabase db = mPoFileDBHelper.getReadableDatabase();
			// The appended % makes this a prefix match, and NOCASE makes that prefix comparison
			// ignore letter case.
			cr = db.rawQuery(query, new String[] { folderFullPath + "%" });
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return cr;
	}

	/**
	 * Columns are read by the fixed index held in PoFavoriteFileFields, so the SELECT * column
	 * order must match those indexes. FILE_TYPE text DIR maps back to a folder and any other text
	 * to a file.
	 */
	private FmFileItem getFmFileItemFromCursor(Cursor cr)
	{
		FmFileItem item = new FmFileItem();
		item.m_strName = cr.getString(PoFavoriteFileFields.PO_FIELD_FILE_NAME.index);
		item.m_strExt = cr.getString(PoFavoriteFileFields.PO_FIELD_FILE_EXT.index);
		item.m_bIsFolder = cr.getString(PoFavoriteFileFields.PO_FIELD_FILE_TYPE.index).equals("DIR") ? true : false;
		item.m_nSize = cr.getLong(PoFavoriteFileFields.PO_FIELD_SIZE.index);
		item.m_strPath = cr.getString(PoFavoriteFileFields.PO_FIELD_PATH.index);
		item.m_strFullPath = cr.getString(PoFavoriteFileFields.PO_FIELD_FULL_PATH.index);
		item.starredTime = cr.getLong(PoFavoriteFileFields.PO_FIELD_STARRED_TIME.index);
		item.mStorageType = FmStorageType.values()[cr.getInt(PoFavoriteFileFields.PO_FIELD_OPERATION_TYPE.index)];
		item.m_strAccountId = cr.getString(PoFavoriteFileFields.PO_FIELD_STORAGE_ACCOUNT.index);
		item.m_nUpdateTime = cr.getLong(PoFavoriteFileFields.PO_FIELD_LASTMODIFIED.index);
		item.contentSrc = cr.getString(PoFavoriteFileFields.PO_FIELD_CONTENT_SRC.index);
		item.m_strFileId = cr.getString(PoFavoriteFileFields.PO_FIELD_FILE_ID.index);
		String serviceTypeStr = cr.getString(PoFavoriteFileFields.PO_FIELD_SERVICE_TYPE.index);
		item.serviceType = FmWebStorageAccount.getServiceTypeByWebStorageName(serviceTypeStr);
		// setExtType runs last, after m_strExt has been read from the row.
		item.setExtType(item.m_strExt);
		return item;
	}	

	public boolean deleteItems(List<FmFileItem> favoriteList)
	{
		boolean bResult  = true;
		
		StringBuilder placeholders = new StringBuilder();
		ArrayList<String> selectionArgsList = new ArrayList<String>();
		// Builds one ? per item for an IN list and zeroes each item's starredTime before the
		// delete runs, even if the delete then fails. Rows are matched on full path alone, across
		// every service and account.
		for(FmFileItem item : favoriteList){
			item.starredTime = 0;
			if (placeholders.length() != 0) {
				placeholders.append(",");
			}
			placeholders.append("?");
			selectionArgsList.add(item.getAbsolutePath());
		}
		String selection = PoFavoriteFileFields.PO_FIELD_FULL_PATH.str + " IN (" + placeholders.toString() + ")";
		String[] selectionArgs = selectionArgsList.toArray(new String[0]);
		
		synchronized (PoFavoriteDBManager.class) {
			try
			{
				SQLiteDatabase db = mPoFileDBHelper.getWritableDatabase();
				db.delete("PoFavoriteFiles", selection, selectionArgs);
			}catch(Exception e)
			{
				bResult = false;
				e.printStackTrace();
			}finally
			{
				if(mPoFileDBHelper != null && mPoFileDBHelper.isOpened())
				{
					mPoFileDBHelper.close();
				}
			}			
		}
		return bResult;
	}

	public boolean deleteItem(FmFileItem favoriteItem) 
	{
		boolean bResult  = false;
		String filePath = favoriteItem.getAbsolutePath();
		
		if(filePath != null && filePath.length() != 0)
		{
			bResult = true;
			synchronized (PoFavoriteDBManager.class) 
			{
				try
				{
					SQLiteDatabase db = mPoFileDBHelper.getWritableDatabase();
					String serviceTypeStr = FmWebStorageAccount.getWebStorageNameByServiceType(favoriteItem.serviceType);
					// Matches path, service type name and account together. COLLATE NOCASE binds
					// only to the account comparison, and String.valueOf turns a null name or
					// account into the text null.
					String query = "DELETE" +
							"   FROM PoFavoriteFiles" + 
							" WHERE " + PoFavoriteFileFields.PO_FIELD_FULL_PATH.str + "= ? AND "
							+ PoFavoriteFileFields.PO_FIELD_SERVICE_TYPE.str + " = ? AND "
							+ PoFavoriteFileFields.PO_FIELD_STORAGE_ACCOUNT.str + " = ? COLLATE NOCASE";
					db.execSQL(query, new Object[] { filePath, String.valueOf(serviceTypeStr), String.valueOf(favoriteItem.m_strAccountId) });
					favoriteItem.starredTime = 0;
				} catch(Exception e) {
					bResult = false;
					e.printStackTrace();
				} finally {
					if(mPoFileDBHelper != null && mPoFileDBHelper.isOpened()) {
						mPoFileDBHelper.close();
					}
				}			
			}			
		}
		return bResult;
	}
	
	public boolean deleteItemsInFolder(FmFileItem items)
	{
		boolean bResult  = false;
		String filePath = items.getAbsolutePath();
		
		if(filePath != null && filePath.length() != 0)
		{
			// The trailing slash limits the LIKE prefix to the folder's contents: /sd/Docs becomes
			// /sd/Docs/%, which does not match /sd/Docs2/a.txt.
			filePath = suffixSlash(filePath);
			bResult = true;
			synchronized (PoFavoriteDBManager.class) 
			{
				try
				{
					SQLiteDatabase db = mPoFileDBHelper.getWritableDatabase();
					String query = "DELETE" +
							"   FROM PoFavoriteFiles" + 
							" WHERE " + PoFavoriteFileFields.PO_FIELD_FULL_PATH.str + " LIKE ? COLLATE NOCASE";
					db.execSQL(query, new Object[] { filePath + "%" });
				} catch(Exception e) {
					bResult = false;
					e.printStackTrace();
				} finally {
					if(mPoFileDBHelper != null && mPoFileDBHelper.isOpened()) {
						mPoFileDBHelper.close();
					}
				}			
			}			
		}
		return bResult;
	} 

	public boolean updatePath(FmFileItem srcItem, String dstFullPath)
	{
		// Always returns true, because the result of updateFullPath is not passed on. Only rows
		// whose full path equals the source path exactly are changed.
		boolean bResult  = true;
		SQLiteDatabase db = mPoFileDBHelper.getWritableDatabase();
		
		String srcFullPath = srcItem.getAbsolutePath();
		updateFullPath(db, srcFullPath, dstFullPath);

		if(mPoFileDBHelper != null && mPoFileDBHelper.isOpened())
		{
			mPoFileDBHelper.close();
		}
		return bResult;
	}
	
	public boolean updateParentPath(FmFileItem srcItem, String dstFullPath)
	{
		boolean bResult  = true;
		String srcFullPath = srcItem.getAbsolutePath();
		String dstFullDirPath = dstFullPath;// dirpath == fullpath
		srcFullPath = suffixSlash(srcFullPath);
		dstFullDirPath = suffixSlash(dstFullDirPath);
		// Both paths get a trailing slash before the prefix swap; for example /sd/A and /sd/B turn
		// /sd/A/x.doc into /sd/B/x.doc. Only rows that loadItemsInFolder returns are rewritten, so
		// rows it filters out keep their old path, and suffixSlash needs both paths to be
		// non-empty.
		ArrayList<FmFileItem> itemList = loadItemsInFolder(srcFullPath);
		SQLiteDatabase db = mPoFileDBHelper.getWritableDatabase();
		for(FmFileItem item : itemList) {
			String srcItemFullPath = item.getAbsolutePath();
			String dstItemFullPath = srcItemFullPath.replace(srcFullPath, dstFullDirPath);
			// Reopens the database before each update if it is missing or closed.
			if ((db == null) || (db.isOpen() == false)) {
				db = mPoFileDBHelper.getWritableDatabase();
			}
			updateFullPath(db, srcItemFullPath, dstItemFullPath);
		}
		if(mPoFileDBHelper != null && mPoFileDBHelper.isOpened()) {
			mPoFileDBHelper.close();
		}
		return bResult;

	}

	// 호출하는 쪽에서 Database close 를 해주어야 함.
	private boolean updateFullPath(SQLiteDatabase db, String srcFullPath, String dstFullPath)
	{
		// Only the full path column changes; the other columns, including the starred time, keep
		// their values.
		boolean bResult  = true;
		synchronized (PoFavoriteDBManager.class) 
		{
			try
			{
				ContentValues cv = new ContentValues();
				cv.put(PoFavoriteFileFields.PO_FIELD_FULL_PATH.str, dstFullPath);
				String selection = PoFavoriteFileFields.PO_FIELD_FULL_PATH.str + " = ?";
				db.update("PoFavoriteFiles", cv, selection, new String[] { String.valueOf(srcFullPath) });
			}catch(Exception e)
			{
				bResult = false;
				e.printStackTrace();
			}
		}
		return bResult;
	}
	
	public boolean isFavorited(FmFileItem item) {
		boolean isFavorited = false;
		String itemFullPath = item.getAbsolutePath();
		
		if(itemFullPath == null || itemFullPath.length() == 0) {
			return isFavorited;
		}
		Cursor cursor = null;
		try	{
			String serviceTypeStr = FmWebStorageAccount.getWebStorageNameByServiceType(item.serviceType);
			SQLiteDatabase db = mPoFileDBHelper.getReadableDatabase();
			// Only the starred time column is selected, so its position is looked up by name
			// rather than by the fixed index used in getFmFileItemFromCursor.
			String query = "SELECT " + PoFavoriteFileFields.PO_FIELD_STARRED_TIME.str +
					"  FROM PoFavoriteFiles" + 
					" WHERE " + PoFavoriteFileFields.PO_FIELD_FULL_PATH.str + " = ? AND "
					+ PoFavoriteFileFields.PO_FIELD_SERVICE_TYPE.str + " = ? AND "
					+ PoFavoriteFileFields.PO_FIELD_STORAGE_ACCOUNT.str + " = ? COLLATE NOCASE";
			cursor = db.rawQuery(query, new String[] { itemFullPath, String.valueOf(serviceTypeStr), String.valueOf(item.m_strAccountId) });
			// The item's starredTime is set from the matching row, or reset to 0 when no row
			// matches.
			if (cursor.getCount() > 0 && cursor.moveToNext()) {
				isFavorited = true;
				item.starredTime = cursor.getLong(cursor.getColumnIndexOrThrow(PoFavoriteFileFields.PO_FIELD_STARRED_TIME.str));
			} else {
				item.starredTime = 0;
			}
		}catch(Exception e) {
			e.printStackTrace();
			isFavorited = false;
		}finally	{
			if(cursor != null && cursor.isClosed() == false) {
				cursor.close();
			}
		}
		return isFavorited;		
	}
	
	private String suffixSlash(String path) {
		String result = path;
		// Expects a non-empty path, because an empty string makes charAt(-1) throw;
		// deleteItemsInFolder checks the length before calling.
		if (path.charAt(path.length()-1) != '/') {
			result += '/';
		}
		return result;
	}	
}
