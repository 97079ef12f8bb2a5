/*
 * Shows an expanded banner as a borderless, transparent, non-focusable dialog placed across the
 * full screen width at the on-screen top of the owning UiBanner. Creation runs window setup, then
 * layout, then listeners, because the layout's views must exist before listeners attach. Button
 * text and the function-button action both depend on the banner's mFunctionType. Clicks are handed
 * back to the banner through BannerInternalListener. The owner calls the onChangeOrientation,
 * onFullMode and onNormalMode hooks to move the window to a new top offset.
 */
package com.privenex.office.banner.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.office.banner.BannerConstants;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;

public class UiExpandedBanner extends Dialog {

	private UiBanner mBanner;
	private TextView mDescriptionExpandText;
	private ImageButton mCloseButton;
	private TextView mButtonText;
	private View.OnClickListener mClickListener;
	private View.OnTouchListener mTouchListener;
	private View mSpacer1, mSpacer2;
	/**
	 * Last positive top offset from calculatePosition; it stays 0 until one is found, which makes
	 * onNormalMode fall back to toolbar heights.
	 */
	private int mTopPosition;

	/**
	 * The banner must implement BannerInternalListener, since handleFunctionButton assigns it to
	 * that type.
	 */
	UiExpandedBanner(Context context, UiBanner banner) {
		super(context);

		mBanner = banner;
	}

	public interface BannerInternalListener {
		void onAskButtonClicked();
		void onUpgradeButtonClicked();
		void onNetworkSettingButtonClicked();
		void onOSSButtonClicked();
		void onMoreButtonClicked();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initDialog();
		setLayout();
		setEventListener();
	}

	/**
	 * Returns false for ACTION_OUTSIDE so the touch is not consumed. Those events arrive only
	 * because initDialog sets FLAG_WATCH_OUTSIDE_TOUCH.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = false;
		if ( MotionEvent.ACTION_OUTSIDE == ev.getActionMasked()) {
			dismiss();
		} else {
			handled = super.dispatchTouchEvent(ev);
		}

		return handled;
	}

	@Override
	public void show() {
		// Positions the window before the superclass shows it, so even the first show opens at the
		// banner's current location.
		calculatePosition();

		super.show();
	}

	private void setLayout() {
		LayoutInflater inflater = getLayoutInflater();
		// Inflates against a throwaway LinearLayout without attaching, so the root's layout params
		// are resolved before setContentView.
		View layout = inflater.inflate(R.layout.editor_expanded_banner, new LinearLayout(this.getContext()), false);

		mDescriptionExpandText = (TextView) layout.findViewById(R.id.description_expand_text);
		mButtonText = (TextView) layout.findViewById(R.id.button_text);
		mCloseButton = (ImageButton) layout.findViewById(R.id.close_text);
		mSpacer2 = layout.findViewById(R.id.spacer2);

		setContentView(layout);
		calculatePosition();
		setText();
	}

	private void setEventListener() {
		mClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close and its larger spacer target dismiss both the dialog and the banner. The
				// description and spacer2 only collapse the dialog.
				switch (v.getId()) {
					case R.id.close_button_spacer:
					case R.id.close_text:
						if (mBanner.mBannerType == BannerConstants.BANNER_TYPE.USAGE_WARNING) {
							// Remembers that a usage warning was closed by storing
							// "warnningBanner" as true in the package-named preferences file.
							PreferencesUtil.setAppPreferencesBool(mBanner.getContext(), mBanner.getContext().getPackageName() + "_preferences", "warnningBanner", true);
						}

						dismiss();
						mBanner.dismissBanner();
						break;
					case R.id.description_expand_text:
					case R.id.spacer2:
						dismiss();
						break;
					case R.id.button_text:
						handleFunctionButton();
						break;
					default:
						break;
				}
			}
		};

		mDescriptionExpandText.setOnClickListener(mClickListener);
		mButtonText.setOnClickListener(mClickListener);
		mCloseButton.setOnClickListener(mClickListener);
		mSpacer2.setOnClickListener(mClickListener);
		this.findViewById(R.id.close_button_spacer).setOnClickListener(mClickListener);

		mTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dims the close button to 30% while pressed and restores it on release. Returning
				// false lets the click listener still fire.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					mCloseButton.setAlpha(0.3f);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mCloseButton.setAlpha(1f);
				}

				return false;
			}
		};

		mCloseButton.setOnTouchListener(mTouchListener);
		this.findViewById(R.id.close_button_spacer).setOnTouchListener(mTouchListener);
	}

	private void initDialog() {
		// Must run before setContentView in setLayout, because window features cannot be requested
		// after content is set.
		this.requestWindowFeature(this.getWindow().FEATURE_NO_TITLE);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(true);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// Not focusable, so focus and the soft keyboard stay with the activity underneath.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// FLAG_NOT_TOUCH_MODAL passes outside touches to the windows behind, while
		// FLAG_WATCH_OUTSIDE_TOUCH still reports them here as ACTION_OUTSIDE.
		this.getWindow().addFlags( WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private void calculatePosition() {
		int positionX[] = new int[2];
		mBanner.getLocationOnScreen(positionX);
		int indicatorHeight = DeviceUtil.getIndicatorHeight(getContext());
		// Converts the banner's screen y into window coordinates by removing the status bar
		// height. For example, a banner at 210 with a 60px indicator gives 150.
		int topPosition = positionX[1] - indicatorHeight;

		// On SDK 15 or lower on non-phones the indicator height is added back, so the example
		// keeps 210.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && !DeviceUtil.isPhone(getContext())) {
			topPosition += DeviceUtil.getIndicatorHeight(getContext());
		}
		getWindow().getAttributes().y = topPosition;
		getWindow().getAttributes().width = DeviceUtil.getScreenSize(getContext(), false).x;
		getWindow().setGravity(Gravity.TOP | Gravity.LEFT);

		// A zero or negative offset is still applied but is not saved, so a later onNormalMode
		// uses its computed default instead.
		if (topPosition > 0) {
			mTopPosition = topPosition;
		}
	}

	void onChangeOrientation() {
		calculatePosition();

		// On phones in landscape the expanded banner is dismissed after being repositioned.
		if (DeviceUtil.isPhone(getContext()) && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.dismiss();
		}
	}

	/**
	 * Pins the window to the very top for full mode, keeping full screen width.
	 */
	void onFullMode() {
		getWindow().getAttributes().y = 0;
		getWindow().getAttributes().width = DeviceUtil.getScreenSize(getContext(), false).x;
		getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
	}

