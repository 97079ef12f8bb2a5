/*
 * Puts a touch overlay on a slide-show surface that works in one of four PenMode states: VIEW
 * ignores touches, POINTER draws a short-lived trail with a pointer image, and MARKER and ERASER
 * pass touch samples to the core engine through CoCoreFunctionInterface. Pointer drawing keeps its
 * state locally (mPath, mLastMoveX/Y, mMoving) and repaints through draw(), which locks the
 * SurfaceHolder and paints mBitmap with the pointer image on top. Marker width and colour live in
 * two pairs of fields, chosen by the core's pen mode (2 or 5), and the setters persist them to
 * SharedPreferences. initMarkerSetting() loads them back. setMode() must be called before touches
 * have any effect, because the constructor starts in VIEW.
 */
package com.prilaria.office.uxcontrol.customwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.slide.SlideShowSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.slide.UxSlideShowActivity.PenMode;
import com.privenex.util.EditorUtil;

public class PaintBoardView extends SlideShowSurfaceView implements SurfaceHolder.Callback, E.EV_KEY_TYPE, E.EV_SCROLL_COMMAND_TYPE, E.EV_SCROLL_FACTOR_TYPE, E.EV_ZOOM_TYPE {

	public static final String SLIDE_SHOW_PAINTER   = "slide_show_painter";
	private static final int DEFAULT_WIDTH_FOR_POINTER    = 2;
	/**
	 * Equal to the key the constructor maps to pointer_red, so the starting paint colour and the
	 * starting pointer image agree.
	 */
	private static final int DEFAULT_COLOR                = 0xFFE60F0F;

	public static final String SLIDE_SHOW_PEN_COLOR         = "slide_show_pen_color";
	public static final String SLIDE_SHOW_PEN_WIDTH         = "slide_show_pen_width";
	public static final String SLIDE_SHOW_HIGHLIGHTER_COLOR = "slide_show_highlighter_color";
	public static final String SLIDE_SHOW_HIGHLIGHTER_WIDTH = "slide_show_highlighter_width";
	private static final int PEN_DEFAULT_COLOR =  0xffff0000; //red
	/**
	 * These default widths are in the stored scale, which initMarkerSetting multiplies by 7: the
	 * pen default 5 becomes 35 and the highlighter default 31 becomes 217.
	 */
	private static final int DEFAULT_WIDTH_FOR_PEN = 5;
	private static final int HIGHLIGHTER_DEFAULT_COLOR =  0xFFFFFF00; //yellow
	private static final int DEFAULT_WIDTH_FOR_HIGHLIGHTER = 31;

	// core hid key로 매핑해 주기 위해서.
	// MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP
	private static final SparseIntArray UI_TO_CORE_EVENT_MAP = new SparseIntArray();
	static {
		// 0=ACTION_DOWN, 2=ACTION_MOVE, 1=ACTION_UP,
		// 5=ACTION_POINTER_DOWN = core ACTION_DOWN
		// 6=ACTION_POINTER_UP = core ACTION_UP
		UI_TO_CORE_EVENT_MAP.append(MotionEvent.ACTION_DOWN, 0);
		// Android's ACTION_MOVE (2) and ACTION_UP (1) map to core codes 1 and 2, the reverse of
		// their own values, so the raw action can never be passed to the core without this lookup.
		UI_TO_CORE_EVENT_MAP.append(MotionEvent.ACTION_MOVE, 1);
		UI_TO_CORE_EVENT_MAP.append(MotionEvent.ACTION_UP, 2);
		// Keys 5 and 6 are reached only when the caller looks up a masked action, as the up/other
		// branch of onTouchEvent does with getActionMasked().
		UI_TO_CORE_EVENT_MAP.append(5, 0);
		UI_TO_CORE_EVENT_MAP.append(6, 2);
	}

	/** core */
	private CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();

