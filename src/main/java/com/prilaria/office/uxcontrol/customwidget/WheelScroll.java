/*
 * Wraps a horizontal scroller around a WheelView and turns its scroll offset into an item
 * selection. Programmatic moves go through scrollToPositon, which either jumps or starts a
 * Timer-driven ScrollTimerTask that posts scrollTo steps every 30 ms. Every scroll change restarts
 * a 200 ms settle check, and once the offset stops changing, onScrollEnd moves to an item's exact
 * offset if needed, notifies listeners and closes the cycle opened in onScrollChanged. Selections
 * requested before layout are held in mInstantSelection and replayed from onSizeChanged. Touch
 * handling keeps an optional outer horizontal scroller from taking over drags.
 */
package com.prilaria.office.uxcontrol.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import com.prilaria.office.reader.team.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WheelScroll extends HorizontalScrollView {
	protected OnItemSelectListener	onItemSelectListener;
	protected OnItemScrollListener	onItemScrollListener;
	protected OnScrollChangeListener	onScrollChangeListener;

	/**
	 * Pending position to apply once the scroller and wheel have usable widths; -1 means nothing
	 * is pending.
	 */
	private int mInstantSelection = -1;
	/**
	 * Opaque value handed back unchanged to both scroll-change callbacks, so one listener can tell
	 * several wheels apart.
	 */
	private int mScrollChangeType = -1;

	public interface OnItemSelectListener {
		void onItemSelect(int position);
	}

	public interface OnItemScrollListener {
		void onItemScroll(int position);
	}
	
	public interface OnScrollChangeListener {
		void onScrollStart(int type);
		void onScrollEnd(int type);
	}

	/**
	 * Set on the wheel view by initView, so a tap reports the item currently under selection
	 * rather than the tapped spot.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(onItemSelectListener != null) {
				onItemSelectListener.onItemSelect(mView.getCurrentPosition());
			}
		}
	};

	public void setOnItemSelectListener(OnItemSelectListener l) {
		onItemSelectListener = l;
	}

	public void setOnItemScrollListener(OnItemScrollListener l) {
		onItemScrollListener = l;
	}
	
	public void setOnScrollChangeListener(OnScrollChangeListener l, int nType) {
		onScrollChangeListener = l;
		mScrollChangeType = nType;
	}



	private WheelView mView;
	private HorizontalScrollView mParentHorizontalScrollView;

	public WheelScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSmoothScrollingEnabled(true);

		mTimerHandler = new Handler();

		mTimerRunnable = new Runnable() {
			@Override
			public void run() {
				if(mFinalX == getScrollX()) {
					onScrollEnd(mFinalX);
					mFinalX = -1;
				}
			}
		};
	}
	
	/**
	 * Drops any pending settle check, so no onScrollEnd fires after this call.
	 */
	public void finalizeThis() {
		if(mTimerHandler != null) {
			mTimerHandler.removeCallbacks(mTimerRunnable);
			mTimerRunnable = null;
			mTimerHandler = null;
		}
	}

	public void setView(WheelView view) {
		mView = view;
	}

	public WheelView getView() {
		return mView;
	}

	public int getSelectedItemPosition() {
		if(mView == null) return 0;
		return mView.getCurrentPosition();
	}

	/**
	 * The layout must already contain a child with id wheel_view, since it is looked up and cast
	 * here before init.
	 */
	public void initView(Context c, ArrayList<Integer> arrayData, int text_size_center, int text_size_side, int textviewHeight, int val) {
		mView = (WheelView)findViewById(R.id.wheel_view);
		mView.setOnClickListener(mClickListener);
		mView.init(this, arrayData, text_size_center, text_size_side, textviewHeight, val);
	}

	/**
	 * Clamps to the valid index range, then animates; before layout, or while the wheel is
	 * narrower than this scroller, it only records the position for onSizeChanged to replay.
	 */
	private void setSelection(int position) {
		if(position < 0) position = 0;
		if(position > mView.getDataCount()-1) position = mView.getDataCount()-1;
		mView.setCurrentPosition(position);

		int wid = WheelScroll.this.getWidth();
		if(wid == 0 || mView.getWidth() < wid) {
			mInstantSelection = position;
		} else {
			mInstantSelection = -1;
			scrollToPositon(position, true);
		}
	}

	/**
	 * Same clamping and deferral as setSelection, but jumps without animation and also posts its
	 * own retry after passing the current width to the wheel view.
	 */
	public void setSelectionDirect(int position) {
		if(position < 0) position = 0;
		if(position > mView.getDataCount()-1) position = mView.getDataCount()-1;
		mView.setCurrentPosition(position);

		int wid = WheelScroll.this.getWidth();
		if(wid == 0 || mView.getWidth() < wid) {
			mInstantSelection = position;
			post(new Runnable() {
				public void run() {
					mView.setParentWidth(WheelScroll.this.getWidth());
					scrollToPositon(mInstantSelection, false);
				}
			});
		} else {
			mInstantSelection = -1;
			scrollToPositon(position, false);
		}
	}

	/**
	 * Returns 0 when no wheel view is set, and -1 when the wheel holds no data.
	 */
	public int getMaxDataIndex() {
		if(mView == null) return 0;
		return mView.getDataCount()-1;
	}

	public int getIndex(int data) {
		return mView.indexOf(data);
	}

	public int getData() {
		return mView.getData(mView.getCurrentPosition());
	}

	public int getData(int position) {
		return mView.getData(position);
	}

	public void goStart() {
		setSelection(0);
	}

	public void goEnd() {
		setSelection(mView.getDataCount()-1);
	}

	/**
	 * Without a wheel view the scroll is still sent to position 0, which lies at scroll x 0.
	 */
	public void goLeft(int amount) {
		int newPosition = 0;
		if(mView != null) {
			newPosition = mView.getCurrentPosition() - amount;
			if(newPosition < 0) newPosition = 0;
			if(newPosition != mView.getCurrentPosition()) {
				mView.setCurrentPosition(newPosition);
				scrollToPositon(newPosition, true);
			}
		} else {
			scrollTo(0, 0);
		}
	}

	/**
	 * Clamps at the last index, and skips scrolling when the clamp leaves the position unchanged.
	 */
	public void goRight(int amount) {
		int newPosition = mView.getCurrentPosition() + amount;
		if(newPosition > mView.getDataCount()-1) newPosition = mView.getDataCount()-1;
		if(newPosition != mView.getCurrentPosition()) {
			mView.setCurrentPosition(newPosition);
			scrollToPositon(newPosition, true);
		}
	}

	/**
	 * Last seen scroll x during a scroll cycle; -1 marks that no cycle is open.
	 */
	private int mFinalX = -1;
	private Handler mTimerHandler = null;
	private Runnable mTimerRunnable = null;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if(isEnabled()) {
			// Only the first change after an idle period reports a scroll start.
			if(mFinalX == -1) {
				onScrollStart(oldl);
			}
			mFinalX = l;

			// Reposting on every change makes the settle check run only after 200 ms with no
			// movement; the runnable then also requires the offset to still equal mFinalX.
			mTimerHandler.removeCallbacks(mTimerRunnable);
			mTimerHandler.postDelayed(mTimerRunnable, 200);

			super.onScrollChanged(l, t, oldl, oldt);

			// Redraws the visible strip plus 100 px on each side and 20 px below, so items near
			// both edges are refreshed while scrolling.
			mView.invalidate(new Rect(l-100, 0, l+mView.getWidth()+100, mView.getHeight()+20));
		}
	}

	private int mTargetX;

	/**
	 * Records the target offset before the early return, so onScrollEnd can compare against it
	 * even when no movement is needed.
	 */
	private void scrollToPositon(int childPosition, boolean scroll) {
		mTargetX = mView.getChildScrollDistance(childPosition);
		if(mTargetX == getScrollX()) return;

		if(scroll) {
			timerScrollX(mTargetX);
		} else {
			// An immediate jump is skipped when the scroller is narrower than 3 px.
			if(getWidth()>=3) scrollTo(mTargetX, 0);
		}
	}

	private void onScrollStart(int startX) {
		if(onScrollChangeListener != null) {
			onScrollChangeListener.onScrollStart(mScrollChangeType);
		}
	}

	/**
	 * A settled offset that differs from mTargetX came from a drag or fling; the item at that
	 * offset is selected and scrolled to exactly, and that follow-up scroll then ends on its
	 * target and takes the other branch.
	 */
	private void onScrollEnd(int endX) {
		if(mTargetX != endX) {
			int pos = mView.getChildPosition(getScrollX());
			setSelection(pos);

			if(onItemScrollListener != null) {
				onItemScrollListener.onItemScroll(mView.getCurrentPosition());
			}
		} else {
			if(onItemScrollListener != null) {
				onItemScrollListener.onItemScroll(mView.getCurrentPosition());
			}
		}

		if(onScrollChangeListener != null) {
			onScrollChangeListener.onScrollEnd(mScrollChangeType);
		}
	}

	private void timerScrollX(int xpos) {
		int cur = getScrollX();
		startTimer(cur, xpos);
	}

	protected Timer mScrollTimer = null;
	Object mTimerSyncObj = new Object();


	/**
	 * Runs on the Timer thread and computes one offset per 30 ms tick, handing it to a Handler
	 * created on the thread that builds the task, so scrollTo runs there.
	 */
	class ScrollTimerTask extends TimerTask {
		long mScrollInterval = 600;
		long mStartTime;
		int mFrom;
		int mTo;
		int mUnitWidth;
		float mAccel;

		/**
		 * Offsets from the target in item widths, indexed by tick; n stays between 0 and 20 here,
		 * because the task cancels once n passes 600 / 30.
		 */
		double[] mPosArray = new double[22];
		int mCnt = 0;
		int mPos;
		Runnable mShowRunnable = new Runnable() {
			@Override
			public void run() {
				scrollTo(mPos, 0);
			}
		};
		protected Handler mHandler = new Handler();

		ScrollTimerTask(boolean bShort, int from, int to, int unit_width) {
			// Distance in whole items, rounded: from 0 to 500 with unit width 100 gives 5.0 + 0.5
			// = 5, which selects the table curve.
			mCnt = (int) ((float)Math.abs(from-to) / unit_width + 0.5);
			if(mCnt >= 5) {
				mScrollInterval = 600;

				mPosArray[0] = 5;
				mPosArray[1] = 4.94;
				mPosArray[2] = 4.82;
				mPosArray[3] = 4.64;
				mPosArray[4] = 4.4;
				mPosArray[5] = 4.1;
				mPosArray[6] = 3.8;
				mPosArray[7] = 3.5;
				mPosArray[8] = 3.2;
				mPosArray[9] = 2.85;
				mPosArray[10] = 2.5;
				mPosArray[11] = 2.15;
				mPosArray[12] = 1.8;
				mPosArray[13] = 1.5;
				mPosArray[14] = 1.2;
				mPosArray[15] = .9;
				mPosArray[16] = .6;
				mPosArray[17] = .36;
				mPosArray[18] = .18;
				mPosArray[19] = .06;
				mPosArray[20] = .0;
				mPosArray[21] = .0;
			} else {
				if(bShort) {
					mScrollInterval = 300;
					// Chosen so the speed-up half reaches the midpoint at 150 ms: a·150²/2 equals
					// (to - from)/2.
					mAccel = (to - from) / (150f * 150f);
				} else {
					mScrollInterval = 600;
					mAccel = (to - from) / (300f * 300f);
				}
			}

			mStartTime = System.currentTimeMillis();
			mFrom = from;
			mTo = to;
			mUnitWidth = unit_width;
		}

		@Override
		public void run() {
			long diffTime = System.currentTimeMillis() - mStartTime;
			// Tick number since the task started; for a 300 ms interval, ticks 0 to 10 move and
			// tick 11 cancels.
			final int n = (int)(diffTime / 30);
			if(n > mScrollInterval / 30) {
				synchronized(mTimerSyncObj) {
					if(mScrollTimer != null) {
						mScrollTimer.cancel();
						mScrollTimer = null;
					}
				}
			} else {
				int pos;
				if(mScrollInterval == 300) {
					if(n > 5) {
						// Decelerating half mirrors the accelerating half around the midpoint, so
						// at n = 10 the remaining term is zero and pos equals mTo.
						pos = (int)(mTo - mAccel * Math.pow((10-n) * 30, 2) / 2);
					} else {
						pos = (int)(mFrom + mAccel * Math.pow(n * 30, 2) / 2);
					}
				} else {
					// Table curve: the offset approaches mTo from the side it started on and
					// reaches it at tick 20, where the entry is 0.
					if(mCnt >= 5) {
						if(mTo > mFrom) {
							pos = mTo - (int)(mPosArray[n] * mUnitWidth);
						} else {
							pos = mTo + (int)(mPosArray[n] * mUnitWidth);
						}
					} else {
						if(n > 10) {
							// Same mirrored easing over 600 ms, meeting at tick 10 (300 ms) and
							// reaching mTo at tick 20.
							pos = (int)(mTo - mAccel * Math.pow((20-n) * 30, 2) / 2);
						} else {
							pos = (int)(mFrom + mAccel * Math.pow(n * 30, 2) / 2);
						}
					}
				}
				mPos = pos;
				mHandler.post(mShowRunnable);
			}
		}
	}

	/**
	 * Only one animation runs at a time: a running timer is cancelled under the same lock the task
	 * uses to cancel itself.
	 */
	public void startTimer(int from, int to) {
		if(from == to) return;

		synchronized(mTimerSyncObj) {
			if(mScrollTimer != null) {
				mScrollTimer.cancel();
				mScrollTimer = null;
			}

			if(mScrollTimer == null) {
				mScrollTimer = new Timer();

				int width = WheelScroll.this.getWidth();
				int unit_width = mView.getVisibleWidth();

				// A move shorter than this scroller's width uses the 300 ms curve; a longer one
				// uses a 600 ms curve, or the table when it spans at least 5 items.
				if(Math.abs(from-to) < width) {
					mScrollTimer.schedule(new ScrollTimerTask(true, from, to, unit_width), 30, 30);
				} else {
					mScrollTimer.schedule(new ScrollTimerTask(false, from, to, unit_width), 30, 30);
				}
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Posting waits until the new size is applied before passing the width to the wheel view.
		post(new Runnable() {
			public void run() {
				if(mView != null) {
					mView.setParentWidth(WheelScroll.this.getWidth());

					// A second post lets the wheel view apply the new parent width before any
					// pending selection is replayed.
					post(new Runnable() {
						public void run() {
							if(mInstantSelection != -1) {
								setSelectionDirect(mInstantSelection);
							}
						}
					});
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A disabled wheel still consumes touches, so they do not reach views underneath.
		if(!isEnabled()) {
			return true;
		}

		
		// Walks four ancestors up and, if that one is a WheelButton, tells it to call its handler
		// before normal scroll handling runs.
		ViewParent parent = getParent();
		if(parent != null) {
			parent = parent.getParent();
			if(parent != null) {
				parent = parent.getParent();
                if(parent != null) {
                    parent = parent.getParent();
                    if(parent != null && parent instanceof WheelButton) {
                        ((WheelButton)parent).setNeedCallHandler(true);
                    }
                }
			}
		}

		boolean res = super.onTouchEvent(ev);
		
		return res;
	}
	
	public void setHorizontalParentView(HorizontalScrollView oHorizontalScrollView) {
		mParentHorizontalScrollView = oHorizontalScrollView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(mParentHorizontalScrollView != null) {
			int nAction = ev.getAction();
	        switch (nAction) {
	            case MotionEvent.ACTION_DOWN:
              	   	// Disallow parent touch interception
	            	mParentHorizontalScrollView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                   	// Allow parent touch event again
	            	mParentHorizontalScrollView.requestDisallowInterceptTouchEvent(false);
                    break;
            default:
                break;
	        } 
		}
	    

		return super.onInterceptTouchEvent(ev);
	}
}
