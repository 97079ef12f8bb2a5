package com.prilaria.office.uxcontrol.inlinepopup.inlineButton;

import android.os.Build;
import android.view.View;

import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.solsanix.office.viewer.UxPdfViewerActivity;

/**
 * Inline popup buttons of the PDF viewer: text can be copied and translated and links run; the
 * document itself cannot be changed.
 */
public class UiPdfInlineButton extends UiInlineButton {

	public UiPdfInlineButton(UxPdfViewerActivity a_activity, View.OnClickListener a_listener) {
		super(a_activity, a_listener);
	}

	@Override
	protected int convertDocType() {
		return 5;
	}

	@Override
	protected boolean checkEnable(int a_nFunctionType) {
		// This check never blocks a shown function; isEnableFunction decides.
		return true;
	}

	// Only reading functions are offered.
	@Override
	protected boolean checkVisiable(int a_nFunctionType) {
		switch (UiInlineFunction.FunctionType.values()[a_nFunctionType]) {
		case COPY:
		case SELECT_ALL:
		case RUN_HYPERLINK:
		case TRANSLATE:
			return true;
		default:
			return false;
		}
	}

	@Override
	protected boolean isEnableFunction(int a_nFunctionType) {
		switch (UiInlineFunction.FunctionType.values()[a_nFunctionType]) {
		case RUN_HYPERLINK:
			// Enabled only while the viewer reports a hyperlink.
			return mActivity.getbHyperLink();
		case TRANSLATE:
			// Translation info is refreshed each time a button is made. The button also needs API
			// 21 or later.
			mTranslationHelper.initTranslationInfo();
			return mTranslationHelper.isTranslationSupportedActivities() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
		default:
			return true;
		}
	}
}
