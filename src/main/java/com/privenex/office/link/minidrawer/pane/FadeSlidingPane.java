/*
 * Inflates a SlidingPaneLayout, swaps it into a host view, and sizes the full pane, the mini pane
 * and the content offset from the Builder's widths before filling each slot with a fragment or a
 * view. A slide listener maps the 0-to-1 slide offset onto a cross-fade. The full pane's alpha
 * follows the offset and the mini pane's alpha is its complement, while the inner shadow moves
 * between the two widths. The open flag is written to a Bundle on save and restored in build by a
 * posted task.
 */
package com.privenex.office.link.minidrawer.pane;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.privenex.office.link.minidrawer.SlidingPane;
import com.privenex.uilibrary.R;

public class FadeSlidingPane extends SlidingPane {

	/**
	 * onSaveInstanceState writes the open flag under this key and build reads it back, so both
	 * sides must use this same constant.
	 */
	private static final String KEY_SLIDE_OPENED = "KEY_SLIDE_OPENEND";

	private FrameLayout mContentView;
	private FrameLayout mPaneView;
	private FrameLayout mPaneDefaultView;
	private FrameLayout mPaneMiniView;
	private RelativeLayout mContentContainer;
	private SlidingPaneLayout mSlidingPane;

	private View mPaneInnerShadow;
	private View mPaneOuterShadow;

	/**
	 * Mini and full widths in pixels, copied from the Builder and kept so that setOffset can place
	 * the inner shadow.
	 */
	private int minWidth;
	private int maxWidth;

	public FadeSlidingPane(@NonNull AppCompatActivity activity) {
		super(activity);
	}

	@Override
	public SlidingPane build(Builder builder) {
		LayoutInflater inflater = LayoutInflater.from(mActivity);

		// Inflated without a parent; the view is only attached when it is added to the host a few
		// steps below.
		mSlidingPane = (SlidingPaneLayout)inflater.inflate(R.layout.layout_support_mini_drawer, null);
		mContentContainer = (RelativeLayout)mSlidingPane.findViewById(R.id.panelContainer);
		mContentView = (FrameLayout)mSlidingPane.findViewById(R.id.panelContent);
		mPaneView = (FrameLayout)mSlidingPane.findViewById(R.id.panelLeft);
		mPaneDefaultView = (FrameLayout)mSlidingPane.findViewById(R.id.panelLeftDefault);
		mPaneMiniView = (FrameLayout)mSlidingPane.findViewById(R.id.panelLeftMini);

		mPaneInnerShadow = mSlidingPane.findViewById(R.id.panelInnerShadow);
		mPaneOuterShadow = mSlidingPane.findViewById(R.id.panelOuterShadow);

		//Set pane to view container; a content view comes without one and takes the activity's content
		ViewGroup replaceView = (ViewGroup)(builder.replaceView != null ? builder.replaceView : mActivity.findViewById(android.R.id.content));
		// Everything already in the host is removed, so the drawer becomes its only child.
		replaceView.removeAllViews();
		replaceView.addView(mSlidingPane);

		minWidth = builder.miniViewWidth;
		maxWidth = builder.defaultViewWidth;

		setWidth(mPaneView, builder.defaultViewWidth);
		setWidth(mPaneDefaultView, builder.defaultViewWidth);
		setWidth(mPaneMiniView, builder.miniViewWidth);
		// Shifts the content container right by the mini width so the collapsed pane does not
		// cover it.
		setLeftMargin(mContentContainer, builder.miniViewWidth);

		setInnerShadow(builder.innerShadow);
		setOuterShadow(builder.outerShadow);

		//set background color
		setBackgroundColor(mPaneView, builder.backgroundColor);

		//Set pane view
		setupLayout(mContentView, builder.contentFragment, builder.contentFragmentTag, builder.contentView, -1);
		setupLayout(mPaneDefaultView, builder.defaultFragment, builder.defaultFragmentTag, builder.defaultView, builder.defaultViewWidth);
		setupLayout(mPaneMiniView, builder.miniFragment, builder.miniFragmentTag, builder.miniView, builder.miniViewWidth);

		// Null installs only the internal fade listener; a caller can later pass its own listener
		// to run alongside it.
		setPanelSlideListener(null);

		boolean isOpen = false;

		if(builder.savedInstanceState != null) {
			isOpen = builder.savedInstanceState.getBoolean(KEY_SLIDE_OPENED, false);
		}

		// A transparent fade colour stops SlidingPaneLayout from tinting the content, leaving the
		// alpha cross-fade as the only visual change.
		mSlidingPane.setSliderFadeColor(Color.TRANSPARENT);

		final boolean openStatus = isOpen;
		// Queued on the view's message queue so it runs after the pane is added to the host.
		// setOffset runs even when the pane is closed, so the mini pane starts fully visible and
		// the full pane at zero alpha.
		mSlidingPane.post(new Runnable() {
			@Override
			public void run() {
				// Restores both the pane's open state and the fade look.
				if(openStatus) {
					mSlidingPane.openPane();
				}
				setOffset(openStatus ? 1 : 0);
			}
		});

		return this;
	}

