package com.torvoro.service.search.db;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.privenex.CommonContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoLinkSearchManagerTest {

	private PoLinkSearchManager search;

	/**
	 * Writes a private static field by name; if the field is renamed, getDeclaredField throws and
	 * every test fails in setUp.
	 */
	private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	@Before
	public void setUp() throws Exception {
		// The app starts as the home screen does; singletons left by earlier tests are dropped.
		setStatic(CommonContext.class, "mContext", null);
		setStatic(PoLinkSearchManager.class, "sInstance", null);
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).setup().get());
		search = PoLinkSearchManager.getInstance();
	}

	private List<String> history(String typed) {
		List<String> keys = new ArrayList<String>();
		for (POSearchItem item : search.getSearchHistoryList(typed))
			keys.add(item.getSearchKey());
		return keys;
	}

	/**
	 * The newest-first expectations below depend on each recorded search getting its own moment.
	 */
	private void searched(String key, int from) throws InterruptedException {
		search.insertSearchHistory(key, from);
		Thread.sleep(3); // searches at different moments
	}

	@Test
	public void searchedKeywordsAreSuggestedOnceNewestFirstByWhatWasTyped() throws Exception {
		searched("report", 0);
		searched("budget", 1);
		searched("it's done", 0);
		// A repeated keyword is listed once, in the newest place, with its latest from value.
		searched("report", 2);

		assertEquals(Arrays.asList("report", "it's done", "budget"), history(""));
		// Typed text matches inside a keyword, not only at its start.
		assertEquals(Arrays.asList("budget"), history("dg"));
		assertEquals(Arrays.asList("it's done"), history("it's"));
		assertEquals(2, search.getSearchHistoryList("rep").get(0).getSearchFrom());
		assertEquals(0, search.getSharedFileItemCount());
	}

	@Test
	public void onlyTheTwentyNewestKeywordsAreSuggested() throws Exception {
		for (int i = 0; i < 25; i++)
			searched("word" + i, 0);
		List<String> keys = history("word");
		assertEquals(20, keys.size());
		assertEquals("word24", keys.get(0));
		// Of 25 searches the newest 20 remain, word24 down to word5.
		assertEquals("word5", keys.get(19));
	}
}
