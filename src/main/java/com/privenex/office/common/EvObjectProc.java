package com.privenex.office.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.prilaria.office.uxcontrol.uicontrol.common.UiPopupIndicator;
import com.privenex.common.CoLog;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;

import java.util.Observable;

/**
 * Keeps the state of the object the engine reports as selected (caret, text mark, cell, shape,
 * line, pen or multi selection), answers the gesture detectors' hit tests on it and draws its
 * frame over the document bitmap. Observers hear when the selected range moves.
 */
public abstract class EvObjectProc extends Observable
{
	/**
	 * Kept in OBJECT_INFO.mSelectedImage; clear and objectNone reset it to None.
	 */
	public enum IndicatorType {
		None, leftTop, rightBottom;

		public boolean isEqual(IndicatorType type) {
			return this == type;
		}
	}

	/** The selected object as the engine reported it. */
	public static class OBJECT_INFO {
		public int mObjectType = 0;
		public int mBaseType = 0;
		public int mObjPointCnt = 0;
		public int mObjectEditInfo = 0;
		public int eEditing = 0;
		public int eController = 0;
		public int nFrameId = 0;
		public int nObjectMarkingCnt = 0;
		public int nObjectMarkingRectCnt = 0;
		public int bGroupEnabled = 0;
		public boolean bClipEnable = false;
		public IndicatorType mSelectedImage = IndicatorType.None;
		public final Point startRangePoint = new Point();
		public final Point endRangePoint = new Point();
		public final Point sObjectSize = new Point();
		public final Point editStartPoint = new Point();
		public final Point editEndPoint = new Point();
		public final Point clipStartPoint = new Point();
		public final Point clipEndPoint = new Point();

		/**
		 * Resets in place: the Point fields are final and shared with callers of getObjectInfo.
		 */
		void clear() {
			mObjectType = mBaseType = mObjPointCnt = mObjectEditInfo = eEditing = eController = 0;
			nFrameId = nObjectMarkingCnt = nObjectMarkingRectCnt = bGroupEnabled = 0;
			bClipEnable = false;
			mSelectedImage = IndicatorType.None;
			startRangePoint.set(0, 0);
			endRangePoint.set(0, 0);
			sObjectSize.set(0, 0);
			editStartPoint.set(0, 0);
			editEndPoint.set(0, 0);
			clipStartPoint.set(0, 0);
			clipEndPoint.set(0, 0);
		}
	}

	/** One object of a multi selection. */
	public static class OBJECT_MULTIITEM_INFO {
		public int mObjectType = 0;
		public final Rect rcObject = new Rect();
		public boolean bRotatable = false;
		public boolean bGroup = false;
	}

	/**
	 * The objects of a multi selection. The engine gives each one as 13 ints: type, left, top,
	 * right, bottom, rotatable, grouped, then its control points.
	 */
	public static class OBJECT_MULTI_INFO {
		public int nObjectCount = 0;
		public int eEditing = 0;
		public OBJECT_MULTIITEM_INFO[] mMultiItems = new OBJECT_MULTIITEM_INFO[0];

		/**
		 * Only grows the array, never shrinks it, and keeps the existing items; a negative count
		 * is taken as 0.
		 */
		public void setMultiObjectMaxCount(int nCount) {
			nObjectCount = Math.max(nCount, 0);
			if (mMultiItems.length < nObjectCount) {
				OBJECT_MULTIITEM_INFO[] items = new OBJECT_MULTIITEM_INFO[nObjectCount];
				for (int i = 0; i < nObjectCount; i++)
					items[i] = i < mMultiItems.length ? mMultiItems[i] : new OBJECT_MULTIITEM_INFO();
				mMultiItems = items;
			}
		}

		public void setData(int nIndex, int[] pt) {
			// Indexes out of range and short arrays are ignored; only the first 7 ints are stored,
			// not the control points after them.
			if (nIndex < 0 || nIndex >= nObjectCount || pt == null || pt.length < 7)
				return;
			OBJECT_MULTIITEM_INFO item = mMultiItems[nIndex];
			// The low 12 bits are the type, as in setObjectInfo.
			item.mObjectType = pt[0] & 0xfff;
			item.rcObject.set(pt[1], pt[2], pt[3], pt[4]);
			item.bRotatable = pt[5] != 0;
			item.bGroup = pt[6] != 0;
		}

