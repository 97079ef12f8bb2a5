package com.privenex.office.slide;

import android.content.Context;
import android.graphics.Bitmap;

import com.prilaria.office.uxcontrol.uicontrol.slide.UiSlideThumbnailPanelBase;
import com.privenex.common.CoLog;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.ICoDocEditorCB;
import com.privenex.office.evengine.EvListener;

/**
 * Engine callbacks of the slide editor: the common editor ones, plus slide list changes and the
 * slide thumbnails, which the engine draws into bitmaps this callback hands out.
 */
public class ICoSlideEditorCB extends ICoDocEditorCB implements EvListener.PptEditorListener
{
	private static final String LOG_CAT_TAG = "ICoSlideEditorCB";

	private final UxSlideEditorActivity m_oSlideEditor;
	private Bitmap m_oSlideBitmap = null;
	private Bitmap m_oSlideShowBitmap = null;

	public ICoSlideEditorCB(Context a_context, EvObjectProc a_oObj, IClipboardHelper a_oClipBoardHelper)
	{
		super(a_context, a_oObj, a_oClipBoardHelper);
		// The context must be a UxSlideEditorActivity, or construction fails with a
		// ClassCastException.
		m_oSlideEditor = (UxSlideEditorActivity)a_context;
	}

	private static Bitmap newBitmap(int width, int height)
	{
		// createBitmap rejects zero or negative sizes, so each side is at least 1. A 0x300 request
		// gives 1x300.
		return Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
	}

	/**
	 * These slide show, note and master events need nothing from this callback.
	 */
	@Override public void OnPptSlideShowDrawBitmap() { }
	@Override public void OnPptSlideMoveNext() { }
	@Override public void OnPptSlideMovePrev() { }
	@Override public void OnPptOnDrawSlidenote(int pageNum) { }
	@Override public void OnPptSlideShowEffectEnd(int pageNum) { }
	@Override public void OnPptDrawMasterLayoutBitmap(int width, int height) { }

	@Override
	public void OnPptSlideexInsert(int[] arrPage)
	{
		m_oSlideEditor.OnPptSlideexInsert(arrPage);
	}

	@Override
	public void OnPptSlideDelete()
	{
		UiSlideThumbnailPanelBase panel = m_oSlideEditor.getSlideThumbnailPanel();
		if (panel != null)
			panel.updateItemsAndThumbnails();
	}

	@Override
	public void OnPPTSlideHideCheck(boolean isslidehide)
	{
		CoLog.d(LOG_CAT_TAG, "OnPPTSlideHideCheck " + isslidehide);
	}

	/** The engine has drawn slide pagenum (from 1) into the bitmap of OnPptGetSlidesBitmap. */
	@Override
	public void OnPptDrawSlidesBitmap(int pagenum)
	{
		UiSlideThumbnailPanelBase panel = m_oSlideEditor.getSlideThumbnailPanel();
		// The bitmap is the last one handed out by OnPptGetSlidesBitmap; before any request there
		// is none.
		if (panel != null && m_oSlideBitmap != null)
			panel.setThumbnailImage(pagenum - 1, m_oSlideBitmap);
	}

	@Override
	public Bitmap OnPptGetSlidesBitmap(int slideNumber, int width, int height, int checkDisplay, boolean isImageType, String outFile)
	{
		// Each request makes a new bitmap and replaces the one kept for OnPptDrawSlidesBitmap.
		m_oSlideBitmap = newBitmap(width, height);
		return m_oSlideBitmap;
	}

	@Override
	public Bitmap OnPptGetMasterLayoutBitmap(boolean isMasterLayoutType, int layoutType, int slideNumber, int width, int height, int checkDisplay, boolean isImageType, String outFile)
	{
		return newBitmap(width, height);
	}

	@Override
	public Bitmap OnPptGetSlidenoteBitmap(int width, int height)
	{
		return newBitmap(width, height);
	}

	@Override
	public Bitmap OnPptSlideShowGetBitmap(int width, int height)
	{
		// The slide show bitmap is reused while its size is unchanged; any other size gets a new
		// one.
		if (m_oSlideShowBitmap == null || m_oSlideShowBitmap.getWidth() != width || m_oSlideShowBitmap.getHeight() != height)
			m_oSlideShowBitmap = newBitmap(width, height);
		return m_oSlideShowBitmap;
	}

	/** The slides selected in the thumbnail panel; none, the engine then uses the current one. */
	@Override
	public int[] GetPageList()
	{
		// An empty list goes with the count of 0 below; the two must agree.
		return new int[0];
	}

	@Override
	public int GetPageListCount()
	{
		return 0;
	}

	@Override
	public void OnUndoRedoInfo(int nUndoRedoSize, int nDocModified, int nUndo)
	{
		CoLog.d(LOG_CAT_TAG, "OnUndoRedoInfo " + nUndoRedoSize + " " + nDocModified + " " + nUndo);
	}
}
