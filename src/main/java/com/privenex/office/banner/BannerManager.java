/*
 * Holds one process-wide banner, chooses which concrete banner to build into an editor screen, and
 * forwards lifecycle and mode calls to it. build() picks an OSS banner or an external ad banner,
 * registers itself as that banner's observer and builds it into the given parent. The banner
 * reports back through update(), the only place that marks the manager active, so every call
 * forwarded to the banner is skipped until then and after clearBanner(). The saved context and
 * parent let update() rebuild when a banner reports an empty type.
 */
package com.privenex.office.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.util.CMLog;
import com.privenex.office.banner.external.ExternalBanner;
import com.privenex.office.banner.internal.oss.OSSBanner;
import com.privenex.office.banner.internal.usage.UsageBanner;
import com.privenex.util.PreferencesUtil;

import java.util.Observable;
import java.util.Observer;

public class BannerManager implements Observer
{
	private static final BannerManager mInstance = new BannerManager(); // singleTon obj

	private BannerInterface mBanner;
	private BannerConstants.BANNER_TYPE mBannerType;

	private ViewGroup mParent;

	private BannerSwitcher mSwitcher;
	private boolean misActive;
	private Context mContext;
	
	
	public static BannerManager getInstance()
	{
		return mInstance;
	}
	
	public View getBannerView()
	{
		if(mBanner == null || !misActive)
			return null;

		return mBanner.getBannerView();
	}
	
	private boolean isNeededUsageBanner()
	{
		return false;
	}
	
	public void build(Context context, ViewGroup parent)
	{
		CMLog.e("BANNER", "BannerManager - build()");

		mContext = context;
		mParent = parent;

		if(isNeededUsageBanner())
		{
			mBanner = new UsageBanner();
			((UsageBanner)mBanner).addObserver(this);
			
			mBanner.build(context, parent);
		}
		else
		{
			// A new switcher is made on every build, and initAdvList must fill its five-slot
			// rotation before isMatthewRequest reads it.
			mSwitcher = new BannerSwitcher(mContext);
			mSwitcher.initAdvList();
			
			// OSS is used when the rotation slot is OSS or no editor ad group is configured;
			// otherwise the external banner is built.
			if(isMatthewRequest() || !hasEditorAdvertisement())
			{
			    boolean canShow = PreferencesUtil
			            .getAppPreferencesBool(
			                    mContext,
			                    "EDITOR_ADVERTISEMENT_PREF",
			                    "PREF_KEY_CAN_SHOW",
			                    true);
			    
			    // Returning here creates no banner, so mBanner and mBannerType keep whatever
			    // values they held before.
			    if (!canShow)
			    {
			        CMLog.e("BANNER", "BannerManager - build() - OSS BANNER but canShow FALSE - NO BANNER");
			        return;
			    }
			    
				mBanner = new OSSBanner();
				((OSSBanner)mBanner).addObserver(this);
				mBannerType = BannerConstants.BANNER_TYPE.OSS_BANNER;
			}
			else
			{
				mBanner = new ExternalBanner();
				((ExternalBanner)mBanner).addObserver(this);
				mBannerType = BannerConstants.BANNER_TYPE.EXT_ADV;
			}
			
			mBanner.build(context, parent);
		}
	}

	public BannerConstants.BANNER_TYPE getBannerType()
	{
		return mBannerType;
	}
	
	public void show()
	{
		CMLog.d("BANNER", "BannerManager - show()");
		
		if(mBanner == null || !misActive)
			return;

		mBanner.show();
	}

	public void hide()
	{
		if(mBanner == null || !misActive)
			return;

		mBanner.hide();
	}

	public void restartTimer()
	{
		if(mBanner == null || !misActive)
			return;

		mBanner.restartTimer();
	}

	public boolean isBannerActive()
	{
		return misActive;
	}
	
	public boolean isShowing()
	{
		if(mBanner == null || !misActive)
			return false;

		return mBanner.isShowing();
	}
	
	public int getBannerHeight()
	{
		if(mBanner == null || !misActive)
			return 0;

		return mBanner.getBannerHeight();
	}

