package com.privenex.common.base;

/**
 * Channel between fragments and the UI controller of their activity: a fragment binds itself under
 * its tag and gets the controller back, and unbinds when it goes.
 */
public interface UIControllerChannel {

	/**
	 * Called when the fragment attaches; it keeps the returned channel for later calls.
	 */
	UIControllerChannel onFragmentBinded(String fragmentTag, FmtPOCloudBase fragment);

	/**
	 * Pass the same tag that was used to bind, so the controller drops the right fragment.
	 */
	void onFragmentUnbinded(String fragmentTag, FmtPOCloudBase fragment);
}
