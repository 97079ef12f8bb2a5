package com.prilaria.office.uxcontrol.uicontrol;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.prilaria.office.uxcontrol.uiunit.UiUnitBuilder;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_Dialog;
import com.privenex.filemanager.FmOperationMode;

/**
 * Asks for the name of a new folder. OK sends eUC_File_NewFolder with the name to the registered
 * listener; it is enabled only for a name without characters that file names cannot hold.
 */
public class UiFolderCreateDialog extends UiUnitView implements UiUnitView.OnCommandListener
{
	/**
	 * Characters refused anywhere in a folder name. A name holding any of them keeps OK disabled.
	 */
	private static final String INVALID_CHARS = "\\/:*?\"<>|";

	private final Context m_oCtx;
	private UiUnit_Dialog m_oDialog;
	private EditText m_oNameEdit;

	/**
	 * @param a_eMode the browsing mode of the folder the new one goes into (local and cloud
	 *        folder names follow the same rules here)
	 */
	public UiFolderCreateDialog(Context a_oContext, FmOperationMode a_eMode)
	{
		super(a_oContext);
		m_oCtx = a_oContext;
	}

	/**
	 * Must run before show, which uses the dialog and the field made here.
	 */
	public void createView()
	{
		m_oDialog = new UiUnitBuilder(m_oCtx).createDialog(UiEnum.EUnitStyle.eUS_Dialog2Button, 0);
		m_oDialog.setTitle(R.string.newFolder);

		m_oNameEdit = new EditText(m_oCtx);
		m_oNameEdit.setSingleLine(true);
		// The default name starts selected, so typing replaces it. The watcher is added
		// afterwards, so this text does not change the OK state.
		m_oNameEdit.setText(R.string.newFolder);
		m_oNameEdit.selectAll();
		m_oNameEdit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			public void afterTextChanged(Editable s) {
				m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, isValidName(s.toString()));
			}
		});
		FrameLayout oHolder = new FrameLayout(m_oCtx);
		// 16 dp in pixels, truncated: at density 3.0 this is 48 px.
		int nPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, m_oCtx.getResources().getDisplayMetrics());
		oHolder.setPadding(nPadding, nPadding, nPadding, 0);
		oHolder.addView(m_oNameEdit);
		m_oDialog.setNativeView(oHolder);
		m_oDialog.registerCommandListener(this);
	}

	private static boolean isValidName(String a_strName)
	{
		// Surrounding spaces do not count: "   " is empty and " .. " is refused.
		String strName = a_strName.trim();
		// "." and ".." name the current and the parent folder.
		if (strName.length() == 0 || strName.equals(".") || strName.equals(".."))
			return false;
		for (int i = 0; i < strName.length(); i++)
			if (INVALID_CHARS.indexOf(strName.charAt(i)) >= 0)
				return false;
		return true;
	}

	@Override
	public void show(boolean a_bShow)
	{
		m_oDialog.showWithKeypad(a_bShow);
		if (a_bShow)
			m_oNameEdit.requestFocus();
	}

	@Override
	public boolean isVisible()
	{
		return m_oDialog != null && m_oDialog.isVisible();
	}

	@Override
	public void onCommand(UiUnitView a_oView, EUnitCommand a_eCommand, Object... a_aoArgs)
	{
		// Other commands, such as the negative dismiss, send nothing to the listener.
		if (a_oView == m_oDialog && a_eCommand == EUnitCommand.eUC_DialogPositiveDismiss)
		{
			String strName = m_oNameEdit.getText().toString().trim();
			// Checked again on OK; an invalid name closes the dialog without sending anything.
			if (isValidName(strName))
				super.onCommand(this, EUnitCommand.eUC_File_NewFolder, strName);
		}
	}
}
