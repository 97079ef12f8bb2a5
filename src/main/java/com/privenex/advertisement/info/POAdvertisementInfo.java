package com.privenex.advertisement.info;

import android.content.Context;

/**
 * What a native ad request needs: the ad type and the layout with the view IDs that the vendor
 * binds the ad's parts into. Built with {@link Builder}; unset IDs stay 0.
 */
public class POAdvertisementInfo
{
	/**
	 * Only the ad type comes from the Builder constructor. Every ID left unset reads back as 0,
	 * which Android never uses as a resource ID.
	 */
	private POAdvertisementDefine.AdType mAdType;
	private int mLayoutID;
	private int mIconImageID;
	private int mTitleID;
	private int mSubtitleID;
	private int mMainImageID;
	private int mCallToActionBtnID;
	private int mIconPlaceAdBadgeID;
	private int mRightPlaceAdBadgeID;
	private int mInstallStarsID;
	private int mBodyTextID;
	private int mStoreID;
	private int mMultiImageHolderID;
	private int mMediaViewContainerID;
	private int mPrivacyImageID;
	private int mADCloseID;
	private int mRatingBarID;

	/**
	 * Private, so instances come only from Builder.
	 */
	private POAdvertisementInfo() {}

	public POAdvertisementDefine.AdType getAdType()	{ return mAdType; }
	public int getLayoutID()				{ return mLayoutID; }
	public int getIconImageID()				{ return mIconImageID; }
	public int getTitleID()					{ return mTitleID; }
	public int getSubtitleID()				{ return mSubtitleID; }
	public int getMainImageID()				{ return mMainImageID; }
	public int getCallToActionBtnID()		{ return mCallToActionBtnID; }
	public int getRightPlaceAdBadgeID()		{ return mRightPlaceAdBadgeID; }
	public int getInstallStarsID()			{ return mInstallStarsID; }
	public int getBodyTextID()				{ return mBodyTextID; }
	public int getStoreID()					{ return mStoreID; }
	public int getMediaViewContainerID()	{ return mMediaViewContainerID; }
	public int getPrivacyImageID()			{ return mPrivacyImageID; }
	public int getADCloseID()				{ return mADCloseID; }

	/**
	 * For example, new Builder(context,
	 * AdType.NATIVE_HOME_CARD).setLayoutID(layout).settitleID(title).create().
	 */
	public static class Builder
	{
		/**
		 * One info per Builder. Setters called after create change an info that was already handed
		 * out.
		 */
		private final POAdvertisementInfo mInfo = new POAdvertisementInfo();

		public Builder(Context context, POAdvertisementDefine.AdType adType)
		{
			mInfo.mAdType = adType;
		}

		/**
		 * Setters chain, and a later call for the same ID overwrites the earlier one. setMediaID
		 * fills the media view container ID.
		 */
		public Builder setLayoutID(int id)				{ mInfo.mLayoutID = id; return this; }
		public Builder seticonImageID(int id)			{ mInfo.mIconImageID = id; return this; }
		public Builder settitleID(int id)				{ mInfo.mTitleID = id; return this; }
		public Builder setsubtitleID(int id)			{ mInfo.mSubtitleID = id; return this; }
		public Builder setmainImageID(int id)			{ mInfo.mMainImageID = id; return this; }
		public Builder setcallToActionBtnID(int id)		{ mInfo.mCallToActionBtnID = id; return this; }
		public Builder setIconPlaceAdBadgeID(int id)	{ mInfo.mIconPlaceAdBadgeID = id; return this; }
		public Builder setRightPlaceAdBadgeID(int id)	{ mInfo.mRightPlaceAdBadgeID = id; return this; }
		public Builder setinstallStarsID(int id)		{ mInfo.mInstallStarsID = id; return this; }
		public Builder setbodyTextID(int id)			{ mInfo.mBodyTextID = id; return this; }
		public Builder setStoreID(int id)				{ mInfo.mStoreID = id; return this; }
		public Builder setMultiImageHolderID(int id)	{ mInfo.mMultiImageHolderID = id; return this; }
		public Builder setMediaID(int id)				{ mInfo.mMediaViewContainerID = id; return this; }
		public Builder setPrivacyImageID(int id)		{ mInfo.mPrivacyImageID = id; return this; }
		public Builder setAdCloseID(int id)				{ mInfo.mADCloseID = id; return this; }
		public Builder setRatingBarID(int id)			{ mInfo.mRatingBarID = id; return this; }

		/**
		 * Returns the builder's own instance, not a copy, so repeated calls give the same object.
		 */
		public POAdvertisementInfo create()
		{
			return mInfo;
		}
	}
}
