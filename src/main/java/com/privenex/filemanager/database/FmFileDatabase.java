package com.privenex.filemanager.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.MediaColumns;
import android.webkit.MimeTypeMap;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Wraps the shared "external" MediaStore files table and keeps its rows in step with file
 * operations done on disk. Every path argument has one trailing slash removed first, so
 * "/mnt/sdcard/a/" and "/mnt/sdcard/a" match the same _data row.
 */
public class FmFileDatabase
{
	Context			 			m_oContext 					= null;
	ContentResolver 			m_oCr  						= null;
	MediaScannerConnection 		m_oScannerConnection  		= null;
	MediaScannerConnectionClient m_oScannerClient  			= null;
	
	/**
	 * Column order is a contract: ConvertData and ConvertFmFileItem read by position, and
	 * RenameFolder reads index 3 as the format. Add new columns at the end, or update every
	 * positional read.
	 */
	final String[] FileProjection = new String[] 
            { 
				MediaColumns._ID, 					//InteratorIndex => 0
				MediaColumns.DATA,
				MediaColumns.SIZE,
				"format",							//InteratorIndex => 3
				FileColumns.PARENT,					//4
				ImageColumns.DATE_ADDED,			//5
				ImageColumns.DATE_MODIFIED,			//6
				MediaColumns.MIME_TYPE,
				MediaColumns.TITLE,
				ImageColumns.BUCKET_ID,				//InteratorIndex => 9
				ImageColumns.BUCKET_DISPLAY_NAME,	//InteratorIndex => 10
				
				FileColumns.MEDIA_TYPE 				//InteratorIndex => 11
            };


	/**
	 * Operation codes are plain ints, so callers must compare values; nothing here checks them.
	 */
	public class Operation
	{
		public static final int COPY 	= 0;
		public static final int MOVE 	= 1;
		public static final int RENAME 	= 2;
	}
	
	/**
	 * Holds one row read through FileProjection. Fields stay at 0 or null when ConvertData is not
	 * used to fill them.
	 */
	public static class DBFileItem
	{
		// row id
		long 		nID 				= 0;
		
		// Data
		long		nSize				= 0;
		int			nFormat				= 0;
		int			nMediaType			= 0;
		
		// Time
		long		nDateAdded			= 0;
		long		nDateModified		= 0;

		// Directory Path. if Data = "/mmt/test/test.txt" nParent has "/mnt/test" id.
		long		nParent				= 0;
		
		// Data Path include filename
		String 		strData 			= null;
		String		strMimeType			= null;
		String		strTitle			= null;
		/**
		 * Bucket id is stored as text even though RenameFolder writes it as an int hash.
		 */
		String		strBucketID			= null;		  						//e.g. Folder Path => (/mnt/sdcard) Bucket display Name = sdcard
		String		strBucketDisplayName= null;
	}

	// Constructor
	public FmFileDatabase(Context a_oContext)
	{
		// get context
		m_oContext = a_oContext;
		m_oCr = m_oContext.getContentResolver();
		
		// The scanner callbacks are empty, so a scan started through this connection gives no
		// notice of completion to this class.
		m_oScannerClient 		= new MediaScannerConnectionClient() 
		{
		    @Override
			public void onMediaScannerConnected() {
			}

		    @Override
			public void onScanCompleted(String path, Uri uri)
		    {
		    }
			
		};
		
		// The connection is only built here and is never connected, so no scan runs until
		// connect() is called on it.
		m_oScannerConnection	= new MediaScannerConnection(m_oContext, m_oScannerClient);
	}
	
	//check Exist by path
	public boolean isExist(String a_strPath)
	{
		// remove trailing slash.
		a_strPath = RemoveSlush(a_strPath);
		
		// if mediafile return
		if( isMediaFile(a_strPath) == true )
			return true;
		
		// query
		Cursor oCursor  = m_oCr.query(MediaStore.Files.getContentUri("external"), FileProjection, "_data = ?", new String[]{ a_strPath }, null);
		// Requires exactly one row for the path. Zero rows or duplicate rows both count as "not
		// present".
		if(oCursor == null || oCursor.moveToNext() == false || oCursor.getCount() != 1)
		{
			if(oCursor != null)
				oCursor.close();
			
			return false;
		}
		
		// close cursor
		oCursor.close();
		
		return true;
	}
	
