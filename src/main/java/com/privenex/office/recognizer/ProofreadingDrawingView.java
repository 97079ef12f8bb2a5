/*
 * Captures a single-finger stroke as a smoothed Path and hands it to a GestureDetector for
 * recognition, passing any recognized gesture to a registered listener and erasing the stroke
 * otherwise. Touch input flows from onTouchEvent through onTouchDown, onTouchMove and onTouchUp,
 * and the up handler then calls recognise. A Handler posts a delayed LONG_PRESS message on each
 * down; moving past the touch slop or lifting the finger cancels it. If it fires first, mLongTouch
 * is set and sent to the detector with the path. Events with more than one pointer go to a
 * UxGestureDetector when one is set, and the debug setters store filtered point arrays that onDraw
 * overlays behind flags.
 */
package com.privenex.office.recognizer;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.common.objects.ShapeDrawingView;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.recognizer.algorithm.RecogniseSet;
import com.privenex.office.recognizer.gesture.Gesture;

import java.util.ArrayList;
import java.util.List;

public class ProofreadingDrawingView extends ShapeDrawingView {

	private UxDocEditorBase m_oEditor;

	private GestureDetector mGestureDetector;

	/**
	 * Holds the most recently constructed view and is returned by instance(); it is null until a
	 * constructor has run.
	 */
	static ProofreadingDrawingView oDrawingView = null;

	/**
	 * Receives each recognized gesture together with its start, end and middle points, as read
	 * from the gesture itself.
	 */
	public interface OnSendGestureEventListener {
		void onSendGestureEvent(Gesture aGesture, Point aStartPoint, Point aEndPoint, Point aMiddlePoint);
	}

	private OnSendGestureEventListener m_oOnSendGestureEventListener;

	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Path mUserPath;
	private Paint mUserLinePaint;
	private Paint mUserPointPaint;
	private Paint mFilteredPathPaint;
	private Paint mFilteredPaint;
	/**
	 * A new curve segment is added only once the finger moves at least 4 pixels along x or y from
	 * the last accepted point; smaller moves are still recorded in mPoints.
	 */
	private static final float TOUCH_TOLERANCE = 4;

	/**
	 * The last point the path was extended to, which serves as the control point for the next
	 * quadTo.
	 */
	private float mX, mY;

	/**
	 * Interleaved x,y pairs of every raw sample, rebuilt from mPoints on touch up and drawn as
	 * debug points.
	 */
	private float[] mfloatPoints;
	private float[] mFilteredfloatPoints;
	private float[] mDistanceFilteredfloatPoints;
	private float[] mAngleFilteredfloatPoints;
	private float[] mExecPoints;

	private Path mFilteredPath;

	private boolean mCorrectionComplete = false;

	/**
	 * mPoints keeps raw float coordinates as x,y pairs, while mPointList keeps one integer Point
	 * per down or move event for the detector's savePath.
	 */
	private ArrayList<Float> mPoints = new ArrayList<Float>();
	private ArrayList<Point> mPointList = new ArrayList<Point>();
	private Point mTouchStartPoint;
	/**
	 * Squared so that it can be compared with a squared distance without a square root: 8*8 = 64,
	 * so a move of (6,6) gives 72 and cancels the long press.
	 */
	private int mTouchSlopSquare;

	/**
	 * The long press fires 500 ms after the down time (100 + 400) unless it is cancelled first.
	 */
	private static final int TAP_TIMEOUT= 100;
	private static final int LONGPRESS_TIMEOUT= 400;
	static final int TOUCH_STATE_NONE = -1;
	static final int TOUCH_STATE_DOWN = 1;
	static final int TOUCH_STATE_DRAG = 2;

	private MotionEvent mCurrentDownEvent;

	private int m_nTouchState = TOUCH_STATE_NONE;

	/**
	 * mDebugLog gates whether the setters store anything, and each mDebugViewLog flag gates which
	 * stored layer onDraw draws.
	 */
	private boolean mDebugLog = true;
	private boolean mDebugViewLog1 = false;
	private boolean mDebugViewLog2 = false;
	private boolean mDebugViewLog3 = false;

