/*
 * Entry activity that waits 500 ms after creation, then decides whether a passcode screen or the
 * home activity comes next, carrying any document handed in by another app. A file, content or
 * app-scheme URI in the launching intent is wrapped in a UIOuterAppData, which travels through the
 * passcode activity and comes back in its result to reach startLauncher. startLauncher re-enables
 * the passcode background listener, starts ActNHome in a cleared new task and finishes this
 * activity. onActivityResult routes passcode and multi-document results by request code.
 */
package com.prilaria.service.launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.appcompat.R;
import android.text.TextUtils;

import com.prilaria.service.setting.ActNHome;
import com.prilaria.service.setting.ActPOPasscode;
import com.docxsoft.exploited.eventlog.DocxReader;
import com.privenex.CommonContext;
import com.privenex.common.PermissionManager;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine;
import com.privenex.payment.PaymentCheckService;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;

public class HomeLauncher extends FragmentActivity {

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult.
	 */
	public static final int REQUEST_APPPASSCODE = 0;
	public static final int REQUEST_MULTIDOC = 1;

	private LauncherIntentParser mLauncherIntentParser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers this activity as the file manager activity and drops the passcode background
		// listener until startLauncher sets it again.
		CommonContext.setFmActivity(this);
		CommonContext.getAppPassManager().removeApplicationBackgoundStateListener();
		setContentView(R.layout.act_home_launcher);
		mLauncherIntentParser = new LauncherIntentParser(this);
		
		// Orientation stays locked until onDestroy unlocks it.
		DeviceUtil.lockOrientation(this);
		new RibbonViewPoolTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
		// Initialization runs 500 ms later on this thread's handler, after onCreate has returned.
		new Handler().postDelayed(() -> {
            processAppInitialize();
        }, 500);		
		DocxReader.loadAdBefore(this,"read_file_activity");
		
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	public void finish() {

		super.finish();
	}

