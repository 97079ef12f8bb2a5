/*
 * A banner view that joins the document's parent layout only after its content is known.
 * BannerBuilder calls onBannerTypeDetermined, which reports the type to the BannerListener and
 * then either stops, or inflates the layout, sets the text and tap handlers, and attaches itself.
 * Taps on the description or expand button open a UiExpandedBanner, and the close controls slide
 * the view up and report the dismissal. handleFunctionButton and the expanded banner's callbacks
 * route to LandingPageListener. setListener must come before content arrives, and the landing-page
 * listener before any tap, because neither is null-checked where it is called.
 */
package com.privenex.office.banner.internal;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.UiThread;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.common.util.CMLog;
import com.privenex.office.banner.BannerConstants;
import com.privenex.util.DeviceUtil;

@SuppressLint("ViewConstructor")
public class UiBanner extends RelativeLayout implements ViewTreeObserver.OnPreDrawListener, BannerBuilder.BannerTypeListener, UiExpandedBanner.BannerInternalListener {
	
	interface MetaphorType {
		String NONE = "NONE";
		String FREE = "FREE";
		String NEW = "NEW";
		String TIP = "TIP";
		String EXCLAMATION = "EXCLAMATION";
		String TAP = "TAP";
	}

	private Context mContext;		
	private ViewGroup mParent;

	private TextView mDescriptionView;
	private ImageButton mExpandButton;
	private Button mLandingButton;
	private ImageButton mCloseButton;
	private LinearLayout mContainer;

	private UiExpandedBanner mExpandedBanner;

	/**
	 * Set only after the content passes the checks in onBannerTypeDetermined; setDescription reads
	 * mDescription.
	 */
	String mDescription;
	String mFullDesc;
	BannerConstants.BANNER_TYPE mBannerType;
	BannerBuilder.FUNCTION_TYPE mFunctionType;	
	
	private BannerListener mBannerListener;
	private LandingPageListener mLandingPageListener;

	
	public interface BannerListener {
		void onBannerCreated(BannerConstants.BANNER_TYPE bannerType);
		void onBannerEmptied();
		void onBannerDismissed();
	}

	public interface LandingPageListener {
		void onUpgradeButtonClicked();
		void onAskButtonClicked();
		void onNetworkSettingButtonClicked();
		void onMoreButtonClicked();
		void onOSSButtonClicked();
		void onBannerBodyClicked();
	}

	public UiBanner(Context context, ViewGroup parent) {
		super(context);		
		mContext = context;
		mParent = parent;
	}

	/**
	 * Rejects null with NullPointerException, because onBannerTypeDetermined calls the listener
	 * without a check.
	 */
	public void setListener(BannerListener listener) {
		mBannerListener = listener;
		if (mBannerListener == null)
			throw new NullPointerException("BannerListener must not be null");
	}

	public void setLandingPageListener(LandingPageListener listener) {
		mLandingPageListener = listener;
		if (mLandingPageListener == null)
			throw new NullPointerException("LandingPageListener must not be null");		
	}

	/**
	 * Order matters: setDescription and setEventListener use views that setLayout finds in the
	 * inflated layout.
	 */
	private void initialize() {
		setLayout();
		setDescription();
		setEventListener();
	}

