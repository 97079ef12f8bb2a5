/*
 * Translates between the service layer's storage-type enum and the web storage module's integer
 * service types, and starts cloud uploads, updates and cancels through the web storage file
 * operator. Upload and update convert the type and make the matching stored account current. They
 * then wrap the single file in a list and hand it to the operator, after registering the caller's
 * handler on FmFileOperatorStatus. An unsupported storage type makes both return without doing
 * anything.
 */
package com.privenex.filemanager.webstorage;

import android.content.Context;
import android.os.Handler;

import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.define.WSDefine;

import java.util.ArrayList;

public class CloudFileUtil {
	/**
	 * Maps each listed enum value to its WSDefine constant; any other value falls through the
	 * switch to -1, which upload and update treat as unsupported. A null argument throws when the
	 * switch evaluates it.
	 */
	public static int convertWSStorageType(PoServiceStorageType eServiceStorageType) {
		
		switch (eServiceStorageType) {
		case DropBox:
			return WSDefine.ServiceType.WS_DROPBOX;
		case Google:
			return WSDefine.ServiceType.WS_GOOGLE;
		case BoxNet:
			return WSDefine.ServiceType.WS_BOXNET;
		case OneDrive:
			return WSDefine.ServiceType.WS_ONEDRIVE;
		case SugarSync:
			return WSDefine.ServiceType.WS_SUGARSYNC;
		case WebDav:
			return WSDefine.ServiceType.WS_WEBDAV;
		case UCloud:
			return WSDefine.ServiceType.WS_UCLOUD;
		case Frontia:
			return WSDefine.ServiceType.WS_FRONTIA;
		case Vdisk:
			return WSDefine.ServiceType.WS_VDISK;
		case Amazon_Cloud:
			return WSDefine.ServiceType.WS_AMAZON_CLOUD;
		}

		return -1;
	}

	/**
	 * Inverse of convertWSStorageType; an integer that matches none of the listed constants gives
	 * PoServiceStorageType.None.
	 */
	public static PoServiceStorageType convertPoServiceStorageType(int nWsStorageType) {
		
		if(nWsStorageType == WSDefine.ServiceType.WS_DROPBOX)
			return PoServiceStorageType.DropBox;
		else if(nWsStorageType == WSDefine.ServiceType.WS_GOOGLE)
			return PoServiceStorageType.Google;
		else if(nWsStorageType == WSDefine.ServiceType.WS_BOXNET)
			return PoServiceStorageType.BoxNet;
		else if(nWsStorageType == WSDefine.ServiceType.WS_ONEDRIVE)
			return PoServiceStorageType.OneDrive;
		else if(nWsStorageType == WSDefine.ServiceType.WS_SUGARSYNC)
			return PoServiceStorageType.SugarSync;
		else if(nWsStorageType == WSDefine.ServiceType.WS_WEBDAV)
			return PoServiceStorageType.WebDav;
		else if(nWsStorageType == WSDefine.ServiceType.WS_UCLOUD)
			return PoServiceStorageType.UCloud;
		else if(nWsStorageType == WSDefine.ServiceType.WS_FRONTIA)
			return PoServiceStorageType.Frontia;
		else if(nWsStorageType == WSDefine.ServiceType.WS_VDISK)
			return PoServiceStorageType.Vdisk;
		else if(nWsStorageType == WSDefine.ServiceType.WS_AMAZON_CLOUD)
			return PoServiceStorageType.Amazon_Cloud;		

		return PoServiceStorageType.None;

	}
	
	public static void cloudFileUpload(Context a_oContext, FmFileItem uploadFile, 
			String szDestPath, PoServiceInterface.PoServiceStorageData eCloudStorage, Handler oResultHandler) {

		int WSStorageType = convertWSStorageType(eCloudStorage.getServiceStorageType());
		
		if (WSStorageType != -1) {
		
			
			// Looks up the stored account by the request's account id and converted service type,
			// then makes it current so the operator works on that account.
			int nFindAccountIndex = FmWebStorageAccount.findAccountIndex(a_oContext,
					eCloudStorage.getStorageAccountId(), WSStorageType);

			FmWebStorageAccount.setCurrentAccount(a_oContext,
					nFindAccountIndex);
	
			// A null or empty destination means the storage root "/"; update has no such default
			// and passes its path as given.
			if (szDestPath == null || szDestPath.length() < 1)
				szDestPath = "/";

			ArrayList<FmFileItem> oSelectedList = new ArrayList<FmFileItem>();
			oSelectedList.add(uploadFile);
			
			// Reuses the operator FmFileDomain holds for web storage mode and creates it only on
			// first use.
			FmFileOperator oWebOperator = FmFileDomain.instance().getOperator(FmOperationMode.WebStorage);
			if(oWebOperator == null)
				oWebOperator = FmFileDomain.instance().createOperator(a_oContext, FmOperationMode.WebStorage);
			// The handler is registered before the upload call, so it is already in place for any
			// result reported during the call.
			FmFileOperatorStatus.setHandler(oResultHandler);
			oWebOperator.upload(oSelectedList, szDestPath);			
		}
	}
	
	
	
	public static void cloudFileUpdate(Context a_oContext, FmFileItem uploadFile, 
			String szDestPath, PoServiceInterface.PoServiceStorageData eCloudStorage, Handler oResultHandler) {
		
		int WSStorageType = convertWSStorageType(eCloudStorage.getServiceStorageType());
		
		if (WSStorageType != -1) {
		
			int nFindAccountIndex = FmWebStorageAccount.findAccountIndex(a_oContext,
					eCloudStorage.getStorageAccountId(), WSStorageType);

			FmWebStorageAccount.setCurrentAccount(a_oContext,
					nFindAccountIndex);

			ArrayList<FmFileItem> oSelectedList = new ArrayList<FmFileItem>();
			oSelectedList.add(uploadFile);
			
			FmFileOperator oWebOperator = FmFileDomain.instance().getOperator(FmOperationMode.WebStorage);
			if(oWebOperator == null)
				oWebOperator = FmFileDomain.instance().createOperator(a_oContext, FmOperationMode.WebStorage);
			FmFileOperatorStatus.setHandler(oResultHandler);
			// Same account selection and operator lookup as upload, but update receives the
			// caller's path unchanged.
			oWebOperator.update(oSelectedList, szDestPath);			
		}
	}

	/**
	 * Does nothing when no web storage operator exists yet; the context argument is not used.
	 */
	public static void cloudFileCancel(Context a_oContext) {

		FmFileOperator oWebOperator = FmFileDomain.instance().getOperator(FmOperationMode.WebStorage);
		if(oWebOperator != null)
			oWebOperator.cancelAction();
	}
	
}
