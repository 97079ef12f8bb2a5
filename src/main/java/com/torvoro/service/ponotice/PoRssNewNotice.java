package com.torvoro.service.ponotice;

import android.app.Activity;
import android.content.Context;

import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import com.privenex.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PoRssNewNotice implements RssParser.OnRssParseResultListener {
	public static final String NOTICE_TIME_PREF_KEY = "NOTICE_TIME_PREF_KEY";
	public static final String NOTICE_COUNT_PREF_KEY = "NOTICE_COUNT_PREF_KEY";

	private final Context mContext;
	private final OnPoRssNoticeResultListener mOnPoRssNoticeResultListener;

	public interface OnPoRssNoticeResultListener {
		void OnPoRssNoticeResult(boolean isNewNotice);
	}

	public PoRssNewNotice(Activity activity, OnPoRssNoticeResultListener onPoRssNoticeResultListener) {
		mContext = activity.getApplicationContext();
		mOnPoRssNoticeResultListener = onPoRssNoticeResultListener;

		String countryCode = StringUtil.getCountryCode();
		String Url = PoLinkServiceUtil.getRssUrl(countryCode);

		new RssParser(activity, Url, this);
	}

	@Override
	public void OnRssParseComplete(List<RssParser.RssItem> rssItemList) {
		if (rssItemList != null && rssItemList.size() > 0) {
			if (rssItemList.get(0).pubDate != null) {
				long noticeTime = getUnixTime(rssItemList.get(0).pubDate);
				long settingTime = PreferencesUtil.getAppPreferencesLong(mContext, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_TIME_PREF_KEY, 0);
				if (noticeTime > settingTime) {
					PreferencesUtil.setAppPreferencesLong(mContext, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_TIME_PREF_KEY, noticeTime);
					PreferencesUtil.setAppPreferencesInt(mContext, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_COUNT_PREF_KEY, 1);
				}

				if(mOnPoRssNoticeResultListener != null)
					mOnPoRssNoticeResultListener.OnPoRssNoticeResult(noticeTime > settingTime);
			}
		}
	}

	private long getUnixTime(String strTime) {
		long noticeTime = 0;
		try {
			SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
			Date date = df.parse(strTime);
			noticeTime = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return noticeTime;
	}

	public static boolean hasNewNotice(Context context) {
		int noticeCount = PreferencesUtil.getAppPreferencesInt(context, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_COUNT_PREF_KEY, 0);

		return noticeCount > 0 ? true : false;
	}

	public static void setOnClickNotice(Context context) {
		long currentTime = System.currentTimeMillis();
		PreferencesUtil.setAppPreferencesLong(context, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_TIME_PREF_KEY, currentTime);
		PreferencesUtil.setAppPreferencesInt(context, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_COUNT_PREF_KEY, 0);
	}
}
