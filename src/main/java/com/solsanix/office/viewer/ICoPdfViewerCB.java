/*
 * Receives PDF viewer events from the document engine and passes most of them to the owning viewer
 * activity, usually with the arguments unchanged. It keeps the annotation last reported as current
 * and hands object point arrays to the PDF object handler. Save results and object point updates
 * become messages for the activity's handler, so the activity reacts through that handler rather
 * than inside the engine callback. Previous/next annotation, print, modified-document and
 * receive-annotation events are accepted and ignored.
 */
package com.solsanix.office.viewer;

import android.os.Message;

import com.privenex.common.CoLog;
import com.privenex.common.objects.Annotation;
import com.privenex.office.common.EvPDFObjectProc;
import com.privenex.office.common.ICoDocViewerCB;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.saf.SafHelper;

public class ICoPdfViewerCB extends ICoDocViewerCB implements EvListener.PdfViewerListener {

   public static final String     LOG_CAT               = "ICoPdfViewerCB";

   /**
    * Set once in the constructor. The forwarding callbacks use it without a null check, so it must
    * be non-null.
    */
   UxPdfViewerActivity         m_oActivity         = null;
   private Annotation		m_oAnnotation;
   /**
    * Holds -1 until the first OnSetCurrAnnot, then the style of the last annotation reported.
    */
   private int					m_nCurrentAnnotationStyle	= -1;
   private EvPDFObjectProc m_oPDFObjectHandler;

   public ICoPdfViewerCB(UxSurfaceView a_oView, UxPdfViewerActivity a_oActivity, EvPDFObjectProc a_oPDFObjectHandler) {
      super(a_oView, null, a_oActivity);
      m_oActivity = a_oActivity;
      m_oPDFObjectHandler = a_oPDFObjectHandler;

   }

   @Override
   public void OnSetCurrAnnot(final int nPageNum, final int nIndex, final int nType, final int nStyle, final float left, final float top,
		   final float right, final float bottom, final String strString, final int AnnotItem,  final int color,
		   final float Thickness, final int fillColor, final float opacity) {

	  // Replaced on every call, even when the style is -1 and the activity is not told, so it
	  // holds the latest report.
	  m_oAnnotation = new Annotation(nPageNum, nIndex, nType, nStyle, left, top, right, bottom, strString, AnnotItem, color, fillColor, Thickness, 0, 0, opacity);

      m_nCurrentAnnotationStyle = nStyle;
      // Style -1 stores the annotation without selecting it. Any other style, e.g. 0, is forwarded
      // to the activity as a selection.
      if (m_nCurrentAnnotationStyle != -1) {
    	  m_oActivity.onSelectAnnotation(m_oAnnotation, m_nCurrentAnnotationStyle);
      }
   }
   
   @Override
   public void OnReceivePrevAnnot(int nPageNum, int nIndex, int nType, int nStyle, String strString, float left, float top, float right, float bottom, int AnnotItem, int color, int Thickness) {
   }

   @Override
   public void OnReceiveNextAnnot(int nPageNum, int nIndex, int nType, int nStyle, String strString, float left, float top, float right, float bottom, int AnnotItem, int color, int Thickness) {
   }

   @Override
   public void printAnnot() {

   }

   @Override
   public void OnPDFHyperLink(String strString, int left, int top, int right, int bottom){
	   m_oActivity.onClickHyperlink(strString);
   }