		/**
		 * Keeps the items; a count of 0 hides them from every loop.
		 */
		void clear() {
			nObjectCount = 0;
			eEditing = 0;
		}

		/** Grouping needs two or more objects of which none is a table or a cell. */
		public boolean isGroupEnable() {
			if (nObjectCount < 2)
				return false;
			for (int i = 0; i < nObjectCount; i++) {
				if (mMultiItems[i].mObjectType == 4 || mMultiItems[i].mObjectType == 1)
					return false;
			}
			return true;
		}

		public boolean isGroupInMulti() {
			for (int i = 0; i < nObjectCount; i++) {
				if (mMultiItems[i].mObjectType == 10)
					return true;
			}
			return false;
		}

		public boolean hasRotatableObject() {
			for (int i = 0; i < nObjectCount; i++) {
				if (mMultiItems[i].bRotatable)
					return true;
			}
			return false;
		}

		public boolean isMultiRotatable() {
			for (int i = 0; i < nObjectCount; i++) {
				if (!mMultiItems[i].bRotatable)
					return false;
			}
			// With no objects the answer is false, though no object blocked it.
			return nObjectCount > 0;
		}
	}

	/** Shape or image frame: its control points (0 centre, 1..4 corners) and rotation. */
	public static class OBJECT_RECT_INFO {
		/**
		 * Ten points are allocated; setRectangleObjectInfo fills 0 to 5 and setLineObjectInfo 1
		 * and 2.
		 */
		public final Point[] ptControls = new Point[10];
		public int bRotationEnabled = 0;
		public int nRotateAngle = 0;

		OBJECT_RECT_INFO() {
			for (int i = 0; i < ptControls.length; i++)
				ptControls[i] = new Point();
		}
	}

	/** Text mark: up to 300 rectangles of four shorts each and the two handles. */
	public static class OBJECT_TEXT_INFO {
		/**
		 * Fixed size: setTextMarkInfo caps the count at 300, so at most 1200 shorts are asked for.
		 */
		public final short[] mTextRectInfos = new short[300 * 4];
		public int nTextRectCount = 0;
		public boolean mIsDrawBar = false;
		public final Rect startImageRect = new Rect();
		public final Rect endImageRect = new Rect();
		public final Point iconSize = new Point(40, 40);
	}

	/** 3D and drawing-ML flags of the selected graphic. */
	public static class GRAP_ATT_INFO {
		public boolean bDML;
		public boolean bSupport3D;
		public boolean b2007DocxVML;
		public boolean bSupport3DBevel;
		public boolean b3D;
		public boolean b3DBevel;

		public void setDML(boolean b) { bDML = b; }
		public void setSupport3D(boolean b) { bSupport3D = b; }
		public void set2007DocxVML(boolean b) { b2007DocxVML = b; }
		public void setSupport3DBevel(boolean b) { bSupport3DBevel = b; }
		public void set3D(boolean b) { b3D = b; }
		public void set3DBevel(boolean b) { b3DBevel = b; }
	}

	protected final UxDocViewerBase m_oActivityBase;
	protected final View mView;
	protected int m_nDocType;

	protected final OBJECT_INFO mObjectInfo = new OBJECT_INFO();
	protected final OBJECT_MULTI_INFO mMultiInfo = new OBJECT_MULTI_INFO();
	protected final OBJECT_RECT_INFO mRectInfo = new OBJECT_RECT_INFO();
	protected final OBJECT_TEXT_INFO mTextInfo = new OBJECT_TEXT_INFO();
	protected final GRAP_ATT_INFO mGrapAttInfo = new GRAP_ATT_INFO();
	protected UiPopupIndicator m_oIndicator = null;