	// check Child exist by path
	public boolean hasChild(String a_strFolderPath)
	{
		// remove trailing slash.
		a_strFolderPath = RemoveSlush(a_strFolderPath);
				
		// query
		Cursor oCursor 	= null;
		// First finds the folder's own row, because children are linked by the parent's row id and
		// not by path.
		oCursor  = m_oCr.query(MediaStore.Files.getContentUri("external"), FileProjection, "_data = ?", new String[]{ a_strFolderPath }, null);
		if( oCursor != null && oCursor.moveToNext() && oCursor.getCount() == 1 )
		{
			// get folder id
			DBFileItem oFileItem = ConvertData(oCursor);
			oCursor.close();
			
			// query
			oCursor  = m_oCr.query(MediaStore.Files.getContentUri("external"), FileProjection, "parent = \""+Long.toString(oFileItem.nID)+"\" AND format=\""+FileFormat.FOLDER+"\"" , null, null);
			if(oCursor == null || oCursor.moveToNext() == false || oCursor.getCount() <= 0)
			{
				if(oCursor != null)
					oCursor.close();
				
				return false;
			}
			else
			{
				if(oCursor != null)
					oCursor.close();
				return true;
			}
		}
		else
		{
			if(oCursor != null)
				oCursor.close();
			return false;
		}
		
	}
	
	// rename or move Folder
	public boolean RenameFolder(String a_strSrcFolderPath, String a_strDstFolderPath)
	{
		// remove trailing slash.
		a_strSrcFolderPath = RemoveSlush(a_strSrcFolderPath);
		a_strDstFolderPath = RemoveSlush(a_strDstFolderPath);
				
		// query
		Cursor oCursor 	= null;
		// LIKE with no wildcard matches the folder row itself. A '%' or '_' in the path still acts
		// as a wildcard, so only the row whose path equals the folder is rewritten.
		oCursor  = m_oCr.query(MediaStore.Files.getContentUri("external"), new String[]{ MediaColumns._ID, MediaColumns.DATA}, MediaColumns.DATA+" LIKE ?", new String[]{ a_strSrcFolderPath }, null);
		// replace src path to dest path
		while( oCursor != null && oCursor.moveToNext() )
		{
			// get item
			Long nId		 	= oCursor.getLong(0);
			
			// create new path, change Dest Folder Path
			String strCurrentData = oCursor.getString(1);
			if(!strCurrentData.equals(a_strSrcFolderPath))
				continue;
			// Swaps the source prefix for the destination. Example: src "/a/old", dst "/b/new",
			// row "/a/old" gives "/b/new".
			String a_strPath = a_strDstFolderPath + strCurrentData.substring(a_strSrcFolderPath.length(), strCurrentData.length());
			
			// strcat update command
			ContentValues oValues = new ContentValues();
			oValues.put(MediaColumns.DATA, a_strPath);
			
			// update database
			m_oCr.update(MediaStore.Files.getContentUri("external"), oValues, MediaColumns._ID+" = \""+Long.toString(nId) + "\"", null);
		}
		
		if(oCursor != null)
			oCursor.close();
		
		// query all entries under the folder
		oCursor  = m_oCr.query(MediaStore.Files.getContentUri("external"), FileProjection, MediaColumns.DATA+" LIKE ?", new String[]{ a_strSrcFolderPath + "/%" }, null);
		while( oCursor != null && oCursor.moveToNext() )
		{
			// get item
			Long nId		 			= oCursor.getLong(0);
			
			// set new path to database
			String strCurrentData = oCursor.getString(1);
			if(!strCurrentData.startsWith(a_strSrcFolderPath + "/"))
				continue;
			// Same prefix swap as above. Example: "/a/old/x/f.txt" becomes "/b/new/x/f.txt". This
			// relies on each row starting with the source path.
			String a_strPath = a_strDstFolderPath + strCurrentData.substring(a_strSrcFolderPath.length(), strCurrentData.length());
				
			// strcat update command
			ContentValues oValues = new ContentValues();
			oValues.put(MediaColumns.DATA, a_strPath);
			
			// Index 3 is "format" in FileProjection, so this compares the format code against
			// FOLDER.
			int nMediaType = oCursor.getInt(3);
			// check folder or file
			if(nMediaType == FileFormat.FOLDER)
			{
				// update database
				m_oCr.update(MediaStore.Files.getContentUri("external"), oValues, MediaColumns._ID+" = \""+Long.toString(nId) + "\"", null);	
			}
			else
			{
				// update filename
				String strDisplayname = FmFileUtil.getFileName(a_strPath);
				if(strDisplayname != null)
				{
					oValues.put(MediaColumns.DISPLAY_NAME, strDisplayname);
				
					String strTitle = FmFileUtil.getFilenameWithoutExt(strDisplayname);
					oValues.put(MediaColumns.TITLE, strTitle);
				}
				
				// update bucket display name
				String strParentPath = FmFileUtil.getFilePath(a_strPath);
				String strBucketDisplayname = FmFileUtil.getFileName(strParentPath);
				oValues.put(ImageColumns.BUCKET_DISPLAY_NAME,strBucketDisplayname );
				
				// update bucket id
				oValues.put(ImageColumns.BUCKET_ID, strParentPath.toLowerCase().hashCode());
							
				// update database
				m_oCr.update(MediaStore.Files.getContentUri("external"), oValues, MediaColumns._ID+" = \""+Long.toString(nId) + "\"", null);
			}
		}
		
		if(oCursor != null)
			oCursor.close();
					
		return true;
	}
	
