package com.privenex.common.polink;

import java.util.ArrayList;

/**
 * One advertisement group of the ad settings: where it shows, which vendors to try in which order
 * and how often. Filled by PoAdvertisementGroupData from the JSON list.
 */
public class PoAdvertisementGroupInfo
{
	public enum PoAdVendorType
	{
		ADMOB, MOPUB, IRONSOURCE, CAULY, DFP, FAN, FAN2, VUNGLE, APPLOVIN, ADFIT, ADX
	}

	/**
	 * The settings name a scenario by number and the number is matched against the ordinal, so
	 * each constant sits at its id; the UNUSED_ ones only hold ids the app has no scenario for.
	 */
	public enum PoAdScenarioId
	{
		My_Polaris_Drive_List_4,			// 0
		My_Polaris_Drive_List_10,			// 1
		Recent_Document_List_4,				// 2
		Recent_Document_List_10,			// 3
		Share_Document_List_4,				// 4
		Exit_Application,					// 5
		/**
		 * Placeholders keep later ids in step; removing one shifts every scenario after it.
		 */
		UNUSED_6,
		Home_Card_TOP,						// 7
		Editor,								// 8
		UNUSED_9, UNUSED_10, UNUSED_11, UNUSED_12, UNUSED_13, UNUSED_14, UNUSED_15,
		UNUSED_16, UNUSED_17, UNUSED_18, UNUSED_19, UNUSED_20, UNUSED_21,
		Favorite_Document_List_4,			// 22
		Cloud_Document_List_4,				// 23
		Local_Document_List_4,				// 24
		Home_Card_BOTTOM,					// 25
		UNUSED_26, UNUSED_27, UNUSED_28, UNUSED_29, UNUSED_30, UNUSED_31, UNUSED_32,
		Interstitial,						// 33
		PdfExportRewarded,					// 34
		Editor_Task_Kill,					// 35
		Exit_Application_Dialog,			// 36
		/**
		 * A scenario with id 38 goes right after this one. A higher id needs UNUSED_ fillers
		 * before it.
		 */
		SettingBanner						// 37
	}

	public enum PoAdSceneType
	{
		LIST, EXIT, NORMAL
	}

	public enum PoAdCondition
	{
		ALWAYS, ONCE_PER_DAY, LAUNCH_APP
	}

	public enum PoAdShowLocation
	{
		MY_POLARIS_DRIVE, EXIT, EDITOR, INTERSTITIAL, REWARDED_PDF_EXPORT, SETTING
	}

	public enum PoAdTypeDesign
	{
		STYLE_A_TEST, STYLE_B_TEST, STYLE_A, STYLE_B, RELAUNCH_EXPOSE, RELAUNCH_EXPOSE_NOT
	}

	public PoAdVendorType vendorType;
	/**
	 * Vendors are tried in list order. The list is empty until filled from the settings.
	 */
	public ArrayList<PoAdVendorType> vendorPriorityList = new ArrayList<>();
	public PoAdScenarioId scenarioId;
	public PoAdSceneType sceneType;
	public PoAdCondition condition;
	public PoAdShowLocation showLocation;
	public PoAdTypeDesign typeDesign;
	public int position;
	public int maxPositionLandscape;
	public int maxPositionPortrait;
	/** Seconds between refreshes of a loaded ad; 0 turns refreshing off. */
	public int autoRefresh;
	public int startExposeHour;
	public int endExposeHour;
	public int adWidth;
	public int adHeight;
	/** Daily show limit for interstitial and rewarded groups. */
	public int count;
}
