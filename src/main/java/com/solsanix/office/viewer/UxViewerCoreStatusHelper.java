/*
 * Holds snapshots of caret, cell-status and edit-status values read from the shared core
 * interface. They change only when update() is called, while isModified asks the core each time.
 */
package com.solsanix.office.viewer;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;

public class UxViewerCoreStatusHelper implements E.EV_EDIT_CURSOR_MODE, E.EV_EDIT_OBJECT_TYPE, E.EV_STATUS {

	private UxPdfViewerActivity m_oViewerActivity = null;
	/**
	 * Taken from the singleton when the helper is constructed, so every helper instance queries
	 * the same core.
	 */
	private CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	private IClipboardHelper m_oClipboardHelper = null;
	private EV.BWP_OP_INFO mBWPInfo = null;
	private EV.CARET_INFO m_oCaretInfo = null;
	private EvViewerObjectProc m_oObjectHandler = null;
	private long m_lCellStatusOp = 0;

	long	m_nEditStatus	= 0;

	public UxViewerCoreStatusHelper(UxPdfViewerActivity a_oActivity,
			IClipboardHelper a_oClipBoardHelper,
			EvViewerObjectProc a_oObjectHandler) {
		m_oViewerActivity = a_oActivity;
		m_oClipboardHelper = a_oClipBoardHelper;
		this.m_oObjectHandler = a_oObjectHandler;

	}

	/**
	 * Refreshes all three cached values in one pass; no other code here writes them.
	 */
	public void update() {
		m_oCaretInfo = m_oCoreInterface.getCaretInfo();
		m_lCellStatusOp = m_oCoreInterface.getBWPCellStatusInfo();
		m_nEditStatus	= m_oCoreInterface.getSheetEditStauts();
	}

	public boolean isModified() {
		return m_oCoreInterface.isModified();
	}

}
