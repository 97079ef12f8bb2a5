package com.privenex.office.spellchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpellCheckerTest {

	private static Words word(String text, int group) {
		Words w = new Words();
		w.text = text;
		w.groupId = group;
		return w;
	}

	private static List<String> texts(List<Words> list) {
		List<String> out = new ArrayList<>();
		for (Words w : list)
			out.add(w.text);
		return out;
	}

	@Test
	public void typoUpdatesComeInBatchesOnlyForTheRescheduledPages() throws Exception {
		final LinkedBlockingQueue<List<String>> batches = new LinkedBlockingQueue<>();
		TypoUpdater updater = new TypoUpdater(0, 2, new TypoUpdater.TypoUpdateListener() {
			@Override
			public void onTypoListUpdate(List<Words> typoList) {
				batches.add(texts(typoList));
			}
		});
		updater.start();
		try {
			updater.reschedule(-1, -1); // no page visible yet: everything waits
			updater.request(3, word("a", 3));
			updater.request(3, word("b", 3));
			updater.request(3, word("c", 3));
			updater.request(7, word("d", 7));
			assertNull(batches.poll(200, TimeUnit.MILLISECONDS));

			updater.reschedule(3, 3);
			assertEquals(Arrays.asList("a", "b"), batches.poll(5, TimeUnit.SECONDS));
			assertEquals(Arrays.asList("c"), batches.poll(5, TimeUnit.SECONDS));
			// Page 7 is outside the range and stays queued until it is scheduled.
			assertNull(batches.poll(200, TimeUnit.MILLISECONDS));
			updater.reschedule(0, 10);
			assertEquals(Arrays.asList("d"), batches.poll(5, TimeUnit.SECONDS));
		} finally {
			updater.stop();
		}
	}

	@Test
	public void typoCheckerAnswersLowercaseIAndWordsWithoutLowercaseWithoutTheService() {
		final List<String> verdicts = new ArrayList<>();
		TypoChecker checker = new TypoChecker(RuntimeEnvironment.getApplication(), 0, 1,
				new TypoChecker.TypoCheckListener() {
					@Override
					public void onTypoCheck(boolean isTypoExist, Words words) {
						verdicts.add(words.text + "=" + isTypoExist);
					}
				});
		checker.handleOperationList(Arrays.asList(word("i", 0), word("NASA", 0), word("3.14", 0), word("i", 0)));
		assertEquals(Arrays.asList("i=true", "NASA=false", "3.14=false", "i=true"), verdicts);
	}
}