	private static final int LONG_PRESS = 1;

	private final int TOUCH_SLOP = 8;
	private boolean mLongTouch = false;
	private UxGestureDetector mUxGestureDetector;
	private Toast mToast;

	private GestureHandler mHandler;

	/**
	 * Created with the no-argument constructor, so it delivers messages on the Looper of the
	 * thread that built the view; LONG_PRESS is the only message this class posts.
	 */
	private class GestureHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LONG_PRESS:
				dispatchLongPress();
				break;

			default:
				throw new RuntimeException("Unknown message " + msg); //never
			}
		}
	}


	/**
	 * Registers this view as the static instance and allocates an offscreen bitmap of aWidth by
	 * nHeight.
	 */
	public ProofreadingDrawingView(UxDocEditorBase a_oEditor, int aWidth, int nHeight) {
		super(a_oEditor);

		this.m_oEditor = a_oEditor;
		mGestureDetector = new GestureDetector();

		oDrawingView = this;
		initDrawingView(aWidth, nHeight);

		mTouchSlopSquare = TOUCH_SLOP * TOUCH_SLOP;
		mHandler = new GestureHandler();
	}

	public static ProofreadingDrawingView instance() {
		return oDrawingView;
	}

	/**
	 * The bitmap is filled white; finished strokes are also drawn onto its canvas on touch up,
	 * while onDraw paints mUserPath straight onto the view's canvas.
	 */
	private void initDrawingView(int aWidth, int nHeight) {

		mUserLinePaint = new Paint();
		mUserLinePaint.setAntiAlias(true);
		mUserLinePaint.setDither(true);
		mUserLinePaint.setColor(Color.RED);
		mUserLinePaint.setStyle(Paint.Style.STROKE);
		mUserLinePaint.setStrokeJoin(Paint.Join.ROUND);
		mUserLinePaint.setStrokeCap(Paint.Cap.ROUND);
		mUserLinePaint.setStrokeWidth(3);

		mUserPointPaint = new Paint();
		mUserPointPaint.setAntiAlias(true);
		mUserPointPaint.setDither(true);
		mUserPointPaint.setColor(Color.YELLOW);
		mUserPointPaint.setStyle(Paint.Style.STROKE);
		mUserPointPaint.setStrokeJoin(Paint.Join.ROUND);
		mUserPointPaint.setStrokeCap(Paint.Cap.SQUARE);
		mUserPointPaint.setStrokeWidth(5);

		mFilteredPathPaint = new Paint();
		mFilteredPathPaint.setAntiAlias(true);
		mFilteredPathPaint.setDither(true);
		mFilteredPathPaint.setColor(0xFFF0F0B0);
		mFilteredPathPaint.setStyle(Paint.Style.FILL);
		mFilteredPathPaint.setStrokeJoin(Paint.Join.ROUND);
		mFilteredPathPaint.setStrokeCap(Paint.Cap.ROUND);

		mFilteredPaint = new Paint();
		mFilteredPaint.setAntiAlias(true);
		mFilteredPaint.setDither(true);
		mFilteredPaint.setColor(Color.RED);
		mFilteredPaint.setStyle(Paint.Style.STROKE);
		mFilteredPaint.setStrokeJoin(Paint.Join.ROUND);
		mFilteredPaint.setStrokeCap(Paint.Cap.ROUND);
		mFilteredPaint.setStrokeWidth(4);

		mBitmap = Bitmap.createBitmap(aWidth, nHeight, Bitmap.Config.ARGB_8888);

		mCanvas = new Canvas(mBitmap);

		mUserPath = new Path();
		mCanvas.drawColor(Color.WHITE);

	}

	/**
	 * Passes the current path and the long-press flag to the detector. With no gesture the stroke
	 * is erased; with one the stroke stays visible until the next down or clear.
	 */
	private void recognise() {

		mGestureDetector.setUserDrawInfo(mUserPath, mLongTouch);
		Gesture oGesture = mGestureDetector.detectGesture();

		if(oGesture == null) {
			clear();
		} else {
			if (m_oOnSendGestureEventListener != null)
				m_oOnSendGestureEventListener.onSendGestureEvent(oGesture, oGesture.getStartPoint(), oGesture.getEndPoint(), oGesture.getMiddlePoint());
		}
	}

	/**
	 * Forwards the integer points collected since the last down to the detector.
	 */
	public void saveUserPointList() {
		mGestureDetector.savePath(mPointList);
	}

	/**
	 * Replaces the detector with a new one for the given format, so any state held by the old
	 * detector is dropped.
	 */
	public void setGestureFormat(Gesture.GESTURE_FORMAT aGestureFormat) {
		mGestureDetector = null;
		mGestureDetector = new GestureDetector(aGestureFormat);

	}

	/**
	 * Returns the live list rather than a copy; it is emptied by clear() on the next down.
	 */
	public ArrayList<Point> getUserPointList() {
		return mPointList;
	}

	/**
	 * Sends every gesture in the set to the listener in list order, and does nothing when no
	 * listener is set.
	 */
	private void filterRecogniseSet(RecogniseSet aRecogniseSet) {

		if (m_oOnSendGestureEventListener != null)
		{
			for ( Gesture oGesture : aRecogniseSet.getGestureList()) {
				m_oOnSendGestureEventListener.onSendGestureEvent(oGesture, oGesture.getStartPoint(), oGesture.getEndPoint(), oGesture.getMiddlePoint());
			}
		}
	}

	/**
	 * Makes onDraw stroke the user path at width 4 instead of 3 until clear() resets the flag.
	 */
	public void setCorrectionComplete() {
		mCorrectionComplete = true;

	}

	public void setOnSendGestureEventListener(OnSendGestureEventListener aOnSendGestureEventListener)
	{
		m_oOnSendGestureEventListener = aOnSendGestureEventListener;
	}

	/**
	 * Flattens the points into x,y pairs; three points, for example, give an array of length 6. A
	 * list with fewer than two points leaves the previous array in place.
	 */
	public void setFilteredPoints(List<Point> aFilteredPoints) {

		if (mDebugLog) {
			if (aFilteredPoints.size() >= 2) {
				mFilteredfloatPoints = new float[aFilteredPoints.size() * 2];
				int nCount = 0;
				for (Point oPoint : aFilteredPoints) {
					mFilteredfloatPoints[nCount++] = oPoint.x;
					mFilteredfloatPoints[nCount++] = oPoint.y;
				}
			}
		}
	}

	public void setDistanceFilteredPoints(List<Point> aFilteredPoints) {

		if (mDebugLog) {
			if (aFilteredPoints.size() >= 2) {
				mDistanceFilteredfloatPoints = new float[aFilteredPoints.size() * 2];
				int nCount = 0;
				for (Point oPoint : aFilteredPoints) {
					mDistanceFilteredfloatPoints[nCount++] = oPoint.x;
					mDistanceFilteredfloatPoints[nCount++] = oPoint.y;
				}
			}
		}
	}

	public void setAngleFilteredPoints(List<Point> aFilteredPoints) {

		if (mDebugLog) {
			if (aFilteredPoints.size() >= 2) {
				mAngleFilteredfloatPoints = new float[aFilteredPoints.size() * 2];
				int nCount = 0;
				for (Point oPoint : aFilteredPoints) {
					mAngleFilteredfloatPoints[nCount++] = oPoint.x;
					mAngleFilteredfloatPoints[nCount++] = oPoint.y;
				}
			}
		}
	}

	public void setFilteredPath(Path aPath) {

		if (mDebugLog)
			mFilteredPath = aPath;
	}

	/**
	 * This overload stores just two points, four floats in all, into mExecPoints, which is drawn
	 * in red under mDebugViewLog3.
	 */
	public void setAngleFilteredPoints(Point aExecPoint1, Point aExecPoint2) {

		if (mDebugLog) {

			mExecPoints = new float[4];

			int nCount = 0;
			mExecPoints[nCount++] = aExecPoint1.x;
			mExecPoints[nCount++] = aExecPoint1.y;
			mExecPoints[nCount++] = aExecPoint2.x;
			mExecPoints[nCount++] = aExecPoint2.y;
		}
	}

	/**
	 * Draws the user path first, then the long-press dot, then the debug layers on top;
	 * mFilteredPaint is shared, so each block sets its own color, cap and width before drawing.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		if (mCorrectionComplete == false) {
			mUserLinePaint.setStrokeWidth(3);
		} else {
			mUserLinePaint.setStrokeWidth(4);
		}

		canvas.drawPath(mUserPath, mUserLinePaint);

		// mTouchStartPoint is set on every ACTION_DOWN, and the long press is only posted from
		// there, so it is non-null whenever mLongTouch is true.
		if (mLongTouch) {
			mFilteredPaint.setColor(Color.RED);
			mFilteredPaint.setStrokeCap(Paint.Cap.ROUND);
			mFilteredPaint.setStrokeWidth(6);
			canvas.drawCircle(mTouchStartPoint.x, mTouchStartPoint.y, 3, mFilteredPaint);
		}

		if (mDebugLog) {

			if (mFilteredPath != null && mDebugViewLog1) {
				canvas.drawPath(mFilteredPath, mFilteredPathPaint);
			}

			if (mfloatPoints != null && mDebugViewLog1)
				canvas.drawPoints(mfloatPoints, mUserPointPaint);

			if (mFilteredfloatPoints != null && mDebugViewLog1) {
				mFilteredPaint.setColor(Color.RED);
				mFilteredPaint.setStrokeCap(Paint.Cap.BUTT);
				mFilteredPaint.setStrokeWidth(6);
				canvas.drawPoints(mFilteredfloatPoints, mFilteredPaint);
			}

			if (mDistanceFilteredfloatPoints != null && mDebugViewLog2) {
				mFilteredPaint.setColor(Color.GREEN);
				mFilteredPaint.setStrokeCap(Paint.Cap.SQUARE);
				mFilteredPaint.setStrokeWidth(7);
				canvas.drawPoints(mDistanceFilteredfloatPoints, mFilteredPaint);
			}

			if (mAngleFilteredfloatPoints != null && mDebugViewLog3) {
				mFilteredPaint.setColor(Color.BLUE);
				mFilteredPaint.setStrokeCap(Paint.Cap.ROUND);
				mFilteredPaint.setStrokeWidth(3);
				canvas.drawPoints(mAngleFilteredfloatPoints, mFilteredPaint);
			}

			if (mExecPoints != null && mDebugViewLog3) {
				mFilteredPaint.setColor(Color.RED);
				mFilteredPaint.setStrokeCap(Paint.Cap.ROUND);
				mFilteredPaint.setStrokeWidth(7);
				canvas.drawPoints(mExecPoints, mFilteredPaint);
			}
		}
	}


	private void onTouchDown(float x, float y) {
		mUserPath.moveTo(x,y);

		mX = x;
		mY = y;

		mPoints.add(x);
		mPoints.add(y);
	}


	/**
	 * Each segment uses the previous point as its control and the midpoint as its end; from mX=0
	 * to x=10 the curve ends at 5, which smooths out corners.
	 */
	private void onTouchMove(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);

		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mUserPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
			mX = x;
			mY = y;
		}

		mPoints.add(x);
		mPoints.add(y);
	}

	/**
	 * The path is closed at the last accepted point rather than at the up coordinates, though
	 * those are still added to mPoints. Any toast that is showing is cancelled before recognition
	 * runs.
	 */
	private void onTouchUp(float x, float y) {
		mUserPath.lineTo(mX, mY);

		mCanvas.drawPath(mUserPath, mUserLinePaint);

		mPoints.add(x);
		mPoints.add(y);

		mfloatPoints = new float[mPoints.size()];
		for (int i = 0; i < mPoints.size(); i++)
			mfloatPoints[i] = mPoints.get(i);

		if (mToast!=null && mToast.getView().isShown()) {
			mToast.cancel();
		}

		recognise();
	}

	/**
	 * Resets the path, both point lists, every debug array, and the correction and long-press
	 * flags, then redraws.
	 */
	public void clear() {
		mUserPath.reset();

		mPoints.clear();
		mPointList.clear();

		mfloatPoints = null;
		mFilteredfloatPoints = null;
		mDistanceFilteredfloatPoints = null;
		mAngleFilteredfloatPoints = null;
		mExecPoints = null;

		mCorrectionComplete = false;

		mLongTouch = false;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;

		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		// A second pointer hands the event to the UxGestureDetector, cancels the pending long
		// press, discards the stroke and returns false.
		if (event.getPointerCount() > 1 && mUxGestureDetector != null) {
			mUxGestureDetector.sendTouchEvent(event);
			if (m_nTouchState != TOUCH_STATE_NONE) {
				mHandler.removeMessages(LONG_PRESS);
				clear();
				m_nTouchState = TOUCH_STATE_NONE;
			}
			return result;
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			m_nTouchState = TOUCH_STATE_DOWN;
			// Clearing first makes every stroke start from an empty path and empty point lists.
			clear();
			onTouchDown(x, y);
			mPointList.add(new Point((int)event.getX(), (int)event.getY()));

			// The framework reuses the event it passes in, so obtain keeps a copy for the down
			// coordinates; the previous copy is recycled to return it to the pool.
			if (mCurrentDownEvent != null) {
				mCurrentDownEvent.recycle();
			}
			mCurrentDownEvent = MotionEvent.obtain(event);
			// getDownTime uses the uptime clock, which is the clock sendEmptyMessageAtTime
			// expects.
			mHandler.sendEmptyMessageAtTime(LONG_PRESS, mCurrentDownEvent.getDownTime() +TAP_TIMEOUT +LONGPRESS_TIMEOUT);
			if (mTouchStartPoint == null) {
				mTouchStartPoint = new Point();
			}
			mTouchStartPoint.set((int)x, (int)y);
			result = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (m_nTouchState == TOUCH_STATE_DOWN || m_nTouchState == TOUCH_STATE_DRAG) {
				m_nTouchState = TOUCH_STATE_DRAG;
				onTouchMove(x, y);
			} else {
				clear();
			}
			mPointList.add(new Point((int)event.getX(), (int)event.getY()));
			// Distance is measured from the original down point, not from the previous move.
			final int deltaX = (int)(x - mCurrentDownEvent.getX());
			final int deltaY = (int)(y - mCurrentDownEvent.getY());
			int distance = (deltaX * deltaX) + (deltaY * deltaY);
			if (distance > mTouchSlopSquare) {
				mHandler.removeMessages(LONG_PRESS);
			}
			result = true;
			break;
		case MotionEvent.ACTION_UP:
			// Only a stroke that moved is recognized; a tap with no move is erased.
			if (m_nTouchState == TOUCH_STATE_DRAG) {
				onTouchUp(x, y);
			} else {
				clear();
			}
			mHandler.removeMessages(LONG_PRESS);
			result = true;
			break;
		default:
			// Other actions return false and skip invalidate.
			return result;
		}
		invalidate();

		return result;
	}

	public void sethGestureDetector(UxGestureDetector a_oUxGestureDetector) {
		this.mUxGestureDetector = a_oUxGestureDetector;
	}

	/**
	 * Marks the stroke as a long press; onDraw then shows a dot at the start point, and recognise
	 * passes the flag to the detector.
	 */
	private void dispatchLongPress() {
		mHandler.removeMessages(LONG_PRESS);
		mLongTouch = true;
		invalidate();

		if (mToast != null) {
			mToast = Toast.makeText(m_oEditor, R.string.proofreading_long_tab, Toast.LENGTH_SHORT);
			mToast.show();
		}
	}

	/**
	 * A configuration change discards the stroke in progress.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		clear();
	}
}
