/*
 * Extends the editor status helper so that it stores the core's edit status after each toolbar
 * refresh, and adds text-specific checks for hyperlinks and bookmarks.
 */
package com.privenex.office.texteditor;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxEditorCoreStatusHelper;

public class UxTextCoreStatusHelper extends UxEditorCoreStatusHelper {

	private UxTextEditorActivity m_oTextActivity	= null;

	long	m_nEditStatus	= 0;

	public UxTextCoreStatusHelper(UxTextEditorActivity a_oActivity, IClipboardHelper a_oClipBoardHelper, EvObjectProc a_oObjectHandler) {

		super(a_oActivity, a_oClipBoardHelper, a_oObjectHandler);

		m_oTextActivity		= a_oActivity;
	}

	@Override
	public void update() {
		super.update();

		// Read after the base refresh, so the stored value matches the same update pass.
		m_nEditStatus 		= mCoreInterface.getSheetEditStauts();
	}


	/**
	 * Refreshes only the stored edit status, without the base toolbar update.
	 */
	public void updateEditInfo() {

		m_nEditStatus 		= mCoreInterface.getSheetEditStauts();
	}

	/*
	 * Hyperlinks are available whenever bullets are.
	 */
	public boolean canHyperlink() {
		return canBullets();
	}

	public boolean canAddBookMark() {
		// Asks the core directly each time instead of using cached state.
		return mCoreInterface.canInsertBookmark();
	}

}