	void onNormalMode(boolean isPDF) {
		int topPosition = mTopPosition;

		// With no saved offset, the top becomes the action bar height. On non-phones the ribbon
		// height is added, plus the ribbon tab height for PDF.
		if (topPosition == 0) {
			if (DeviceUtil.isPhone(getContext())) {
				topPosition = AppCompatUtils.getActionbarSize(getContext());
			} else {
				topPosition = AppCompatUtils.getActionbarSize(getContext());
				topPosition += getContext().getResources().getDimensionPixelOffset(com.privenex.akaribbon.R.dimen.base_ribbon_layout_height);
				if (isPDF) {
					topPosition += getContext().getResources().getDimensionPixelOffset(R.dimen.ribbon_tab_height);
				}
			}
		}

		getWindow().getAttributes().y = topPosition;
		getWindow().getAttributes().width = DeviceUtil.getScreenSize(getContext(), false).x;
		getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
	}

	private void setText() {
		mDescriptionExpandText.setText(Html.fromHtml(mBanner.mDescription));

		// Only ASK, UPGRADE, NETWORK_SETTING and MORE get a label. Any other type, OSS_FUNCTION
		// included, hides the button.
		switch (mBanner.mFunctionType) {
			case ASK:
				mButtonText.setText(getContext().getResources().getString(R.string.banner_ask_button));
				break;
			case UPGRADE:
				mButtonText.setText(getContext().getResources().getString(R.string.banner_upgrade_button));
				break;
			case NETWORK_SETTING:
				mButtonText.setText(getContext().getResources().getString(R.string.banner_network_setting_button));
				break;
			case MORE:
				mButtonText.setText(getContext().getResources().getString(R.string.banner_more_button));
				break;

			default:
				mButtonText.setVisibility(View.GONE);
				break;
		}
	}

	private void handleFunctionButton() {
		// Works because UiBanner implements BannerInternalListener. Types without a case do
		// nothing.
		BannerInternalListener listener = mBanner;
		switch (mBanner.mFunctionType) {
			case ASK:
				listener.onAskButtonClicked();
				break;
			case UPGRADE:
				listener.onUpgradeButtonClicked();
				break;
			case NETWORK_SETTING:
				listener.onNetworkSettingButtonClicked();
				break;
			case MORE:
				listener.onMoreButtonClicked();
				break;
			case OSS_FUNCTION:
				listener.onOSSButtonClicked();
				break;
			default:
				break;
		}
	}
}