	@Override
	protected void onDestroy() {

		CMLog.v("LC", "ActLauncher() - onDestroy()");
		super.onDestroy();

		DeviceUtil.unlockOrientation(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		CMLog.v("LC", "ActLauncher() - onSaveInstanceState() - outState : [" + outState + "]");

		// Marks the saved state as a recreation.
		outState.putBoolean("KEY_RECREATE", true);
		super.onSaveInstanceState(outState);
	}

	private void validateLastPurchase() {
		long lastPurchaseTime = PreferencesUtil.getAppPreferencesLong(this, "PURCHASE_PREF",
				"LAST_CHECK_PURCHASE_TIME", 0L);

		// 10080000 ms is 2.8 hours; with no stored time the default 0 makes the gap exceed it, so
		// a first run starts PaymentCheckService.
		if (System.currentTimeMillis() - lastPurchaseTime > 10080000L) {
			startService(new Intent(HomeLauncher.this, PaymentCheckService.class));
		}
	}



	private void processAppInitialize() {
		CMLog.v("LC", "ActLauncher() - processAppInitialize()");
		validateLastPurchase();
		// 문서 열기 요청 확인
		Intent intent = getIntent();

		// Passcode comes first; the document path from another app goes through the passcode
		// screen, which returns it.
		UIOuterAppData outerData = null;
		// Action 1 carries the path extracted by LauncherIntentParser; on a launch without a
		// matching URI, outerData stays null and the home screen gets no document.
		if (checkOtherAppExecute() == true) {
			String publicDocPath = mLauncherIntentParser.getPathFromIntent(getIntent());
			outerData = new UIOuterAppData();
			outerData.setAction(1);
			outerData.setDocuemtPath(publicDocPath);
		}
		// The passcode screen takes precedence; startLinkService is then reached from
		// handlePassCodeResult on success.
		if (checkPassCodeSetting() == true) {
			// 패스코드는 최우선처리
			startAppPasscodeActivity(outerData);
		} else {
			startLinkService(outerData);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void startLinkService(UIOuterAppData outerData) {
	    CMLog.f("LC");
		startLauncher(outerData);
	}
	
	private boolean checkMultipleLaunch() {

		boolean isMultipleLaunch = false;

		// An open edit viewer counts as a multiple launch, which stops handlePassCodeResult from
		// starting the home screen.
		if (CommonContext.getEditViewer() != null) {
			isMultipleLaunch = true;
			CMLog.v("LC", "ActLauncher() - checkMultipleLaunch() - true");
		} else {
			CMLog.v("LC", "ActLauncher() - checkMultipleLaunch() - false");
		}
		
		return isMultipleLaunch;
	}

	private boolean checkPassCodeSetting() {

		return CommonContext.getAppPassManager().checkPoPasscodeSetting();
	}

	// 외부 앱에서 문서를 받고 있는 것인지 확인한다.
	private boolean checkOtherAppExecute() {

		boolean isOtherAppExecute = false;
		Intent intent = getIntent();
		Uri fileUri = intent.getData();

		if (fileUri != null) {
			String schme = fileUri.getScheme();

			// Only file, content and the app's own scheme count; any other scheme, or an empty
			// one, leaves this a normal start.
			if ( !TextUtils.isEmpty(schme) &&
			     (schme.equals("file") || schme.equals("content") || schme.equals(getString(com.prilaria.office.reader.team.R.string.polarisviewer_app_scheme))) ) {
				isOtherAppExecute = true;
			}
		}

		return isOtherAppExecute;
	}
	

	private void startAppPasscodeActivity(final UIOuterAppData outerData) {

		CMLog.v("LC", "ActLauncher() - startAppPasscodeActivity()");
		// ApplicationPassCode
		Intent intent = new Intent(this, ActPOPasscode.class);
		// Opens the passcode screen in its lock state and passes the outer data so that its result
		// can return it.
		intent.putExtra("STATE_ACTION", PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK.ordinal());

		if (outerData != null) {
			intent.putExtra("KEY_OUTER_DATA", outerData);
		}

		startActivityForResult(intent, REQUEST_APPPASSCODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent intent) {

		if (requestcode == REQUEST_APPPASSCODE) {
			handlePassCodeResult(resultcode, intent);

		} else if (requestcode == REQUEST_MULTIDOC) {
			handleMultDocResult(resultcode, intent);
		}

		super.onActivityResult(requestcode, resultcode, intent);
	}

	private void handlePassCodeResult(int resultcode, Intent intent) {

		// resultcode indexes PoPasscodeResult.values(), so the passcode screen must return one of
		// its ordinals.
		PoPasscodeDefine.PoPasscodeResult state = PoPasscodeDefine.PoPasscodeResult.values()[resultcode];
		if (state == PoPasscodeDefine.PoPasscodeResult.RESULT_PASS_SUCCESS) {
			if (intent != null) {
				UIOuterAppData outerdata = intent.getParcelableExtra("KEY_OUTER_DATA");
				if( !checkMultipleLaunch() )
                    startLinkService(outerdata);
			}
		} else {
			// Any result other than success shows the passcode screen again with the same outer
			// data; a null result intent does nothing in either branch.
			if (intent != null) {
				UIOuterAppData outerdata = intent.getParcelableExtra("KEY_OUTER_DATA");
				startAppPasscodeActivity(outerdata);
			}
		}
	}

	private void handleMultDocResult(int resultcode, Intent intent) {

		UIOuterAppData outerAppData;
		// Codes 100 and 200 both continue to the home screen with the returned outer data, 300
		// closes this launcher, and other codes are ignored.
		if (resultcode == 100 || resultcode == 200) {
			if (intent != null) {
				outerAppData = intent.getParcelableExtra("KEY_OUTER_DATA");
				startLinkService(outerAppData);
			}

		} else if (resultcode == 300) {
			finish();
		}
	}
	
	private void startLauncher(UIOuterAppData outerAppData) {

		// AppPasscode 타이머 functional type 함수 등록.
		CommonContext.getAppPassManager().settingApplicationBackgoundStateListener();
		
		Intent monitorIntent = new Intent(this, ActNHome.class);

		if (outerAppData != null) {
			monitorIntent.putExtra("KEY_OUTER_APP_DATA", outerAppData);
		}

		// NEW_TASK with CLEAR_TASK makes ActNHome the root of a fresh task, and finish() then
		// drops this launcher.
		monitorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(monitorIntent);
		finish();
	}
}
