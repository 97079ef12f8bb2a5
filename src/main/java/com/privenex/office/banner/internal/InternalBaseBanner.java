/*
 * Connects the banner view to the host document activity. build stores the context and parent, and
 * setBanner then creates a UiBanner with this object as its listener and lets BannerBuilder
 * resolve its content. The UiBanner callbacks report the banner type, or false, to Observable
 * observers. Full mode, normal mode, orientation and edit mode toggle the view's visibility, and
 * misFullMode blocks showing and orientation handling until normal mode returns. The context given
 * to build is cast to UxOfficeBaseActivity and related activity types, so it has to be one of
 * those, and build has to run before setBanner.
 */
package com.privenex.office.banner.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.common.util.CMLog;
import com.privenex.office.banner.BannerConstants;
import com.privenex.office.banner.BannerInterface;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.word.UxWordEditBaseActivity;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;

import java.util.Observable;

public class InternalBaseBanner extends Observable implements BannerInterface, UiBanner.BannerListener {

	protected Context mContext;
	private ViewGroup mParent;
	/**
	 * Null until setBanner runs. It is set back to null by closeBanner and when onBannerCreated
	 * reports NONE, so the methods the host calls check it first.
	 */
	UiBanner mAlramBanner;
	protected UiBanner getUiBanner() { return mAlramBanner; }

	/**
	 * Set by onFullMode and cleared by onNormalMode and closeBanner. While it is true, show and
	 * onChangeOrientation leave the banner untouched.
	 */
	private boolean misFullMode = false;

	protected BannerConstants.BANNER_TYPE mBannerType;

	private BannerBuilder mBannerBuilder;

	/**
	 * Landscape action-bar height, captured the first time landscape is seen and 0 until then.
	 * onChangeOrientation compares the portrait height against it.
	 */
	private int mActionbarHeight;
	/**
	 * Set when normal mode returns on a phone outside portrait. The next change to portrait then
	 * shifts the banner down once and clears the flag.
	 */
	private boolean mNeedTranslationY = false;

	@Override
	public void build(Context context, ViewGroup parent) {
		mContext = context;
		mParent = parent;
		// Records the height only once, and only in landscape; a portrait start leaves it at 0
		// until onChangeOrientation sees landscape.
		if(mActionbarHeight == 0 && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mActionbarHeight = AppCompatUtils.getActionbarSize(mContext);
		}
	}

