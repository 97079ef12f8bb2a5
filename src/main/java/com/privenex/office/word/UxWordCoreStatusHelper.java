package com.privenex.office.word;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxEditorCoreStatusHelper;

/**
 * What the word editor can do now (copy, paste, format copy...), read from the engine on each
 * update; the toolbar and the inline buttons ask it.
 */
public class UxWordCoreStatusHelper extends UxEditorCoreStatusHelper {

	/**
	 * All reading of the editor state lives in the shared helper; this type only binds it to the
	 * word editor activity.
	 */
	public UxWordCoreStatusHelper(UxWordEditorActivity a_oActivity, IClipboardHelper a_oClipBoardHelper, EvObjectProc a_oObjectHandler) {
		super(a_oActivity, a_oClipBoardHelper, a_oObjectHandler);
	}
}
