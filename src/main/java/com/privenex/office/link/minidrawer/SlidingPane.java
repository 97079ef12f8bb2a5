/*
 * Builds a sliding drawer that switches between a full-width pane and a narrow mini pane beside
 * the main content. The abstract class sets out the drawer's operations, and the Builder collects
 * the views, fragments, widths, shadows, colour and saved state. Builder.build always creates a
 * FadeSlidingPane and hands itself to that pane's build, so the whole setup happens in one chained
 * call. Subclasses keep the activity given to the constructor and use it to inflate layouts and
 * reach the fragment manager.
 */
package com.privenex.office.link.minidrawer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.privenex.office.link.minidrawer.pane.FadeSlidingPane;

@SuppressWarnings("deprecation")
public abstract class SlidingPane implements ISlidingPane {

	protected AppCompatActivity mActivity;

	protected SlidingPane(@NonNull AppCompatActivity activity) {
		mActivity = activity;
	}

	public abstract SlidingPane build(Builder pane);
	public abstract void onSaveInstanceState(Bundle bundle);
	public abstract void openDrawer();
	public abstract void closeDrawer();
	public abstract boolean isDrawerOpened();
	public abstract void setPanelSlideListener(SlidingPaneLayout.PanelSlideListener listener);

	/**
	 * Returns -1 here and in the two getters below; FadeSlidingPane overrides all three to return
	 * the ids of its content, full and mini containers.
	 */
	public int getContentLayoutId() {
		return -1;
	}

	public int getDefaultLayoutId() {
		return -1;
	}

	public int getMiniLayoutId() {
		return -1;
	}

	/**
	 * Fields left unset keep Java defaults: null views and fragments, false shadows, and 0 for the
	 * colour and both widths. Every setter returns this, and a later call for the same slot
	 * overwrites the earlier value.
	 */
	@SuppressWarnings("NullableProblems")
	public static class Builder {
		// ------------------------------------------------------------------------------------------------
		// Builder inner class
		// ------------------------------------------------------------------------------------------------
		public View contentView;
		public View defaultView;
		public View miniView;
		public View replaceView;

		public Fragment contentFragment;
		public Fragment defaultFragment;
		public Fragment miniFragment;

		public String contentFragmentTag;
		public String defaultFragmentTag;
		public String miniFragmentTag;

		public boolean innerShadow;
		public boolean outerShadow;

		public int backgroundColor;

		public int defaultViewWidth;
		public int miniViewWidth;

		public Bundle savedInstanceState;

		/**
		 * Leaves replaceView untouched, so unless a content fragment supplied one, build fills the
		 * activity's android.R.id.content instead.
		 */
		public Builder withContentView(@NonNull View contentView) {
			this.contentView = contentView;
			return this;
		}

		public Builder withContentFragment(@NonNull Fragment contentFragment, @NonNull View replaceView) {
			this.contentFragment = contentFragment;
			this.replaceView = replaceView;
			return this;
		}

		public Builder withContentFragment(@NonNull Fragment contentFragment, @NonNull View replaceView, String tag) {
			this.contentFragment = contentFragment;
			this.replaceView = replaceView;
			this.contentFragmentTag = tag;
			return this;
		}

		/**
		 * The width is applied as a raw layout width in pixels to the whole pane and to the full
		 * container. If a view and a fragment are both set for one slot, the fragment is used.
		 */
		public Builder withDefaultView(@NonNull View defaultView, int width) {
			this.defaultView = defaultView;
			this.defaultViewWidth = width;
			return this;
		}

		public Builder withDefaultFragment(@NonNull Fragment defaultFragment, int width) {
			this.defaultFragment = defaultFragment;
			this.defaultViewWidth = width;
			return this;
		}

		public Builder withDefaultFragment(@NonNull Fragment defaultFragment, int width, String tag) {
			this.defaultFragment = defaultFragment;
			this.defaultViewWidth = width;
			this.defaultFragmentTag = tag;
			return this;
		}

		/**
		 * This width also becomes the content's left margin, so the content starts just right of
		 * the collapsed mini pane.
		 */
		public Builder withMiniView(@NonNull View miniView, int width) {
			this.miniView = miniView;
			this.miniViewWidth = width;
			return this;
		}

		public Builder withMiniFragment(@NonNull Fragment miniView, int width) {
			this.miniFragment = miniView;
			this.miniViewWidth = width;
			return this;
		}

		public Builder withMiniFragment(@NonNull Fragment miniView, int width, String tag) {
			this.miniFragment = miniView;
			this.miniViewWidth = width;
			this.miniFragmentTag = tag;
			return this;
		}

		public Builder withSavedInstanceState(Bundle savedInstanceState) {
			this.savedInstanceState = savedInstanceState;
			return this;
		}

		public Builder withInnerShadow(boolean bShadow) {
			innerShadow = bShadow;
			return this;
		}

		public Builder withOuterShadow(boolean bShadow) {
			outerShadow = bShadow;
			return this;
		}

		public Builder setPaneBackgroundColor(int color) {
			backgroundColor = color;
			return this;
		}

		/**
		 * A null activity is rejected here, while a slot with neither a view nor a fragment fails
		 * later, when the pane fills that slot.
		 */
		public SlidingPane build(AppCompatActivity activity) {
			if(activity == null)
				throw new NullPointerException("SlidingPaneHelper create fail, activity is null");
			FadeSlidingPane helper = new FadeSlidingPane(activity);
			return helper.build(this);
		}
	}// For init parameter

}