	// get file list
	public ArrayList<DBFileItem> GetFileList(String a_strFolderPath)
	{
		// remove trailing slash.
		a_strFolderPath = RemoveSlush(a_strFolderPath);
						
		// create file item
		ArrayList<DBFileItem> oDBFiles = new ArrayList<DBFileItem> ();
		
		// query
		Cursor oCursor 	= null;
		oCursor  = m_oCr.query(MediaStore.Files.getContentUri("external"), FileProjection, "_data=?", new String[]{ a_strFolderPath }, null);
		// The folder must have exactly one row. Otherwise the list comes back empty rather than
		// null.
		if( oCursor != null && oCursor.moveToFirst() && oCursor.getCount() == 1 )
		{
			// get folder id
			DBFileItem oFileItem = ConvertData(oCursor);		
			oCursor.close();
							
			// query
			long nId = oFileItem.nID;
			// Only direct children are listed, because the match is on the parent id.
			oCursor  = m_oCr.query(MediaStore.Files.getContentUri("external"), FileProjection, "parent=\""+Long.toString(nId)+"\"", null, null);
			// create file items
			
			while(oCursor.moveToNext())
			{
				// get each file item
				oFileItem = ConvertData(oCursor);
				
				// add database
				oDBFiles.add(oFileItem);
			}
		}
		
		if(oCursor != null)
			oCursor.close();
		
		return oDBFiles;
	}
	
	//Move File src to dest
	public boolean MoveFileDatabase(String a_strSrcFullPath, String a_strDestFullPath)
	{
		// remove trailing slash.
		a_strSrcFullPath = RemoveSlush(a_strSrcFullPath);
		a_strDestFullPath = RemoveSlush(a_strDestFullPath);
		// check return		
		boolean bHasBeenDeleted = false;
		
		// copy file database
		bHasBeenDeleted = CopyFileDatabase(a_strSrcFullPath, a_strDestFullPath);
		
		// if copy successed, delete database
		if( bHasBeenDeleted == true )
		{
			// delete file database
			bHasBeenDeleted = DeleteFileDatabase(a_strSrcFullPath);
		}
		
		return bHasBeenDeleted;
		
	}
	