	public void setInnerShadow(boolean bShadow) {
		mPaneInnerShadow.setVisibility(bShadow ? View.VISIBLE : View.GONE);
	}

	public void setOuterShadow(boolean bShadow) {
		mPaneOuterShadow.setVisibility(bShadow ? View.VISIBLE : View.GONE);
	}

	public boolean hasShadow(){
		return (mPaneInnerShadow.getVisibility() == View.VISIBLE);
	}

	/**
	 * Example: minWidth 100 px, maxWidth 300 px and density 2 (so 12 dp is 24 px) with offset 0.5
	 * give both panes alpha 0.5 and shadow x = (100 − 24) + 200 × 0.5 = 176.
	 */
	private void setOffset(float offset) {
		ViewCompat.setAlpha(mPaneDefaultView, offset);
		ViewCompat.setAlpha(mPaneMiniView, 1.0f - offset);

		// Only the inner shadow's visibility is checked, and the outer shadow is never moved.
		if(hasShadow()) {
			mPaneInnerShadow.setX((minWidth - convertDpToPixel(12)) + (maxWidth-minWidth)*offset);
		}
	}

	/**
	 * Relies on the inflated view already having layout params; the width is set in pixels.
	 */
	private void setWidth(@NonNull View view, int width) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = width;
		view.setLayoutParams(lp);
	}

	private void setLeftMargin(@NonNull View view, int margin) {
		// The cast requires the view to be a direct child of the SlidingPaneLayout.
		SlidingPaneLayout.LayoutParams lp = (SlidingPaneLayout.LayoutParams)view.getLayoutParams();
		lp.leftMargin = margin;
		view.setLayoutParams(lp);
	}

	private void setBackgroundColor(View view, int color) {
		view.setBackgroundColor(color);
	}

	@SuppressWarnings("ResourceType")
	private void setupLayout(@NonNull FrameLayout container, Fragment targetFragment, String fragmentTag, View targetView, int width) {
		// Each of the three slots needs a fragment or a view, otherwise build stops with this
		// exception.
		if(targetFragment == null && targetView == null)
			throw new NullPointerException("SlidingPaneHelper initialize fail, target is null");

		if(targetFragment != null) {
			FragmentManager fm = mActivity.getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// Replacing by container id puts the fragment inside that FrameLayout.
			// commitAllowingStateLoss lets the commit go through even after the activity has saved
			// its state.
			ft.replace(container.getId(), targetFragment, fragmentTag);
			ft.commitAllowingStateLoss();
		} else if(targetView != null) {
			// The content slot passes -1, which equals MATCH_PARENT, so content fills the width,
			// while panes use their given pixel widths.
			container.addView(targetView, width, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	public boolean isDrawerOpened() {
		return mSlidingPane.isOpen();
	}

	/**
	 * Opening is posted, so isDrawerOpened can still return false right after this call, whereas
	 * closeDrawer acts at once.
	 */
	public void openDrawer() {
		mSlidingPane.post(new Runnable() {
			public void run() {
				mSlidingPane.openPane();
				setOffset(1.0f);
			}
		});
	}

	public void closeDrawer() {
		mSlidingPane.closePane();
		setOffset(0.0f);
	}

	public int getContentLayoutId() {
		return mContentView.getId();
	}

	public int getDefaultLayoutId() {
		return mPaneDefaultView.getId();
	}

	public int getMiniLayoutId() {
		return mPaneMiniView.getId();
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(KEY_SLIDE_OPENED, mSlidingPane.isOpen());
	}

	/**
	 * Created together with the object, so it already exists when build installs it.
	 */
	private SlidingPaneLayout.PanelSlideListener mSlideListener = new SlidingPaneLayout.PanelSlideListener() {
		@Override
		public void onPanelSlide(View panel, float slideOffset) {
			setOffset(slideOffset);
		}

		@Override
		public void onPanelOpened(View panel) {
			setOffset(1.0f);
		}

		@Override
		public void onPanelClosed(View panel) {
			setOffset(0.0f);
		}
	};

	/**
	 * Before build, mSlidingPane is null and this call does nothing. A non-null listener is
	 * wrapped so the internal fade runs first and the caller's callback second.
	 */
	public void setPanelSlideListener(final SlidingPaneLayout.PanelSlideListener listener) {
		if(mSlidingPane != null) {
			if(listener == null) {
				mSlidingPane.setPanelSlideListener(mSlideListener);
			} else {
				mSlidingPane.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
					@Override
					public void onPanelSlide(View panel, float slideOffset) {
						mSlideListener.onPanelSlide(panel, slideOffset);
						listener.onPanelSlide(panel, slideOffset);
					}

					@Override
					public void onPanelOpened(View panel) {
						mSlideListener.onPanelOpened(panel);
						listener.onPanelOpened(panel);
					}

					@Override
					public void onPanelClosed(View panel) {
						mSlideListener.onPanelClosed(panel);
						listener.onPanelClosed(panel);
					}
				});
			}
		}
	}

	/**
	 * The int cast truncates the pixel value toward zero.
	 */
	private int convertDpToPixel(int dp){
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mActivity.getResources().getDisplayMetrics());
    }
}