	// Pen trail 설정용
	private PenMode mMode = null;
	/**
	 * Holds the pointer trail. draw() shows the pointer image only while this path is non-empty,
	 * so resetting it hides the pointer.
	 */
	private Path mPath;
	private Paint mPaint;

	// Pen 용 변수
	private Handler mHandler = new Handler();
	/**
	 * Posted one second after a pointer lift, it empties the path and redraws, which removes the
	 * pointer. clear() removes it again if a new stroke starts first.
	 */
	private Runnable mTrailEater;
	/**
	 * True from a pointer ACTION_DOWN until its ACTION_UP or cancel. It also picks the pressed
	 * state of the pointer image in draw().
	 */
	private boolean mMoving;
	private float mLastMoveX, mLastMoveY;
	private boolean mMultiPoint;

	// Pointer 용 변수
	private Drawable mPointerDrawable;

	// Marker 용 변수
	private int mPenWidth      = 0;
	private int mPenColor      = 0;
	private int mHighlighterWidth = 0;
	private int mHighlighterColor= 0;

	private final SparseArray<Drawable> mColorToDrawableMap = new SparseArray<Drawable>();

	// Marker moved datas
	private SurfaceHolder mSurfaceHolder = null;
	/**
	 * Shared sample buffers for marker moves, refilled on every slide-document ACTION_MOVE.
	 * onTouchEvent writes at most 99 historical samples, well under the 256 slots.
	 */
	private int m_nX[] = new int[256];
	private int m_nY[] = new int[256];
	private int mPenDragTime[] = new int[256];
	private int mPenPressure[] = new int[256];

	/**
	 * Decides whether marker moves go to the core as batched samples (types 1, 19, 39, 40, the
	 * same set isSlideDocument tests) or as single HID events.
	 */
	private int m_nDocExtensionType;
	private boolean mIsPainted = false;

	public interface OnPaintBoardUpdateListener{
		public void OnPaintBoardUpdate();
	}

	public interface OnPaintBoardSurfaceViewChangedListener{
		public void OnPaintBoardSurfaceViewChanged(int a_nWidth, int a_nHeight);
	}

	public interface OnPaintBoardDrawListener{
		  public void OnDrawStart();
		  public void OnDrawStop();
	}

	private OnPaintBoardUpdateListener m_oOnPaintBoardUpdateListener;
	private OnPaintBoardSurfaceViewChangedListener m_OnPaintBoardSurfaceViewChangedListener;
	private OnPaintBoardDrawListener m_OnPaintBoardDrawListener;
	/** pinch Zoom */
	protected ScaleGestureDetector mScaleDetector;


	// for multitouch zoom
	protected float m_fDistPre = 0;
	protected int m_nMultiTouchBeginScale = 0;

	/**
	 * Set by a marker/eraser ACTION_DOWN and cleared after the up event or cancelDrawing(). While
	 * it is false, moves and ACTION_UP are consumed without reaching the core, so the core never
	 * gets a move without a preceding down.
	 */
	private boolean m_bTouchDownNotCanceled = false;