	@Override
	public void show() {
		if (mAlramBanner != null && misFullMode == false) {
			CMLog.d("BANNER", "InternalBaseBanner - show()");
			mAlramBanner.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hide() {
		if (mAlramBanner != null) {
			CMLog.e("BANNER", "InternalBaseBanner - hide()");
			mAlramBanner.setVisibility(View.GONE);
		}
	}

	@Override
	public void restartTimer() {}

	@Override
	public boolean isShowing() {
		// isShown also needs the view attached with every ancestor visible, so a VISIBLE banner
		// can still report false.
		return mAlramBanner == null ? false : mAlramBanner.isShown();
	}

	@Override
	public int getBannerHeight() {
		// Also 0 before the view has been laid out.
		return mAlramBanner == null ? 0 : mAlramBanner.getHeight();
	}

	@Override
	public void onResume() {}

	@Override
	public void onPause() {}

	@Override
	public void onFullMode() {
		// Recorded even when there is no banner yet, so show stays blocked until onNormalMode.
		misFullMode = true;
		if (mAlramBanner != null) {
			mAlramBanner.setVisibility(View.GONE);
			if (mAlramBanner.isShown()) {
				mAlramBanner.onFullMode();
			}
		}
	}

	@Override
	public void onNormalMode(boolean isPDF) {
		misFullMode = false;
		if (mAlramBanner != null ) {
			// On a phone that is not in portrait, the banner stays hidden and the vertical shift
			// is deferred to the next portrait change. Otherwise the banner is shown again, and
			// the expanded view is told only if the banner is actually on screen.
			if(DeviceUtil.isPhone(mContext) && !(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
				mNeedTranslationY = true;
			} else {
				mAlramBanner.setVisibility(View.VISIBLE);
				if (mAlramBanner.isShown()) {
					mAlramBanner.onNormalMode(isPDF);
				}
			}
		}
	}

	@Override
	public void onChangeOrientation(boolean bStateChanged) {
		if(mActionbarHeight == 0 && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mActionbarHeight = AppCompatUtils.getActionbarSize(mContext);
		}
		if (mAlramBanner != null && misFullMode == false) {
			mAlramBanner.onChangeOrientation();
			if( mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
				if (DeviceUtil.isPhone(mContext)) {
					// Records on the activity that the banner was on screen before it is hidden
					// for landscape on phones.
					if (mAlramBanner.isShown()) {
						((UxOfficeBaseActivity)mContext).misBannerShowing = true;
					}
					mAlramBanner.setVisibility(View.GONE);
				}
			} else {
				if (DeviceUtil.isPhone(mContext)) {
					int currentHeight = AppCompatUtils.getActionbarSize(mContext);
					// Continuous mode is queried only for the slide editor. Other activities
					// qualify only by being one of the listed types.
					boolean isContinueMode = false;
					if(mContext instanceof UxSlideEditorActivity) {
						isContinueMode = CoCoreFunctionInterface.getInstance().isContinuousMode();
					}

					// Shift the banner down by the portrait action bar's extra height
					if(mActionbarHeight != 0 && currentHeight > mActionbarHeight && mNeedTranslationY
							&& ((mContext instanceof UxWordEditBaseActivity)
								|| (mContext instanceof UxPdfViewerActivity)
								|| (mContext instanceof UxTextEditorActivity)
								|| isContinueMode)) {
						float currentY = mAlramBanner.getTranslationY();
						// For example, if 48 was recorded in landscape and the portrait bar is 56,
						// currentY grows by 8 on top of any earlier translation.
						currentY += (float)(currentHeight - mActionbarHeight);
						mAlramBanner.animate().translationY(currentY).start();

						mNeedTranslationY = false;
					}
				}
				((UxOfficeBaseActivity)mContext).restoreBannerVisibility();
			}
		}
	}

	@Override
	public void onViewMode() {}

	@Override
	public void onEditMode() {
		hide();
	}

	@Override
	public void onWidthChanged() {}

	@Override
	public void onAccountUpgraded() {}

	@Override
	public View getBannerView() {
		return mAlramBanner;
	}

	protected void setBanner(boolean isOtherApp, String format) {

		mAlramBanner = new UiBanner(mContext, mParent);
		mAlramBanner.setListener(this);

		mBannerBuilder = new BannerBuilder(mAlramBanner);
		mBannerBuilder.startToBuild(isOtherApp, format);
	}

	/**
	 * Asks the host activity to show the banner. Any context that is not a UxWordEditBaseActivity
	 * is cast to UxDocViewerBase.
	 */
	protected void firstShowAfterCreated() {
		if (mContext instanceof UxWordEditBaseActivity) {
			((UxWordEditBaseActivity)mContext).showBanner();
		} else {
			((UxDocViewerBase)mContext).showBanner();
		}
	}

	/**
	 * Drops the banner, resets full mode, and notifies observers with false, the same value
	 * onBannerDismissed sends.
	 */
	public void closeBanner() {
		if (mAlramBanner != null)
			mAlramBanner.setVisibility(View.GONE);
		mAlramBanner = null;
		misFullMode = false;

		setChanged();
		notifyObservers(false);
	}

	/**
	 * UiBanner calls this from onBannerTypeDetermined while setBanner is still running, so
	 * mAlramBanner is already assigned. Any type other than NONE gets a LandingPageController and
	 * is announced to observers. The view is then hidden before the host is asked to show it.
	 */
	@Override
	public void onBannerCreated(final BannerConstants.BANNER_TYPE bannerType) {

		CMLog.e("BANNER", "InternalBanner - onBannerCreated() - type : ["+ bannerType +"]");

		this.mBannerType = bannerType;
		if (this.mBannerType == BannerConstants.BANNER_TYPE.NONE) {
			// BannerBuilder's NONE type ends here, which leaves show, hide and isShowing with
			// nothing to act on.
			mAlramBanner = null;
		} else {
			LandingPageController landingListener = new LandingPageController();
			landingListener.init(this);
			
			mAlramBanner.setLandingPageListener(landingListener);
			setChanged();
		    notifyObservers(this.mBannerType);
		    mAlramBanner.setVisibility(View.GONE);
			firstShowAfterCreated();
		}
	}

	@Override
	public void onBannerEmptied() {
		CMLog.e("BANNER", "InternalBanner - onBannerEmptied()");
		// Observers receive EMPTY_BANNER, while the view itself is left as it is.
		this.mBannerType = BannerConstants.BANNER_TYPE.EMPTY_BANNER;
		setChanged();
	    notifyObservers(this.mBannerType);
	}

	@Override
	public void onBannerDismissed() {
		CMLog.e("BANNER", "InternalBanner - onBannerDismissed()");

		setChanged();
	    notifyObservers(false);
	}
}
