package com.privenex.office.common;

import android.graphics.Bitmap;

import com.privenex.common.CoLog;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;

import java.util.ArrayList;

/**
 * Receives the engine callbacks that every document screen shares: drawing into the view's
 * bitmap, loading, paging, closing, searching and thumbnails, and passes them to the viewer.
 */
public class ICoDocViewerCB implements EvListener.ViewerListener
{
	private static final String LOG_CAT_TAG = "ICoDocViewerCB";

	protected UxSurfaceView m_oView = null;
	protected EvViewerObjectProc m_oObjectHandler = null;
	protected UxDocViewerBase m_oViewer = null;

	private int m_nCurrentPageIndex = 0;
	private Bitmap m_oPageThumbnail = null;
	private Bitmap m_oThumbnail = null;
	private final ArrayList<Bitmap> m_aChartThumbnails = new ArrayList<Bitmap>();

	public ICoDocViewerCB(UxSurfaceView a_oView, EvViewerObjectProc a_oObj, UxDocViewerBase a_oViewer)
	{
		m_oView = a_oView;
		m_oObjectHandler = a_oObj;
		m_oViewer = a_oViewer;
	}

	public void changeCurrentPageIndex(int a_nIndex) { m_nCurrentPageIndex = a_nIndex; }

	public Bitmap[] getChartThumbnailBitmap() { return m_aChartThumbnails.toArray(new Bitmap[m_aChartThumbnails.size()]); }

	//////////////////////////////////////////////////////////////////////////////////
	// Drawing

	@Override
	public Bitmap GetBitmap(int w, int h) { return m_oView.getBitmap(w, h); }

	@Override
	public void OnDrawBitmap(int a_nCallId, int a_bShowAutomap, int a_nUpdateActionType, int RectFlag, int[] RectArray)
	{
		m_oView.drawAllContents();
		m_oViewer.onUpdateBitMap();
	}

	@Override
	public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY pointObj)
	{
		if (m_oObjectHandler != null)
			m_oObjectHandler.setObjectInfo(pointObj);
	}

	@Override
	public void OnFlickingEnd() { m_oView.drawAllContents(); }

	//////////////////////////////////////////////////////////////////////////////////
	// Loading and closing

	@Override
	public void OnInitComplete(int type) { m_oViewer.onInitComplete(type); }

	@Override
	public void OnLoadComplete(boolean success)
	{
		CoLog.d(LOG_CAT_TAG, "OnLoadComplete " + success);
		m_oViewer.m_bLoadComplete = true;
		m_oViewer.onLoadComplete();
	}

	@Override
	public void OnTotalLoadComplete() { m_oViewer.onTotalLoadComplete(); }

	@Override
	public void OnLoadFail(int type) { m_oViewer.onLoadFail(type); }

	@Override
	public void OnCloseDoc() { m_oViewer.onClosedDocument(); }

	@Override
	public void OnTerminate() { m_oViewer.finish(); }

	@Override
	public void OnSaveDoc(int nOpCode) { CoLog.d(LOG_CAT_TAG, "OnSaveDoc " + nOpCode); }

	//////////////////////////////////////////////////////////////////////////////////
	// Paging, search, progress

	@Override
	public void OnPageMove(int nCurPage, int nPageCount, int nErrorCode)
	{
		m_nCurrentPageIndex = nCurPage;
		m_oViewer.OnPageMove(nErrorCode);
	}

	@Override
	public void OnSeekListResult(int nResult, int nIndex, String strText, int nStart, int nEnd)
	{
		m_oViewer.OnSeekListResult(nResult, nIndex, strText, nStart, nEnd);
	}

	/**
	 * The engine's answer to a search: 1 found (the match is drawn selected), 2 no match in the
	 * document, 3 no match after the last one found, 4 the search failed. The editor's handler
	 * shows the toast for each.
	 */
	@Override
	public void OnSearchMode(int mode, int sx, int sy, int ex)
	{
		CoLog.d(LOG_CAT_TAG, "OnSearchMode " + mode);
		m_oView.drawAllContents();
		int[] aMessage = { 0, -281, -264, -265, -266 };
		if (mode > 0 && mode < aMessage.length && m_oViewer.m_oHandler != null)
			m_oViewer.m_oHandler.sendEmptyMessage(aMessage[mode]);
	}

	@Override
	public void OnProgressStart(int totalPage) { m_oViewer.showTitleProgress(true); }

	@Override
	public void OnProgress(int page, int totalPage)
	{
		if (page >= totalPage)
			m_oViewer.showTitleProgress(false);
	}

	@Override
	public void OnTextToSpeachString(String text) { m_oViewer.OnTextToSpeachString(text); }

	@Override
	public void OnSpellCheck(String str, int sx, int sy, int ex, int ey, int pl, int pt, int pr, int pb) { }

	@Override
	public void OnSheetGoToCell(int mode) { m_oView.drawAllContents(); }

	@Override
	public void OnPrintedCount(int nNumofPage) { }

	@Override
	public void OnPrintMode(String strMode) { }

	@Override
	public String OnGetResID(int resourceIdType) { return ""; }

	//////////////////////////////////////////////////////////////////////////////////
	// Thumbnails: the engine asks for a bitmap, draws it, then reports the page

	@Override
	public Bitmap GetPageThumbnailBitmap(int pageNum, int w, int h)
	{
		m_oPageThumbnail = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
		return m_oPageThumbnail;
	}

	@Override
	public void OnDrawGetPageThumbnail(int pageNum) { m_oViewer.onUpdateBitMap(); }

	@Override
	public Bitmap GetThumbnailBitmap(int width, int height, int pageOrChartNum)
	{
		m_oThumbnail = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		return m_oThumbnail;
	}

	@Override
	public void OnDrawThumbnailBitmap(int pageNum) { }

	@Override
	public Bitmap GetChartThumbnailBitmap(int width, int height, int chartNum)
	{
		Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		if (chartNum == 0)
			m_aChartThumbnails.clear();
		m_aChartThumbnails.add(bitmap);
		return bitmap;
	}

	@Override
	public void OnDrawGetChartThumbnail(int pageNum) { }
}
