package com.prilaria.office.uxcontrol.uicontrol;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.TextView;

import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.prilaria.office.uxcontrol.uiunit.UiUnitBuilder;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_Dialog;

/**
 * Title and message with the buttons of a dialog style (one, two or three buttons). Each button,
 * and cancelling, sends its dismiss command with its argument to the registered listener: by
 * default eUC_DialogPositiveDismiss, eUC_DialogNegativeDismiss (also for cancel) and
 * eUC_DialogNeutralDismiss. createView must run before the dialog is shown or changed.
 */
public class UiMessageDialog extends UiUnitView implements UiUnitView.OnCommandListener
{
	private final Context   m_oCtx;
	private final UiEnum.EUnitStyle m_eStyle;
	private CharSequence    m_strTitle;
	private CharSequence    m_strMessage;
	private UiUnit_Dialog   m_oDialog;
	private TextView        m_oMessageView;
	// Set while shown, so that a second show request does not show it twice.
	private boolean         m_bShowing = false;

	private EUnitCommand m_ePositiveCommand = EUnitCommand.eUC_DialogPositiveDismiss;
	private EUnitCommand m_eNegativeCommand = EUnitCommand.eUC_DialogNegativeDismiss;
	private EUnitCommand m_eNeutralCommand  = EUnitCommand.eUC_DialogNeutralDismiss;
	private EUnitCommand m_eCancelCommand   = null;	// null: the negative command
	private Object m_oPositiveArg = null;
	private Object m_oNegativeArg = null;
	private Object m_oNeutralArg  = null;
	private Object m_oCancelArg   = null;

	public UiMessageDialog(Context a_oContext, CharSequence a_strTitle, CharSequence a_strMessage, UiEnum.EUnitStyle a_eStyle)
	{
		super(a_oContext, a_eStyle);
		m_oCtx = a_oContext;
		m_eStyle = a_eStyle;
		m_strTitle = a_strTitle;
		m_strMessage = a_strMessage;
	}

	/**
	 * Must run before show and the set*Text methods, which use the dialog without a null check.
	 */
	public void createView()
	{
		m_oDialog = new UiUnitBuilder(m_oCtx).createDialog(m_eStyle, 0);
		m_oMessageView = new TextView(m_oCtx);
		int nPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, m_oCtx.getResources().getDisplayMetrics());
		m_oMessageView.setPadding(nPadding, nPadding, nPadding, nPadding);
		m_oMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		m_oMessageView.setText(m_strMessage);
		m_oDialog.setNativeView(m_oMessageView);
		m_oDialog.setTitle(m_strTitle);
		m_oDialog.registerCommandListener(this);
	}

	/**
	 * Before createView the title is only stored; createView applies it.
	 */
	public void setTitle(CharSequence a_strTitle)
	{
		m_strTitle = a_strTitle;
		if (m_oDialog != null)
			m_oDialog.setTitle(a_strTitle);
	}

	public void setTextMessage(CharSequence a_strMessage)
	{
		m_strMessage = a_strMessage;
		if (m_oMessageView != null)
			m_oMessageView.setText(a_strMessage);
	}

	/**
	 * Needs createView first; unlike the title, nothing is kept for later.
	 */
	public void setPositiveText(int a_nStringId)
	{
		m_oDialog.setButton(DialogInterface.BUTTON_POSITIVE, a_nStringId);
	}

	public void setNegativeText(int a_nStringId)
	{
		m_oDialog.setButton(DialogInterface.BUTTON_NEGATIVE, a_nStringId);
	}

	public void setNeutralText(int a_nStringId)
	{
		m_oDialog.setButton(DialogInterface.BUTTON_NEUTRAL, a_nStringId);
	}

	/**
	 * Read when the button is pressed, so it can be changed while the dialog is shown.
	 */
	public void setPositiveDismissCommand(EUnitCommand a_eCommand, Object a_oArg)
	{
		m_ePositiveCommand = a_eCommand;
		m_oPositiveArg = a_oArg;
	}

	public void setNegativeDismissCommand(EUnitCommand a_eCommand, Object a_oArg)
	{
		m_eNegativeCommand = a_eCommand;
		m_oNegativeArg = a_oArg;
	}

	public void setNeutralDismissCommand(EUnitCommand a_eCommand, Object a_oArg)
	{
		m_eNeutralCommand = a_eCommand;
		m_oNeutralArg = a_oArg;
	}

	public void setCancelDismissCommand(EUnitCommand a_eCommand, Object a_oArg)
	{
		m_eCancelCommand = a_eCommand;
		m_oCancelArg = a_oArg;
	}

	@Override
	public void show(boolean a_bShow)
	{
		// Skips only when the flag and the real visibility agree. A dialog hidden by other means,
		// while the flag still says shown, is shown again.
		if (a_bShow == m_bShowing && a_bShow == m_oDialog.isVisible())
			return;
		m_bShowing = a_bShow;
		m_oDialog.show(a_bShow);
	}

	/**
	 * Forgets that the dialog is shown, so that the next show(true) shows it again even if it was
	 * not hidden through show(false).
	 */
	public void clearDuplication()
	{
		m_bShowing = false;
	}

	public boolean isVisiable()
	{
		return m_oDialog != null && m_oDialog.isVisible();
	}

	@Override
	public boolean isVisible()
	{
		return isVisiable();
	}

	// Button and cancel commands of the inner dialog, turned into this dialog's commands.
	@Override
	public void onCommand(UiUnitView a_oView, EUnitCommand a_eCommand, Object... a_aoArgs)
	{
		// Commands from other views are passed on unchanged.
		if (a_oView != m_oDialog)
		{
			super.onCommand(a_oView, a_eCommand, a_aoArgs);
			return;
		}
		// Any button or cancel closes the inner dialog, so the flag is cleared before the listener
		// runs. The listener may then show the dialog again.
		m_bShowing = false;
		switch (a_eCommand)
		{
		case eUC_DialogPositiveDismiss:
			super.onCommand(this, m_ePositiveCommand, m_oPositiveArg);
			break;
		case eUC_DialogNeutralDismiss:
			super.onCommand(this, m_eNeutralCommand, m_oNeutralArg);
			break;
		case eUC_DialogNegativeDismiss:
			// The inner dialog passes true when cancelled, false for the button.
			boolean bCancel = a_aoArgs != null && a_aoArgs.length > 0 && Boolean.TRUE.equals(a_aoArgs[0]);
			// Without a cancel command, a cancel sends the negative command and its argument.
			if (bCancel && m_eCancelCommand != null)
				super.onCommand(this, m_eCancelCommand, m_oCancelArg);
			else
				super.onCommand(this, m_eNegativeCommand, m_oNegativeArg);
			break;
		default:
			// Any other command of the inner dialog is passed on with this dialog as its source.
			super.onCommand(this, a_eCommand, a_aoArgs);
			break;
		}
	}
}
