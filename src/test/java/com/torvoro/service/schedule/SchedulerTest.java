package com.torvoro.service.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {

	/** Counts ticks and checks they arrive on the main (UI) thread. */
	private static class Ticks implements PoScheduleListener {
		final AtomicInteger count = new AtomicInteger();
		volatile boolean offMainThread;

		@Override
		public void OnTick() {
			// A tick off the main looper is recorded rather than asserted, since an assertion
			// thrown on a timer thread would not fail the test.
			if (Looper.myLooper() != Looper.getMainLooper())
				offMainThread = true;
			count.incrementAndGet();
		}
	}

	/** Lets the main looper run what the timer threads post, for the given real time. */
	private static void runMainLooperFor(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// The timers run on real time, so the loop sleeps for real and idles the looper between
		// sleeps.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		} while (System.currentTimeMillis() < end);
		// One more idle after the deadline runs a post that landed during the last sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the ticks reach the count (or ten seconds pass). */
	private static void runUntil(Ticks ticks, int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (ticks.count.get() < count && System.currentTimeMillis() < end)
			runMainLooperFor(5);
		assertTrue("ticks: " + ticks.count.get(), ticks.count.get() >= count);
	}

	@Test
	public void timerSchedulerRepeatsOnTheUiThreadUntilCancelled() throws Exception {
		PoScheduler scheduler = new PoScheduler();
		Ticks ticks = new Ticks();
		scheduler.setListener(ticks);
		scheduler.startSchedule(20, true);
		runUntil(ticks, 3);
		scheduler.cancel();
		// 50 ms lets a tick already posted before cancel run before the count is taken.
		runMainLooperFor(50);
		int afterCancel = ticks.count.get();
		// 150 ms is more than seven 20 ms periods, so any tick still scheduled would show.
		runMainLooperFor(150);
		assertEquals(afterCancel, ticks.count.get());
		assertFalse(ticks.offMainThread);
	}

	@Test
	public void timerSchedulerStopsItselfWhenTheListenerIsRemoved() throws Exception {
		PoScheduler scheduler = new PoScheduler();
		Ticks ticks = new Ticks();
		scheduler.setListener(ticks);
		scheduler.startSchedule(100, false);
		// Removed before the first 100 ms delay ends, and 250 ms covers two periods, so no tick
		// may arrive.
		scheduler.removeListener();
		runMainLooperFor(250);
		assertEquals(0, ticks.count.get());
	}

	@Test
	public void rxSchedulerFiresOnceOnTheUiThreadOrRepeatsUntilTheListenerIsGone() throws Exception {
		PoRXScheduler once = new PoRXScheduler();
		Ticks single = new Ticks();
		once.setListener(single);
		once.startSchedule(30, false);
		runUntil(single, 1);
		// 150 ms is five times the delay, and a one-shot must still have fired once.
		runMainLooperFor(150);
		assertEquals(1, single.count.get());
		assertFalse(single.offMainThread);

		PoRXScheduler repeat = new PoRXScheduler();
		Ticks many = new Ticks();
		repeat.setListener(many);
		repeat.startSchedule(20, true);
		runUntil(many, 3);
		// Removing the listener must stop the repeat as well.
		repeat.removeListener();
		runMainLooperFor(60);
		int stopped = many.count.get();
		runMainLooperFor(150);
		assertEquals(stopped, many.count.get());
	}
}
