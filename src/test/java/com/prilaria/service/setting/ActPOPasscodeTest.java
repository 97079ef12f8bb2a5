package com.prilaria.service.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.prilaria.office.reader.team.R;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeResult;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActPOPasscodeTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The state travels as its ordinal under "STATE_ACTION"; setup() takes the activity through
	 * resume, so the keypad is laid out before any tap.
	 */
	private static ActPOPasscode open(PoPasscodeState state) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPOPasscode.class)
				.putExtra("STATE_ACTION", state.ordinal());
		return Robolectric.buildActivity(ActPOPasscode.class, intent).setup().get();
	}

	/** Taps keypad cells through the grid's own adapter: 0-8 are the keys 1-9, 9 cancel, 10 the key 0. */
	private static void type(ActPOPasscode screen, int... cells) {
		GridView pad = (GridView) screen.findViewById(R.id.grid_number_pad);
		for (int cell : cells) {
			// Idling before each tap lets the previous tap's work and any dialog it opened settle
			// first.
			shadowOf(Looper.getMainLooper()).idle();
			// A fresh cell view from the adapter carries the adapter's click handling, so the tap
			// goes through the same path a user's would.
			View item = pad.getAdapter().getView(cell, null, pad);
			item.findViewById(R.id.btnnumitem).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String pressOkOnDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The message is read before OK is pressed, while the dialog is still showing.
		String message = String.valueOf(shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the OK handler queued, such as finishing the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	@Test
	public void newPasscodeMustBeTypedTwiceAlikeAndIsThenStored() {
		ActPOPasscode screen = open(PoPasscodeState.STATE_PASS_INIT);
		// The second entry differs from the first, so nothing may be stored.
		type(screen, 0, 1, 2, 3);
		type(screen, 3, 2, 1, 0);
		assertEquals(context.getString(R.string.passcode_wrong_on_init), pressOkOnDialog());
		assertFalse(POAppPassPreferenceUtil.getAppPasscodeSetting(context));

		// Cells 0, 1, 2, 10 are the keys 1, 2, 3, 0.
		type(screen, 0, 1, 2, 10);
		type(screen, 0, 1, 2, 10);
		assertEquals(context.getString(R.string.passcode_complete), pressOkOnDialog());
		assertTrue(screen.isFinishing());
		assertEquals(PoPasscodeResult.RESULT_PASS_SETTING.ordinal(), shadowOf(screen).getResultCode());
		assertTrue(POAppPassPreferenceUtil.getAppPasscodeSetting(context));
	}

	/**
	 * A new code is typed twice, like a user setting it, and the closing dialog is dismissed.
	 */
	private void setPasscode(int... cells) {
		ActPOPasscode setter = open(PoPasscodeState.STATE_PASS_INIT);
		type(setter, cells);
		type(setter, cells);
		pressOkOnDialog();
	}

	@Test
	public void lockOpensOnlyWithTheStoredCodeAndCannotBeLeftOtherwise() {
		setPasscode(4, 5, 6, 7);

		ActPOPasscode lock = open(PoPasscodeState.STATE_PASS_LOCK);
		type(lock, 0, 0, 0, 0);
		assertEquals(context.getString(R.string.passcode_wrong), pressOkOnDialog());
		// Neither back nor the cancel cell may leave the lock screen.
		lock.onBackPressed();
		type(lock, 9); // the cancel cell
		assertFalse(lock.isFinishing());
		for (int i = 0; i < 3; i++) {
			type(lock, 1, 1, 1, 1);
			assertEquals(context.getString(R.string.passcode_wrong), pressOkOnDialog());
		}
		// One miss before the loop and three in it make this the fifth.
		type(lock, 1, 1, 1, 1); // fifth miss in a row
		assertEquals(context.getString(R.string.passcode_logoutmsg), pressOkOnDialog());

		// Even after the logout message the stored code still opens the lock.
		type(lock, 4, 5, 6, 7);
		assertTrue(lock.isFinishing());
		assertEquals(PoPasscodeResult.RESULT_PASS_SUCCESS.ordinal(), shadowOf(lock).getResultCode());
	}

	@Test
	public void unlockingWithTheCodeTurnsTheLockOff() {
		setPasscode(0, 1, 2, 3);
		ActPOPasscode unlock = open(PoPasscodeState.STATE_PASS_UNLOCK);
		type(unlock, 0, 1, 2, 3);
		assertEquals(context.getString(R.string.passcode_deleted), pressOkOnDialog());
		assertTrue(unlock.isFinishing());
		assertEquals(PoPasscodeResult.RESULT_SETTING_CLEAR.ordinal(), shadowOf(unlock).getResultCode());
		assertFalse(POAppPassPreferenceUtil.getAppPasscodeSetting(context));
		assertEquals("-1", POAppPassPreferenceUtil.getPasscodePreferences(context)); // the code is forgotten
	}
}
