package com.privenex.filemanager.operator;

import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * File jobs every storage operator offers. Return values are the operators' result codes
 * (0 success, 1 failure, 3 started asynchronously, 8 not supported by the storage).
 */
public interface IFmFileOperation
{
	/**
	 * List-style operators such as recent and search ignore a_strPath.
	 */
	int makeFileList(String a_strPath);
	int onSelect(FmFileItem a_oFileItem);
	int onSelectFolder(String a_strPath);
	int makeNewFolder(String a_strPath, String a_strNewFolderName);
	int rename(FmFileItem a_oOldItem, String a_strNewName);
	int copy(ArrayList<FmFileItem> a_nSrcFilelist, String a_strDestPath);
	int move(ArrayList<FmFileItem> a_nSrcFilelist, String a_strDestPath);
	int deleteFile(List<FmFileItem> a_oDeleteList);
	int deleteFile(FmFileItem a_oSrcItem);
	int refresh();
	/**
	 * No result code. The same applies to the other void methods.
	 */
	void initializePath();
	int upload(ArrayList<FmFileItem> a_oSrcItem, String a_strDestPath);
	int update(ArrayList<FmFileItem> a_oSrcItem, String a_strDestPath);
	boolean isExist(String a_strFileName);
	int download(ArrayList<FmFileItem> a_oSrcItem, String a_strDestPath);
	/**
	 * The recent and search operators send event 1 only when this succeeds, unlike makeFileList.
	 */
	int updateFileList();
	int sort(int a_nSortType, boolean a_bAscending);
	int getProperty(ArrayList<FmFileItem> a_listFileItem);
	int requestUploadStatus();
	void cancelPropertyThread();
	/**
	 * Returns a boolean, not one of the result codes.
	 */
	boolean cancelAction();
	int cancelShare(ArrayList<FmFileItem> a_oSrcItem, boolean a_bFromGroup);
	int getShareProperty(FmFileItem a_oFileItem);
	void requestLoadMore();
	void requestShareNeedUpdate();
}
