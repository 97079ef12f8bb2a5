/*
 * Tests the app's spell checker against a fake system spell-checking service installed through
 * shadows, and also the worker thread and typo updater it uses. The shadowed TextServicesManager
 * hands out sessions whose getSuggestions marks only the words in TYPOS as typos. A session
 * answers from a second thread once the asking thread blocks, or at once when answerAtOnce is set.
 * WatchedSpellChecker copies each batch it passes on into a queue, and tests drain that queue with
 * timeouts because answers arrive on other threads.
 */
package com.privenex.office.spellchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;

import com.privenex.CommonContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { SpellCheckerTest.ShadowTextServices.class, SpellCheckerTest.ShadowSession.class })
public class SpellCheckerTest {

	/** A system spell checker (Robolectric has none) that knows only the words in TYPOS are wrong. */
	@Implements(TextServicesManager.class)
	public static class ShadowTextServices {
		/**
		 * Returns a session whose shadow keeps the listener so getSuggestions can answer it; the
		 * bundle, locale and settings flag are ignored.
		 */
		@Implementation
		protected SpellCheckerSession newSpellCheckerSession(Bundle bundle, Locale locale,
				SpellCheckerSession.SpellCheckerSessionListener listener, boolean referToSpellCheckerLanguageSettings) {
			SpellCheckerSession session = Shadow.newInstanceOf(SpellCheckerSession.class);
			ShadowSession shadow = Shadow.extract(session);
			shadow.listener = listener;
			return session;
		}
	}

	@Implements(SpellCheckerSession.class)
	public static class ShadowSession {
		/**
		 * Matches are exact and case-sensitive; every other word is reported as in the dictionary.
		 */
		static final Set<String> TYPOS = new HashSet<String>(Arrays.asList("teh", "wrold"));
		/** When set, the service answers at once, before the asking thread waits. */
		static volatile boolean answerAtOnce;
		/**
		 * Set by newSpellCheckerSession when the session is made.
		 */
		SpellCheckerSession.SpellCheckerSessionListener listener;
		/**
		 * Written by close and read by isSessionDisconnected, possibly from different threads.
		 */
		volatile boolean closed;

		@Implementation
		protected void getSuggestions(TextInfo[] textInfos, int suggestionsLimit, boolean sequentialWords) {
			// One answer per TextInfo, in the same order, each keeping the request's cookie and
			// sequence; the suggestion arrays are always empty.
			final SuggestionsInfo[] answers = new SuggestionsInfo[textInfos.length];
			for (int i = 0; i < textInfos.length; i++) {
				int attrs = TYPOS.contains(textInfos[i].getText()) ? SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO
						: SuggestionsInfo.RESULT_ATTR_IN_THE_DICTIONARY;
				answers[i] = new SuggestionsInfo(attrs, new String[0], textInfos[i].getCookie(), textInfos[i].getSequence());
			}
			// The service answers from elsewhere once the asking thread waits for it, as a real one
			// normally does (TypoChecker loses an answer that comes before it waits).
			if (answerAtOnce) {
				listener.onGetSuggestions(answers);
				return;
			}
			// Captured so the answering thread can wait until this thread is in WAITING.
			final Thread asking = Thread.currentThread();
			new Thread(() -> {
				// Checks every 2 ms. Only State.WAITING counts, not TIMED_WAITING, and an
				// interrupt ends the thread without answering.
				while (asking.getState() != Thread.State.WAITING) {
					try {
						Thread.sleep(2);
					} catch (InterruptedException e) {
						return;
					}
				}
				listener.onGetSuggestions(answers);
			}).start();
		}

		@Implementation
		protected boolean isSessionDisconnected() {
			return closed;
		}

		@Implementation
		protected void close() {
			closed = true;
		}
	}

	/** The app's spell checker, watched where it hands a batch of typos to the engine. */
	private static class WatchedSpellChecker extends SpellChecker {
		/**
		 * Unbounded, and filled on whichever thread delivers the batch; tests read it with poll
		 * timeouts.
		 */
		final LinkedBlockingQueue<String> typos = new LinkedBlockingQueue<String>();

		WatchedSpellChecker(Activity activity) {
			super(activity);
		}

		@Override
		public void onTypoListUpdate(List<Words> wordsList) {
			for (Words w : wordsList)
				typos.add(w.text);
			// The texts are queued first, then the normal handling runs unchanged.
			super.onTypoListUpdate(wordsList);
		}
	}

	// Length is taken from the text; in the updater test the group equals the page the word is
	// requested for.
	private static Words word(String text, int group, int paragraph, int column) {
		Words w = new Words();
		w.text = text;
		w.length = text.length();
		w.groupId = group;
		w.paragraphIndex = paragraph;
		w.columnIndex = column;
		return w;
	}

	private static WatchedSpellChecker startedChecker() {
		// Each call builds a new activity and registers it as the file-manager activity before the
		// checker is made.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CommonContext.setFmActivity(activity);
		WatchedSpellChecker checker = new WatchedSpellChecker(activity);
		// setActive, onLoadComplete and onActivityResume are called in this order, and tests read
		// isRunning only after all three.
		checker.setActive(true);
		checker.onLoadComplete();
		checker.onActivityResume();
		return checker;
	}

