package com.privenex.office.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.privenex.CommonContext;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoAdvertisementGroupData;
import com.privenex.office.advertisement.PoEditorAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The document screen's banner, built as UxDocViewerBase builds it. */
@RunWith(RobolectricTestRunner.class)
public class ExternalBannerTest {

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
		BannerManager.getInstance().clearBanner();
		PoEditorAd.clearData();
	}

	@Test
	public void editorBannerAsksAdmobHearsNoFillAndStaysAway() {
		FrameLayout parent = new FrameLayout(mActivity);
		BannerManager.getInstance().build(mActivity, parent);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(BannerConstants.BANNER_TYPE.EXT_ADV, BannerManager.getInstance().getBannerType());
		String kept = String.valueOf(mActivity.getSharedPreferences("ad_no_fill_data_pref", 0)
				.getStringSet(POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME.toString(), null));
		assertTrue(kept, kept.startsWith("[ADMOB:"));
		assertFalse(BannerManager.getInstance().isBannerActive());
		assertNull(BannerManager.getInstance().getBannerView());
		assertEquals(0, parent.getChildCount());
	}
}
