package com.privenex.office.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.prilaria.service.setting.ActNHome;
import com.privenex.CommonContext;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoAdvertisementGroupData;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.payment.activity.ActPayment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The ads of a document opened from the home screen's file list (it opens in view mode). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { DocumentAdTest.RemoteConfig.class, DocumentAdTest.InterstitialAsks.class })
public class DocumentAdTest {

	/** Remote config: unset keys, unless a test sets "adMediation" (as the service would). */
	@Implements(className = "com.google.firebase.remoteconfig.FirebaseRemoteConfig", isInAndroidSdk = false)
	public static class RemoteConfig {
		static String sAdMediation = "";

		@Implementation
		public String getString(String key) {
			return "adMediation".equals(key) ? sAdMediation : "";
		}
	}

	/** Watches the document screen ask PoEditorAd to show its interstitial; the real call runs. */
	@Implements(className = "com.privenex.office.advertisement.PoEditorAd", isInAndroidSdk = false)
	public static class InterstitialAsks {
		static final List<String> sAsked = new ArrayList<>();

		@Implementation
		public static void showInterstitialAdWithProgress(Activity context, boolean isNeedFinish, boolean onBecomeBackground) {
			sAsked.add("finish " + isNeedFinish + ", from background " + onBecomeBackground);
			reflector(PoEditorAdReflector.class).showInterstitialAdWithProgress(context, isNeedFinish, onBecomeBackground);
		}

		@ForType(PoEditorAd.class)
		interface PoEditorAdReflector {
			@Static
			@Direct
			void showInterstitialAdWithProgress(Activity context, boolean isNeedFinish, boolean onBecomeBackground);
		}
	}

	private ActivityController<UxWordEditorActivity> mController;

	@Before
	public void setUp() {
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		POAdvertisementGroupUtil.mAdData = null;
		PoAdvertisementGroupData.poAdvertisementGroupData = null;
		InterstitialAsks.sAsked.clear();
		RemoteConfig.sAdMediation = "";
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@After
	public void tearDown() {
		if (mController != null) {
			mController.get().finish();
			mController.pause().stop().destroy();
			shadowOf(Looper.getMainLooper()).idle();
		}
		PoEditorAd.clearData();
		BannerManager.getInstance().clearBanner();
		POAdvertisementGroupUtil.mAdData = null;
		PoAdvertisementGroupData.poAdvertisementGroupData = null;
	}

	/** Tapped in the home screen's file list: the file executor starts the document screen. */
	private UxWordEditorActivity openFromHome() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.docx");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("PK\u0003\u0004 word".getBytes("UTF-8"));
		}
		Activity home = Robolectric.buildActivity(ActNHome.class).setup().get();
		assertEquals(0, new FmFileExecutor.Builder(home, file.getPath(), 0).setOpenCategoryType(FmStorageType.LOCAL).create().excute());
		mController = Robolectric.buildActivity(UxWordEditorActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mController.get().isTotalLoadCompleted());
		return mController.get();
	}

	private static String noFillKept(Context context, POAdvertisementDefine.AdType adType) {
		return String.valueOf(context.getSharedPreferences("ad_no_fill_data_pref", 0).getStringSet(adType.toString(), null));
	}

	@Test
	public void withAdxMediationTheDocumentOpensAndItsBannerGoesFromAdxToAdmob() throws Exception {
		RemoteConfig.sAdMediation = "adx";
		UxWordEditorActivity viewer = openFromHome();

		PoAdvertisementGroupInfo editor = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR);
		assertEquals("ADX", editor.vendorPriorityList.get(0).toString());
		// ADX had nothing (no reason given), so the mediation asked ADMOB, which had no fill.
		String kept = noFillKept(viewer, POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME);
		assertTrue(kept, kept.startsWith("[ADMOB:"));
		assertTrue(!viewer.isFinishing());
	}

	@Test
	public void comingBackFromTheBackgroundAsksForTheInterstitial() throws Exception {
		openFromHome();
		assertEquals(Collections.emptyList(), InterstitialAsks.sAsked);

		// Home key: the screen stops and, a second later, the system lists the app in the background.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				RuntimeEnvironment.getApplication().getPackageName(), 1, new String[] { RuntimeEnvironment.getApplication().getPackageName() });
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(process));
		mController.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		mController.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Collections.singletonList("finish false, from background true"), InterstitialAsks.sAsked);
	}

	@Test
	public void afterTheInterstitialClosesTheAdFreeOfferOpensThePaymentScreen() throws Exception {
		UxWordEditorActivity viewer = openFromHome();
		while (shadowOf(viewer).getNextStartedActivity() != null);

		// The network reports that the user closed the interstitial.
		Object loader = ReflectionHelpers.getStaticField(PoEditorAd.class, "mInterstitialAdLoader");
		POAdvertisementInterface.InterstitialAdResultListener listener = ReflectionHelpers.getField(loader, "mInterstitialAdResultListener");
		listener.onInterstitialAdClosed();
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(viewer).getNextStartedActivity();
		assertEquals(ActPayment.class.getName(), started.getComponent().getClassName());
	}
}
