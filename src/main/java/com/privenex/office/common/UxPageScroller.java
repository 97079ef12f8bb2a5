/*
 * Draws a quick-scroll thumb on the right edge of the document view and maps its position to and
 * from the document's vertical scroll through the core interface. show() places the thumb from the
 * current scroll info via scroll2Pos, then reveals it after a 200 ms delay; showScroll starts a 3
 * s hide timer that keeps re-arming while the user drags. A touch-down on the thumb enters user
 * mode, moves call Pos2Scroll to scroll the document, and touch-up hides, re-shows, redraws the
 * page and notifies the listener. QuickScrollFinalize cancels both timers, drops the core
 * interface and recycles the bitmaps, so the view must not be drawn or shown after it.
 */
package com.privenex.office.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.prilaria.office.reader.team.R;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.util.DeviceUtil;

public class UxPageScroller extends View implements	E.EV_KEY_TYPE, E.EV_SCROLL_COMMAND_TYPE,
													E.EV_SCROLL_FACTOR_TYPE {
	/**	QuickScroll의 가시성 처리를 위한 핸들러 변수 */
	private Handler	mHideHandler = null;
	/**	QuickScroll의 가시성 처리를 위한 타이머 변수 */
	private Runnable mHideTimerTask = null;
	/**	QuickScroll의 가시성 처리를 위한 타이머 시간 */
	static final int QUICKSCROLL_SHOWING_TIME = 3000;

	/**	QuickScroll의 가시성 처리를 위한 핸들러 변수 */
	private Handler	mShowHandler = null;
	/**	QuickScroll의 가시성 처리를 위한 타이머 변수 */
	private Runnable mShowTimerTask = null;
	/**	QuickScroll의 가시성 처리를 위한 타이머 시간 */
	static final int QUICKSCROLL_DELAY_TIME		 = 200 ;
	
	private Activity mActivity = null;
	private RelativeLayout mParentLayout = null;
	private CoCoreFunctionInterface m_oCoreInterface = null;
	
	/**
	 * Taken from the decoded thumb bitmap; they set the view width, the touch hit rectangle and
	 * the thumb's travel range.
	 */
	int quickScroll_THUMB_WIDTH		 = 0;
	int quickScroll_THUMB_HEIGHT	 = 0;
	
	/**
	 * Offset of the finger inside the thumb at touch-down, so a drag keeps the same grab point
	 * under the finger.
	 */
	private int mDownPos = 0;
	/**
	 * Top y of the thumb in view pixels, kept within 0..mMaxPos.
	 */
	private int mFinalPos = 0;
	/**
	 * Travel range of the thumb: view height minus thumb height, set both in onSizeChanged and in
	 * show.
	 */
	private int mMaxPos = 0;
	
	private int mDocExtensionType = 0;
	
	/**
	 * True only while a drag that began on the thumb is in progress; it selects the pressed bitmap
	 * and keeps the hide timer re-arming.
	 */
	private boolean mUserMode = false;
	
	private Bitmap mQuickPress = null;
	private Bitmap mQuickNormal = null;
	
	private OnPageScrollListener mListener;
	
	public interface OnPageScrollListener{
		public void onPageScrollFinished();
	}
	
	public UxPageScroller(Context context, OnPageScrollListener listener) {
		super(context);

		mListener = listener;
		
		// The normal thumb art fixes the thumb size for everything below.
		mQuickNormal = BitmapFactory.decodeResource(getResources(), R.drawable.p7_ed_quick_scroll);
		quickScroll_THUMB_WIDTH  = mQuickNormal.getWidth();
		quickScroll_THUMB_HEIGHT = mQuickNormal.getHeight();
		
		// The context must be an Activity whose layout holds UiCoreViewContainer as a
		// RelativeLayout, since the view adds itself to that container.
		mActivity = (Activity) context;
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();

		mDocExtensionType = m_oCoreInterface.getDocumentExtType();
		
		mParentLayout	= (RelativeLayout)mActivity.findViewById(R.id.UiCoreViewContainer);
		
		// The view is one thumb wide and as tall as the parent, pinned top-right with a 14 px
		// margin, or 5 px on phones.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( quickScroll_THUMB_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule( RelativeLayout.ALIGN_PARENT_TOP );
		lp.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
		lp.rightMargin = 14;
		
		if( DeviceUtil.isPhone(getContext()) )
			lp.rightMargin = 5;
		
		mParentLayout.addView(this, lp);
		
		this.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int x = (int) event.getX();
				int y = (int) event.getY();
				
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					
						// Only a press inside the thumb at its current position starts a drag; any
						// other press falls through to return false.
						Rect rect = new Rect(0, mFinalPos, quickScroll_THUMB_WIDTH, mFinalPos+quickScroll_THUMB_HEIGHT);
						if (rect.contains(x, y))
						{
							// E.g. thumb top at 100 and touch at 130 gives 30, so moving the
							// finger to 200 puts the thumb top at 170.
							mDownPos = y - mFinalPos;
							mUserMode = true;
							
							return true;
						}
					
					break;
					case MotionEvent.ACTION_CANCEL:
						
						mUserMode = false;
						
					break;
					case MotionEvent.ACTION_MOVE:
						
						if(mUserMode)
						{
							int toPos = y-mDownPos;
							
							if (toPos < 0)
								toPos = 0;
							
							if (toPos > mMaxPos)
								toPos = mMaxPos;

							Pos2Scroll(toPos, mMaxPos);

							return true;
						}
						
					break;
					case MotionEvent.ACTION_UP:
						
						// Touch-up is handled whether or not a drag was active; hide cancels the
						// timers, then showScroll makes the thumb visible again for another 3 s
						// before the page redraw and listener call.
						hide();
						mUserMode = false;
						showScroll();
						
						m_oCoreInterface.editPageRedrawBitmap();
						mListener.onPageScrollFinished();
						
						return true;
					default:
						
						mUserMode = false;
						
					break;
				}
				return false;
			}
		});
		
		// Builds the pressed look by drawing the same art at alpha 76 (0.3 × 255) onto a fresh
		// ARGB bitmap.
		Bitmap quickPress = BitmapFactory.decodeResource( context.getResources(), R.drawable.p7_ed_quick_scroll );
		mQuickPress = Bitmap.createBitmap( quickPress.getWidth(), quickPress.getHeight(), Bitmap.Config.ARGB_8888 );

		Canvas canvas = new Canvas( mQuickPress );
		Paint paint = new Paint();
		paint.setAlpha( (int)(0.3f * 255) );
		canvas.drawBitmap( quickPress, 0, 0, paint );
		
		// Starts hidden; show() reveals it once the thumb has a position.
		this.setVisibility(View.GONE);
	}

	/**
	 * Handlers are nulled after removing their tasks, so a later show would create new ones; the
	 * recycled bitmaps and null core interface mean nothing else may run on this view afterwards.
	 */
	public void QuickScrollFinalize()
	{
		if(mHideHandler != null)
		{
			mHideHandler.removeCallbacks(mHideTimerTask);
			mHideTimerTask = null;
			mHideHandler = null;
		}

		if(mShowHandler != null)
		{
			mShowHandler.removeCallbacks(mShowTimerTask);
			mShowTimerTask = null;
			mShowHandler = null;
		}
		
		
		mActivity = null;
		m_oCoreInterface = null;

		mQuickPress.recycle();
		mQuickNormal.recycle();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		if (mUserMode)
			canvas.drawBitmap( mQuickPress, 0, mFinalPos, null );
		else
			canvas.drawBitmap( mQuickNormal, 0, mFinalPos, null );
		
		super.onDraw(canvas);
	}

	/** 스크롤 사이즈 변경 이벤트 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// E.g. height 800 and thumb 60 give 740; a view shorter than the thumb gives 0.
		mMaxPos = h - quickScroll_THUMB_HEIGHT;
		if(mMaxPos < 0)
			mMaxPos = 0;

		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Cancels pending show and hide tasks but keeps the handlers, so later calls take the
	 * update-timer paths instead of creating new tasks.
	 */
	public void hide()
	{
		if(mShowHandler != null)
			mShowHandler.removeCallbacks(mShowTimerTask);
		if(mHideHandler != null)
			mHideHandler.removeCallbacks(mHideTimerTask);
		if(isShown())
			this.setVisibility(View.GONE);
	}
	
	public void show(int view_height)
	{
		// Returns without showing for document type 2, and for type 3 unless continuous mode is
		// on.
		if((m_oCoreInterface.convetToEvDocType(mDocExtensionType) == 2) ||
		(m_oCoreInterface.convetToEvDocType(mDocExtensionType) == 3 && m_oCoreInterface.isContinuousMode() == false) )
			return;

		mMaxPos = view_height-quickScroll_THUMB_HEIGHT;
		
		// An idle visible thumb is hidden first, so it reappears only after the show delay.
		if(!mUserMode && isShown())
			hide();
		
		// The show is scheduled only when scroll2Pos placed the thumb; repeated calls restart the
		// 200 ms delay, so the thumb appears once scrolling pauses.
		if (scroll2Pos())
		{
			if(mShowHandler == null)
			{
				mShowHandler = new Handler();
				
				mShowTimerTask = new Runnable() {
					
					@Override
					public void run() { showScroll(); }
				};
				
				mShowHandler.postDelayed(mShowTimerTask, QUICKSCROLL_DELAY_TIME);
			}
			else
				updateShowTimer();
		}
	}

	/**
	 * Checks only this view's own visibility, unlike View.isShown, which also requires every
	 * ancestor to be visible.
	 */
	@Override
	public boolean isShown() {
		if(getVisibility() == View.VISIBLE)
			return true;
		else
			return false;
	}

	// QuickScroll 표시 지연 타이머를 갱신해주는 함수.
	private void updateShowTimer()
	{
		if(mShowHandler != null)
		{
			mShowHandler.removeCallbacks(mShowTimerTask);
			mShowHandler.postDelayed(mShowTimerTask, QUICKSCROLL_DELAY_TIME);
		}
	}

	// QuickScroll 숨김 지연 타이머를 갱신해주는 함수.
	private void updateHideTimer()
	{
		if (mHideHandler != null)
		{
			mHideHandler.removeCallbacks(mHideTimerTask);
			mHideHandler.postDelayed(mHideTimerTask, QUICKSCROLL_SHOWING_TIME);
		}
	}

	/**
	 * The first call creates the hide handler and task; later calls just restart the 3 s
	 * countdown.
	 */
	private void showScroll()
	{
		this.setVisibility(View.VISIBLE);

		if(mHideHandler == null)
		{
			mHideHandler = new Handler();

			mHideTimerTask = new Runnable()
			{
				@Override
				public void run()
				{
					// While dragging, the task re-posts itself, so the thumb never disappears
					// under the finger.
					if (mUserMode)
					{
						mHideHandler.removeCallbacks(this);
						mHideHandler.postDelayed(this, QUICKSCROLL_SHOWING_TIME);
					}
					else
					{
						hide();
					}
				}
			};
			
			mHideHandler.postDelayed(mHideTimerTask, QUICKSCROLL_SHOWING_TIME);
		}
		else
			updateHideTimer();
	}
	
	/**
	 * At either end the move applies only if the thumb is not already there; in between, moves
	 * under 10 px from the last applied position are ignored.
	 */
	private void Pos2Scroll(int pos, int max)
	{
		if (pos == 0 || pos == max)
		{
			// 같은 스크롤 위치이면 다시 출력하지 않음
			if (mFinalPos == pos)
				return;
		}
		// 가중치 부여를 위해 pos 값을 dx값에서  기준값인 10정도 제외함(10:지난 스크롤 위치에서 10만큼 이동한 곳 이상일때 스크롤 적용)
		else if (Math.abs(mFinalPos - pos) < 10)
			return;

		EV.SCROLLINFO_EDITOR si	= m_oCoreInterface.getScrollInfo();
		int quickscrollHeigth	= mMaxPos + quickScroll_THUMB_HEIGHT;	// 스크롤 길이 + Quick Scroll View 크기
		int realContentHeight	= si.nHeight - quickscrollHeigth;		// 실제 ViewTotalHeight - 스크롤 길이

		//Calculate real Height
		if(realContentHeight > 0)
		{
			int oldPos = si.nCurPosY ;										// 기존 위치 저장
			// E.g. nHeight 5000 and a 740 + 60 = 800 px scroller give 4200; pos 370 of 740 maps to
			// 2100.
			int newPos = (int)(realContentHeight * ((double)pos / max)) ;	// quick scroll 위치를 실제 문서 위치로 바꾸는 부분
			// Passes the difference from the current position, so the engine moves by a relative
			// amount.
			m_oCoreInterface.setScroll(6, -1, 0, newPos-oldPos, 0);
			
			// The thumb position and hide timer change only when the document is taller than the
			// scroller.
			updateHideTimer();
			mFinalPos = pos;
			invalidate();
		}
	}

	/**
	 * During a drag this only re-arms the hide timer and returns false; otherwise it returns true
	 * only when it has placed the thumb from the document position.
	 */
	public boolean scroll2Pos()
	{
		if(mUserMode)
			updateHideTimer();
		else
		{
			int quickscrollHeigth	= mMaxPos + quickScroll_THUMB_HEIGHT;	// 스크롤 길이 + Quick Scroll View 크기
			EV.SCROLLINFO_EDITOR si	= m_oCoreInterface.getScrollInfo();

			// The thumb is placed only for documents more than twice the scroller height and when
			// the current y lies within the scrollable range.
			if(si.nHeight > quickscrollHeigth*2)
			{
				int realContentHeight	= si.nHeight - quickscrollHeigth;		// 실제 ViewTotalHeight - 스크롤 길이

				if(si.nCurPosY <= realContentHeight)
				{
					// E.g. nCurPosY 2100 of 4200 with mMaxPos 740 gives 370; results within 5 px
					// of either end snap to 0 or mMaxPos.
					mFinalPos = (int) (mMaxPos * (si.nCurPosY/(double)realContentHeight));
					if(mFinalPos < 5)
						mFinalPos = 0;
					else if(mFinalPos > (mMaxPos - 5))
						mFinalPos = mMaxPos;
					invalidate();
					
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean isUserMode()
	{
	    return mUserMode;
	}
}
