/*
 * Decides whether a path needs Storage Access Framework write permission and, when it does, asks
 * the user through a non-cancelable dialog with three buttons. Choosing to grant starts the system
 * folder picker via ExtStorageUtils, with a request code that tells SD card and USB requests
 * apart. Help opens an external help page, and cancel shows a toast. Help and cancel both end by
 * asking the host activity to refresh its folder list through refreshPODriveFolderList.
 */
package com.privenex.office.saf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

/**
 * SD카드/USB 쓰기 권한 처리를 위해 SAF(Storage Access Framework)를 사용한다.
 */

public class SafHelper {
	/**
	 * Request codes passed to requestExtSDcardUriWithSAF: 300 for the SD card dialog and 400 for
	 * the USB one, so results of the two flows can be distinguished.
	 */
	public final static int REQ_WRITE_URI_PERMISSION = 300;
	public final static int REQ_WRITE_URI_PERMISSION_USB = 400;

	private SafHelper() {}

	/**
	 * 경로가 외장 SD카드에 있어 SAF 권한이 필요한지 확인한다.
	 */
	public static boolean isNeedSafOnSd(final String oFilePath) {
		if (oFilePath == null) return false;

		// Needs Lollipop or later and a known SD card root. The match is a substring test, so any
		// path containing the SD card root returns true, for example that root followed by
		// "/Documents/a.docx".
		if (DeviceUtil.isOverLollipop() && FmFileDefine.SD_CARD_PATH() != null
				&& oFilePath.contains(FmFileDefine.SD_CARD_PATH())) {
			return true;
		}
		return false;
	}

	public static boolean isNeedSafOnUsb(final String oFilePath)
	{
		// Returns false for every path.
		boolean isNeed = false;
		return isNeed;
	}

	public static void showNeedToExtSDCardWritePermission(final Activity activity, boolean bRetry) {

		// A missing or finishing activity gets no dialog, since a closing window cannot show one.
		if (activity == null || activity.isFinishing() == true) {
			return;
		}

		String msg;
		// bRetry only swaps in the reselect message for the first-request message; the buttons and
		// their actions stay the same.
		if (bRetry == false) {
			msg = activity.getString(R.string.saf_permission_get_dialog_msg);
		} else {
			msg = activity.getString(R.string.saf_permission_reselect_dialog_msg);
		}


		String title = null;
		String buttonTextYes = activity.getString(R.string.confirm_write_permission);
        String buttonTextNo =    activity.getString(android.R.string.cancel);
        String buttonTextEtc = activity.getString(R.string.string_localfilelist_mainmenu_help);

		// The buttons are, in order, yes, cancel and help. The callback checks bYes, then bEtc,
		// and treats anything else, including bNo, as a cancel.
		Dialog dialog = DlgFactory.createCustomDialog(activity, title, R.drawable.popup_ico_warning, msg, buttonTextYes, buttonTextNo, buttonTextEtc, false, new DialogListener() {
	        @Override
	        public void onClickDialogItem(boolean bYes, boolean bNo, boolean bEtc, int position) {
	            if( bYes ){
	            	ExtStorageUtils.requestExtSDcardUriWithSAF(activity, SafHelper.REQ_WRITE_URI_PERMISSION);
	            	String okMsg = activity.getString(R.string.saf_permission_ok_toast_msg);
	            	Toast.makeText(activity, okMsg, Toast.LENGTH_LONG).show();
	            } else if(bEtc){
	            	String url = PoLinkServiceUtil.getHelpGrantExtSdcardUrl();
					PoLinkServiceUtil.openUrlInExternalBrowser(url, true);
					refreshPODriveFolderList(activity);
				} else {
	            	String cancelMsg = activity.getString(R.string.saf_permission_cancel_toast_msg);
	            	Toast.makeText(activity, cancelMsg, Toast.LENGTH_LONG).show();
	            	refreshPODriveFolderList(activity);
	            }
	        }
	    });

		// Non-cancelable, so back or an outside touch cannot close it without one of the three
		// choices running.
		dialog.setCancelable(false);
		// BadTokenException is swallowed because the activity's window may go away between the
		// isFinishing check and show.
		try {
			dialog.show();
		}
		catch (WindowManager.BadTokenException e) {
			// Dailog is being destroyed and try to display.
		}
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
	    	@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}

	/**
	 * Same dialog and flow as the SD card version. Only the request code differs, and the help
	 * button opens the same SD card help page.
	 */
	public static void showNeedToUSBWritePermission(final Activity activity, boolean bRetry)
	{
		if (activity == null || activity.isFinishing() == true) {
			return;
		}

		String msg;
		if (bRetry == false) {
			msg = activity.getString(R.string.saf_permission_get_dialog_msg);
		} else {
			msg = activity.getString(R.string.saf_permission_reselect_dialog_msg);
		}

		String title = null;
		String buttonTextYes = activity.getString(R.string.confirm_write_permission);
		String buttonTextNo =    activity.getString(android.R.string.cancel);
		String buttonTextEtc = activity.getString(R.string.string_localfilelist_mainmenu_help);

		Dialog dialog = DlgFactory.createCustomDialog(activity, title, R.drawable.popup_ico_warning, msg, buttonTextYes, buttonTextNo, buttonTextEtc, false, new DialogListener() {
			@Override
			public void onClickDialogItem(boolean bYes, boolean bNo, boolean bEtc, int position)
			{
				if( bYes ) {
					ExtStorageUtils.requestExtSDcardUriWithSAF(activity, SafHelper.REQ_WRITE_URI_PERMISSION_USB);
					String okMsg = activity.getString(R.string.saf_permission_ok_toast_msg);
					Toast.makeText(activity, okMsg, Toast.LENGTH_LONG).show();
				} else if(bEtc){
					String url = PoLinkServiceUtil.getHelpGrantExtSdcardUrl();
					PoLinkServiceUtil.openUrlInExternalBrowser(url, true);
					refreshPODriveFolderList(activity);
				} else {
					String cancelMsg = activity.getString(R.string.saf_permission_cancel_toast_msg);
					Toast.makeText(activity, cancelMsg, Toast.LENGTH_LONG).show();
					refreshPODriveFolderList(activity);
				}
			}
		});

		dialog.setCancelable(false);
		try {
			dialog.show();
		}
		catch (WindowManager.BadTokenException e) {
			// Dailog is being destroyed and try to display.
		}
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}


	/**
	 * Only the three listed activity types are refreshed; any other activity is left unchanged.
	 */
	public static void refreshPODriveFolderList(final Activity activity) {
		if(activity instanceof UxDocEditorBase) {
			((UxDocEditorBase) activity).refreshPODriveFolderList();
		} else if(activity instanceof UiFileSaveActivity) {
			((UiFileSaveActivity) activity).refreshPODriveFolderList();
		} else if(activity instanceof UxPdfViewerActivity) {
			((UxPdfViewerActivity) activity).refreshPODriveFolderList();
		}
	}
}
