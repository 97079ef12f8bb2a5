package com.privenex.office.banner;

import android.content.Context;

import com.privenex.util.PreferencesUtil;

import java.util.ArrayList;

/**
 * Maps a persisted show count to a banner type through a fixed rotation list. The list is empty
 * until initAdvList() is called.
 */
public class BannerSwitcher
{
	private Context mContext;
	private ArrayList<BannerConstants.BANNER_TYPE> mAdvList;
	
	BannerSwitcher(Context context)
	{
		mAdvList = new ArrayList<BannerConstants.BANNER_TYPE>();
		mContext = context;
	}
	
	// 내부 광고 비율 추가 시 이 Method가 수정되어야 한다.
	void initAdvList()
	{
		mAdvList.add(BannerConstants.BANNER_TYPE.EXT_ADV);		// Index 0
		mAdvList.add(BannerConstants.BANNER_TYPE.EXT_ADV);		// Index 1
		mAdvList.add(BannerConstants.BANNER_TYPE.EXT_ADV);  	// Index 2
		mAdvList.add(BannerConstants.BANNER_TYPE.EXT_ADV);    	// Index 3
		mAdvList.add(BannerConstants.BANNER_TYPE.OSS_BANNER);	// Index 4
	}
	
	// 아래의 Logic에서 사용할 Index는 1부터 올라가는 Row의 수로, 0 Index가 1 Row에 해당한다.
	BannerConstants.BANNER_TYPE getCurrentType(int index)
	{
		// Any count past the last index, for example 5 with the five-slot list, wraps to 0 and is
		// written back to the preference. Negative counts are not handled here.
		if(index > (mAdvList.size() - 1))	// mAdvList의 MAX 값이 변경 시, EDITOR_BANNER_PREF 의 ShowCount를 초기화한다.
		{
			index = 0;
			PreferencesUtil.setAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", index);
		}
		
		return mAdvList.get(index);
	}
}
