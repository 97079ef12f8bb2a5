package com.privenex.filemanager.polink.apppasscode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class POAppPassPreferenceUtilTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void savedPasscodeIsReadBackAndTurningTheLockOffForgetsIt() {
		assertEquals("-1", POAppPassPreferenceUtil.getPasscodePreferences(context));
		assertFalse(POAppPassPreferenceUtil.getAppPasscodeSetting(context));

		POAppPassPreferenceUtil.setAppPasscodeSetting(context, true);
		POAppPassPreferenceUtil.setPasscodePreferences(context, "1234");
		assertTrue(POAppPassPreferenceUtil.getAppPasscodeSetting(context));
		assertEquals("1234", POAppPassPreferenceUtil.getPasscodePreferences(context));

		POAppPassPreferenceUtil.setAppPasscodeSetting(context, false);
		assertFalse(POAppPassPreferenceUtil.getAppPasscodeSetting(context));
		assertEquals("-1", POAppPassPreferenceUtil.getPasscodePreferences(context));
	}

	@Test
	public void resetTurnsTheLockOffButKeepsThePasscode() {
		POAppPassPreferenceUtil.setAppPasscodeSetting(context, true);
		POAppPassPreferenceUtil.setPasscodePreferences(context, "0000");
		POAppPassPreferenceUtil.resetPasscodeSetting(context);
		assertFalse(POAppPassPreferenceUtil.getAppPasscodeSetting(context));
		assertEquals("0000", POAppPassPreferenceUtil.getPasscodePreferences(context));
	}
}
