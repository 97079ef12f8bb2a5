package com.privenex.office.banner;

/**
 * Banner kinds of the document screens. UiBanner compares ordinals: the usage types must stay
 * last, USAGE_WARNING first among them.
 */
public class BannerConstants
{
	public enum BANNER_TYPE
	{
		NONE,
		EMPTY_BANNER,
		EXT_ADV,
		OSS_BANNER,
		/**
		 * New kinds go above this line, so the usage types stay last.
		 */
		USAGE_WARNING,
		USAGE_NOT_RESET
	}
}
