package com.privenex.office.word;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;

import com.prilaria.office.reader.team.R;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.spellchecker.SpellChecker;

/**
 * Base of the flowing-text editors (word, HWP, plain text): the word callbacks of the engine,
 * the zoom-by-font-size preference, the spell checker switch and the phone navigation button.
 */
public abstract class UxWordEditBaseActivity extends UxDocEditorBase implements EvListener.WordEditorListener {

	private static final String PREF_NAME = "DOC_VIEW_SETTING";
	private static final String KEY_ZOOM_FONT_SIZE = "word_zoom_font_size";
	private static final String KEY_ZOOM_RATIO = "word_zoom_ratio";

	private int mChangeScreenFixedPosCount = 0;

	public Handler getHandler() {
		return m_oHandler;
	}

	@Override
	protected int getContexResID() {
		return 0;
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Zoom by font size

	public int getPrefZoomFontSize() {
		// This is 0 when no font size has been saved.
		return getSharedPreferences(PREF_NAME, MODE_PRIVATE).getInt(KEY_ZOOM_FONT_SIZE, 0);
	}

	/**
	 * The font size and the ratio go in one edit, so they are stored together.
	 */
	public void setPrefZoomFontSize(int nFontSize, int nZoomRatio) {
		SharedPreferences.Editor editor = getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit();
		editor.putInt(KEY_ZOOM_FONT_SIZE, nFontSize);
		editor.putInt(KEY_ZOOM_RATIO, nZoomRatio);
		editor.apply();
	}

	/**
	 * The document area grew (the phone ribbon folded): the next screen change keeps the current
	 * position instead of refitting.
	 */
	public void changeScreenFixedPosCountUp() {
		// Each call asks for one fixed-position screen change. If the count is already zero when
		// the post runs, that change is skipped.
		mChangeScreenFixedPosCount++;
		// The change is posted so that it runs after the surface has taken its new size.
		m_oSurfaceView.post(new Runnable() {
			@Override
			public void run() {
				if (mChangeScreenFixedPosCount <= 0)
					return;
				mChangeScreenFixedPosCount--;
				// This is 1 in landscape and 0 otherwise. The size passed along is the surface's
				// current width and height in pixels.
				int bLandScape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
				m_oCoreInterface.changeScreen(bLandScape, m_oSurfaceView.getWidth(), m_oSurfaceView.getHeight(), 1);
			}
		});
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Spell checker

	public boolean isSupportSpellChecker() {
		return SpellChecker.isSupportSpellChecker(this);
	}

	public boolean isSpellCheckerRunning() {
		return mSpellChecker != null && mSpellChecker.isRunning();
	}

	public void toggleSpellChecker() {
		// No checker exists for this document, so the switch does nothing.
		if (mSpellChecker == null)
			return;
		boolean bRun = !mSpellChecker.isRunning();
		// The new state is saved as well as applied to the running checker.
		SpellChecker.setEnabled(this, bRun);
		if (bRun)
			mSpellChecker.start();
		else
			mSpellChecker.stop();
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Phone navigation bar: pen while editing, find while reading

	@Override
	protected void initRibbonTabNavigationBarEvent() {
		// View mode 0 is editing, where the third button toggles the pen. Any other mode gets the
		// find button.
		if (getViewMode() == 0) {
			mRibbonProvider.setThirdButton(R.drawable.p7_pn_ico_pen, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleDrawingOnOff();
				}
			}, new RibbonProvider.OnUpdateNavigationBarStatusListener() {
				@Override
				public void onUpdateNavigationBarStatus(View button) {
					// The pen is disabled while a header or footer is being edited, that is,
					// whenever the edit mode is non-zero.
					button.setEnabled(getSurfaceView().getHedaerFooterEditMode() == 0);
				}
			});
		} else {
			mRibbonProvider.setThirdButton(R.drawable.vi_ico_tb_find, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startFindMode();
				}
			});
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	// EvListener.WordEditorListener

	private void updateToolbar() {
		if (m_oCoreStatusHelper != null)
			m_oCoreStatusHelper.update();
	}

	@Override public void OnRenewBookmarkList() { m_oHandler.sendEmptyMessage(-1317); }
	/**
	 * The current track-changes on/off state is kept; only the engine's review mode is taken.
	 */
	@Override public void OnTrackReviewModeInfo(int nMode) { m_oCoreInterface.setTrackChangesMode(m_oCoreInterface.isTrackMode(), nMode); }
	/**
	 * Cell insert and delete also send a handler message, beyond the toolbar refresh the other
	 * modes get.
	 */
	@Override public void OnWordCellInsertMode() { updateToolbar(); m_oHandler.sendEmptyMessage(-258); }
	@Override public void OnWordCellDeleteMode() { updateToolbar(); m_oHandler.sendEmptyMessage(-258); }
	@Override public void OnWordInsertStringMode() { updateToolbar(); }
	@Override public void OnWordOneSelectCellMode() { updateToolbar(); }
	@Override public void OnWordMultiSelectCellMode() { updateToolbar(); }
	@Override public void OnPaperLayoutMode() { updateToolbar(); }
	@Override public void OnWordPageLayout() { }

	/** Footnote (0) and endnote (3) editing start with the keyboard up. */
	@Override
	public void onRefNote(int nIndex) {
		if (nIndex == 0 || nIndex == 3) {
			m_oHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showIme(true);
				}
			}, 200);
		}
	}

	/** The engine reports a memo at the caret: it is shown, or hidden when there is none. */
	@Override
	public void OnWordMemoViewMode(String szMemoString, int style) {
		// Null and empty both mean there is no memo, so it is hidden.
		if (szMemoString != null && szMemoString.length() > 0)
			showMemo();
		else
			hideMemo();
	}
}
