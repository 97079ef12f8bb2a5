package com.privenex.office.advertisement;

import static org.junit.Assert.assertEquals;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;

/** The rewarded ad that the PDF export asks for, as UxDocEditorBase asks for it. */
@RunWith(RobolectricTestRunner.class)
public class PdfExportRewardedAdControllerTest {

	private Activity mActivity;
	private final List<String> mHeard = new ArrayList<>();

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		CommonContext.setFmActivity(mActivity);
		POAdvertisementGroupUtil.mAdData = null;
		PoAdvertisementGroupData.poAdvertisementGroupData = null;
		// The load timeout's timer runs on Robolectric's clock.
		RxJavaHooks.setOnComputationScheduler(scheduler -> AndroidSchedulers.mainThread());
	}

	@After
	public void tearDown() {
		// The statics keep this test's application otherwise; the next test starts with its own.
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		POAdvertisementGroupUtil.mAdData = null;
		PoAdvertisementGroupData.poAdvertisementGroupData = null;
		RxJavaHooks.reset();
	}

	@Test
	public void exportAsksForTheAdAndEndsAfterThe30sTimeout() {
		PdfExportRewardedAdController controller = new PdfExportRewardedAdController(mActivity,
				new PdfExportRewardedAdController.OnPdfExportRewardedAdListener() {
					@Override
					public void OnPdfExportRewardedAvailable() {
						mHeard.add("available");
					}

					@Override
					public void OnPdfExportRewardedLoad() {
						mHeard.add("load");
					}

					@Override
					public void OnPdfExportRewardedLoadFail(POAdvertisementDefine.AdErrorResult errorResult) {
						mHeard.add("fail " + errorResult);
					}

					@Override
					public void OnPdfExportRewardedSuccess() {
						mHeard.add("success");
					}
				});
		assertEquals(PdfExportRewardedAdController.PdfExportRewardStatus.AVAILABLE_LOAD_REWARD_AD,
				controller.getRewardedAdForPdfExportStatus());

		controller.loadPdfExportRewardAd();
		assertEquals(PdfExportRewardedAdController.PdfExportRewardStatus.CURRENT_LOADING_REWARD_AD,
				controller.getRewardedAdForPdfExportStatus());
		shadowOf(Looper.getMainLooper()).idleFor(29, TimeUnit.SECONDS);
		assertEquals("[available]", mHeard.toString());

		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals("[available, fail NETWORK_ERROR]", mHeard.toString());
		assertEquals(false, controller.isObtainAdRewarded());
	}
}
