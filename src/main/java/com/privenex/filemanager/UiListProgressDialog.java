package com.privenex.filemanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;

/**
 * Progress dialog of a cloud upload or download over a list of files: it shows the file being
 * transferred, its place in the list and the progress. Cancelling it sends
 * eUC_DialogNegativeDismiss to the registered command listener.
 */
public class UiListProgressDialog extends UiUnitView
{
	private ProgressDialog m_oDialog;
	/**
	 * Download until setModeAsDownload(false) is called.
	 */
	private boolean m_bDownloadMode = true;

	public UiListProgressDialog(Context a_oContext)
	{
		super(a_oContext);
		m_oDialog = new ProgressDialog(a_oContext);
		m_oDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Back key, or a touch outside when enabled, cancels the dialog. The listener reports that
		// as a negative dismiss, the same as a cancel button.
		m_oDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				onCommand(UiListProgressDialog.this, UiEnum.EUnitCommand.eUC_DialogNegativeDismiss, true);
			}
		});
	}

	@Override
	public void show(boolean a_bShow)
	{
		// Hiding a dialog that is not showing does nothing.
		if (a_bShow)
			m_oDialog.show();
		else if (m_oDialog.isShowing())
			m_oDialog.dismiss();
	}

	public void setTitle(int a_nStringId)
	{
		m_oDialog.setTitle(a_nStringId);
	}

	public void setProgress(int a_nProgress)
	{
		m_oDialog.setProgress(a_nProgress);
	}

	/**
	 * Download (true) or upload (false); the file name line shows the direction.
	 */
	public void setModeAsDownload(boolean a_bDownload)
	{
		m_bDownloadMode = a_bDownload;
	}

	public void addFileItem(FmFileItem a_oFileItem)
	{
		// The arrow is fixed when the item is added, so set the mode first, e.g. "↓ a.docx".
		m_oDialog.setMessage((m_bDownloadMode ? "\u2193 " : "\u2191 ") + a_oFileItem.getFullFileName());
	}

	/**
	 * Which file of the list is being transferred; the bar shows that file's bytes.
	 */
	public void setCurrentProgressCount(int a_nCurrent, int a_nTotal)
	{
		// Replaces the bar's number text, so it reads e.g. "2/5" rather than progress/max.
		m_oDialog.setProgressNumberFormat(a_nCurrent + "/" + a_nTotal);
	}

	public void setIndeterminateProgress(boolean a_bIndeterminate)
	{
		m_oDialog.setIndeterminate(a_bIndeterminate);
	}

	public void setCanceledOnTouchOutside(boolean a_bEnable)
	{
		m_oDialog.setCanceledOnTouchOutside(a_bEnable);
	}
}
