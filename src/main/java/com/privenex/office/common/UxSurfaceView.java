package com.privenex.office.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.privenex.common.util.CMLog;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxGestureDetector;

import java.util.ArrayList;

/**
 * The document view. The engine paints the document into the bitmap this view hands out
 * (getBitmap); the view draws that bitmap, the selection of the object handler, the caret and the
 * page info over it. Touches and keys go to the gesture detector, IME text through
 * EvInputConnection to the same detector.
 */
public class UxSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "UxSurfaceView";

	/** Told when the view's size changes. */
	public interface OnSurfaceChangedListener {
		void onSurfaceChanged(boolean a_bHorizontal, int a_nWidth, int a_nHeight);
	}

	/** Told once the view has a size, which is when a document can be opened. */
	public interface OpenDocumentListener {
		void onReadyToOpenDocument();
	}

	/** Any message redraws the view on the UI thread. */
	public final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			drawAllContents();
		}
	};

	private Bitmap mBitmap = null;
	private UxGestureDetector mGestureDetector = null;
	private EvObjectProc mObjectHandler = null;
	private UxPageInfo mPageInfo = null;
	private final ArrayList<OnSurfaceChangedListener> mSurfaceChangedListeners = new ArrayList<OnSurfaceChangedListener>();
	private OpenDocumentListener mOpenDocumentListener = null;
	private boolean mReadyToOpen = false;

	private int mDocExtensionType = 0;
	private boolean mCaret = false;
	private boolean mSearchMode = false;
	private boolean mPenDrawingMode = false;
	private boolean mForceClear = false;
	private boolean mShowIndicators = true;
	private int mHeaderFooterEditMode = 0;

	// IME
	private final Editable mEditable = Editable.Factory.getInstance().newEditable("");
	private final KeyListener mKeyListener = TextKeyListener.getInstance();
	private int mBatchEditNesting = 0;

	private final Paint mCaretPaint = new Paint();

	public UxSurfaceView(Context context) {
		super(context);
		init();
	}

	public UxSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getHolder().addCallback(this);
		setWillNotDraw(false);
		setFocusable(true);
		setFocusableInTouchMode(true);
		mCaretPaint.setColor(Color.BLACK);
		mCaretPaint.setStrokeWidth(2);
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Document bitmap

	/** The bitmap the engine draws into, kept while the size stays the same. */
	public Bitmap getBitmap(int nWidth, int nHeight) {
		// A zero or negative size returns null instead of letting createBitmap throw.
		if (nWidth <= 0 || nHeight <= 0)
			return null;
		// The bitmap is reused while the size matches, so the engine draws over the last frame. It
		// is replaced on a size change or after it is recycled.
		if (mBitmap == null || mBitmap.isRecycled() || mBitmap.getWidth() != nWidth || mBitmap.getHeight() != nHeight)
			mBitmap = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
		return mBitmap;
	}

	public Bitmap getCurrentBitmap() { return mBitmap; }

	public void drawAllContents() {
		// postInvalidate rather than invalidate, so engine callbacks may call this off the UI
		// thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The white fill happens once: it is painted under this frame and then reset, so the next
		// frame is not cleared.
		if (mForceClear) {
			canvas.drawColor(Color.WHITE);
			mForceClear = false;
		}
		// Drawing order is document, selection, caret, page info, then the screen's own overlay;
		// each later layer paints over the earlier ones.
		if (mBitmap != null && !mBitmap.isRecycled())
			canvas.drawBitmap(mBitmap, 0, 0, null);
		if (mObjectHandler != null && mShowIndicators)
			mObjectHandler.drawObjectProc(canvas, mBitmap);
		if (mCaret) {
			EV.CARET_INFO info = mObjectHandler != null ? mObjectHandler.mCaretInfo : null;
			// The caret is a vertical line nHeight tall. For nX=10, nY=20, nHeight=15 it runs from
			// (10,20) to (10,35).
			if (info != null && info.bCaret == 1)
				canvas.drawLine(info.nX, info.nY, info.nX, info.nY + info.nHeight, mCaretPaint);
		}
		if (mPageInfo != null)
			mPageInfo.onDraw(canvas, mBitmap);
		if (getContext() instanceof UxDocViewerBase)
			((UxDocViewerBase)getContext()).onDraw(canvas, mBitmap);
	}

	public void setCaret(boolean bCaret) { mCaret = bCaret; }
	public void setForceClear(boolean bClear) { mForceClear = bClear; }
	public void showIndicators() { mShowIndicators = true; drawAllContents(); }
	public void hideIndicators() { mShowIndicators = false; drawAllContents(); }

	//////////////////////////////////////////////////////////////////////////////////
	// Surface

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		CMLog.d(TAG, "surfaceChanged " + width + "x" + height);
		// The loop runs over a copy, so a listener may add or remove itself during the call
		// without a ConcurrentModificationException.
		for (OnSurfaceChangedListener listener : new ArrayList<OnSurfaceChangedListener>(mSurfaceChangedListeners))
			listener.onSurfaceChanged(width > height, width, height);
		drawAllContents();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/** The first size the view gets opens the document. */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Zero sizes are skipped, so the document opens only once the view has a real size.
		if (w <= 0 || h <= 0)
			return;
		// The first real size opens the document. Later sizes are passed on as surfaceChanged,
		// with format 0.
		if (!mReadyToOpen) {
			mReadyToOpen = true;
			// A set listener takes the place of the screen's own openDocument(false).
			if (mOpenDocumentListener != null)
				mOpenDocumentListener.onReadyToOpenDocument();
			else if (getContext() instanceof UxDocViewerBase)
				((UxDocViewerBase)getContext()).openDocument(false);
		} else {
			surfaceChanged(getHolder(), 0, w, h);
		}
	}

	public void setOnSurfaceChangedListener(OnSurfaceChangedListener listener) {
		// Adding the same listener twice registers it once.
		if (!mSurfaceChangedListeners.contains(listener))
			mSurfaceChangedListeners.add(listener);
	}

	public void removeOnSurfaceChangedListener(OnSurfaceChangedListener listener) {
		mSurfaceChangedListeners.remove(listener);
	}

	public void setOpenDocumentListener(OpenDocumentListener listener) { mOpenDocumentListener = listener; }

	//////////////////////////////////////////////////////////////////////////////////
	// Helpers the screen sets

	public void setGestureHandler(UxGestureDetector detector) { mGestureDetector = detector; }
	public UxGestureDetector getGestureDetector() { return mGestureDetector; }
	public void setObjectHandler(EvObjectProc handler) { mObjectHandler = handler; }
	public void setPageInfo(UxPageInfo pageInfo) { mPageInfo = pageInfo; }
	public void setDocExtensionType(int nType) { mDocExtensionType = nType; }
	public void setSearchMode(boolean bSearch) {
		mSearchMode = bSearch;
		if (mGestureDetector != null)
			mGestureDetector.setSearchMode(bSearch);
	}
	public boolean isSearchMode() { return mSearchMode; }
	public void setPenDrawingMode(boolean bPen) { mPenDrawingMode = bPen; }
	public boolean getPenDrawingMode() { return mPenDrawingMode; }
	public int getHedaerFooterEditMode() { return mHeaderFooterEditMode; }

	//////////////////////////////////////////////////////////////////////////////////
	// Touch, mouse and keys go to the gesture detector

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Once a detector is set, it receives every touch; the view's own handling runs only
		// without one.
		if (mGestureDetector != null)
			return mGestureDetector.sendTouchEvent(event);
		return super.onTouchEvent(event);
	}

	public boolean onMouseRightButtonClick(float x, float y) {
		return mGestureDetector != null && mGestureDetector.onMouseRightButtonClick(x, y);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mGestureDetector != null && mGestureDetector.onKeyDown(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (mGestureDetector != null && mGestureDetector.onKeyUp(keyCode, event))
			return true;
		return super.onKeyUp(keyCode, event);
	}

	//////////////////////////////////////////////////////////////////////////////////
	// IME: EvInputConnection edits mEditable and reports each change here

	@Override
	public boolean onCheckIsTextEditor() {
		return true;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// Multi-line text, without the extract or full-screen IME modes, so the keyboard never
		// covers the document with its own text box.
		outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN;
		return new EvInputConnection(this);
	}

	public Editable getEditableText() { return mEditable; }
	public KeyListener getKeyListener() { return mKeyListener; }

	public boolean beginBatchEdit() {
		mBatchEditNesting++;
		return true;
	}

	public boolean endBatchEdit() {
		// Nesting never goes below 0. For example, begin, begin, then end returns true while the
		// outer batch is still open; the second end returns false.
		if (mBatchEditNesting > 0)
			mBatchEditNesting--;
		return mBatchEditNesting > 0;
	}

	public int getBatchEditNesting() { return mBatchEditNesting; }

	/** Composing text replaces the compLength characters before the cursor. */
	public void setComposingText(CharSequence text, int compLength) {
		int end = Selection.getSelectionEnd(mEditable);
		// With no selection the end is -1, so the text goes at the end of the editable.
		if (end < 0)
			end = mEditable.length();
		if (mGestureDetector != null)
			mGestureDetector.onTextChanged(true, afterChange(text, end, compLength), Math.max(end - compLength, 0), compLength, text.length());
	}

	public void commitText(CharSequence text, int compLength) {
		int end = Selection.getSelectionEnd(mEditable);
		if (end < 0)
			end = mEditable.length();
		if (mGestureDetector != null)
			mGestureDetector.onTextChanged(false, afterChange(text, end, compLength), Math.max(end - compLength, 0), compLength, text.length());
	}

	/** The editable as it reads once text replaces the compLength characters before end, as a text watcher is handed it. */
	private CharSequence afterChange(CharSequence text, int end, int compLength) {
		// Works on a copy, so mEditable is not changed here. For example, "abc" with end 3,
		// compLength 1 and text "xy" gives "abxy".
		return new SpannableStringBuilder(mEditable).replace(Math.max(end - compLength, 0), end, text);
	}

	public void finishComposingText() {
		if (mGestureDetector != null)
			mGestureDetector.finishComposingText();
	}

	public void setPrevText(CharSequence text) {
		if (mGestureDetector != null)
			mGestureDetector.setPrevText(text);
	}

	public void clearEditable() {
		mEditable.clear();
		// Puts the cursor back at 0, so the next composing text starts at an empty editable.
		Selection.setSelection(mEditable, 0);
	}

	public void cancelPerformLongClick() {
		cancelLongPress();
	}

	public boolean onTextContextMenuItem(int id) {
		return false;
	}
}
