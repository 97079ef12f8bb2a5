package com.privenex.filemanager.driveapi;

/**
 * Totals of a property request: file and folder counts and the byte size.
 */
public class PoLinkFileProperty
{
	public int filecount;
	public int foldercount;
	/**
	 * Bytes, held in a long so totals past 2 GB fit.
	 */
	public long totalsize;
}