	private int mEdgeWidth = 0;
	private int mEdgeHeight = 0;
	/**
	 * Registers this view for its own surface callbacks and sets up a round-capped stroke paint
	 * for the pointer. The view starts in VIEW mode, so every touch is ignored until setMode() is
	 * called.
	 */
	public PaintBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);

		mMode = PenMode.VIEW;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setColor(DEFAULT_COLOR);
		mPaint.setStrokeWidth(DEFAULT_WIDTH_FOR_POINTER);
		mPath = new Path();

		// Only these five colours have a pointer image. setPenColor and setPointerPenColor look up
		// mPointerDrawable by exact colour value.
		mColorToDrawableMap.append(0xFFE60F0F, getResources().getDrawable( R.drawable.pointer_red));
		mColorToDrawableMap.append(0xFFFFCC00, getResources().getDrawable( R.drawable.pointer_yellow));
		mColorToDrawableMap.append(0xFF44A000, getResources().getDrawable( R.drawable.pointer_green));
		mColorToDrawableMap.append(0xFF005DD1, getResources().getDrawable( R.drawable.pointer_blue));
		mColorToDrawableMap.append(0xFFA500DB, getResources().getDrawable( R.drawable.pointer_purple));
		mPointerDrawable = mColorToDrawableMap.get(0xFFE60F0F);
		mTrailEater = new Runnable() {
			@Override
			public void run() {
				mPath.reset();
				draw();
			}
		};
	}

	/**
	 * Loads marker settings from preferences. Widths are stored divided by 7 and scaled back up
	 * here, so a stored 5 gives 35. The core then receives the loaded pen colour.
	 */
	public void initMarkerSetting(){
		SharedPreferences settings = m_oContext.getSharedPreferences(SLIDE_SHOW_PAINTER, Context.MODE_PRIVATE);
			mPenWidth			= settings.getInt(SLIDE_SHOW_PEN_WIDTH, DEFAULT_WIDTH_FOR_PEN);
			mPenWidth	= mPenWidth * 7;
			mHighlighterWidth	= settings.getInt(SLIDE_SHOW_HIGHLIGHTER_WIDTH, DEFAULT_WIDTH_FOR_HIGHLIGHTER);
			mHighlighterWidth	= mHighlighterWidth * 7;
			mPenColor		= settings.getInt(SLIDE_SHOW_PEN_COLOR, PEN_DEFAULT_COLOR);
			mHighlighterColor	= settings.getInt(SLIDE_SHOW_HIGHLIGHTER_COLOR, HIGHLIGHTER_DEFAULT_COLOR);

		mCoreInterface.setSlideShowPenColor(mPenColor);
	}

	public void setOnPaintBoardUpdateListener(OnPaintBoardUpdateListener a_oOnPaintBoardUpdateListener){
		m_oOnPaintBoardUpdateListener = a_oOnPaintBoardUpdateListener;
	}

	public void setOnPaintBoardSurfaceViewChangedListener(OnPaintBoardSurfaceViewChangedListener a_oOnPaintBoardSurfaceViewChangedListener){
		m_OnPaintBoardSurfaceViewChangedListener = a_oOnPaintBoardSurfaceViewChangedListener;
	}

	public void setOnPaintBoardDrawListener(OnPaintBoardDrawListener a_oOnPaintBoardDrawListener){
		m_OnPaintBoardDrawListener = a_oOnPaintBoardDrawListener;
	}

	/**
	 * Marker mode returns the pen or highlighter width held for the core's current pen mode. Every
	 * other case ends at the final return of 0.
	 */
	public int getPenWidth() {

		if (mMode==PenMode.POINTER) {
			 mPaint.getStrokeWidth();
		}

		else if (mMode==PenMode.MARKER) {
			if (CoCoreFunctionInterface.getInstance().getPenMode() == 2)
				return mPenWidth;
			else if (CoCoreFunctionInterface.getInstance().getPenMode() == 5)
				return mHighlighterWidth;
		}

		return 0;
	}

	/**
	 * Only marker mode takes effect. The core gets the new size whatever its pen mode is, but a
	 * width is stored and persisted only for modes 2 and 5.
	 */
	public void setPenWidth(int weight) {

		if (mMode==PenMode.POINTER) {
		}

		else if (mMode==PenMode.MARKER) {

			mCoreInterface.setSlideShowPenSize(weight);

			SharedPreferences settings = m_oContext.getSharedPreferences(SLIDE_SHOW_PAINTER, Context.MODE_PRIVATE);
			SharedPreferences.Editor oEditor = settings.edit();
			if (CoCoreFunctionInterface.getInstance().getPenMode() == 2) {
				mPenWidth	= weight;
				// Stored divided by 7 in integer arithmetic, matching the multiply in
				// initMarkerSetting. A weight of 36 is saved as 5 and reloads as 35.
				oEditor.putInt(SLIDE_SHOW_PEN_WIDTH, (mPenWidth/7));
			}
			else if (CoCoreFunctionInterface.getInstance().getPenMode() == 5) {
				mHighlighterWidth	= weight;
				oEditor.putInt(SLIDE_SHOW_HIGHLIGHTER_WIDTH, (mHighlighterWidth/7));
			}

			oEditor.commit();
		}
		else if (mMode==PenMode.ERASER) {
		}
	}

	/**
	 * Pointer mode reports the paint colour. Marker mode reports the colour held for core pen mode
	 * 2 or 5, and any other case gives 0.
	 */
	public int getPenColor() {
		int iReturn = 0 ;

		if (mMode==PenMode.POINTER) {
			iReturn = mPaint.getColor();
		}

		else if (mMode==PenMode.MARKER) {
			if (CoCoreFunctionInterface.getInstance().getPenMode() == 2)
				return mPenColor;
			else if (CoCoreFunctionInterface.getInstance().getPenMode() == 5)
				return mHighlighterColor;
		}

		return iReturn;
	}

	/**
	 * Pointer mode changes the paint and the pointer image. Marker mode sends the colour to the
	 * core and persists it under the key for the current core pen mode.
	 */
	public void setPenColor(int color) {

		if (mMode==PenMode.POINTER) {
			mPaint.setColor(color);
			mPointerDrawable = mColorToDrawableMap.get(color);

		}

		else if (mMode==PenMode.MARKER) {
			mCoreInterface.setSlideShowPenColor(color);

			SharedPreferences settings = m_oContext.getSharedPreferences(SLIDE_SHOW_PAINTER, Context.MODE_PRIVATE);
			SharedPreferences.Editor oEditor = settings.edit();
			if (CoCoreFunctionInterface.getInstance().getPenMode() == 2) {
				mPenColor	= color;
				oEditor.putInt(SLIDE_SHOW_PEN_COLOR, mPenColor);
			}
			else if (CoCoreFunctionInterface.getInstance().getPenMode() == 5) {
				mHighlighterColor	= color;
				oEditor.putInt(SLIDE_SHOW_HIGHLIGHTER_COLOR, mHighlighterColor);
			}

			oEditor.commit();
		}
	}

	/**
	 * Updates the core and the in-memory width like setPenWidth, but it does not check mMode and
	 * writes nothing to preferences.
	 */
	public void setMarkerPenWidth(int weight) {
		mCoreInterface.setSlideShowPenSize(weight);
		if (CoCoreFunctionInterface.getInstance().getPenMode() == 2) {
			mPenWidth	= weight;
		}
		else if (CoCoreFunctionInterface.getInstance().getPenMode() == 5) {
			mHighlighterWidth	= weight;
		}
	}

	public void setMarkerPenColor(int color) {
		mCoreInterface.setSlideShowPenColor(color);

		if (CoCoreFunctionInterface.getInstance().getPenMode() == 2) {
			mPenColor	= color;
		}
		else if (CoCoreFunctionInterface.getInstance().getPenMode() == 5) {
			mHighlighterColor	= color;
		}
	}

	/**
	 * Updates the pointer colour whatever the mode is. The pointer image comes from the
	 * five-colour map.
	 */
	public void setPointerPenColor(int color) {
		mPaint.setColor(color);
		mPointerDrawable = mColorToDrawableMap.get(color);
	}

	/**
	 * In POINTER mode the trail is built locally and redrawn after each event. In MARKER or ERASER
	 * mode the coordinates, event time and pressure go to the core. Any other non-VIEW mode
	 * returns false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (mMode==PenMode.VIEW) {
			return false;
		}

		if(m_nDocExtensionType == 1
			|| m_nDocExtensionType == 19) {
		}

		// The full action value is compared here, so a second finger's pointer down or up does not
		// fire OnDrawStart or OnDrawStop.
		if(m_OnPaintBoardDrawListener != null){
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				m_OnPaintBoardDrawListener.OnDrawStart();
			else if(event.getAction() == MotionEvent.ACTION_UP)
				m_OnPaintBoardDrawListener.OnDrawStop();

		}

		float x = event.getX();
		float y = event.getY();

		if (mMode==PenMode.POINTER) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				clear();
				mPath.moveTo(x, y);
				mLastMoveX = x;
				mLastMoveY = y;

				mMoving = true;
				break;

			case MotionEvent.ACTION_MOVE:

				// While mMultiPoint is set, moves are refused. An ACTION_UP clears it.
				if(mMultiPoint==true) return false;

				if(mMoving) { // touch down 이후 move touch


					float dx = Math.abs(x - mLastMoveX);
					float dy = Math.abs(y - mLastMoveY);

					// Small jitter is dropped. From (10,10), a move to (12,12) is ignored, but a
					// move to (13,20) has dy = 10 and extends the path.
					if (dx >= 4 || dy >= 4) {

						// The last point becomes the control point and the midpoint becomes the
						// end, which gives a smooth curve. From (10,10) to (13,20) the curve ends
						// at (11.5,15).
						mPath.quadTo(mLastMoveX, mLastMoveY, (x + mLastMoveX) / 2,(y + mLastMoveY) / 2);

						mLastMoveX = x;
						mLastMoveY = y;
					}
				}
				else if(!mMoving) { // touch down 이전 move touch (hover)
					return false;
				}

				break;

			case MotionEvent.ACTION_UP:

				if(mMoving) {

					mPath.lineTo(mLastMoveX, mLastMoveY);
					mMoving = false;
					mMultiPoint = false;

					// The trail stays on screen for one second after lifting and then mTrailEater
					// erases it.
					mHandler.postDelayed(mTrailEater, 1000);
				}
				else {
					return false; // touch down 이전 up touch (hover)
				}

				break;

			}

			draw();
		}

		else if (mMode==PenMode.MARKER || mMode==PenMode.ERASER) {

			int nAction = event.getAction();

			if( nAction == MotionEvent.ACTION_MOVE )
			{
				// A move with no accepted down is consumed here, so it reaches neither the core
				// nor the parent.
				if(m_bTouchDownNotCanceled == false)
				{
					return true;
				}

				// slide document types
				if(m_nDocExtensionType == 1 || m_nDocExtensionType == 19 ||
						m_nDocExtensionType == 39 || m_nDocExtensionType == 40) {
					int nHistorySize = event.getHistorySize();

					// Batches the samples Android gathered since the last move. For a history of
					// 3, indices 0 to 2 are filled and sent as one call. A history of 100 or more
					// falls to the last branch and sends only the current point.
					if(nHistorySize > 0 && nHistorySize < 100)
					{
						for(int i = 0; i < nHistorySize; i++)
						{
							m_nX[i] = (int)event.getHistoricalX(i);
							m_nY[i] = (int)event.getHistoricalY(i);
							mPenDragTime[i] = (int)event.getHistoricalEventTime(i);
							mPenPressure[i] = EditorUtil.getPressure(event, i);
						}

						onTouchMarkerMove(m_nX, m_nY, mPenDragTime, mPenPressure, nHistorySize);
					}
					else if (nHistorySize==0){
						m_nX[0] = (int)event.getX();
						m_nY[0] = (int)event.getY();
						mPenDragTime[0] = (int)event.getEventTime();
						mPenPressure[0] = EditorUtil.getPressure(event, -1);

						onTouchMarkerMove(m_nX, m_nY, mPenDragTime, mPenPressure, 1);
					}
					else {
						m_nX[0] = (int)event.getX();
						m_nY[0] = (int)event.getY();
						mPenDragTime[0] = (int)event.getEventTime();
						mPenPressure[0] = EditorUtil.getPressure(event, -1);

						onTouchMarkerMove(m_nX, m_nY, mPenDragTime, mPenPressure, 1);
					}
				}
				else {

					int InputX = (int) (event.getX());
					int InputY = (int) (event.getY());

					// Non-slide documents send only the current point, as one HID event with move
					// code 1.
					mCoreInterface.sendCommonHIDEvent(UI_TO_CORE_EVENT_MAP.get(event.getAction()), InputX, InputY, 0, (int)event.getEventTime(), EditorUtil.getPressure(event, -1));
					mCoreInterface.getCurrentZoomRatio();
				}
			} else if( nAction == MotionEvent.ACTION_DOWN ) {

				int InputX = (int) (event.getX());
				int InputY = (int) (event.getY());

				mCoreInterface.sendCommonHIDEvent(UI_TO_CORE_EVENT_MAP.get(event.getAction()), InputX, InputY, 0, (int)event.getEventTime(), EditorUtil.getPressure(event, -1));
				m_bTouchDownNotCanceled = true;
			} else {

				// A cancel sends the core a cancel event through cancelDrawing() in place of a
				// normal up event.
				if( event.getActionMasked() == MotionEvent.ACTION_CANCEL ) {
					cancelDrawing();
					return true;
				}

				// mIsPainted is set only by a plain ACTION_UP in MARKER mode. Eraser lifts and
				// pointer-up actions leave it unchanged.
				if( nAction == MotionEvent.ACTION_UP && mMode == PenMode.MARKER )
					mIsPainted = true;
				if(event.getAction() == MotionEvent.ACTION_UP && m_bTouchDownNotCanceled == false)
					return true;

				int InputX = (int) (event.getX());
				int InputY = (int) (event.getY());

				// The masked action is used here. For a second finger lifting, getAction() is 6 |
				// (1 << 8) = 262, which has no entry, while getActionMasked() is 6, which maps to
				// core up 2.
				mCoreInterface.sendCommonHIDEvent(UI_TO_CORE_EVENT_MAP.get(event.getActionMasked()), InputX, InputY, 0, (int)event.getEventTime(), EditorUtil.getPressure(event, -1));
				m_bTouchDownNotCanceled = false;
			}
		}
		else {
			return false;
		}

		return true;
	}

	/**
	 * Called on the normal view draw pass. It paints the bitmap and then tells the update
	 * listener.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			canvas.drawBitmap(mBitmap, 0, 0, null);
			if(m_oOnPaintBoardUpdateListener != null)
				m_oOnPaintBoardUpdateListener.OnPaintBoardUpdate();
		} catch (NullPointerException e) {
			
		}
	}

	/**
	 * Drives the pointer trail from a MotionEvent passed in by the caller. It has no hover or
	 * multi-point checks and also handles ACTION_CANCEL. It does nothing outside POINTER mode.
	 */
	public void onDrawPoint(MotionEvent event) {
		
		float x = event.getX();
		float y = event.getY();

		if (mMode==PenMode.POINTER) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:		
				
				clear();
				
				mPath.moveTo(x, y);
				mLastMoveX = x;
				mLastMoveY = y;
				
				mMoving = true;
				
				break;
			case MotionEvent.ACTION_MOVE:		

				float dx = Math.abs(x - mLastMoveX);
				float dy = Math.abs(y - mLastMoveY);
				
				if (dx >= 4 || dy >= 4) {
					
					mPath.quadTo(mLastMoveX, mLastMoveY, (x + mLastMoveX) / 2, (y + mLastMoveY) / 2);
					mLastMoveX = x;
					mLastMoveY = y;
				}

				break;

			case MotionEvent.ACTION_CANCEL:
				mMoving = false;
				mPath.reset();
				draw();
				
				break;

			case MotionEvent.ACTION_UP:
				
				mPath.lineTo(mLastMoveX, mLastMoveY);
				
				mMoving = false;
				
				mHandler.postDelayed(mTrailEater, 1000);
				
				break;
			}

			draw();
		}		
	}



	/**
	 * Passes the first nCount entries of the shared buffers to the core as one batch.
	 */
	private void onTouchMarkerMove(int x[], int y[], int time[], int pressLevel[], int nCount) {
		mCoreInterface.setPenPosition(x,y, time, pressLevel, nCount);
	}

	public PenMode getMode(){
		return mMode;
	}

	/**
	 * Switching mode also cancels any pending trail erase and clears the trail.
	 */
	public void setMode(PenMode mode){
		mMode = mode;
		clear();
	}

	public void clear() {
		mHandler.removeCallbacks(mTrailEater);
		mPath.reset();
		draw();
	}

	/**
	 * Repaints the surface synchronously on the calling thread. It returns early when no canvas is
	 * available or mBitmap is null, and the finally block still posts any locked canvas.
	 */
	public void draw() {

		Canvas c = null;

		try {

			synchronized (mSurfaceHolder) {

				c = mSurfaceHolder.lockCanvas();

				if (c == null) {
					return;
				}

				if (mBitmap != null)
					c.drawBitmap(mBitmap, 0, 0, null);
				else
					return;

				if (mMode == PenMode.POINTER && !mPath.isEmpty()) {
					mPointerDrawable.setState(mMoving? PRESSED_ENABLED_STATE_SET: EMPTY_STATE_SET);
					int iOffsetX = mPointerDrawable.getIntrinsicWidth()/2;
					int iOffsetY = mPointerDrawable.getIntrinsicHeight()/2;
					// Centres the pointer image on the last recorded point. A 40x40 image at
					// (100,200) gets the bounds (80,180)-(120,220).
					mPointerDrawable.setBounds((int)mLastMoveX-iOffsetX, (int)mLastMoveY-iOffsetY, (int)mLastMoveX+iOffsetX, (int)mLastMoveY+iOffsetY);
					mPointerDrawable.draw(c);
				}
			}
		} catch (NullPointerException e) {

		} finally {
			if (c != null) {
				mSurfaceHolder.unlockCanvasAndPost(c);
			}
		}
	}
	
	public void setExtentionDoctype(int nDoctype) {
		m_nDocExtensionType = nDoctype;
	}

	public boolean isPainted() {
		return mIsPainted;
	}
	public void setPainted(boolean isPainted) {
		mIsPainted = isPainted;
	}
	/**
	 * The same document types for which onTouchEvent batches marker moves.
	 */
	public boolean isSlideDocument() {
		return (m_nDocExtensionType == 1
				|| m_nDocExtensionType == 19
				|| m_nDocExtensionType == 39
				|| m_nDocExtensionType == 40);
	}
	/**
	 * The listener gets the new size before the base class handles the change.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if(m_OnPaintBoardSurfaceViewChangedListener != null)
			m_OnPaintBoardSurfaceViewChangedListener.OnPaintBoardSurfaceViewChanged(width, height);
		super.surfaceChanged(holder, format, width, height);
	}

	/**
	 * In MARKER or ERASER mode it clears the down flag so later moves are consumed until a fresh
	 * ACTION_DOWN. In POINTER mode it drops the trail at once and does not wait for mTrailEater.
	 */
	public void cancelDrawing(){

		if(mMode==PenMode.MARKER || mMode==PenMode.ERASER) {

			mCoreInterface.sendCommonHIDEvent(5, 0, 0,0,0,0);
			m_bTouchDownNotCanceled = false;
		}
		else if(mMode==PenMode.POINTER) {
			mMoving = false;
			mPath.reset();
			draw();
		}
	}

	public void setEdge(int edgeX, int edgeY) {
		mEdgeWidth = edgeX;
		mEdgeHeight = edgeY;
	}

}