	// Waits up to 5 s for each element and stops at the first timeout, so fewer than count may
	// come back: count 3 with two typos queued returns those two after one 5 s wait. The result is
	// sorted because answers arrive from other threads in any order.
	private static List<String> take(LinkedBlockingQueue<String> queue, int count) throws InterruptedException {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			String text = queue.poll(5, TimeUnit.SECONDS);
			if (text == null)
				break;
			out.add(text);
		}
		Collections.sort(out);
		return out;
	}

	@Test
	public void onlyTyposOfTheDocumentReachTheEngine() throws Exception {
		WatchedSpellChecker checker = startedChecker();
		try {
			assertTrue(checker.isRunning());
			checker.request(word("teh", 0, 0, 0));
			checker.request(word("quick", 0, 0, 1));
			checker.request(word("i", 0, 0, 2)); // lowercase "i" is a typo without asking the service
			checker.request(word("NASA", 0, 0, 3)); // no lowercase: never a typo
			checker.request(word("wrold", 0, 1, 0));
			// Sorted order, not request order; quick and NASA are absent.
			assertEquals(Arrays.asList("i", "teh", "wrold"), take(checker.typos, 3));
			// A further 400 ms with nothing queued shows that no extra word was reported.
			assertNull(checker.typos.poll(400, TimeUnit.MILLISECONDS));
			shadowOf(Looper.getMainLooper()).idle(); // the engine gets the list on the UI thread
		} finally {
			checker.onActivityPause();
		}
		// Pausing the activity is what stops the checker.
		assertFalse(checker.isRunning());
	}

	@Test
	public void anAnswerThatComesBeforeTheCheckerWaitsDoesNotStallLaterWords() throws Exception {
		// Set before the checker starts, so every request is answered inside getSuggestions
		// itself.
		ShadowSession.answerAtOnce = true;
		WatchedSpellChecker checker = startedChecker();
		try {
			checker.request(word("teh", 0, 0, 0));
			// The second word must still be checked after the first was answered at once.
			assertEquals(Arrays.asList("teh"), take(checker.typos, 1));
			checker.request(word("wrold", 0, 1, 0));
			assertEquals(Arrays.asList("wrold"), take(checker.typos, 1));
		} finally {
			// The static flag is reset so other tests get the threaded answers again.
			ShadowSession.answerAtOnce = false;
			checker.onActivityPause();
		}
	}

	@Test
	public void aSwitchedOffOrUnsupportedCheckerDoesNotStart() {
		// The switch is turned back on below, so the second case tests only the locale.
		SpellChecker.setEnabled(RuntimeEnvironment.getApplication(), false);
		WatchedSpellChecker off = startedChecker();
		assertFalse(off.isRunning());
		// A request to a checker that is not running must not throw.
		off.request(word("teh", 0, 0, 0));

		SpellChecker.setEnabled(RuntimeEnvironment.getApplication(), true);
		// Under a French configuration the checker does not start, even though the switch is on.
		RuntimeEnvironment.setQualifiers("fr");
		WatchedSpellChecker french = startedChecker();
		assertFalse(french.isRunning());
		assertTrue(SpellChecker.isEnabled(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void aStopOrPauseAskedBeforeTheWorkerRunsHolds() throws Exception {
		// A shutDown asked before start must still let the thread end by itself within the 5 s
		// join.
		MultipleOperationThread<String> stopped = new MultipleOperationThread<>(0, 1);
		stopped.shutDown();
		stopped.start();
		stopped.join(5000);
		assertFalse(stopped.isAlive());

		final LinkedBlockingQueue<Object> handled = new LinkedBlockingQueue<>();
		MultipleOperationThread<String> paused = new MultipleOperationThread<>(0, 1);
		paused.setOperationHandler(handled::addAll);
		// Paused before start and then given a word: nothing reaches the handler within 300 ms,
		// and shutDown still ends the paused thread.
		paused.safePause();
		paused.start();
		paused.add(0, "teh");
		assertNull(handled.poll(300, TimeUnit.MILLISECONDS));
		paused.shutDown();
		paused.join(5000);
		assertFalse(paused.isAlive());
	}

	@Test
	public void typoUpdatesComeInBatchesOnlyForTheRescheduledPages() throws Exception {
		final LinkedBlockingQueue<List<String>> batches = new LinkedBlockingQueue<>();
		// Built with arguments 0 and 2; the batches asserted below hold at most two words.
		TypoUpdater updater = new TypoUpdater(0, 2, new TypoUpdater.TypoUpdateListener() {
			@Override
			public void onTypoListUpdate(List<Words> typoList) {
				List<String> texts = new ArrayList<>();
				for (Words w : typoList)
					texts.add(w.text);
				batches.add(texts);
			}
		});
		updater.start();
		try {
			updater.reschedule(-1, -1); // no page visible yet: everything waits
			updater.request(3, word("a", 3, 0, 0));
			updater.request(3, word("b", 3, 0, 1));
			updater.request(3, word("c", 3, 0, 2));
			updater.request(7, word("d", 7, 0, 0));
			assertNull(batches.poll(200, TimeUnit.MILLISECONDS));

			// Scheduling page 3 alone releases its three words in request order, as a and b first,
			// then c.
			updater.reschedule(3, 3);
			assertEquals(Arrays.asList("a", "b"), batches.poll(5, TimeUnit.SECONDS));
			assertEquals(Arrays.asList("c"), batches.poll(5, TimeUnit.SECONDS));
			// Page 7 is outside the range and stays queued until it is scheduled.
			assertNull(batches.poll(200, TimeUnit.MILLISECONDS));
			// The range 0 to 10 covers page 7, so d is delivered.
			updater.reschedule(0, 10);
			assertEquals(Arrays.asList("d"), batches.poll(5, TimeUnit.SECONDS));
		} finally {
			// Stopped in finally so the worker ends even when an assertion fails.
			updater.stop();
		}
	}
}
