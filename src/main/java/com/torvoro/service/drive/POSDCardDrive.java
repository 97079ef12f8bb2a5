package com.torvoro.service.drive;

import com.prilaria.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmOperationMode;

/**
 * Drive of the device's own storage, listed from its root folder.
 */
public class POSDCardDrive extends PODrive {

	public POSDCardDrive() {
		super(EStorageType.SDCard);
		// Set here because the super constructor used creates no operator.
		setOperator(FmOperationMode.LocalStorage, FmFileDefine.ROOT_FILE_MANAGER_PATH);
	}

	@Override
	public void updateOperatorStatus() {
		// The field is static, so the local drive resumed last decides where the save dialog
		// starts.
		UiFileSaveDialogFragment.INIT_ACCESS_OPERATOR_ADAPTER = FmOperationMode.LocalStorage;
	}

	@Override
	public EStorageType getStorageType() {
		// Always SDCard, the same value the constructor stores.
		return EStorageType.SDCard;
	}
}