   @Override
   public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY param) {
       // The object handler is optional. Without it the points are dropped, but the handler
       // message below is still considered.
       if (m_oPDFObjectHandler != null) {
           m_oPDFObjectHandler.setObjectInfo(param);
       }

       // No message is sent while a drag is in progress or when the activity has no gesture
       // detector.
       if (m_oActivity.getGestureDetector() != null && !m_oActivity.getGestureDetector().isStatusDrag()) {
           // A queued -1304 is removed before the new one is sent, so a burst of point updates
           // from here leaves a single queued message.
           if(m_oActivity.getHandler().hasMessages(-1304)) {
               m_oActivity.getHandler().removeMessages(-1304);
           }
           m_oActivity.getHandler().sendEmptyMessage(-1304);
       }
   }

   @Override
   public void OnEditCopyCut(final int caller, final int nType, final int nResult, final String text, final String xmlData, final String htmlData, final int AnnotItem)
   {
	   m_oActivity.OnEditCopyCut(caller, nType, nResult, text, xmlData, htmlData, AnnotItem);
   }

   @Override
   public void OnSingleTap(int posX, int posY) {
	   m_oActivity.setSingleTapInPDF(true);
   }

   @Override
   public void OnSaveDoc(int nErrCode) {
       CoLog.d(LOG_CAT, "OnSaveDoc");
       // Message -269 starts with arg1 at 1 and arg2 at the engine code; only code 1 changes them
       // below.
       Message oMessage = new Message();
       oMessage.what = -269;

       oMessage.arg1 = 1;
       oMessage.arg2 = nErrCode;

       switch( nErrCode ) {
           case 1:
               CoLog.d(LOG_CAT, "kPoProcessSucess | kPoErrFileNotModified = ");
               // Code 1 sets arg1 to 0. If SafHelper reports that the save path needs SAF on SD or
               // USB, arg2 becomes 2. For example, code 1 on such a path sends 0, 2, while code 1
               // elsewhere sends 0, 1.
               oMessage.arg1 = 0;
               if( SafHelper.isNeedSafOnSd(m_oViewer.getSavePath()) ){
                   oMessage.arg1 = 0;
                   oMessage.arg2 = 2;
               }
               else if( SafHelper.isNeedSafOnUsb(m_oViewer.getSavePath()) ){
                   oMessage.arg1 = 0;
                   oMessage.arg2 = 2;
               }
               break;
           // Every other code, listed or not, only logs and leaves arg1 at 1 with the raw code in
           // arg2, e.g. -17 sends 1, -17.
           case -80:
               CoLog.d(LOG_CAT, "kPoErrSystemMemory = ");
               break;
           case -19:
               CoLog.d(LOG_CAT, "kPoErrFileNotModified = ");
               break;
           case -18:
               CoLog.d(LOG_CAT, "kPoErrFileStorage = ");
               break;
           case -17:
               CoLog.d(LOG_CAT, "kPoErrFileWrite = ");
               break;
           case -16:
               CoLog.d(LOG_CAT, "kPoErrFileCreate = ");
               break;
           case -1: {
               CoLog.d(LOG_CAT, "kPoErrMemory = ");
               break;
           }
           case 32:
               CoLog.d(LOG_CAT, "kPoDocumentTruncated = ");
               break;
           case 48:
               CoLog.d(LOG_CAT, "kPoRepairedPage = ");
               break;
           default:
               CoLog.d(LOG_CAT, "kPoErrInternal = ");
               break;
       }
       // Sent through the activity's m_oHandler field, not the getHandler() used for object
       // points.
       m_oActivity.m_oHandler.sendMessage(oMessage);
   }

   @Override
   public void OnModifiedDoc() {
   }

    @Override
    public void OnReceiveAnnot() {
    }

    @Override
    public void OnSelectAnnots(int left, int top, int right, int bottom, boolean bSameThickness, float nThickness, boolean bSameColor, int color, boolean bSameFillColor, int fillColor, boolean bSameOpacity, float opacity) {
        m_oActivity.OnSelectAnnots(left, top, right, bottom, bSameThickness, nThickness, bSameColor, color, bSameFillColor, fillColor, bSameOpacity, opacity);
    }

	@Override
	public void OnCreateAnnot(int AnnotItem, int nIndex, int nType, int nSubType, int nPageNum, int nTime, String text, String contents, String author, String subject, int style, int color, int fillColor, int thickness, float opacity, int posX, int posY, float left, float top, float right, float bottom) {

		// nTime goes to the activity alongside the new annotation, not into it. contents, author,
		// subject and the position arguments are not passed on.
		m_oActivity.onCreateAnnotation(new Annotation(nPageNum, nIndex, nType, style, left, top, right, bottom, text, AnnotItem, color, fillColor, thickness, nSubType, 0, opacity), nTime);
	}

	@Override
	public void OnMoveAnnot(int AnnotItem, float left, float top, float right, float bottom) {
		m_oActivity.onMoveAnnotation(AnnotItem, left, top, right, bottom);
	}

	@Override
	public int OnPDFAnnotationCount(int nAnnotCnt) {
		// The engine receives whatever count the activity returns.
		return m_oActivity.onPDFAnnotationCount(nAnnotCnt);
	}

	@Override
	public void OnPDFPenComplete() {
		m_oActivity.onPDFPenComplete();
	}
}
