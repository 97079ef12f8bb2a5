package com.privenex.office.word;

import android.os.Bundle;

import com.prilaria.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.prilaria.office.uxcontrol.uicontrol.UiWordFindCallback;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxWordGestureDetector;
import com.privenex.office.gesture.UxWordViewerGestureDetector;

/**
 * The word document screen (doc, docx, odt...): opens the document over the engine, shows it
 * and edits it with the word gestures, inline popup and toolbar state.
 */
public class UxWordEditorActivity extends UxWordEditBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The document type must be known before the base class initialises.
		setDocType(1);
		// The document type is set before this call because the base initialises from it.
		super.onCreate(savedInstanceState);
		mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);
		mFindCallback = new UiWordFindCallback(this);
	}

	@Override
	public void setEvListener() {
		// The viewer, editor and word callbacks are registered. The remaining slots stay null for
		// this document type.
		m_oCoreInterface.setListener(m_oViewerCB, m_oEditorCB, this, null, null, null);
	}

	@Override
	public void setGestureDetector(UxDocViewerBase.GestureStatus status) {
		switch (status) {
			case Viewer:
				m_oGestureDetector = new UxWordViewerGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
				break;
			case Editor:
				m_oGestureDetector = new UxWordGestureDetector(this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, this);
				break;
			case FreeDraw:
				m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
				break;
			// Other statuses are left to the base class. The return skips the setGestureHandler
			// call below.
			default:
				super.setGestureDetector(status);
				return;
		}
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}

	@Override
	protected void onLoadCompleteFirstStep() {
		super.onLoadCompleteFirstStep();
		// The helper is created on the first load completion only. Later completions reuse it and
		// just refresh it.
		if (m_oCoreStatusHelper == null)
			m_oCoreStatusHelper = new UxWordCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
		m_oCoreStatusHelper.update();
	}

	/** True while the caret is in a header or footer. */
	public boolean IsHeaderFooterMode() {
		// Any non-zero edit mode counts as being in a header or footer.
		return getSurfaceView().getHedaerFooterEditMode() != 0;
	}
}
