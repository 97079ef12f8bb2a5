/*
 * Receives editing-engine callbacks for the text editor and turns them into toolbar refreshes or
 * handler messages on the owning text editor activity. The constructor casts the context to that
 * activity and reads its toolbar updater, which can still be null at that point. Most callbacks
 * that depend on the updater do nothing while it is null, and OnObjectPoints tries to fetch it
 * again first. Callbacks either call update() on the status helper and then send a message code,
 * or pass their data straight to the activity.
 */
package com.privenex.office.texteditor;

import android.content.Context;
import android.os.Handler;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.ICoDocEditorCB;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;

public class ICoTextEditorCB extends ICoDocEditorCB implements
		EvListener.WordEditorListener {

	/**
	 * Set by casting the constructor's Context, so any Context that is not a UxTextEditorActivity
	 * fails with ClassCastException.
	 */
	UxTextEditorActivity m_oTextEditor  = null;
	UxTextCoreStatusHelper m_oToolbarUpdater	= null;

	public ICoTextEditorCB(Context context, EvObjectProc a_objectHandler, IClipboardHelper a_clipboardHelper) {

		super(context, a_objectHandler, a_clipboardHelper);

		m_oTextEditor	= (UxTextEditorActivity)context;
		// May be null here, so the callbacks below test it before use.
		m_oToolbarUpdater = (UxTextCoreStatusHelper)m_oTextEditor.getToolBarUpdater();
	}

	@Override
	public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY param) {

		// Fetches the updater again when it was not ready at construction; if it is still null,
		// the callback returns before the base class sees the points.
		if ( m_oToolbarUpdater == null ) {
			m_oToolbarUpdater = (UxTextCoreStatusHelper)m_oTextEditor.getToolBarUpdater();
		}

		if ( m_oToolbarUpdater == null ) {
			return;
		}

		super.OnObjectPoints(param);

		// Runs only when a gesture detector exists and no drag is in progress: object type 5 also
		// triggers a click on the surface view, and message -1304 is queued.
		if(m_oEditor.getGestureDetector()!=null && (!m_oEditor.getGestureDetector().isStatusDrag())) {
		    if(m_oObjectHandler.getObjectType() == 5) {
                m_oTextEditor.getSurfaceView().performClick();
            }

			// Removing any pending -1304 first keeps at most one in the queue, so a burst of point
			// updates produces a single message.
			if(m_oTextEditor.getHandler().hasMessages(-1304)) {
				m_oTextEditor.getHandler().removeMessages(-1304);
			}

			m_oTextEditor.getHandler().sendEmptyMessage(-1304);
		}
	}

	@Override
	public void OnInsertTableMode() {

		if ( m_oToolbarUpdater != null ) {

			m_oToolbarUpdater.update();
			// The message is sent only after the toolbar state has been refreshed, and neither
			// step runs when the updater is null.
			m_oEditor.m_oHandler.sendEmptyMessage( -258 );
		}
	}

	@Override
	public void OnIMEInsertMode() {

		if ( m_oToolbarUpdater == null ) {

		}
	}

	@Override
	public void OnWordCellInsertMode() {

		if ( m_oToolbarUpdater != null ) {

			m_oToolbarUpdater.update();
			m_oEditor.m_oHandler.sendEmptyMessage(-258);
		}
	}

	@Override
	public void OnWordCellDeleteMode() {

		if ( m_oToolbarUpdater != null ) {

			m_oToolbarUpdater.update();
			m_oEditor.m_oHandler.sendEmptyMessage(-258);
		}
	}

	public void OnWordCellSplitMode(int nResult) {

		// Only a result of 0 sends -1024; any other result is ignored.
		if ( nResult == 0 ) {
			m_oEditor.m_oHandler.sendEmptyMessage(-1024);
		}
	}

	@Override
	public void OnWordInsertStringMode() {

		if ( m_oToolbarUpdater != null ) {
			m_oToolbarUpdater.update();
		}
	}

	@Override
	public void OnWordOneSelectCellMode() {

		if ( m_oToolbarUpdater != null ) {

			m_oToolbarUpdater.update();
		}
	}

	@Override
	public void OnWordMultiSelectCellMode() {
		if ( m_oToolbarUpdater != null ) {
			m_oToolbarUpdater.update();
		}
	}

	@Override
	public void OnWordMemoViewMode( String strMemo, int nExistDirection ) {
		m_oTextEditor.OnWordMemoViewMode(strMemo, nExistDirection);
	}

	@Override
	public void OnWordPageLayout() {

	}

	/** 각주 미주 메시지 처리 */
	@Override
	public void onRefNote(int nRefType) {
		// Ref types 0 and 3 bring the soft keyboard back after a 200 ms delay. new Handler() binds
		// to the calling thread's Looper, so this callback must run on a thread that has one.
		if(nRefType == 0 || nRefType == 3) {
			Handler hanlder = new Handler();
			if(hanlder!=null) {
				hanlder.postDelayed(new Runnable() {

					@Override
					public void run() {
						m_oTextEditor.showIme(true);
					}
				}, 200);
			}
		}
	}

	@Override
	public void OnUndoOrRedo(boolean a_bIsUndo, int a_nAction, int a_nPageCount, int a_nCurPageNum) {

		super.OnUndoOrRedo(a_bIsUndo, a_nAction, a_nPageCount, a_nCurPageNum);
		// The base class handles undo or redo first, then -1312 is sent to the activity.
		m_oTextEditor.m_oHandler.sendEmptyMessage( -1312 );
	}

	@Override
	public void OnCoreNotify2(int a_notifyCode, int pData) {
		// Notify codes 1 and 2 send the same -1312 message used after undo and redo; other codes
		// are ignored.
		switch (a_notifyCode) {
			case 1:
			case 2:
				m_oTextEditor.m_oHandler.sendEmptyMessage(-1312);
				break;
		}
	}

	@Override
	public void OnRenewBookmarkList() {
		m_oTextEditor.m_oHandler.sendEmptyMessage( -1317 );
	}

    @Override
    public void OnTrackReviewModeInfo(int nReviewMode) {
        // The activity keeps the core's current track-changes flag and changes only the review
        // mode.
        m_oTextEditor.setTrackingReviewMode( nReviewMode );
    }
}
