package com.privenex.filemanager.webstorage.objects;

/**
 * Folder count, file count and byte size gathered by a web storage property request.
 */
public class WebFileProperty
{
	public int folderCount;
	public int fileCount;
	/**
	 * Bytes, held in a long so totals past 2 GB fit.
	 */
	public long size;
}
