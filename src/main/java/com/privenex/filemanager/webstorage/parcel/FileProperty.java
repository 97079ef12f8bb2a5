package com.privenex.filemanager.webstorage.parcel;

/**
 * Result of a cloud property request: folder and file counts and total size below an entry.
 * entryNo is echoed back to the requester.
 */
public class FileProperty
{
	public int folderCount;
	public int fileCount;
	public long size;
	public int entryNo;
}
