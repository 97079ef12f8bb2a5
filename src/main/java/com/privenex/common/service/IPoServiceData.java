package com.privenex.common.service;

/**
 * Data of the open document's storage service: where it is saved and uploaded, its starred time
 * and whether a rewarded ad may be offered.
 */
public interface IPoServiceData
{
	void setTargetStorageData(PoServiceInterface.PoServiceStorageData oStorageData);
	PoServiceInterface.PoServiceStorageData getTargetStorageData();
	String getUploadPath();
	void setUploadPath(String upload);
	String getFilePath(String fileId);
	boolean IsCloudUploadFail();
	long getStarredDataTime();
	void setStarredDataTime(long starredTime);
	/**
	 * Set it to false to stop rewarded ads being offered for this document.
	 */
	boolean isAvailableRewardedAd();
	void setIsAvailableRewardedAd(boolean isAvailableRewardedAd);
}