	protected EV.CARET_INFO mCaretInfo = null;
	protected boolean mIsCaretDisplay = false;
	protected boolean m_bMultiSelectionMode = false;
	protected int m_nEditingMode = 0;
	protected int m_nCurrentAction = 0;
	protected int mObjectPointCnt = 0;
	protected int mOldPointCnt = 0;

	private final Point mTouchPosition = new Point();
	/**
	 * (-1, -1) until the first touch-down is recorded.
	 */
	private final Point mTouchDownPosition = new Point(-1, -1);
	private final Rect mVideoPlayBtnRc = new Rect();
	/**
	 * null until set; isPointInErrInfo then always misses.
	 */
	private int[] mSheetFormulaErrInfoRect = null;
	private int mSheetFormulaErrInfoType = 0;
	private boolean mPressedFormulaErrInfo = false;
	private int[] mSheetAutoFilterInfo = null;

	private final Paint mFramePaint = new Paint();
	private final Paint mMarkPaint = new Paint();

	protected EvObjectProc(UxDocViewerBase activity, View view, int docType)
	{
		m_oActivityBase = activity;
		mView = view;
		m_nDocType = docType;
		mFramePaint.setStyle(Paint.Style.STROKE);
		// The frame is an opaque 2 px outline; the mark fill uses the same colour at alpha 0x50,
		// about 31%.
		mFramePaint.setColor(0xff3C7DF0);
		mFramePaint.setStrokeWidth(2);
		mMarkPaint.setStyle(Paint.Style.FILL);
		mMarkPaint.setColor(Color.argb(0x50, 0x3C, 0x7D, 0xF0));
	}

	public abstract void initialize();

	public abstract void drawVideoPlayer(Canvas canvas, Resources res);

	/** Base type of an engine object type: 0 caret, 1 cell, 2 frame, 3 text mark, 4 line, 5 multi, 6 pen. */
	protected abstract int GetObjectBaseType(int type);

	protected void setDocType(int docType) { m_nDocType = docType; }

	public void setIndicator(UiPopupIndicator indicator) { m_oIndicator = indicator; }

	/** Takes the engine's object report; null clears the selection. */
	public void setObjectInfo(EV.EDITOR_OBJECT_POINTARRAY object)
	{
		if (object == null) {
			unsetObjetInfo();
			return;
		}
		EV.EDITOR_OBJECT_POINTARRAY.EDIT_OBJECT_RANGE range = object.ptObjRange;
		// Only the low 12 bits are the object type.
		int type = range.nObjectType & 0xfff;
		// More than one object is always base type 5, whatever the first object's type.
		int baseType = object.nMultiObj > 1 ? 5 : GetObjectBaseType(type);
		// A new base type clears all state first, so nothing of the old kind (text rects, multi
		// items) is left.
		if (mObjectInfo.mBaseType != baseType)
			unsetObjetInfo();
		// Compared before the new points are stored; observers hear only of a moved range.
		boolean bRangeChanged = !mObjectInfo.startRangePoint.equals(range.startPoint) || !mObjectInfo.endRangePoint.equals(range.endPoint);
		mObjectInfo.mObjectType = type;
		mObjectInfo.mBaseType = baseType;
		mObjectInfo.mObjPointCnt = object.nObjPointCnt;
		mObjectInfo.mObjectEditInfo = range.nObjectEditInfo;
		mObjectInfo.eEditing = range.eEditing;
		mObjectInfo.startRangePoint.set(range.startPoint.x, range.startPoint.y);
		mObjectInfo.endRangePoint.set(range.endPoint.x, range.endPoint.y);
		mObjectInfo.sObjectSize.set(range.sObjectSize.x, range.sObjectSize.y);
		m_nEditingMode = range.eEditing;
		switch (baseType) {
			case 1:		setCellObjectInfo(object); break;
			case 3:		setTextMarkInfo(object); break;
			case 2:
			case 8:		setRectangleObjectInfo(object); break;
			case 4:		setLineObjectInfo(object); break;
			case 6:		setInfraPenObjectInfo(object); break;
			// No break: base type 7 also runs setMultiBaseObjectInfo.
			case 7:		setMultiInfraPenInfo(object);
			case 5:		setMultiBaseObjectInfo(object); break;
			default:	break;
		}
		updateIndicator(object);
		// postInvalidate, so this may run off the UI thread.
		mView.postInvalidate();
		// Observers run only after the state is complete and the redraw is queued.
		if (bRangeChanged) {
			setChanged();
			notifyObservers();
		}
	}

