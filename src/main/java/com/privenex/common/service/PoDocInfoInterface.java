package com.privenex.common.service;

/**
 * The open document as the storage service sees it: its path, type, folder and how it was opened.
 */
public interface PoDocInfoInterface
{
	String getFilePath();
	void setFilePath(String a_szFilePath);
	int getDocExtensionType();
	void setCurrentPath(String a_szStoragePath);
	String getCurrentPath();
	boolean isExcuteByOtherApp();
	void setExcuteByOtherApp(boolean isExcuteByOtherApp);
	boolean isExternalDownlaodDoc();
	void setExternalDownloadDoc(boolean externalDownloadDoc);
	boolean isDocModified();
	long getDocSize();
	void setStarredTime(long a_nStarredTime);
	String getEditorId();
}