	/**
	 * Adds the view with wrap-content margin params and leaves margin fixing to onPreDraw. addView
	 * throws if the view already has a parent, so this runs once per banner. On a phone outside
	 * portrait, the view stays GONE, matching InternalBaseBanner's landscape hiding.
	 */
	@UiThread
	public void show() {
		CMLog.i("ssy79", "UiBanner - show()");
		MarginLayoutParams params = new MarginLayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mParent.addView(this, params);
		getViewTreeObserver().addOnPreDrawListener(this);
		
		if (DeviceUtil.isPhone(mContext) &&!(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs only once, because the listener removes itself. It zeroes the top and left margins now
	 * that the view is attached, and returns false to cancel the current draw so the next pass
	 * uses the new params.
	 */
	@Override
	public boolean onPreDraw() {
		CMLog.i("ssy79", "UiBanner - onPreDraw()");
		getViewTreeObserver().removeOnPreDrawListener(this);
		
		View parent = (View) getParent();
		if (parent != null) {
			MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
			params.topMargin = 0;
			params.leftMargin = 0;
			setLayoutParams(params);
		}
		
		return false;
	}
	
	private void setLayout() {
		LayoutInflater.from(mContext).inflate(R.layout.editor_banner, this, true);
		mCloseButton = (ImageButton) findViewById(R.id.close_button);
		mDescriptionView = (TextView) findViewById(R.id.description_text);
		mExpandButton = (ImageButton) findViewById(R.id.expand_button);
		mContainer = (LinearLayout) findViewById(R.id.container);
	}

	private void setButton() {
		
		// NONE and OSS_FUNCTION fall to the default case, which hides the button instead of
		// labelling it.
		switch (mFunctionType) {
			case ASK:
				mLandingButton.setText(getResources().getString(R.string.banner_ask_button));
				break;
			case UPGRADE:
				mLandingButton.setText(getResources().getString(R.string.banner_upgrade_button));
				break;
			case NETWORK_SETTING:
				mLandingButton.setText(getResources().getString(R.string.banner_network_setting_button));
				break;
			case MORE:
				mLandingButton.setText(getResources().getString(R.string.banner_more_button));
				break;
			default :
				mLandingButton.setVisibility(View.GONE);
				break;
		}

	}
	
	private void setDescription() {
		// Only OSS_BANNER content gets the metaphor prefix. The text is then parsed as HTML, so
		// tags in the description are rendered rather than shown as text.
		if (mBannerType == BannerConstants.BANNER_TYPE.OSS_BANNER) {
			addMetaphorText();
		}
		mDescriptionView.setText(Html.fromHtml(mDescription));
	}

	private void addMetaphorText() {
		String metaphor = null;

		if (metaphor != null)
			mDescription = metaphor + mDescription;
	}

	private OnClickListener mClickListener;
	private OnTouchListener mTouchListener;

	private void setEventListener() {
		mClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The container shares this listener but hits the default case, so tapping it
				// does nothing.
				switch (v.getId()) {
				case R.id.expand_button:
				case R.id.description_text:
					expandDescription();
					break;
				case R.id.close_button:
				case R.id.close_button_spacer:
					dismissBanner();
					break;
				case R.id.landing_button:
					handleFunctionButton();
					break;
				default:
					break;
				}
			}
		};
		
		mExpandButton.setOnClickListener(mClickListener);
		mDescriptionView.setOnClickListener(mClickListener);
		mContainer.setOnClickListener(mClickListener);
		mCloseButton.setOnClickListener(mClickListener);
		findViewById(R.id.close_button_spacer).setOnClickListener(mClickListener);

		// Dims the close button while a finger is down on the expand button, close button or
		// spacer, and restores it on release. Returning false leaves the tap to the click
		// listener.
		mTouchListener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mCloseButton.setAlpha(0.3f);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mCloseButton.setAlpha(1f);
				}
				return false;
			}
		};
		mExpandButton.setOnTouchListener(mTouchListener);
		mCloseButton.setOnTouchListener(mTouchListener);
		findViewById(R.id.close_button_spacer).setOnTouchListener(mTouchListener);

	}

	/**
	 * Only an expanded view that is open hears about rotation, while full and normal mode reach it
	 * whenever it exists.
	 */
	public void onChangeOrientation() {
		CMLog.i("ssy79", "UiBanner - onChangeOrientation()");
		if (mExpandedBanner != null && mExpandedBanner.isShowing()) {
			mExpandedBanner.onChangeOrientation();
		}
	}

	public void onFullMode() {
		if (mExpandedBanner != null)
			mExpandedBanner.onFullMode();
	}

	public void onNormalMode(boolean isPDF) {
		if (mExpandedBanner != null)
			mExpandedBanner.onNormalMode(isPDF);
	}	

	private void expandDescription() {
			if (mExpandedBanner != null && !mExpandedBanner.isShowing()) {
				mExpandedBanner.show();
		}
	}

	/**
	 * Slides the view up by its own height with acceleration, so a 120 px banner ends at
	 * translationY -120. Only when the animation ends is it hidden and onBannerDismissed called. A
	 * banner that has not been laid out has height 0, so it does not move before hiding.
	 */
	void dismissBanner() {
		CMLog.i("OSS_BANNER", "UiBanner - dismissBanner() - for Usage");
		int height = getHeight();
		ViewPropertyAnimator animate = animate()
				.translationY(-height)
				.setInterpolator(new AccelerateInterpolator());
		animate.setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {}
			
			@Override
			public void onAnimationRepeat(Animator animation) {}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				setVisibility(View.GONE);

				if (mBannerListener != null) {
					mBannerListener.onBannerDismissed();
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {}
		});
		animate.start();					
	}

	
	private void handleFunctionButton() {
		
		// Unlike setButton, OSS_FUNCTION has its own case here; only NONE is ignored.
		switch (mFunctionType) {
			case ASK:
				mLandingPageListener.onAskButtonClicked();
				break;
			case UPGRADE:
				mLandingPageListener.onUpgradeButtonClicked();
				break;
			case NETWORK_SETTING:
				mLandingPageListener.onNetworkSettingButtonClicked();
				break;
			case MORE:
				mLandingPageListener.onMoreButtonClicked();
				break;
			case OSS_FUNCTION:
				mLandingPageListener.onOSSButtonClicked();
				break;
			default:
				break;
		}

	}
	
	/**
	 * Closes the expanded view first, then animates the banner away, which ends with
	 * onBannerDismissed.
	 */
	public void onAccountUpgraded() {
		if (mExpandedBanner != null && mExpandedBanner.isShowing())
			mExpandedBanner.dismiss();		
		dismissBanner();
	}
	
	public void onExecutedLandingPage() {
		if (mExpandedBanner != null && mExpandedBanner.isShowing())
			mExpandedBanner.dismiss();		
	}
	
	/**
	 * Only USAGE_NOT_RESET passes. isOtherApp and format are logged but do not change the result.
	 */
	private boolean canShow(boolean isOtherApp, String format) {
		CMLog.i("OSS_BANNER", "UiBanner - canShow() - type : ["+ mBannerType +"], isOtherApp : ["+ isOtherApp +"], fileFormat : ["+ format +"]");
		
		switch (mBannerType) {
			case USAGE_NOT_RESET:
				return true;
			default:
				return false;
		}
	}

	@Override
	public void onBannerTypeDetermined(String description, String fullDesc, int iButtonResName, BannerConstants.BANNER_TYPE bannerType, BannerBuilder.FUNCTION_TYPE functionType, boolean isOtherApp, String format) {
		// Type and function are stored and reported before any check, so the listener also hears
		// about NONE. InternalBaseBanner drops its reference in that case.
		mBannerType = bannerType;
		mFunctionType = functionType;
		mBannerListener.onBannerCreated(bannerType);		
		CMLog.i("OSS_BANNER", "UiBanner - onBannerTypeDetermined() - description : ["+ description +"]");
		
		// An empty description, or a type that canShow rejects, stops here: an open expanded view
		// is closed, and the banner is never inflated or attached.
		if (description.isEmpty() || !canShow(isOtherApp, format)) {
			CMLog.e("OSS_BANNER", "UiBanner - onBannerTypeDetermined() - isEmpty() or canShow == false");
			if ((mExpandedBanner != null) && (mExpandedBanner.isShowing()))
				mExpandedBanner.dismiss();
			
			// Types declared at or after USAGE_WARNING in the enum also run the slide-up
			// dismissal, which reports onBannerDismissed. Earlier types return without notice.
			if (mBannerType.ordinal() >= BannerConstants.BANNER_TYPE.USAGE_WARNING.ordinal()) {
				dismissBanner();
			}			
			return;
		}		
		
		mDescription = description;
		mFullDesc = fullDesc;
		// A new expanded banner is created each time content passes, before the tap handlers that
		// open it are installed.
		mExpandedBanner = new UiExpandedBanner(mContext, this);
		initialize();		
		

		show();
	}	

	/**
	 * Callbacks from UiExpandedBanner are passed straight to the landing-page listener, which must
	 * already be set.
	 */
	@Override
	public void onAskButtonClicked() {
		mLandingPageListener.onAskButtonClicked();
	}

	@Override
	public void onUpgradeButtonClicked() {
		mLandingPageListener.onUpgradeButtonClicked();
	}

	@Override
	public void onNetworkSettingButtonClicked() {
		mLandingPageListener.onNetworkSettingButtonClicked();		
	}

	@Override
	public void onMoreButtonClicked() {
		mLandingPageListener.onMoreButtonClicked();		
	}

	@Override
	public void onOSSButtonClicked() {
		mLandingPageListener.onOSSButtonClicked();		
	}

}
