/*
 * Full-window tutorial overlay. Builder collects listeners, TargetInfo entries, an optional
 * content view and rectangles to clear, then show adds the view to the activity's decor view or a
 * given ViewGroup and fades it in. After the fade-in, each target's line, view and text views,
 * then the content view, are added and faded in. A global layout listener keeps an offscreen
 * bitmap at the measured size. dispatchDraw paints the background into it, cuts out the clear
 * rectangles, and draws it beneath the children. Releasing a touch hides the overlay.
 */
package com.privenex.tutorial;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.privenex.tutorial.drawer.TutorialBGDrawer;
import com.privenex.tutorial.target.TargetInfo;
import com.privenex.tutorial.tool.AnimationHelper;

import java.util.ArrayList;

/**
 * The only constructor is protected and casts its Context to Activity, so instances come from
 * Builder and the context must be an Activity.
 */
@SuppressLint("ViewConstructor")
public class TutorialView extends FrameLayout implements View.OnTouchListener {
	
	//////////////////////////////////////////////////////////
	// Declared - Interface.
	//////////////////////////////////////////////////////////
	
	public interface OnShowListener {
		void onTutorialWillShow(TutorialView view);
		void onTutorialDidShow(TutorialView view);
	}
	
	public interface OnHideListener {
		void onTutorialWillHide(TutorialView view);
		void onTutorialDidHide();
	}
	
	//////////////////////////////////////////////////////////
	// Declared - Constant.
	//////////////////////////////////////////////////////////

	private final static int DURATION_DEFAULT = 200;

	//////////////////////////////////////////////////////////
	// Declared - Variables.
	//////////////////////////////////////////////////////////
	
	private View mContentView;
	
	/**
	 * Stays null until the first addTargetInfo, so getTargetInfo can return null.
	 */
	private ArrayList<TargetInfo> mTargetInfo;
	
	// Background Drawer
	private ArrayList<Rect> mClearRect;
	TutorialBGDrawer mBGDrawer;
	/**
	 * Allocated on layout by updateBitmap and recycled and nulled by clearBitmap. dispatchDraw
	 * skips the background while it is absent.
	 */
	private Bitmap mBitmapBuffer;
	
	// Listener
	private OnShowListener mShowListener;
	private OnHideListener mHideListener;
	private Activity mActivity;

	//////////////////////////////////////////////////////////
	// Constructor
	//////////////////////////////////////////////////////////
	
	protected TutorialView(Context context) {
		super(context);
		mActivity = (Activity) context;
		initView();
	}
	
	private void initView() {
		mBGDrawer = new TutorialBGDrawer();
		setOnTouchListener(this);
	    // Registered at construction and removed only when the view is taken down, in
	    // fadeOutView's end callback or in hideForce.
	    this.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
	}
	
	public void setOnShowListener(OnShowListener listener) {
		mShowListener = listener;
	}
	
	public void setOnHideListener(OnHideListener listener) {
		mHideListener = listener;
	}
    
	private void addClearBackgroundRect(Rect rect) {
		// Null and empty rectangles are dropped. For example, Rect(10, 10, 10, 50) has zero width
		// and is ignored.
		if (rect != null && rect.isEmpty() == false) {
			if(mClearRect == null) {
				mClearRect = new ArrayList<Rect>();
			}
			mClearRect.add(rect);
		}
	}

