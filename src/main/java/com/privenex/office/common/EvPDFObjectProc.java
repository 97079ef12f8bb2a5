/*
 * Handles object selection and drawing for the PDF viewer on top of the shared viewer object
 * logic. Engine selection data arrives through setObjectInfo, the text-mark and multi-select
 * setters and updateIndicator, which fill the inherited indicator, text and multi-object state.
 * drawObjectProc then paints the base overlay, an outline for object type 0x100 and a dashed line
 * from the selected annotation to its popup. Changes of object type are reported to the owning
 * activity, which is also asked to hide its inline popup.
 */
package com.privenex.office.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.util.DeviceUtil;

public class EvPDFObjectProc extends EvViewerObjectProc {

	private UxPdfViewerActivity m_oActivity = null;

	/**
	 * The last object type seen, compared in setObjectInfo to find type changes.
	 */
	private int mOldObjectType = 0;

	public EvPDFObjectProc(UxPdfViewerActivity parent, View parentView, int nEditMode) {
		super(parent, parentView, nEditMode);
		m_oActivity = parent;
	}

	protected void updateIndicator( EV.EDITOR_OBJECT_POINTARRAY obj ) {

		// Nothing is updated while annotation use is not allowed, or while editing state is 1 or
		// 2.
		if( m_oActivity.checkUsageForAnnotation() == false )
			return;

		EV.EDITOR_OBJECT_POINTARRAY.EDIT_OBJECT_RANGE range = obj.ptObjRange;
		int objType = range.nObjectType;
		String szText = "";

		if(range.eEditing == 1 || range.eEditing == 2)
			return;

		// parent rect를 설정해 준다.
		int nLeft = Math.min( range.startPoint.x, range.endPoint.x );
		int nRight = Math.max( range.startPoint.x, range.endPoint.x );
		int nTop = Math.min( range.startPoint.y, range.endPoint.y );
		int nBottom = Math.max( range.startPoint.y, range.endPoint.y );
		m_oIndicator.setParentRect( new Rect(nLeft, nTop, nRight, nBottom) );
		// text를 설정해 준다.
		m_oIndicator.setText(szText, 0);
		// visibility를 설정해 준다.
		if( range.eEditing != 0 && (mMultiInfo == null || mMultiInfo.nObjectCount <2) )
			m_oIndicator.show(true);
		else
			m_oIndicator.show(false);
		// 현재 action을 설정한다.
		m_nCurrentAction = range.eEditing;
	}

	protected void setTextMarkInfo(EV.EDITOR_OBJECT_POINTARRAY obj ) {

		// object가 없으면 선택 bar를 그리지 않는다.
		if( obj.ptObjRange.nObjectType == 0 )
			mTextInfo.mIsDrawBar = false;

		// mark rect count를 가져와서 해당하는 count만큼 rect를 설정하도록 설정해 준다.
		int nCount = obj.ptObjRange.nMarkingRectCount;
		if( nCount > 0 ) {
			// Each mark rect takes 4 ints in the buffer, so the count is capped at 300. For
			// example, 5 rects request 20 values.
			if( nCount > 300 )
				nCount = 300;
			mTextInfo.nTextRectCount = CoCoreFunctionInterface.getInstance().getTextMarkRectInfo(
					mTextInfo.mTextRectInfos, (nCount*4) );

		} else {
			mTextInfo.nTextRectCount = 0;
		}

		// 선택 handle 위치를 설정한다.
		setTextSelectionHandleRect();
	}

