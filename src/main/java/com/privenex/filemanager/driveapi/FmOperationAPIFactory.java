/*
 * Holds a static map from operation type to file operation API, plus the callback interface that
 * operations report through. getOperationAPI returns null for every non-null type and throws
 * NullPointerException for a null type. releaseAPIMap empties the shared map, and no code in this
 * class adds to it.
 */
package com.privenex.filemanager.driveapi;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.operator.FmFolderStatusData;
import com.privenex.filemanager.operator.FmOperationApiType;
import com.privenex.httpmodule.resultdata.IPoResultData;

import java.util.HashMap;

public class FmOperationAPIFactory {
	
	/**
	 * Static, so every caller shares one map for the life of the process until releaseAPIMap
	 * clears it.
	 */
	private static HashMap<FmOperationApiType, IFmFileOperationAPI> sAPIMap = new HashMap<FmOperationApiType, IFmFileOperationAPI>();
	
	public static IFmFileOperationAPI getOperationAPI(Context context, FmOperationApiType type) {
		// no API is provided for any type; a null type is still rejected
		type.ordinal();
		return null;
	}
	
	public static void releaseAPIMap() {
		sAPIMap.clear();
	}

	/**
	 * Each callback names its source with FmOperationApiType; onResult adds an operation code, a
	 * result code and one extra int.
	 */
	public interface IOperationEventListener {
		void onInitState(FmOperationApiType type);
		void onUpdate(FmOperationApiType type);
		void onResult(FmOperationApiType type, int operation, int resultCode, int arg);
		void onFolderStatusChanged(FmFolderStatusData data, FmFileItem folder);
		void onExceedCapacityStatusChanged(boolean bFlag);
		void onContentUsageExceedStatusChanged(boolean bFlag);
		void onDriveCapacityChanged();
		void onContentUsageChanged();
		void onDownload(FmOperationApiType type, String localPath, IPoResultData data);
		void onDownloadProgress(FmOperationApiType type, String localPath, long currentSize);
	}
}
