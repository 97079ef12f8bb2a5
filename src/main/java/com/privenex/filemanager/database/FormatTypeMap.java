/*
 * Maps a file extension to a numeric format code through one shared lookup table that is built on
 * first use. getSingleton creates and fills the table once, and getFormatTypeFromExtension reads
 * it, returning 12288 for any extension not listed.
 */
package com.privenex.filemanager.database;

import java.util.HashMap;

public class FormatTypeMap {
	/**
	 * Keys are lower-case extensions without the dot, and lookup is case-sensitive: "mp4" gives
	 * 47490, but "MP4" gets the default.
	 */
	private HashMap<String, Integer> mExtensionToFormatTypeMap;
	
	
	private static FormatTypeMap sFormatTypeMap;
	/**
	 * Private, so the only instance comes from getSingleton.
	 */
	private FormatTypeMap()
	{
		mExtensionToFormatTypeMap =	new HashMap<String, Integer>();
	}
	
	private void loadEntry(String extension, int MtpConstant)
	{
		mExtensionToFormatTypeMap.put(extension, MtpConstant);
	}
	
	
	public int getFormatTypeFromExtension(String extension)
	{
		// undefined format by default
		int nFormatType = 12288;
		
		// Null or empty input skips the lookup and returns the default, so a name with no
		// extension gets 12288.
		if(extension != null && extension.length() > 0)
		{
			if(mExtensionToFormatTypeMap.containsKey(extension))
			{
				// get formatType
				nFormatType = mExtensionToFormatTypeMap.get(extension);
			}
		}
		
		return nFormatType;
	}
	
	
	public static FormatTypeMap getSingleton()
	{
		// The outer check skips locking once the table exists. The inner check stops a thread that
		// waited on the lock from building a second table.
		if (sFormatTypeMap == null)
		{
			synchronized (FormatTypeMap.class)
			{
				if (sFormatTypeMap == null)
				{
					// MTP object format codes per extension
					sFormatTypeMap = new FormatTypeMap();
					sFormatTypeMap.loadEntry("mpeg",12299);
					sFormatTypeMap.loadEntry("mpg",12299);
					sFormatTypeMap.loadEntry("3gp", 47492);
					sFormatTypeMap.loadEntry("mp4", 47490);
					sFormatTypeMap.loadEntry("m4a", 47490);
					sFormatTypeMap.loadEntry("aac", 47363);
					sFormatTypeMap.loadEntry("flac", 47366);
					sFormatTypeMap.loadEntry("mp3", 12297);
					sFormatTypeMap.loadEntry("ogg", 47362);
					sFormatTypeMap.loadEntry("wav",12296);
					sFormatTypeMap.loadEntry("jpg",14337);
					sFormatTypeMap.loadEntry("jpeg",14337);
					sFormatTypeMap.loadEntry("gif",14343);
					sFormatTypeMap.loadEntry("png",14347);
					sFormatTypeMap.loadEntry("bmp",14340);
					sFormatTypeMap.loadEntry("doc",47747);
					sFormatTypeMap.loadEntry("docx",47747);
					sFormatTypeMap.loadEntry("xls",47749);
					sFormatTypeMap.loadEntry("xlsx",47749);
					sFormatTypeMap.loadEntry("ppt",47750);
					sFormatTypeMap.loadEntry("pptx",47750);
					sFormatTypeMap.loadEntry("asf",12300);
					sFormatTypeMap.loadEntry("avi",12298);
					sFormatTypeMap.loadEntry("htm",12293);
					sFormatTypeMap.loadEntry("html",12293);
					sFormatTypeMap.loadEntry("mp3",12297);
					sFormatTypeMap.loadEntry("txt",12292);
					sFormatTypeMap.loadEntry("wma",47361);
					sFormatTypeMap.loadEntry("wmv",47489);
					sFormatTypeMap.loadEntry("xml",47746);

				}
			}
		}
		return sFormatTypeMap;
	}

}
