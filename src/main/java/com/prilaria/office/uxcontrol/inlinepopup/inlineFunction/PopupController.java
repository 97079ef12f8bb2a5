package com.prilaria.office.uxcontrol.inlinepopup.inlineFunction;

import android.content.Intent;

import com.privenex.common.util.CMLog;
import com.privenex.googleservice.translation.GoogleTranslationHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.Observable;

/**
 * Runs the function of an inline popup button on the document. Functions that need a choice
 * first are handed to the observers (the popup) with getAction() telling which; the others run at
 * once.
 */
public class PopupController extends Observable {

	private static final String TAG = "PopupController";

	private final UxDocViewerBase mActivity;
	/**
	 * Null until the first excute. It is set for every function, including those that run at once.
	 */
	private UiInlineFunction.FunctionType mAction = null;

	public PopupController(UxDocViewerBase a_activity) {
		mActivity = a_activity;
	}

	// The function handed to the observers last.
	public UiInlineFunction.FunctionType getAction() {
		return mAction;
	}

	// The controller lays nothing out; a rotation needs nothing here.
	public void onConfigurationChanged() {
	}

	/**
	 * @param a_nInlineId the InlineType ordinal of the popup the button was in
	 */
	public void excute(UiInlineFunction.FunctionType a_eType, int a_nInlineId) {
		mAction = a_eType;
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		// A viewer that is not an editor gets only select all, copy, cut, hyperlink and translate.
		// The editor-only cases do nothing for it.
		UxDocEditorBase editor = mActivity instanceof UxDocEditorBase ? (UxDocEditorBase) mActivity : null;
		boolean isSheet = editor != null && editor.getDocType() == 2;

		switch (a_eType) {
		case SELECT_ALL:
			core.selectAll();
			break;
		case COPY:
			core.copy();
			break;
		case CUT:
			core.cut();
			break;
		case PASTE:
			if (editor != null)
				editor.pasteDelayed();
			break;
		case PASTE_VALUE:
			if (editor != null)
				editor.getClipboardManager().doPaste(3);
			break;
		case PASTE_FORMULA:
			if (editor != null)
				editor.getClipboardManager().doPaste(6);
			break;
		case DELETE:
			// The popup first offers the Delete sub-menu; its entry deletes.
			if (a_nInlineId != UiInlineFunction.InlineType.SUBMENU_DELETE.ordinal()) {
				// Observers are notified only here and read getAction() to learn which function it
				// is.
				setChanged();
				notifyObservers();
				break;
			}
			// Same as Backspace on the selection.
			core.charInsert(2, 8, 0);
			break;
		case FORMAT_COPY:
			// The sheet copies the cells and pastes only their format later.
			if (isSheet) {
				core.copy();
				// isSheet implies editor is non-null.
				editor.setbCanPasteFormatCell(true);
			} else {
				core.setFormatCopy();
			}
			break;
		case FORMAT_PASTE:
			if (isSheet)
				editor.getClipboardManager().doPaste(4);
			else
				core.setFormatPaste();
			break;
		case RUN_HYPERLINK:
			if (editor != null)
				editor.runHyperlink();
			else
				mActivity.showHyperLinkInViewerMode();
			break;
		case TRANSLATE: {
			GoogleTranslationHelper helper = new GoogleTranslationHelper(mActivity);
			// The selected text goes to the translation intent. A null intent means nothing is
			// started.
			Intent intent = helper.createProcessTextIntentForResolveInfo(core.getSelectedString(), true);
			if (intent != null)
				mActivity.startActivity(intent);
			break;
		}
		default:
			// EDIT_HYPERLINK, REMOVE_HYPERLINK: the engine calls are not reachable from here.
			CMLog.w(TAG, "excute() - no action for " + a_eType);
			break;
		}
	}
}