	public void onResume()
	{
		if(mBanner == null || !misActive)
			return;

		mBanner.onResume();
	}

	public void onPause()
	{
		if(mBanner == null || !misActive)
			return;

		mBanner.onPause();
	}

	public void onChangeOrientation(boolean isChattingMode)
	{
		if(mBanner == null || !misActive)
			return;

		mBanner.onChangeOrientation(isChattingMode);
	}

	public void onFullMode()
	{
		if(mBanner == null || !misActive)
			return;
		
		mBanner.onFullMode();
	}

	public void onNormalMode(boolean bFileExist)
	{
		if(mBanner == null || !misActive)
			return;
		
		mBanner.onNormalMode(bFileExist);
	}

	public void onViewMode()
	{
		if(mBanner == null || !misActive)
			return;
		
		mBanner.onViewMode();
	}

	public void onEditMode()
	{
		if(mBanner == null || !misActive)
			return;
		
		mBanner.onEditMode();
	}

	/**
	 * The type becomes NONE even when no banner is active.
	 */
	public void onAccountUpgraded()
	{
		if(mBanner != null && misActive)
			mBanner.onAccountUpgraded();
		
		mBannerType = BannerConstants.BANNER_TYPE.NONE;
	}

	public void onWidthChanged()
	{
		if(mBanner == null || !misActive)
			return;

		mBanner.onWidthChanged();
	}
	
	/**
	 * Maps the stored show count to a rotation slot: counts 0 to 3 give EXT_ADV and 4 gives
	 * OSS_BANNER, so this is true only for 4; a count of 7 is reset to 0 in the preferences and
	 * yields EXT_ADV.
	 */
	private boolean isMatthewRequest()
	{
		int count = PreferencesUtil.getAppPreferencesInt(mContext, "EDITOR_BANNER_PREF",
				"PREF_KEY_SHOW_COUNT", 0);
		
		CMLog.e("BANNER", "BannerManager - isMatthewRequest() - count : [" + count + "]" +
				", type : [" + mSwitcher.getCurrentType(count) + "]");
		
		return (mSwitcher.getCurrentType(count) == BannerConstants.BANNER_TYPE.OSS_BANNER);
	}
	
	private boolean hasEditorAdvertisement()
	{
		boolean bResult = false;
		
		PoAdvertisementGroupInfo info = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR);
		if (null == info)
		{
			CMLog.e("BANNER", "BannerManager - hasEditorAdvertisement() - info == null");
			return bResult;
		}
		
		if(info.scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Editor)
		{
			CMLog.e("BANNER", "BannerManager - hasEditorAdvertisement() - info.scenarioId");
			bResult = true;
		}
		
		return bResult;
	}
	
	/**
	 * Resets the active flag, type, context and banner so forwarded calls do nothing until a new
	 * build and update; mParent and mSwitcher are kept.
	 */
	public synchronized void clearBanner()
	{
		CMLog.e("BANNER", "BannerManager - clearBanner()");
		
		misActive = false;
		mBannerType = BannerConstants.BANNER_TYPE.NONE;
		mContext = null;
		
		mBanner = null;
	}

	@Override
	public void update(Observable observable, Object data)
	{
		CMLog.w("BANNER", "BannerManager - update()");
		
		// A Boolean payload of either value deactivates the manager; any other payload activates
		// it, and for non-external banners it must be a BANNER_TYPE or the cast throws.
		if(data instanceof Boolean)
		{
			misActive = false;
		}
		else
		{
			misActive = true;
			if(observable instanceof ExternalBanner)
				mBannerType = BannerConstants.BANNER_TYPE.EXT_ADV;
			else
				mBannerType = (BannerConstants.BANNER_TYPE)data;
		}
		
		// An EMPTY_BANNER report triggers a fresh build with the saved context and parent,
		// re-running the rotation and ad-group checks.
		if(mBannerType == BannerConstants.BANNER_TYPE.EMPTY_BANNER)
			build(mContext, mParent);
	}
}
