package com.privenex.advertisement.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.privenex.CommonContext;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoAdvertisementGroupData;
import com.privenex.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The home card's native ad, wired as HomeScreenDataController wires it. */
@RunWith(RobolectricTestRunner.class)
public class PoHomeNativeAdTest {

	private Activity mActivity;
	private final List<String> mHeard = new ArrayList<>();

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// Cleared before setFmActivity, as in tearDown, so this test's application is taken and
		// not one kept from an earlier test.
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		CommonContext.setFmActivity(mActivity);
		// Both ad-group statics start empty, so nothing from another test decides the mediation.
		POAdvertisementGroupUtil.mAdData = null;
		PoAdvertisementGroupData.poAdvertisementGroupData = null;
	}

	@After
	public void tearDown() {
		// The statics keep this test's application otherwise; the next test starts with its own.
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		POAdvertisementGroupUtil.mAdData = null;
		PoAdvertisementGroupData.poAdvertisementGroupData = null;
	}

	private PoHomeNativeADViewLoader requestHomeCardAd() {
		PoHomeNativeADViewLoader loader = new PoHomeNativeADViewLoader(mActivity);
		// Failures are recorded as "vendor error", so one string checks which networks were tried,
		// in what order and with which result.
		loader.setAdViewLoadListener(new POAdvertisementInterface.NativeAdViewLoadResultListener() {
			@Override
			public void onSuccessLoadAd(POAdvertisementInterface view, View nativeAdview) {
				mHeard.add("success");
			}

			@Override
			public void onFailLoadNativeAd(POAdvertisementInterface view, POAdvertisementDefine.AdErrorResult errorResult) {
				mHeard.add(view.getAdVendor() + " " + errorResult);
			}

			@Override
			public void onAdClicked() {}

			@Override
			public void onAdClosed() {}
		});
		// The scheduler is set up before the request is made.
		loader.initScheduler();
		loader.requestAd();
		// Idling runs the request's main-looper work, so the listener has been called before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return loader;
	}

	@Test
	public void homeCardAsksAdmobHearsNoFillAndShowsNoAd() {
		PoHomeNativeADViewLoader loader = requestHomeCardAd();

		assertEquals("[ADMOB NO_FILLED_AD]", mHeard.toString());
		assertNull(loader.getAdView());
		assertTrue(!loader.isAvailableAdShow());
		// The no-fill is kept so the mediation skips ADMOB for this ad type a while.
		String kept = String.valueOf(mActivity.getSharedPreferences("ad_no_fill_data_pref", 0)
				.getStringSet(POAdvertisementDefine.AdType.NATIVE_HOME_CARD.toString(), null));
		// A missing set reads as "null" and fails here with that text.
		assertTrue(kept, kept.startsWith("[ADMOB:"));
	}

	@Test
	public void networkThatJustHadNoFillIsNotAskedAgain() {
		// Both requests share mActivity's preferences, so the second sees the no-fill stored by
		// the first.
		requestHomeCardAd();
		// Within 210 s of its no-fill ADMOB is left out, and no other network is listed.
		requestHomeCardAd();
		assertEquals("[ADMOB NO_FILLED_AD]", mHeard.toString());
	}

	@Test
	public void paidUserAsksForNoAd() {
		PreferencesUtil.setAppPreferencesBool(mActivity, PreferencesUtil.PREF_NAME.PURCHASE_PREF,
				PreferencesUtil.PREF_KEY_PURCHASE.IS_PURCHASE_AD_FREE, true);

		requestHomeCardAd();

		// A paid user gets no request at all: no listener call and no no-fill record.
		assertEquals("[]", mHeard.toString());
		assertTrue(mActivity.getSharedPreferences("ad_no_fill_data_pref", 0).getAll().isEmpty());
	}
}
