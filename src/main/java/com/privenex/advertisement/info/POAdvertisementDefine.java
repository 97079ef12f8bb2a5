package com.privenex.advertisement.info;

/**
 * Shared ad definitions: the kinds of ad the app asks for, the vendors that can serve them and the
 * vendor-neutral results of a request.
 */
public class POAdvertisementDefine
{
	public enum AdType
	{
		/**
		 * Names no kind of ad.
		 */
		NONE,
		BANNER,
		INTERSTITIAL,
		REWARDED_VIDEO,
		NATIVE_HOME_CARD,
		NATIVE_MY_POLARIS_DRIVE,
		NATIVE_EDITOR_ALLTIME,
		NATIVE_CLOSE_DIALOG
	}

	/**
	 * Being listed here does not mean a vendor has an adapter; POADInterfaceFactory decides that.
	 */
	public enum AdVendor
	{
		DUMMY,
		ADMOB,
		DFP,
		MOPUB,
		IRONSOURCE,
		CAULY,
		FAN,
		FAN_SECOND,
		VUNGLE,
		APPLOVIN,
		ADFIT,
		ADX
	}

	/**
	 * Compare results by constant; the descriptions are plain English text.
	 */
	public enum AdErrorResult
	{
		INTERNAL_ERROR("Internal error"),
		INVALID_REQUEST("Invalid request"),
		NETWORK_ERROR("Network error"),
		NO_FILLED_AD("No fill"),
		SERVER_ERROR("Server error"),
		MEDIATION_ERROR("Mediation error"),
		NOT_ALLOWED_MINIMUM_INTERVAL("Requested too frequently"),
		NOT_IMPLEMENT_ERROR("Not implemented by the vendor"),
		SDK_ERROR("SDK error"),
		UNKNOWN_ERROR("Unknown error");

		private final String mDescription;

		AdErrorResult(String description)
		{
			mDescription = description;
		}

		public String getDescription()
		{
			return mDescription;
		}
	}
}
