package com.prilaria.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.util.DeviceUtil;
import com.torvoro.service.fragment.FmtHomeNavigator;

/**
 * List of the cloud storages that can be added. The chosen one goes to the listener's
 * onClickStorage as a new registration (no account yet).
 */
public class AddCloudDialog {

	/**
	 * Returns the dialog built by DlgFactory. The network is checked on each choice rather than
	 * once when the list is built.
	 */
	public static Dialog createAddCloudListDialog(final Activity a_oActivity, final FmtHomeNavigator.FmtHomeNavigatorListener a_oListener) {
		return DlgFactory.createAddCloudDialog(a_oActivity, new DialogListener() {
			@Override
			public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nIndex) {
				// The connection may have dropped while the list was open.
				if (!DeviceUtil.isNetworkEnable(a_oActivity)) {
					Toast.makeText(a_oActivity, a_oActivity.getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
					return;
				}
				// The row maps to a cloud type, which is the EStorageType ordinal.
				EStorageType storageType = EStorageType.values()[WebStorageAPI.getInstance().WSCloudType.get(nIndex)];
				// An Unknown type or a missing listener makes the choice do nothing, with no
				// message. The null account and true mark a new registration.
				if (storageType != EStorageType.Unknown && a_oListener != null)
					a_oListener.onClickStorage(storageType, null, true);
			}
		});
	}
}
