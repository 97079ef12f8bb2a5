/*
 * Resolves the banner's content and hands it to a UiBanner in one synchronous call. startToBuild
 * runs determineBannerType, which fixes description, full text, button resource, banner type and
 * function type, then passes them with the caller's isOtherApp and format to the banner's
 * onBannerTypeDetermined. As written, the values are empty strings, zero and the NONE constants.
 */
package com.privenex.office.banner.internal;

import com.privenex.CommonContext;
import com.privenex.office.banner.BannerConstants;
import com.privenex.util.DeviceUtil;

public class BannerBuilder {

	/**
	 * Selects the landing button's action. UiBanner.setButton maps each value to a label, with
	 * NONE and OSS_FUNCTION hiding the button, and handleFunctionButton maps each value to a
	 * LandingPageListener call, with only NONE ignored.
	 */
	public enum FUNCTION_TYPE {
		NONE,
		UPGRADE,
		ASK,
		NETWORK_SETTING,
		MORE,
		OSS_FUNCTION
	}

	public interface BANNER_OPTION {
		public String NORMAL = "NORMAL";
		public String EXTENTION = "EXTENTION";
	}

	public interface FUNNEL_TYPE {
		public static final String ALL = "ALL";
		public static final String FILEBROWSER = "FILEBROWSER";
		public static final String EXTERNALAPP = "EXTERNALAPP";
	}


	/**
	 * Receives the resolved content; the builder only ever calls a UiBanner through it.
	 */
	interface BannerTypeListener {
		void onBannerTypeDetermined (String description, String fullDesc, int buttonResName, BannerConstants.BANNER_TYPE bannerType, FUNCTION_TYPE functionType, boolean isOtherApp, String format);
	}

	private UiBanner mBanner;

	public BannerBuilder(UiBanner banner) {
		mBanner = banner;
	}

	public void startToBuild(boolean isOtherApp, String format) {
		determineBannerType(isOtherApp, format);
	}

	private void determineBannerType(final boolean isOtherApp, final String format) {
		final String description = "";
		final String fullDesc = "";
		final int buttonResName = 0;
		final BannerConstants.BANNER_TYPE bannerType = BannerConstants.BANNER_TYPE.NONE;
		final BannerBuilder.FUNCTION_TYPE functionType = FUNCTION_TYPE.NONE;

		DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext());
		
		// The call is synchronous, so by the time startToBuild returns, the banner has already
		// reported its type through onBannerCreated.
		mBanner.onBannerTypeDetermined(description, fullDesc, buttonResName, bannerType, functionType, isOtherApp, format);
	}
	
}