	private void setTextSelectionHandleRect() {
		final int rectCount = mTextInfo.nTextRectCount;
		int left, top, right, bottom;
		left = top = right = bottom = 0;
		Rect rect = new Rect(left, top, right, bottom);
		// The start handle sits under the bottom-left corner of the first mark rect, sized by the
		// icon size.
		rect.left = mTextInfo.mTextRectInfos[0];
		rect.top = mTextInfo.mTextRectInfos[1];
		rect.right = mTextInfo.mTextRectInfos[2];
		rect.bottom = mTextInfo.mTextRectInfos[3];

		mTextInfo.startImageRect.set(rect.left, rect.bottom,
				rect.left+mTextInfo.iconSize.x, rect.bottom+mTextInfo.iconSize.y);

		if (rectCount < 2) { // 라인이 하나일 경우 select 헨들에 대한 정보를 맨 끝으로 설정
			mTextInfo.endImageRect.set(rect.right, rect.bottom,
					rect.right+mTextInfo.iconSize.x, rect.bottom+mTextInfo.iconSize.y);
		} else { // 라인이 두개 이상일 경우 select 헨들에 대한 정보를 마지막 rect로 설정
			// With 3 rects, the last one is read from indices 8..11, and the end handle goes under
			// its bottom-right corner.
			rect.left = mTextInfo.mTextRectInfos[(rectCount-1)*4];
			rect.top = mTextInfo.mTextRectInfos[(rectCount-1)*4+1];
			rect.right = mTextInfo.mTextRectInfos[(rectCount-1)*4+2];
			rect.bottom = mTextInfo.mTextRectInfos[(rectCount-1)*4+3];
			mTextInfo.endImageRect.set(rect.right, rect.bottom,
					rect.right+mTextInfo.iconSize.x, rect.bottom+mTextInfo.iconSize.y);
		}
	}

	public void setObjectInfo( EV.EDITOR_OBJECT_POINTARRAY obj ) {
		super.setObjectInfo(obj);

		// For type 0x70, this class takes the engine's type and point count over what the base
		// set.
		if(obj.ptObjRange.nObjectType == 0x70) {
			mObjectInfo.mObjectType = 0x70;
			mObjectPointCnt = obj.nObjPointCnt;
		}

		if( obj.nMultiObj > 1 ) {
			mMultiInfo.eEditing = 0;
		}

		//rectangle
		if(mObjectInfo.mObjectType == 0x100) {
			setRectangleObjectInfo(obj);
		}
		// The old type is updated only after the activity is notified, so each change is reported
		// once.
		if( mOldObjectType != mObjectInfo.mObjectType ) {
			m_oActivity.notifyObjectChanged();
			m_oActivity.hideInlinePopup();
			mOldObjectType = mObjectInfo.mObjectType;
		}
		if(mObjectInfo.mObjectType == mOldObjectType && mObjectInfo.mObjectType == 0x100) {
			m_oActivity.hideInlinePopup();
		}

	}

	protected void setMultiBaseObjectInfo( EV.EDITOR_OBJECT_POINTARRAY obj ) {
		mMultiInfo.setMultiObjectMaxCount(obj.nMultiObj);

		// 현재 objection 조정 action 설정
		mMultiInfo.eEditing = obj.ptObjRange.eEditing;

		// One 13-int buffer is reused for every selected object index.
		int[] pt = new int[13];
		for (int i = 0; i < mMultiInfo.nObjectCount; i++) {
			CoCoreFunctionInterface.getInstance().getMultiSelectPointInfo(i, pt);
			mMultiInfo.setData(i, pt);
		}
	}

