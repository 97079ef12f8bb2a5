package com.prilaria.service.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.prilaria.service.setting.ActNHome;
import com.prilaria.service.setting.ActPOPasscode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeLauncherTest {

	@Test
	public void launcherHandsOverToHome() {
		HomeLauncher launcher = Robolectric.buildActivity(HomeLauncher.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(ActNHome.class.getName(), next.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}
}
