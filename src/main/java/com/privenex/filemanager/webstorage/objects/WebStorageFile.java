package com.privenex.filemanager.webstorage.objects;

/**
 * One entry returned by WebStorageAPI.getFirst / getNext.
 */
public class WebStorageFile
{
	public boolean isFolder;
	public String path;
	public String name;
	/**
	 * A long, so sizes past the int range fit.
	 */
	public long size;
	public long updateTime;
	public String ext;
}
