/*
 * Drives HomeLauncher under Robolectric through four start paths: the hand-over to ActNHome, the
 * purchase check, the passcode lock and the permission explanation. Each test starts from cleared
 * CommonContext statics and launches the activity as the launcher icon does. It then reads started
 * activities and services off the shadow activity. Started activities are consumed in order, so a
 * test that checks for no further start must first take a for-result start off both shadow lists.
 */
package com.prilaria.service.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.prilaria.service.setting.ActNHome;
import com.prilaria.service.setting.ActPOPasscode;
import com.privenex.CommonContext;
import com.privenex.common.PermissionInfo;
import com.privenex.common.PermissionManager;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.payment.PaymentCheckService;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeResult;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeLauncherTest {

	/**
	 * The Robolectric application, whose preferences the passcode test writes and the purchase
	 * test reads.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void freshProcess() {
		// CommonContext keeps the first application and its passcode manager for the whole process.
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		// Cleared together with mContext, so the passcode manager and lifecycle listener are
		// rebuilt for the new application.
		ReflectionHelpers.setStaticField(CommonContext.class, "mAppPassManager", null);
		ReflectionHelpers.setStaticField(CommonContext.class, "mLifecycleListener", null);
	}

	/** Starts the launcher as the home screen icon does and lets its delayed start run. */
	private static HomeLauncher launch() {
		HomeLauncher launcher = Robolectric.buildActivity(HomeLauncher.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// 600 ms of looper time lets the launcher's delayed start post whatever it starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return launcher;
	}

	@Test
	public void launcherHandsOverToHomeInANewTask() {
		HomeLauncher launcher = launch();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(ActNHome.class.getName(), next.getComponent().getClassName());
		// Masks the flags so only these two are compared, and any other flag may be set as well.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
				next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void startChecksThePurchaseAndTheUserStaysUnpaid() {
		HomeLauncher launcher = launch();
		// The first start queues the purchase check service.
		Intent check = shadowOf(launcher).getNextStartedService();
		assertEquals(PaymentCheckService.class.getName(), check.getComponent().getClassName());
		// Runs the service command the launcher asked for; afterwards the user still does not
		// count as ad-free.
		Robolectric.buildService(PaymentCheckService.class, check).create().startCommand(0, 1);
		assertFalse(PoLinkServiceUtil.isAdFreeUser(context));
		// checked just now: the next start does not ask again
		assertNull(shadowOf(launch()).getNextStartedService());
	}

	/** The next activity the launcher started for a result; also takes it off the plain started list. */
	private static IntentForResult nextForResult(HomeLauncher launcher) {
		IntentForResult next = shadowOf(launcher).getNextStartedActivityForResult();
		// Robolectric lists a start for result among the plain starts too. Taking it off here
		// means the later null checks see only further starts.
		assertEquals(next.intent, shadowOf(launcher).getNextStartedActivity());
		return next;
	}

	@Test
	public void storedPasscodeLocksTheStartUntilItIsPassed() {
		// Turns the passcode setting on and stores a code, so the launch below must stop at the
		// lock screen.
		POAppPassPreferenceUtil.setAppPasscodeSetting(context, true);
		POAppPassPreferenceUtil.setPasscodePreferences(context, "1234");
		HomeLauncher launcher = launch();

		IntentForResult lock = nextForResult(launcher);
		assertEquals(ActPOPasscode.class.getName(), lock.intent.getComponent().getClassName());
		assertEquals(HomeLauncher.REQUEST_APPPASSCODE, lock.requestCode);
		// Using -1 as the default makes a missing STATE_ACTION extra fail instead of matching.
		assertEquals(PoPasscodeState.STATE_PASS_LOCK.ordinal(), lock.intent.getIntExtra("STATE_ACTION", -1));
		// While locked, the launcher has neither gone home nor finished.
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertFalse(launcher.isFinishing());

		// Leaving the lock screen without the code shows it again.
		shadowOf(launcher).receiveResult(lock.intent, PoPasscodeResult.RESULT_NOT_SETTING.ordinal(), lock.intent);
		// The lock screen was started again, still for a result, with no plain start besides it.
		IntentForResult again = nextForResult(launcher);
		assertEquals(ActPOPasscode.class.getName(), again.intent.getComponent().getClassName());
		assertNull(shadowOf(launcher).getNextStartedActivity());

		// A successful pass lets the launcher hand over to ActNHome and finish.
		shadowOf(launcher).receiveResult(again.intent, PoPasscodeResult.RESULT_PASS_SUCCESS.ordinal(), again.intent);
		Intent home = shadowOf(launcher).getNextStartedActivity();
		assertEquals(ActNHome.class.getName(), home.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void theExplanationAsksAgainForThePermissionItNames() throws Exception {
		HomeLauncher launcher = launch();
		String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS };
		// Both were denied once before, so the system still asks for each.
		for (String permission : permissions)
			shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
		// With the custom dialog on, the listener supplies the explanation text and also records
		// which permission it was asked about.
		PermissionInfo info = new PermissionInfo();
		info.bUseCustomDlg = true;
		// A one-element array, so the anonymous listener can write to it.
		String[] named = new String[1];
		PermissionManager.PermissionInterface listener = new PermissionManager.PermissionInterface() {
			@Override public void onPermissionsResult(PermissionInfo info) {}
			@Override public void onDontRedmand(PermissionInfo info, int type) {}
			@Override public void onShowSettingMenu(PermissionInfo info) {}
			@Override public String getPermissionCustomDlgStr(PermissionInfo info, boolean bReDemand) {
				named[0] = info.permission;
				return "Allow " + info.permission;
			}
			@Override public void onPermissionDlgShow(PermissionInfo info, int type) {}
			@Override public void onPermissionDlgHide(PermissionInfo info, int type, boolean isApproval) {}
		};
		// Before any result comes in, the request must return false.
		assertFalse(PermissionManager.getInstance().requestPermissions(info, launcher, permissions, listener));
		shadowOf(Looper.getMainLooper()).idle();

		// The user denies both; the explanation opens 200 ms later and the user approves.
		launcher.onRequestPermissionsResult(0, permissions,
				new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
		// Waits 500 ms of real time, more than the 200 ms the explanation takes to open, before
		// the looper is drained.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog explanation = (AlertDialog) ShadowDialog.getLatestDialog();
		// Approving the explanation asks for the permission again.
		explanation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Exactly one permission is requested again: the one the explanation text named, not both
		// that were denied.
		assertArrayEquals(new String[] { named[0] }, shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
	}
}