	public void unsetObjetInfo()
	{
		// Observers are not notified of a cleared selection.
		mObjectInfo.clear();
		mTextInfo.nTextRectCount = 0;
		mMultiInfo.clear();
		mIsCaretDisplay = false;
		m_nCurrentAction = 0;
		if (m_oIndicator != null)
			m_oIndicator.show(false);
	}

	protected void updateIndicator(EV.EDITOR_OBJECT_POINTARRAY object) { }

	protected void setCellObjectInfo(EV.EDITOR_OBJECT_POINTARRAY object)
	{
		setRectangleObjectInfo(object);
	}

	protected void setTextMarkInfo(EV.EDITOR_OBJECT_POINTARRAY object)
	{
		// Capped at 300 to fit mTextRectInfos; the count kept is what getTextMarkRectInfo returns.
		int nCount = Math.min(object.ptObjRange.nMarkingRectCount, 300);
		mTextInfo.nTextRectCount = nCount > 0
				? CoCoreFunctionInterface.getInstance().getTextMarkRectInfo(mTextInfo.mTextRectInfos, nCount * 4) : 0;
	}

	/** Corners 1..4 clockwise from the start point, centre in 0. */
	protected void setRectangleObjectInfo(EV.EDITOR_OBJECT_POINTARRAY object)
	{
		Rect r = getRangeRect();
		Point[] pt = mRectInfo.ptControls;
		pt[0].set(r.centerX(), r.centerY());
		pt[1].set(r.left, r.top);
		pt[2].set(r.right, r.top);
		pt[3].set(r.right, r.bottom);
		pt[4].set(r.left, r.bottom);
		pt[5].set(r.centerX(), r.top);
		// Rotation is bit 0 of the edit info.
		mRectInfo.bRotationEnabled = (object.ptObjRange.nObjectEditInfo & 0x1) != 0 ? 1 : 0;
		// An empty rect at the frame centre.
		mVideoPlayBtnRc.set(r.centerX(), r.centerY(), r.centerX(), r.centerY());
	}

	protected void setLineObjectInfo(EV.EDITOR_OBJECT_POINTARRAY object)
	{
		Point[] pt = mRectInfo.ptControls;
		// A line keeps its end points in slots 1 and 2; the other slots keep their old values.
		pt[1].set(mObjectInfo.startRangePoint.x, mObjectInfo.startRangePoint.y);
		pt[2].set(mObjectInfo.endRangePoint.x, mObjectInfo.endRangePoint.y);
	}

	protected void setInfraPenObjectInfo(EV.EDITOR_OBJECT_POINTARRAY object)
	{
		setRectangleObjectInfo(object);
	}

	protected void setMultiInfraPenInfo(EV.EDITOR_OBJECT_POINTARRAY object) { }

	protected void setMultiBaseObjectInfo(EV.EDITOR_OBJECT_POINTARRAY object)
	{
		mMultiInfo.setMultiObjectMaxCount(object.nMultiObj);
		mMultiInfo.eEditing = object.ptObjRange.eEditing;
		// 13 ints per object as the engine fills them; setData reads the first 7.
		int[] pt = new int[13];
		// Bounded by nObjectCount after setMultiObjectMaxCount, so a negative engine count reads
		// nothing.
		for (int i = 0; i < mMultiInfo.nObjectCount; i++) {
			CoCoreFunctionInterface.getInstance().getMultiSelectPointInfo(i, pt);
			mMultiInfo.setData(i, pt);
		}
	}

