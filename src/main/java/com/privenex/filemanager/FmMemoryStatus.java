/*
 * Reports the free and total space of the primary external storage from StatFs block counts,
 * returning -1 when that storage is not mounted.
 */
package com.privenex.filemanager;

import android.os.StatFs;

import java.io.File;

public class FmMemoryStatus {
	static final int ERROR = -1;
	
	public static boolean externalMemoryAvailable() 
	{
		return android.os.Environment.getExternalStorageState().equals( android.os.Environment.MEDIA_MOUNTED );
	}
	
	public static long getAvailableExternalMemorySize() 
	{
		long nResult;
		if( externalMemoryAvailable() )
		{
			File oPath = android.os.Environment.getExternalStorageDirectory();
			StatFs oStat = new StatFs( oPath.getPath() );
			long nBlockSize = oStat.getBlockSize();
			long nAvailableBlocks = oStat.getAvailableBlocks();
			// Multiplied as longs, so 4096-byte blocks times 1,000,000 available blocks gives
			// 4,096,000,000 bytes without int overflow.
			nResult = nBlockSize * nAvailableBlocks;
		} 
		else 
		{
			nResult = ERROR;
		}
		
		return nResult;
	}
	
	public static long getTotalExternalMemorySize() 
	{
		long nResult;
		if( externalMemoryAvailable() ) 
		{
			File oPath = android.os.Environment.getExternalStorageDirectory();
			StatFs oStat = new StatFs( oPath.getPath() );
			long nBlockSize = oStat.getBlockSize();
			long nTotalBlocks = oStat.getBlockCount();
			
			nResult = nBlockSize * nTotalBlocks;
		} 
		else 
		{
			nResult = ERROR;
		}
		
		return nResult;
	}
}
