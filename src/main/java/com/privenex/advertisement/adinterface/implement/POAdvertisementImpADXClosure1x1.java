/*
 * Native ad event listener that keeps a NativeAdFactory listener as outer; its impression and
 * click callbacks do nothing.
 */
package com.privenex.advertisement.adinterface.implement;

import android.view.View;

import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeAdFactory;

/**
 *
 * Custom NativeAd.MoPubNativeEventListener
 *
 */

class POAdvertisementImpADXClosure1x1 implements NativeAd.MoPubNativeEventListener {

	final NativeAdFactory.NativeAdListener outer;

    POAdvertisementImpADXClosure1x1(final NativeAdFactory.NativeAdListener nativeAdListener) {
		outer = nativeAdListener;
	}

	@Override
	public void onImpression(View view) {

	}

	@Override
	public void onClick(View view) {

	}
}
