/*
 * Maps service storage descriptors to file-browser storage types and says whether a storage can be
 * opened in a given situation. The two converters differ: the folder-chooser one returns a chooser
 * type and attaches a cloud account for cloud services. The plain one knows only local, external
 * card and USB storage.
 */
package com.torvoro.service.util;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.CloudFileUtil;

public class DriveUtil {
	
	/**
	 * Every storage type is allowed here.
	 */
	public static boolean IsAccessableOnServiceManagement(EStorageType storageType)
	{
		return true;
	}
	public static boolean IsAccessableOnNetworkNotAvailable(EStorageType storageType)
	{
		// Offline access is limited to recent, favorite and zip lists plus any type that reports
		// itself as local.
		if(storageType == EStorageType.Recent || storageType == EStorageType.Favorite || storageType == EStorageType.Zip || storageType.isLocalStorageType())
		{
			return true;
		}
		return false;
	}
	
	public static EStorageType convertStorageDataToFolderEstorageType(PoServiceInterface.PoServiceStorageData storageType)
	{
		EStorageType type;
		
		switch (storageType.getServiceStorageType()) {
		
	
		case DropBox:
		case Google:
		case BoxNet:
		case OneDrive:
		case SugarSync:
		case WebDav:
		case UCloud:			
		case Frontia:
		case Vdisk:
		case Amazon_Cloud:
			type = EStorageType.WebFolderChooser;
			// The account is built from the converted web-storage code and the account id, with an
			// empty third argument. It is set on the shared WebFolderChooser value itself rather
			// than on a new object.
			int WSStorageType= CloudFileUtil.convertWSStorageType(storageType.getServiceStorageType());
			Account cloudAccount = new Account(WSStorageType , storageType.getStorageAccountId(), "");
			type.setCloudAccount(cloudAccount);
			break;
			
		case SDCard://Ext sdcard	
			type = EStorageType.ExtSdcardFolderChooser;
			break;
		case USB:
			type = EStorageType.USBFolderChooser;
			break;
		case LocalStorage://sdcard
		// Any service type not listed above falls back to the internal storage chooser.
		default:
			type = EStorageType.SdcardFolderChooser;
			break;
		}
		return type;
	}
	
	public static EStorageType convertStorageDataToEstorageType(PoServiceInterface.PoServiceStorageData storageType)
	{
		EStorageType type;
		switch (storageType.getServiceStorageType()) {
		
		case SDCard://Ext sdcard	
			type = EStorageType.ExtSdcard;
			break;
		case USB:
			type = EStorageType.USB;
			break;
		case LocalStorage://sdcard
			type = EStorageType.SDCard;
			break;
		// Cloud services have no case here and also map to SDCard.
		default:
			type = EStorageType.SDCard;
			break;
		}
		return type;
	}
}