	/** Draws the selection over the document: text marks as filled rectangles, frames as outlines. */
	public void drawObjectProc(Canvas canvas, Bitmap bitmap)
	{
		switch (mObjectInfo.mBaseType) {
			case 3:
				short[] r = mTextInfo.mTextRectInfos;
				for (int i = 0; i < mTextInfo.nTextRectCount; i++)
					canvas.drawRect(r[i * 4], r[i * 4 + 1], r[i * 4 + 2], r[i * 4 + 3], mMarkPaint);
				break;
			case 1:
			case 2:
			case 6:
			case 8:
				canvas.drawRect(getRangeRect(), mFramePaint);
				break;
			case 4:
				canvas.drawLine(mObjectInfo.startRangePoint.x, mObjectInfo.startRangePoint.y,
						mObjectInfo.endRangePoint.x, mObjectInfo.endRangePoint.y, mFramePaint);
				break;
			case 5:
			case 7:
				for (int i = 0; i < mMultiInfo.nObjectCount; i++)
					canvas.drawRect(mMultiInfo.mMultiItems[i].rcObject, mFramePaint);
				break;
			default:
				break;
		}
	}

	private Rect getRangeRect()
	{
		// Normalised so start and end may come in any order: start (50,80), end (10,20) gives
		// (10,20,50,80).
		return new Rect(Math.min(mObjectInfo.startRangePoint.x, mObjectInfo.endRangePoint.x),
				Math.min(mObjectInfo.startRangePoint.y, mObjectInfo.endRangePoint.y),
				Math.max(mObjectInfo.startRangePoint.x, mObjectInfo.endRangePoint.x),
				Math.max(mObjectInfo.startRangePoint.y, mObjectInfo.endRangePoint.y));
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Queries of the gesture detectors and popups

	public OBJECT_INFO getObjectInfo() { return mObjectInfo; }
	public OBJECT_MULTI_INFO getMultiInfo() { return mMultiInfo; }
	public OBJECT_RECT_INFO getRectInfo() { return mRectInfo; }
	public GRAP_ATT_INFO getGrapAttInfo() { return mGrapAttInfo; }
	public int getObjectType() { return mObjectInfo.mObjectType; }
	public int getObjectBaseType() { return mObjectInfo.mBaseType; }
	public int getMultiObjCount() { return mMultiInfo.nObjectCount; }
	public int getObjEditingMode() { return m_nEditingMode; }
	public int getCurrentAction() { return m_nCurrentAction; }
	public int getRotateAngle() { return mRectInfo.nRotateAngle; }
	public boolean getIsRotateEnable() { return mRectInfo.bRotationEnabled == 1; }
	public boolean isGroupInMulti() { return mMultiInfo.isGroupInMulti(); }
	public Rect getVideoPlayBtnRc() { return mVideoPlayBtnRc; }

	public boolean isMultiselectionMode() { return m_bMultiSelectionMode; }
	public void setMultiSelectionMode(boolean bMode) { m_bMultiSelectionMode = bMode; }

	public boolean isCaretDisplay() { return mIsCaretDisplay; }
	public void setCaretInfo(EV.CARET_INFO info)
	{
		mCaretInfo = info;
		// Shown only when bCaret is 1; a null info hides the caret but keeps the last touch
		// position.
		mIsCaretDisplay = info != null && info.bCaret == 1;
		if (info != null)
			setTouchPosition(info.nX, info.nY);
	}

	public Point getTouchPosition() { return mTouchPosition; }
	public void setTouchPosition(int x, int y) { mTouchPosition.set(x, y); }
	public void setTouchDownPosition(int x, int y) { mTouchDownPosition.set(x, y); }

	/** Popup anchor above a line object: the middle of its two end points. */
	public Point getLineObjectCenterTopPointion()
	{
		// x is the midpoint, y the upper end: start (0,100), end (40,20) gives (20,20).
		return new Point((mObjectInfo.startRangePoint.x + mObjectInfo.endRangePoint.x) / 2,
				Math.min(mObjectInfo.startRangePoint.y, mObjectInfo.endRangePoint.y));
	}

	public Point getRectObjectCenterTopPosition()
	{
		Rect r = getRangeRect();
		return new Point(r.centerX(), r.top);
	}

	/** The selected area on screen: text mark bounds, caret box, or the object frame. */
	public Rect getActuallObjectRect()
	{
		if (mObjectInfo.mBaseType == 3 && mTextInfo.nTextRectCount > 0) {
			short[] r = mTextInfo.mTextRectInfos;
			// The union of all mark rects: (0,0,10,10) and (5,20,30,25) give (0,0,30,25).
			Rect rect = new Rect(r[0], r[1], r[2], r[3]);
			for (int i = 1; i < mTextInfo.nTextRectCount; i++)
				rect.union(r[i * 4], r[i * 4 + 1], r[i * 4 + 2], r[i * 4 + 3]);
			return rect;
		}
		if (mObjectInfo.mBaseType == 0 && mCaretInfo != null)
			return new Rect(mCaretInfo.nX, mCaretInfo.nY, mCaretInfo.nX + mCaretInfo.nWidth, mCaretInfo.nY + mCaretInfo.nHeight);
		return getRangeRect();
	}

	public Rect getSelectionRect() { return getActuallObjectRect(); }

	public boolean isPointInObject(int x, int y)
	{
		// Nothing is hit while only a caret is set (base type 0).
		return mObjectInfo.mBaseType != 0 && getActuallObjectRect().contains(x, y);
	}

	/** 0 when the point misses the selected object, else its base type. */
	public int checkObjectPoint(int x, int y, boolean bUpdate)
	{
		int nResult = isPointInObject(x, y) ? mObjectInfo.mBaseType : 0;
		// Only with bUpdate does the hit set the current action that FlingObjCtrl and
		// checkPopupShow read.
		if (bUpdate)
			m_nCurrentAction = nResult;
		return nResult;
	}

	/** True when the point is on the selected object. */
	public boolean nCheckObjectPoint(int x, int y) { return isPointInObject(x, y); }

	/** Point count of the object at touch-down, compared after the touch. */
	public void setOldPointCnt(int nCount) { mOldPointCnt = nCount; }

	/**
	 * True on a miss, when checkObjectPoint gives 0.
	 */
	public boolean isLongPressObjCtrl(int x, int y) { return checkObjectPoint(x, y, false) == 0; }

	/** A fling is handled by the object only while one of its handles is being dragged. */
	public boolean FlingObjCtrl() { return m_nCurrentAction != 0; }

	public void objectNone()
	{
		m_nCurrentAction = 0;
		mObjectInfo.mSelectedImage = IndicatorType.None;
	}

	public void moveCaret(int x, int y)
	{
		setTouchPosition(x, y);
		// Only records the point and passes it on; the engine moves the caret.
		CoCoreFunctionInterface.getInstance().sendCommonHIDEvent(0, x, y, 0, 0, 0);
	}

	/**
	 * The popup shows only with an object selected and no action running on it.
	 */
	public boolean checkPopupShow() { return mObjectInfo.mBaseType != 0 && m_nCurrentAction == 0; }

	// Sheet formula error and auto filter marks
	public int[] getSheetFormulaErrInfoRect() { return mSheetFormulaErrInfoRect; }
	public void setSheetFormulaErrInfoRect(int[] rect) { mSheetFormulaErrInfoRect = rect; }
	public void setSheetFormulaErrInfoType(int type) { mSheetFormulaErrInfoType = type; }
	public void setPressedFormulaErrInfo(boolean bPressed) { mPressedFormulaErrInfo = bPressed; }
	public boolean isPointInErrInfo(int x, int y)
	{
		int[] r = mSheetFormulaErrInfoRect;
		// Needs at least four ints: left, top, right, bottom.
		return r != null && r.length >= 4 && new Rect(r[0], r[1], r[2], r[3]).contains(x, y);
	}
	public void setSheetAutoFilterInfo(int[] rects)
	{
		mSheetAutoFilterInfo = rects;
		// Four ints per rect: 12 ints log 3 rects.
		CoLog.d("EvObjectProc", "auto filter rects : " + (rects == null ? 0 : rects.length / 4));
	}
}