	/***
	 * pdf viewer에서는 rect 정보로 그리면 되므로, super에서 처리한다.
	 */
	public void drawObjectProc( Canvas canvas, Bitmap bitmap ) {
		super.drawObjectProc(canvas, bitmap);

		if ( mObjectInfo.mObjectType == 0x100 ) { // sticky
			Resources res = mView.getResources();
			drawPdfStickyNote( canvas, res );
		}

		// sticky note 연결선 표시를 위한 대응
		if( m_oActivity.getSelectedAnnotation() != null && m_oActivity.getSelectedAnnotation().getStyle() == 26 ) {
			Rect oCurrentPopupRect = m_oActivity.getAnnotationCurrentPopupRect();

			// The connector is drawn only for annotation style 26 with a popup rect of nonzero
			// size.
			if( oCurrentPopupRect != null && oCurrentPopupRect.height() != 0 && oCurrentPopupRect.width() != 0 ) {

				Point oSrcPoint = new Point();
				Point oDestoint = new Point();

				Paint paint1 = new Paint();
		    	paint1.setColor( 0xff1B80C7 );
		    	paint1.setStrokeWidth( 1.0f );
		    	DashPathEffect pathEffect = new DashPathEffect( new float[] {5, 5}, 1 );
		    	paint1.setPathEffect( pathEffect );

		    	Rect oSrcRect = m_oActivity.getSelectedAnnotation().getRealRect();
				// The side is chosen in the order right, left, up, down. For example, an
				// annotation ending at x = 100 and a popup starting at x = 150 give a line from
				// the annotation's right middle to the popup's left middle.
				if( oSrcRect.right < oCurrentPopupRect.left ) {
					// to right
					oSrcPoint.x = oSrcRect.right;
					oSrcPoint.y = oSrcRect.centerY();

					oDestoint.x = oCurrentPopupRect.left;
					oDestoint.y = oCurrentPopupRect.centerY();
				} else if( oSrcRect.left > oCurrentPopupRect.right ) {
					// to left
					oSrcPoint.x = oSrcRect.left;
					oSrcPoint.y = oSrcRect.centerY();

					oDestoint.x = oCurrentPopupRect.right;
					oDestoint.y = oCurrentPopupRect.centerY();
				} else if( oSrcRect.top > oCurrentPopupRect.bottom ) {
					// to up
					oSrcPoint.x = oSrcRect.centerX();
					oSrcPoint.y = oSrcRect.top;

					oDestoint.x = oCurrentPopupRect.centerX();
					oDestoint.y = oCurrentPopupRect.bottom;
				} else if( oSrcRect.bottom < oCurrentPopupRect.top ) {
					// to down
					oSrcPoint.x = oSrcRect.centerX();
					oSrcPoint.y = oSrcRect.bottom;

					oDestoint.x = oCurrentPopupRect.centerX();
					oDestoint.y = oCurrentPopupRect.top;
				}


				canvas.drawLine(oSrcPoint.x, oSrcPoint.y, oDestoint.x, oDestoint.y, paint1);
			}
		}
	}

	private void drawPdfStickyNote(Canvas canvas, Resources res) {
		
		int va;
		// Control points 1 to 4 are used as the corners. By the offsets below they run top-left,
		// top-right, bottom-right, bottom-left.
		Point[] pt = mRectInfo.ptControls;

		// 이미지 내부를 색상으로 채우는 작업.
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setARGB(0, 119, 181, 240);
		
		Path path = new Path();
		path.setFillType(Path.FillType.WINDING);
		path.moveTo(pt[1].x, pt[1].y);
		path.lineTo(pt[2].x, pt[2].y);
		path.lineTo(pt[3].x, pt[3].y);
		path.lineTo(pt[4].x, pt[4].y);
		path.lineTo(pt[1].x, pt[1].y);
		path.close();
		
		canvas.drawPath(path, p);
		
		// 테두리 표시
		Paint paint1 = new Paint();
		paint1.setColor(0xff3C7DF0);
		va = (int) DeviceUtil.convertDpToPixel(1);
		// Each border line is pushed out by twice the stroke width, the value of
		// DeviceUtil.convertDpToPixel(1), so it falls outside the note's edge.
		int diff = va * 2;
		paint1.setStrokeWidth(va);
		
		canvas.drawLine( pt[1].x-diff, pt[1].y-diff, pt[2].x+diff, pt[2].y-diff, paint1 );
		canvas.drawLine( pt[3].x+diff, pt[3].y+diff, pt[4].x-diff, pt[4].y+diff, paint1 );
    	
		paint1.setStrokeWidth(va);
		
		canvas.drawLine( pt[2].x+diff, pt[2].y-diff, pt[3].x+diff, pt[3].y+diff, paint1 );
		canvas.drawLine( pt[4].x-diff, pt[4].y+diff, pt[1].x-diff, pt[1].y-diff, paint1 );
	}
}
