/*
 * Holds the state of one file list screen: the adapter with FmFileItem entries, the current path,
 * parent and file ids, the operation mode and a folder stack. The name lookups scan the adapter in
 * order, return the first case-insensitive match and stop at the first null item. getSubFolderPath
 * works out where opening a folder item or the ".." entry leads, falling back to the current path
 * when the entry has no path.
 */
package com.privenex.filemanager;

import android.text.TextUtils;

import java.util.ArrayList;

public class FmFileListData {
    public FmOperatorFileList m_oFileAdapter = null;
    public FmOperationMode mOperationMode = FmOperationMode.LocalStorage;
    private String m_strCurPath = FmFileDefine.ROOT_FILE_MANAGER_PATH;
    public String m_strParentID = "";
    public String m_strFildID = "";
    /**
     * Returned live by getFolderStack, so callers change this list directly; clearFolderStack is
     * the only method here that empties it.
     */
    private ArrayList<FmFileItem> mFolderStack = new ArrayList<FmFileItem>();

    public FmFileListData() {
        m_oFileAdapter = new FmOperatorFileList();
    }

    public int getCount() {
        return m_oFileAdapter.getCount();
    }

    public void setCurrentPath(String a_strPath) {
        m_strCurPath = a_strPath;
    }

    public String getCurrentPath() {
        return m_strCurPath;
    }

    /**
     * Returns null for an empty list or an out-of-range index instead of throwing.
     */
    public FmFileItem getFileItem(int a_nIndex) {
        if (m_oFileAdapter == null || m_oFileAdapter.getCount() == 0 || a_nIndex < 0
                || a_nIndex >= m_oFileAdapter.getCount()) {
            return null;
        }

        return (FmFileItem) m_oFileAdapter.getItem(a_nIndex);
    }

    /**
     * Matches the base name without extension, ignoring case, so "Report" finds "report.docx";
     * items after a null entry are never examined.
     */
    public FmFileItem getFileItem(String a_strName) {
        FmFileItem oFileItem = null;

        int nFileCount = m_oFileAdapter.getCount();

        for (int nCount = 0; nCount < nFileCount; nCount++) {
            oFileItem = (FmFileItem) m_oFileAdapter.getItem(nCount);
            if (oFileItem == null) {
                oFileItem = null;
                break;
            }

            if (!(oFileItem.getFileName().compareToIgnoreCase(a_strName) == 0)) {
                continue;
            }
            return oFileItem;
        }
        return null;
    }

    
    /**
     * Compares each item's absolute path ignoring case; getAbsolutePath also caches m_strFullPath
     * on every item it scans.
     */
    public FmFileItem getFileItemWithFullName(String a_strName) {
        FmFileItem oFileItem = null;

        int nFileCount = m_oFileAdapter.getCount();

        for (int nCount = 0; nCount < nFileCount; nCount++) {
            oFileItem = (FmFileItem) m_oFileAdapter.getItem(nCount);
            if (oFileItem == null) {
                oFileItem = null;
                break;
            }

            if (!(oFileItem.getAbsolutePath().compareToIgnoreCase(a_strName) == 0)) {
                continue;
            }
            return oFileItem;
        }
        return null;
    }
    
    /**
     * Only folders count, and their full name with extension is compared ignoring case.
     */
    public boolean existFolderName(String a_strName) {
        boolean bExist = false;
        int nFileCount = m_oFileAdapter.getCount();
        for (int nCount = 0; nCount < nFileCount; nCount++) {
            FmFileItem oFileItem = (FmFileItem) m_oFileAdapter.getItem(nCount);

            if (oFileItem == null) {
                break;
            }

            if (!(oFileItem.isFolder()) || !(oFileItem.getFullFileName().compareToIgnoreCase(a_strName) == 0)) {
                continue;
            }

            bExist = true;
            break;
        }
        return bExist;
    }
    

    /**
     * Returns null for files; otherwise the path of the folder item, or for ".." its parent path.
     */
    public String getSubFolderPath(FmFileItem oFmFileItem) {
        String strSubFolderPath = null;
        String strPath;
        if (!oFmFileItem.isFolder() || oFmFileItem.getFileName() == null)
            return strSubFolderPath;

        if (oFmFileItem.getFileName().compareToIgnoreCase("..") == 0) {
            if (oFmFileItem.m_strPath.equals("PATH://drive/"))
                return "PATH://drive/";

            if (TextUtils.isEmpty(oFmFileItem.m_strPath)) {
                strPath = m_strCurPath;
            } else {
                strPath = oFmFileItem.m_strPath;
            }
            // Cuts at the last slash and keeps it only when it is the leading one: "/sdcard/Docs"
            // gives "/sdcard", and "/sdcard" gives "/".
            int nlastPathIndex = strPath.lastIndexOf("/");
            if (nlastPathIndex == 0) {
            	strSubFolderPath = strPath.substring(0, nlastPathIndex + 1);
            } else {
            	strSubFolderPath = strPath.substring(0, nlastPathIndex + 0);
            }
        } else {
            // A normal folder leads to its parent path plus its base name, without the extension.
            strSubFolderPath = FmFileUtil.addPathDelemeter(oFmFileItem.m_strPath) + oFmFileItem.getFileName();
        }
        return strSubFolderPath;
    }
    
    public void clearFolderStack() {
        mFolderStack.clear();
    }
    
    public ArrayList<FmFileItem> getFolderStack() {
        return mFolderStack;
    }
}
