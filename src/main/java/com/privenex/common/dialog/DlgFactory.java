package com.privenex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.com.infraware.office.link.appcompat.AppCompatAlertDialog;
import com.prilaria.office.reader.team.R;
import com.privenex.filemanager.webstorage.WebStorageAPI;

import java.util.ArrayList;

/**
 * Builds the app's alert dialogs. Each button reports to the DialogListener as
 * (bPositive, bNegative, bNeutral, -1); a null button text leaves that button out.
 */
public class DlgFactory {

	/**
	 * Every dialog gets the same AppCompat light alert theme, whatever the context.
	 */
	public static int getDefaultAlertDialogStyle(Context context) {
		return android.support.v7.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert;
	}

	public static Dialog createDefaultDialog(Context context, String title, int iconId, String message,
											 String positive, String negative, String neutral,
											 boolean cancelable, DialogListener listener) {
		return build(context, title, iconId, message, positive, negative, neutral, null, cancelable, true, listener);
	}

	/**
	 * Same dialog as createDefaultDialog; used where an icon (warning, premium star) heads it.
	 */
	public static Dialog createCustomDialog(Context context, String title, int iconId, String message,
											String positive, String negative, String neutral,
											boolean cancelable, DialogListener listener) {
		return build(context, title, iconId, message, positive, negative, neutral, null, cancelable, true, listener);
	}

	public static Dialog createDefaultDialogWithView(Context context, String title, int iconId, String message,
													 String positive, String negative, String neutral, View view,
													 boolean cancelable, DialogListener listener) {
		return build(context, title, iconId, message, positive, negative, neutral, view, cancelable, true, listener);
	}

	/**
	 * With autoDismiss false a button click only reaches the listener, which dismisses the dialog
	 * itself (e.g. after validating input).
	 */
	public static Dialog createDefaultDialogWithView(Context context, String title, int iconId, String message,
													 String positive, String negative, String neutral, View view,
													 boolean cancelable, boolean autoDismiss, DialogListener listener) {
		return build(context, title, iconId, message, positive, negative, neutral, view, cancelable, autoDismiss, listener);
	}

	/**
	 * List of the cloud storages that can be added; the listener gets the chosen row as position.
	 */
	public static Dialog createAddCloudDialog(Activity activity, final DialogListener listener) {
		// There are no buttons, so only a row tap, the back key or a touch outside closes it.
		final AppCompatAlertDialog dialog = new AppCompatAlertDialog(activity, getDefaultAlertDialogStyle(activity));
		// A null name list falls back to an empty one, so the dialog shows no rows.
		ArrayList<String> names = WebStorageAPI.getInstance().WSNameList;
		ListView listView = new ListView(activity);
		listView.setAdapter(new CloudListAdapter(activity, R.layout.storage_spinner_item, names != null ? names : new ArrayList<String>()));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog is dismissed first; the listener then gets all flags false and the
				// row index.
				dialog.dismiss();
				if (listener != null)
					listener.onClickDialogItem(false, false, false, position);
			}
		});
		dialog.setView(listView);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	private static Dialog build(Context context, String title, int iconId, String message,
								String positive, String negative, String neutral, View view,
								boolean cancelable, final boolean autoDismiss, final DialogListener listener) {
		final AppCompatAlertDialog dialog = new AppCompatAlertDialog(context, getDefaultAlertDialogStyle(context));
		// An empty title counts as none, so no empty title is set.
		if (title != null && title.length() > 0)
			dialog.setTitle(title);
		// 0 means no icon, since no resource id is 0.
		if (iconId != 0)
			dialog.setIcon(iconId);
		// Unlike the title, an empty message is still set.
		if (message != null)
			dialog.setMessage(message);
		if (view != null)
			dialog.setView(view);

		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// With a null listener, a button does nothing beyond the dialog's own closing.
				if (listener != null)
					listener.onClickDialogItem(which == DialogInterface.BUTTON_POSITIVE,
							which == DialogInterface.BUTTON_NEGATIVE, which == DialogInterface.BUTTON_NEUTRAL, -1);
			}
		};
		if (positive != null)
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, positive, clickListener);
		if (negative != null)
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negative, clickListener);
		if (neutral != null)
			dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutral, clickListener);
		// Cancelling never reaches the listener; only the buttons report.
		dialog.setCancelable(cancelable);

		if (!autoDismiss) {
			// The buttons' own handlers would dismiss; replace them once the buttons exist.
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface d) {
					final int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL };
					// which is final, so each button's handler keeps its own constant.
					for (final int which : buttons) {
						Button button = dialog.getButton(which);
						// Skipped when the dialog has no view for this button.
						if (button == null)
							continue;
						// The listener gets the same flags as with auto dismiss, but it must call
						// dismiss itself or the dialog stays open.
						button.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (listener != null)
									listener.onClickDialogItem(which == DialogInterface.BUTTON_POSITIVE,
											which == DialogInterface.BUTTON_NEGATIVE, which == DialogInterface.BUTTON_NEUTRAL, -1);
							}
						});
					}
				}
			});
		}
		return dialog;
	}
}
