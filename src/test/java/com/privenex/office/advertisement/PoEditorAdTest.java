package com.privenex.office.advertisement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.privenex.CommonContext;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoAdvertisementGroupData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The document screen's interstitial and exit-dialog ads, asked for as UxDocViewerBase asks. */
@RunWith(RobolectricTestRunner.class)
public class PoEditorAdTest {

	private Activity mActivity;

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		CommonContext.setFmActivity(mActivity);
		POAdvertisementGroupUtil.mAdData = null;
		PoAdvertisementGroupData.poAdvertisementGroupData = null;
	}

	@After
	public void tearDown() {
		// The statics keep this test's application otherwise; the next test starts with its own.
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		POAdvertisementGroupUtil.mAdData = null;
		PoAdvertisementGroupData.poAdvertisementGroupData = null;
		PoEditorAd.clearData();
	}

	/** The no-fill that the loader heard from a network, as it keeps it for the mediation. */
	private String noFillKept(POAdvertisementDefine.AdType adType) {
		return String.valueOf(mActivity.getSharedPreferences("ad_no_fill_data_pref", 0).getStringSet(adType.toString(), null));
	}

	@Test
	public void interstitialHearsNoFillAndLeavingTheDocumentStillFinishes() {
		PoEditorAd.loadInterstitialAd(mActivity, true);
		shadowOf(Looper.getMainLooper()).idle();
		String kept = noFillKept(POAdvertisementDefine.AdType.INTERSTITIAL);
		assertTrue(kept, kept.startsWith("[ADMOB:"));

		PoEditorAd.showInterstitialAdWithProgress(mActivity, true, false);
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void exitDialogHearsNoFillAndIsNotShown() {
		PoEditorAd.createADCloseDlg(mActivity);
		shadowOf(Looper.getMainLooper()).idle();
		String kept = noFillKept(POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG);
		assertTrue(kept, kept.startsWith("[ADMOB:"));

		assertFalse(PoEditorAd.showADCloseDlg(mActivity));
	}
}