	//Copy File src to dest
	public boolean CopyFileDatabase(String a_strSrcFullPath, String a_strDestFullPath)
	{
		// remove trailing slash.
		a_strSrcFullPath = RemoveSlush(a_strSrcFullPath);
		a_strDestFullPath = RemoveSlush(a_strDestFullPath);
		// check return		
		boolean bHasBeenCopied = false;
		
		Cursor oCursor = null;
		
		// values to insert
		ContentValues values = new ContentValues();
			
		// get contentResolver
		if(m_oCr == null)
			m_oCr = m_oContext.getContentResolver();
		
		// create database cursor
		if(m_oCr != null)
		{
			// A null projection returns every column, so all stored attributes can be carried to
			// the new row.
			oCursor = m_oCr.query(MediaStore.Files.getContentUri("external"), null, 
					"_data=?", new String[]{ a_strSrcFullPath }, null);
		}
		
		// check cursor
		if( oCursor != null && oCursor.moveToFirst() && oCursor.getCount() == 1 )
		{
			// set data path
			values.put(FileProjection[1], a_strDestFullPath );
		
			// get column count
			int nColumnLength = oCursor.getColumnCount();
			
			// Starts at column 2 on the guess that columns 0 and 1 are _id and _data. With a null
			// projection the provider decides the order, so this is not certain.
			for(int i =2;i<nColumnLength;i++)
			{
				// skip null columns
				if(oCursor.isNull(i))
					continue;
				
				// copy remaining columns
				String a_strColumnName = oCursor.getColumnName(i);
				
				// skip columns that depend on the source location
				if(a_strColumnName.compareToIgnoreCase(FileColumns.PARENT) == 0 ||
						a_strColumnName.compareTo(ImageColumns.BUCKET_DISPLAY_NAME) == 0 ||
						a_strColumnName.compareTo(ImageColumns.DATE_ADDED) == 0 ||
						a_strColumnName.compareTo(ImageColumns.BUCKET_ID) == 0 )
				{
					continue;
				}
				else if(a_strColumnName.compareTo(MediaColumns.DISPLAY_NAME) == 0)
				{
					// display name same path filename
					String a_strDisplayName = FmFileUtil.getFileName(a_strDestFullPath);
					values.put(a_strColumnName, a_strDisplayName );
				}
				else
				{
					// Titles tied to audio are kept as they are. Any other known extension gets
					// its title from the new file name without the extension.
					if(a_strColumnName.compareTo(MediaColumns.TITLE) == 0)
					{
						// check audio title
						String strExt = FmFileUtil.getFileExtString(a_strDestFullPath);
						if( strExt != null )
						{
							MimeTypeMap mime = MimeTypeMap.getSingleton();
							String strMimeType = mime.getMimeTypeFromExtension(strExt);
							if(strMimeType != null && strMimeType.contains("audio") )
							{
								// keep audio title
								String a_strDisplayName = oCursor.getString(i);
								values.put(a_strColumnName, a_strDisplayName );
								continue;
							}
							
							// title same data filename
							String a_strFilename = FmFileUtil.getFileName(a_strDestFullPath);
							if(a_strFilename != null)
								a_strFilename = FmFileUtil.getFilenameWithoutExt(a_strFilename);
							
							values.put(a_strColumnName, a_strFilename );
							continue;
						}
					}
					
					// copy other columns by type
					int nType = oCursor.getType(i);
					// Blob columns fall to the default branch and are not copied.
					switch(nType)
					{
						case Cursor.FIELD_TYPE_STRING:
							String a_strValue = oCursor.getString(i);
							values.put(a_strColumnName, a_strValue );
						break;
					
						case Cursor.FIELD_TYPE_FLOAT:
							double a_dValue = oCursor.getDouble(i);
							values.put(a_strColumnName, a_dValue );
						break;
					
						case Cursor.FIELD_TYPE_INTEGER:
							// getLong keeps values beyond the int range, such as millisecond
							// times or very large sizes.
							long a_nValue = oCursor.getLong(i);
							values.put(a_strColumnName, a_nValue );
						break;
						
						default:
						break;
					}
				}
			}
			
			if(oCursor != null)
				oCursor.close();
			
			// insert item
			if(m_oCr != null)
			{
				// Reports success only when insert returned a uri.
				bHasBeenCopied = m_oCr.insert(MediaStore.Files.getContentUri("external"), values) != null;
			}
		}
		else
		{
			if(oCursor != null)
				oCursor.close();
		}
		
		return bHasBeenCopied;		
	}
	
