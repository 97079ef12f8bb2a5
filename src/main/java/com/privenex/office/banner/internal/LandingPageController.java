/*
 * Turns banner taps into actions on the host activity. InternalBaseBanner creates one controller
 * per banner that is not NONE, init links it to that banner, and UiBanner calls it through
 * LandingPageListener. Ask opens customer support, network setting opens the Wi-Fi settings
 * screen, and OSS and body taps go to goToLandingPage.
 */
package com.privenex.office.banner.internal;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.util.PoLinkServiceUtil;

class LandingPageController implements UiBanner.LandingPageListener {
	private InternalBaseBanner mBanner;
	
	/**
	 * Must run before any tap arrives, because getActivity reads the banner's context.
	 */
	void init(InternalBaseBanner baseBanner) {
		mBanner = baseBanner;
	}
	
	private UxOfficeBaseActivity getActivity() {
		return (UxOfficeBaseActivity) mBanner.mContext;
	}

	/**
	 * If the device has no Wi-Fi settings screen, ActivityNotFoundException is caught and the tap
	 * does nothing.
	 */
	private void goNetworkSetting() {
		try {
			Intent i = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
			getActivity().startActivity(i);
		} catch(ActivityNotFoundException e) {
			
		}
	}

	protected void goToLandingPage() {
	}

	@Override
	public void onUpgradeButtonClicked() {
	}

	@Override
	public void onAskButtonClicked() 
	{
		PoLinkServiceUtil.openCustomerSupport(PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_DEFAULT);
	}
	
	@Override
	public void onNetworkSettingButtonClicked() {
		goNetworkSetting();
	}

	@Override
	public void onMoreButtonClicked() {
	}

	@Override
	public void onOSSButtonClicked() {
		goToLandingPage();
	}

	@Override
	public void onBannerBodyClicked() {
		onOSSBannerClicked();
	}
	
	private void onOSSBannerClicked() {
		goToLandingPage();
	}
}
