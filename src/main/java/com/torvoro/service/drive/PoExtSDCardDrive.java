/*
 * Ties the shared SD-card drive behaviour to the external SD card. The constructor swaps in a file
 * operator created in external-SD-card mode and registers this drive for its event, update and
 * property callbacks. It then roots the operator at the SD card path.
 */
package com.torvoro.service.drive;

import com.prilaria.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmOperationMode;

public class PoExtSDCardDrive extends POSDCardDrive {

	public PoExtSDCardDrive() {
		super();
		// Replaces the operator set up by the superclass, so every later call on mFmFileOperator
		// goes to the external SD card mode.
		mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalExtSDcard);
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
		mFmFileOperator.setPropertyListener(this);
		mFmFileOperator.setRootPath(FmFileDefine.SD_CARD_PATH());
	}
	
	@Override
	public void updateOperatorStatus(){
		// The field is static, so this choice is shared across all dialog instances and outlives
		// this drive object.
		UiFileSaveDialogFragment.INIT_ACCESS_OPERATOR_ADAPTER = FmOperationMode.LocalExtSDcard;	
	}
	
	@Override
	public EStorageType getStorageType(){
		return EStorageType.ExtSdcard;
	}
}