	// insert folder
	public boolean InsertFolderDatabase(String a_strPath)
	{
		// remove trailing slash.
		a_strPath = RemoveSlush(a_strPath);
		
		String CanonicalPath = a_strPath;
					
		ContentValues values = new ContentValues();
		values.put(MediaColumns.DATA, CanonicalPath);
		// Only the path and folder format are set. The provider fills in the rest.
		values.put("format", FileFormat.FOLDER);
				
		// insert
		Uri uri = null;
		if(m_oCr != null)
			uri = m_oCr.insert(MediaStore.Files.getContentUri("external"), values);
		
		// return value
		if(uri != null)
			return true;
		else
			return false;
	}
	
	// check media file by extension
	public boolean isMediaFile(String a_strFilePath)
	{
		String strMimeType = null;
		
		// get extension string
		String strExt = FmFileUtil.getFileExtString(a_strFilePath);
		if( strExt != null )
		{
			strExt = strExt.toLowerCase();
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			// get mimetype to extension
			strMimeType = mime.getMimeTypeFromExtension(strExt);
			if(strMimeType != null )
			{
				// parsing mime type
				boolean bIsAudio = strMimeType.contains("audio");
				boolean bIsVideo = strMimeType.contains("video");
				boolean bIsImage = strMimeType.contains("image");
				
				if( bIsAudio == true || bIsVideo == true || bIsImage == true )
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	//insert File to path
	public boolean InsertFileDatabase(String a_strPath)
	{
		// remove trailing slash.
		a_strPath = RemoveSlush(a_strPath);
		
		boolean  bHasBeenInsert = false;
		
		// get format type
		String strExt = FmFileUtil.getFileExtString(a_strPath);
		String strMimeType = null;
		// This default is used when the path has no extension, and it matches the default in
		// FormatTypeMap.
		int nFormatType = 12288;
		if( strExt != null )
		{
			strExt = strExt.toLowerCase();
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			strMimeType = mime.getMimeTypeFromExtension(strExt);
			FormatTypeMap formatType = FormatTypeMap.getSingleton();
			// get format type
			nFormatType = formatType.getFormatTypeFromExtension(strExt);
		}
		
		// insert file database
		if( a_strPath != null )
		{
			// get path canonical
			File oFile = new File(a_strPath);
			String CanonicalPath = null;
			try {
				// If canonicalizing fails, CanonicalPath stays null and the insert is tried with a
				// null _data.
				CanonicalPath = oFile.getCanonicalPath();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// insert fileinfo
			ContentValues values = new ContentValues();
			values.put(MediaColumns.DATA, CanonicalPath);
			values.put(MediaColumns.SIZE, oFile.length());
			// File.lastModified gives milliseconds, and it is stored as seconds.
			values.put(ImageColumns.DATE_MODIFIED, oFile.lastModified() / 1000);
			values.put("format", nFormatType);
			values.put(MediaColumns.MIME_TYPE, strMimeType);
			
			if(strMimeType != null)
			{
				values.put(MediaColumns.TITLE, removeExtension(oFile.getName()));
			}
			
			
			// check exist
			if(isExist(a_strPath) == true)
			{
				// delete item
				DeleteFileDatabase(CanonicalPath);
			}
			
			Uri uri = null;
			if(m_oCr != null)
			{
				try
				{
					uri = m_oCr.insert(MediaStore.Files.getContentUri("external"), values);
				}
				catch( final IllegalArgumentException e )
	            {
					// The provider rejects some values by throwing; this is reported as false
					// rather than passed up.
					return bHasBeenInsert;
	            }
			}
			
			if(uri != null)
			{
				bHasBeenInsert = true;
			}
		}		
		
		return bHasBeenInsert;		
	}
	
	//delete file in database
	public boolean DeleteFileDatabase(String a_strPath)
	{
		// remove trailing slash.
		a_strPath = RemoveSlush(a_strPath);
		
		// create cursor
		Cursor oCursor 		= null;
		// The id stays 0 unless exactly one row matches the path.
		int nDestData = 0;
		
		oCursor  = m_oCr.query(MediaStore.Files.getContentUri("external"), null, "_data=?", new String[]{ a_strPath }, null);
		if( oCursor != null && oCursor.moveToFirst() && oCursor.getCount() == 1 )
		{
			nDestData =oCursor.getInt(0);
		}
		
		if(oCursor != null)
			oCursor.close();
		
		// no row for the path: the media provider refuses a delete that matches nothing
		if(nDestData == 0)
			return true;
		
		// delete file database
		int nRet = 0;
		nRet = m_oCr.delete(MediaStore.Files.getContentUri("external"), "_id=\""+Integer.toString(nDestData)+"\"", null);			
		// delete returns a count of rows, so this is true even when nothing was removed.
		if(nRet >= 0)
			return true;
		else
			return false;
	}
	
	// Get Word Files
	public ArrayList<DBFileItem> GetDocFiles()
	{
		// create where strings
		String strWhere = "_data LIKE "+ "\"%.doc\"" + " OR _data LIKE " + "\"%.docx\"" +
						" OR _data LIKE " + "\"%.dot\"" + " OR _data LIKE " + "\"%.dotx\"" +
						" AND format != " + FileFormat.FOLDER;
		
		// get items
		return GetDocuments(strWhere);
	}
	
	// Get Sheet Files
	public ArrayList<DBFileItem> GetSheetFiles()
	{
		// create where strings
		String strWhere = "_data LIKE "+ "\"%.xls%\"" + " OR _data LIKE " + "\"%.xlsx\"" +
						" AND format != " + FileFormat.FOLDER;
		
		// get items
		return GetDocuments(strWhere);
	}
	
	// Get Slide Files
	public ArrayList<DBFileItem> GetSlideFiles()
	{
		// create where strings
		String strWhere = "_data LIKE "+ "\"%.ppt%\"" + " OR _data LIKE " + "\"%.pptx\"" +
						  " OR _data LIKE " + "\"%.pot\"" + " OR _data LIKE " + "\"%.potx\"" +
						  " AND format != " + FileFormat.FOLDER;
		
		// get items
		return GetDocuments(strWhere);
	}
	
	// Get PDF and text Files
	public ArrayList<DBFileItem> GetPdfFiles()
	{
		// create where strings
		String strWhere = "_data LIKE "+ "\"%.pdf\"" + " OR _data LIKE " + "\"%.txt\"" +
						" AND format != " + FileFormat.FOLDER;
		
		// get items
		return GetDocuments(strWhere);
		
	}
	
	
	// Get files matching the where clause
	public ArrayList<DBFileItem> GetDocuments(String a_strWhere)
	{
		// remove trailing slash.
		a_strWhere = RemoveSlush(a_strWhere);
		
		// This first item is replaced on every row and is never added itself.
		DBFileItem oFileItem = new DBFileItem();
		ArrayList<DBFileItem> oDBFiles = new ArrayList<DBFileItem> ();
		
		// query
		Cursor oCursor 		= null;
		oCursor  = m_oCr.query(MediaStore.Files.getContentUri("external"), FileProjection, a_strWhere, null, null);
		if( oCursor != null )
		{
				// create file items
				while(oCursor.moveToNext())
				{
					// get each file item
					oFileItem = ConvertData(oCursor);
					oDBFiles.add(oFileItem);
				}
		}
		
		if(oCursor != null)
			oCursor.close();
		
		return oDBFiles;
	}
	
	
	// Get file items matching the where clause
	public ArrayList<FmFileItem> GetDocumentsFileItems(String a_strWhere)
	{
		// remove trailing slash.
		a_strWhere = RemoveSlush(a_strWhere);
		
		FmFileItem oFileItem = null;
		ArrayList<FmFileItem> oDBFiles = new ArrayList<FmFileItem> ();
		
		// query
		Cursor oCursor 		= null;
		oCursor  = m_oCr.query(MediaStore.Files.getContentUri("external"), FileProjection, a_strWhere, null, null);
		if( oCursor != null )
		{
				// create file items
				while(oCursor.moveToNext())
				{
					// get each file item
					oFileItem = ConvertFmFileItem(oCursor);
					oDBFiles.add(oFileItem);
				}
		}
		
		if(oCursor != null)
			oCursor.close();
		
		return oDBFiles;
	}	

	
	/**
	 * Strips text from the last '.' onward. Example: "a.b.txt" gives "a.b". A name with no dot is
	 * returned unchanged, and null gives null.
	 */
	String removeExtension(String fileName)
	{
		//copy input String
		String ret = fileName;
		if(fileName == null) {
			ret = null;
		} else {
			//get last '.' index
			int index = fileName.lastIndexOf('.');

			if (index != -1) {
				ret = fileName.substring(0, index);
			}
		}
		return ret;
	}
	
	
	/**
	 * The cursor must use FileProjection's column order and be placed on a row. The id is read
	 * with getInt, so ids above the int range are cut off.
	 */
	public DBFileItem ConvertData(Cursor a_oCursor)
	{
		DBFileItem oDbFileItem = new DBFileItem();
		
		// indexes follow FileProjection
		oDbFileItem.nID 				= a_oCursor.getInt(0);
		oDbFileItem.strData 			= a_oCursor.getString(1);
		oDbFileItem.nSize 				= a_oCursor.getLong(2);
		oDbFileItem.nFormat				= a_oCursor.getInt(3);
		oDbFileItem.nParent				= a_oCursor.getLong(4);
		oDbFileItem.nDateAdded 			= a_oCursor.getLong(5);
		oDbFileItem.nDateModified 		= a_oCursor.getLong(6);
		oDbFileItem.strMimeType 		= a_oCursor.getString(7);
		oDbFileItem.strTitle			= a_oCursor.getString(8);
		oDbFileItem.strBucketID			= a_oCursor.getString(9);
		oDbFileItem.strBucketDisplayName= a_oCursor.getString(10);
		oDbFileItem.nMediaType 			= a_oCursor.getInt(11);
		
		return oDbFileItem;
	}
	
	public FmFileItem ConvertFmFileItem(Cursor a_oCursor)
	{
		FmFileItem oFileItem = new FmFileItem();
		
		// get column item
		String a_strStringPath 	= a_oCursor.getString(1);
		// Expects an absolute path. With no '/' in it, substring(0, -1) would throw.
		int nLastIndexOfSlush 	= a_strStringPath.lastIndexOf("/");
		
		// main path
		oFileItem.m_strFullPath 	= a_strStringPath;
		oFileItem.m_strPath			= a_strStringPath.substring(0, nLastIndexOfSlush);
		oFileItem.m_nSize		 	= a_oCursor.getLong(2);
		oFileItem.m_nUpdateTime		= a_oCursor.getLong(6);
			
		// Example: "/mnt/sdcard/a.txt" gives path "/mnt/sdcard" and name "a.txt".
		oFileItem.m_strName	= a_strStringPath.substring(nLastIndexOfSlush+1, a_strStringPath.length());
		
		return oFileItem;
	}
	
	private String RemoveSlush(String a_strString)
	{
		// if include slush, remove slush
		String a_strData = a_strString;
		// Removes only one slash: "/a//" becomes "/a/". An empty string gives -1 on both sides and
		// is returned unchanged. A null argument throws.
		int nCount = a_strString.length() -1;
		int nLastIndexOfSlush = a_strData.lastIndexOf("/");
		if( nLastIndexOfSlush == nCount)
		{
			a_strData = a_strData.substring(0, nCount);
		}
		
		return a_strData;
	}
	
	public class FileFormat
	{
		/**
		 * This is written to and compared against the "format" column to mark folder rows.
		 */
		public static final int FOLDER = 0x3001;
	}

}
