/*
 * Accepts visible names that are directories when built with true, or non-directories when built
 * with false.
 */
package com.privenex.filemanager;

import java.io.File;
import java.io.FilenameFilter;

public class FmFileFilter implements FilenameFilter
{
	String m_strPath = "";
	boolean m_bIsFolder = true;

	public FmFileFilter(boolean a_bIsFolder){
		m_bIsFolder = a_bIsFolder;
	}

	@Override
	public boolean accept(File a_FileFolder, String a_strFileName)
	{
		String strPathFileName = "";
	
		// filter hiddenFile
		if (a_strFileName.charAt(0) == '.')
			return false;

		// The entry is resolved against m_strPath, not the a_FileFolder argument, so setPath must
		// first be given the listed directory.
		strPathFileName = m_strPath + "/" + a_strFileName;

		File fTemp = new File(strPathFileName);
		
		if (fTemp.isDirectory() == m_bIsFolder)
			return true;
		else
			return false;
	}

	public void setPath(String a_strPath)
	{
		m_strPath = a_strPath;
	}
}
