/*
 * Builds the banner variant that depends on the open document. It reads whether the hosting
 * activity was launched by another app and the open file's extension, then passes both to the base
 * banner setup. Each setup registers this banner as the UI listener on the OSSBannerListener
 * singleton and increments a persisted show counter. Failure callbacks with a true flag report the
 * banner as empty to the base class.
 */
package com.privenex.office.banner.internal.oss;

import android.content.Context;
import android.view.ViewGroup;

import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.banner.BannerConstants;
import com.privenex.office.banner.internal.InternalBaseBanner;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.util.PreferencesUtil;

public class OSSBanner extends InternalBaseBanner implements OSSBannerListener.OnOSSBannerResultListener {

    private boolean m_bExcuteByOtherApp;
    private String  mFileExtention;

    public OSSBanner() {
        super();
    }

    @Override
    public void build(Context context, ViewGroup viewGroup) {
        CMLog.d("BANNER", "OSSBanner - build()");

        mContext = context;
        // Requires the context to be a UxOfficeBaseActivity; any other context fails the cast.
        m_bExcuteByOtherApp = ((UxOfficeBaseActivity) mContext).isExcuteByOtherApp();
        // Both values are read before super.build, since setBanner passes them on.
        mFileExtention = getFileExtensionForOSSBanner();

        super.build(context, viewGroup);
        setBanner(m_bExcuteByOtherApp, mFileExtention);
    }

    @Override
    protected void setBanner(boolean excuteByOtherApp, String fileFormat) {
        CMLog.d("BANNER", "OSSBanner - setBanner()");

        OSSBannerListener.getInstance().setUIListener(this);
        // Increments the shared show counter in "EDITOR_BANNER_PREF" on every setup. For example,
        // a stored 2 becomes 3, and a missing key starts from 0 and becomes 1.
        int count = PreferencesUtil.getAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", 0);
        PreferencesUtil.setAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", count + 1);
        super.setBanner(excuteByOtherApp, fileFormat);
    }

    @Override
    public void closeBanner() {
        CMLog.w("BANNER", "OSSBanner - closeBanner()");
        super.closeBanner();
    }

    private String getFileExtensionForOSSBanner() {
        // Stays empty when the activity has no file path.
        String targetExt = "";
        String strFilePath = ((UxOfficeBaseActivity) mContext).getFilePath();

        if (strFilePath != null) {
            targetExt = FmFileUtil.getFileExtFromPath(strFilePath);
        }

        CMLog.d("OSS_BANNER", "OSSBanner - getFileExtensionForOSSBanner() - targetExt : [" + targetExt + "]");
        return targetExt;
    }

    @Override
    public void OnOSSBannerSucceed() {}

    @Override
    public void OnOSSBannerFailed(boolean isShowOssBanner) {
        CMLog.e("OSS_BANNER", "OSSBanner - OnOSSBannerFailed() - isEmpty : [" + isShowOssBanner + "]");
        // The base banner is told it has no content only when the flag is true. Otherwise the
        // failure is just logged.
        if (isShowOssBanner) {
            super.onBannerEmptied();
        }
    }

    @Override
    public void onBannerCreated(BannerConstants.BANNER_TYPE bannerType) {
        CMLog.e("BANNER", "OSSBanner - onBannerCreated() - type : [" + bannerType + "]");

        // Stores the type before delegating, so base-class handling already sees it.
        mBannerType = bannerType;

        super.onBannerCreated(bannerType);
    }
}