	private void updateBitmap() {
		// Reallocates only when the buffer is missing or the measured size differs. For example, a
		// 1080x1794 buffer under a 1080x1920 measure is recycled and recreated. updateShader then
		// binds the drawer to the new bitmap.
		if (mBitmapBuffer == null || haveBoundsChanged()) {
			if (mBitmapBuffer != null) {
				mBitmapBuffer.recycle();
			}
			mBitmapBuffer = Bitmap.createBitmap(this.getMeasuredWidth(), this.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			mBGDrawer.updateShader(mBitmapBuffer);
		}
	}
	
	private void clearBitmap() {
		// The guard lets clearBitmap run repeatedly, as happens when hide and hideForce both run.
		if (mBitmapBuffer != null && mBitmapBuffer.isRecycled() == false) {
			mBitmapBuffer.recycle();
			mBitmapBuffer = null;
		}
	}
	
	private boolean haveBoundsChanged() {
		// Needs a non-null buffer, which updateBitmap guarantees by short-circuiting on the null
		// check first.
		return (this.getMeasuredWidth() != mBitmapBuffer.getWidth() || this.getMeasuredHeight() != mBitmapBuffer.getHeight());
	}	
	
	//////////////////////////////////////////////////////////
	// Override - OnTouchListener
	//////////////////////////////////////////////////////////

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP hides. Returning true consumes every touch, so views beneath the overlay
		// receive none while it is shown.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.hide();
		}
		return true;
	}
	
	//////////////////////////////////////////////////////////
	// Override - FrameLayout
	//////////////////////////////////////////////////////////
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Order matters: erase, paint the background, cut the clear rectangles, then blit.
		// super.dispatchDraw then draws the children on top.
		if (mBitmapBuffer != null && mBitmapBuffer.isRecycled() == false) {
			mBGDrawer.erase(mBitmapBuffer);
			mBGDrawer.drawBackground(mBitmapBuffer);
			if (mClearRect != null && mClearRect.size() > 0) {
				for (Rect rect : mClearRect) {
					mBGDrawer.drawClearRect(mBitmapBuffer, rect);
				}
			}
			mBGDrawer.drawToCanvas(canvas, mBitmapBuffer);
		}
		super.dispatchDraw(canvas);
	}

	//////////////////////////////////////////////////////////
	// Public
	//////////////////////////////////////////////////////////
	
	private void addTargetInfo(TargetInfo info) {
		if (mTargetInfo == null) {
			mTargetInfo = new ArrayList<TargetInfo>();
		}
		mTargetInfo.add(info);
	}

	public ArrayList<TargetInfo> getTargetInfo() {
		return mTargetInfo;
	}
	
	private void setContentView(int layoutResId) {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // With a null parent, the inflated root's layout attributes are not applied, so it gets
        // the FrameLayout default parameters when added.
        View contentView = inflater.inflate(layoutResId, null);
        setContentView(contentView);
	}

	private void setContentView(View contentView) {
        // A null view is ignored, keeping any previously set content view.
        if (contentView != null) {
        	mContentView = contentView;
        }
	}
	
	/**
	 * The bitmap is freed before the fade-out starts, so the background stops drawing during the
	 * animation. onTutorialDidHide fires only when the fade ends.
	 */
	public void hide() {
		if (mHideListener != null) {
			mHideListener.onTutorialWillHide(this);
		}
		clearBitmap();
		fadeOutView();
	}
	
	/**
	 * Performs the same teardown as the end of fadeOutView, but synchronously with no animation.
	 */
	public void hideForce() {
		if (mHideListener != null) {
			mHideListener.onTutorialWillHide(this);
		}
		clearBitmap();
		
		this.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
		TutorialView.this.setVisibility(View.GONE);
		((ViewGroup) mActivity.getWindow().getDecorView()).removeView(TutorialView.this);
		
		if (mHideListener != null) {
			mHideListener.onTutorialDidHide();
		}
	}
	
	//////////////////////////////////////////////////////////
	// Private
	//////////////////////////////////////////////////////////

	private static void show(Activity activity, TutorialView tutorialView) {
		show((ViewGroup) activity.getWindow().getDecorView(), tutorialView);
	}

	private static void show(ViewGroup windowView, TutorialView tutorialView) {
		// The overlay is attached empty. Target and content views are added only after its fade-in
		// ends.
		windowView.addView(tutorialView);
		tutorialView.fadeInView();
	}
	
	//////////////////////////////////////////////////////////
	// Animation.
	//////////////////////////////////////////////////////////
	
	private void fadeInView() {
		if (mShowListener != null) {
			mShowListener.onTutorialWillShow(this);
		}
		
		// Starting from alpha 0 prevents a fully opaque first frame before the animation runs.
		this.setAlpha(0);
		
		AnimationHelper.fadeInView(this, DURATION_DEFAULT, new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				TutorialView.this.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) { }
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Children are added only once the overlay is fully shown. onTutorialDidShow fires
				// right after, while their own fade-ins are still running.
				fadeInContentView();
				if (mShowListener != null) {
					mShowListener.onTutorialDidShow(TutorialView.this);
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) { }
		});
	}

	private void fadeInContentView() {
		if (mTargetInfo != null && this.getContext() != null) {
			for (TargetInfo targetInfo : mTargetInfo) {
				View lineView;
				View targetView;
				
				// The line view is added before the target view, so the target draws above the
				// line, since FrameLayout draws later children on top.
				if (targetInfo.hasLine()) {
					lineView = targetInfo.setupTextLineView(this.getContext());
					if (lineView != null) {
						lineView.setAlpha(0);
						this.addView(lineView);
						AnimationHelper.fadeInView(lineView, DURATION_DEFAULT, null);
					}
				}
	
				targetView = targetInfo.setupView(this.getContext());
				if (targetView != null) {
					targetView.setAlpha(0);
					this.addView(targetView);
					AnimationHelper.fadeInView(targetView, DURATION_DEFAULT, null);
				}
	
				if (targetInfo.setupTextView(this.getContext()) != null) {
					targetView = targetInfo.setupTextView(this.getContext());
					if (targetView != null) {
						targetView.setAlpha(0);
						this.addView(targetView);
						AnimationHelper.fadeInView(targetView, DURATION_DEFAULT, null);
					}
				}
			}
		}
		
		// Added last, so the content view sits above all target views.
		if (mContentView != null) {
			mContentView.setAlpha(0);
			this.addView(mContentView);
			AnimationHelper.fadeInView(mContentView, DURATION_DEFAULT, null);
		}
	}

	private void fadeOutView() {
		AnimationHelper.fadeOutView(this, DURATION_DEFAULT, new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) { }
			
			@Override
			public void onAnimationRepeat(Animator animation) { }
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// The layout listener is removed before the view is detached, so no further
				// updateBitmap runs on a hidden overlay.
				TutorialView.this.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
				TutorialView.this.setVisibility(View.GONE);
				((ViewGroup) mActivity.getWindow().getDecorView()).removeView(TutorialView.this);
				
				if (mHideListener != null) {
					mHideListener.onTutorialDidHide();
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) { }
		});
	}
	
	//////////////////////////////////////////////////////////
	// GlobalListener
	//////////////////////////////////////////////////////////	
	
    @SuppressWarnings("deprecation")
	private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Runs on every layout pass of the tree, but updateBitmap reallocates only when the
            // size has changed.
            updateBitmap();
        }
    };
    
	//////////////////////////////////////////////////////////
	// Builder
	//////////////////////////////////////////////////////////

	public static class Builder {

		/**
		 * Each Builder wraps exactly one view created in its constructor, and both show methods
		 * return that same view. Showing it a second time while attached would make addView throw
		 * IllegalStateException.
		 */
		final Activity mActivity;
		final TutorialView mView;

		public Builder(Activity activity) {
			mActivity = activity;
			mView = new TutorialView(activity);
		}

		public Builder setOnShowListener(OnShowListener listener) {
			mView.setOnShowListener(listener);
			return this;
		}
		
		public Builder setOnHideListener(OnHideListener listener) {
			mView.setOnHideListener(listener);
			return this;
		}

		public Builder addTargetInfo(TargetInfo info) {
			mView.addTargetInfo(info);
			return this;
		}

		public Builder setContentView(int layoutResId) {
			mView.setContentView(layoutResId);
			return this;
		}
		
		public Builder setContentView(View contentView) {
			mView.setContentView(contentView);
			return this;
		}
		
		public Builder addClearBackgroundRect(Rect rect) {
			mView.addClearBackgroundRect(rect);
			return this;
		}

		public TutorialView show() {
			TutorialView.show(mActivity, mView);
			return mView;
		}

		public TutorialView show(ViewGroup windowView) {
			TutorialView.show(windowView, mView);
			return mView;
		}
	}
}
