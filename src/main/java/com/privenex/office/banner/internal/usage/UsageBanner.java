/*
 * Banner variant without document context. It always passes false and an empty file format to the
 * base setup. It forwards account upgrades to its UI banner and records the created banner type
 * before the base class handles it.
 */
package com.privenex.office.banner.internal.usage;

import android.content.Context;
import android.view.ViewGroup;

import com.privenex.common.util.CMLog;
import com.privenex.office.banner.BannerConstants;
import com.privenex.office.banner.internal.InternalBaseBanner;

public class UsageBanner extends InternalBaseBanner {

	public UsageBanner() {
		super();
	}

	@Override
	public void build(Context context, ViewGroup viewGroup) {
		CMLog.d("BANNER", "UsageBanner - build()");

		mContext = context;

		super.build(context, viewGroup);
		// Usage banners ignore the launching app and the file type, so fixed values are passed.
		setBanner(false, "");
	}

	@Override
	protected void setBanner(boolean excuteByOtherApp, String fileFormat) {
		CMLog.d("BANNER", "UsageBanner - setBanner()");

		super.setBanner(excuteByOtherApp, fileFormat);
	}

	@Override
	public void closeBanner() {
		CMLog.w("BANNER", "UsageBanner - closeBanner()");

		super.closeBanner();
	}

	@Override
	public void onAccountUpgraded() {
		CMLog.d("BANNER", "UsageBanner - onAccountUpgraded()");

		// The UI banner may not exist yet, and in that case the upgrade is ignored.
		if ( getUiBanner() != null) {
			getUiBanner().onAccountUpgraded();
		}
	}

	@Override
	public void onBannerCreated(BannerConstants.BANNER_TYPE bannerType) {
		CMLog.e("BANNER", "UsageBanner - onBannerCreated() - type : [" + bannerType + "]");

		mBannerType = bannerType;

		super.onBannerCreated(bannerType);
	}
}
