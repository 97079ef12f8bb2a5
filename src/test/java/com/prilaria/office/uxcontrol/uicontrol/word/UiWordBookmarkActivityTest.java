/*
 * Checks under Robolectric which views the bookmark screen shows after the manager's mode is
 * changed. It captures the intent the manager starts and launches that activity from it.
 */
package com.prilaria.office.uxcontrol.uicontrol.word;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The bookmark screen of a phone, opened by the bookmark manager of the document. */
@RunWith(RobolectricTestRunner.class)
public class UiWordBookmarkActivityTest {

	@Before
	public void setUp() {
		// CommonContext's static context is cleared before a new activity is registered, so each
		// test starts without one left over from an earlier test.
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).create().get());
	}

	@Test
	public void inViewModeTheScreenOffersNoNewBookmark() {
		Activity document = Robolectric.buildActivity(Activity.class).setup().get();
		UiWordBookmarkManager bookmarks = new UiWordBookmarkManager(document.getFragmentManager(), document);
		bookmarks.modeChange(1);
		bookmarks.showBookmark(true);
		// The intent the manager started is replayed to build the screen, so the screen gets the
		// same extras.
		Intent intent = shadowOf(document).getNextStartedActivity();

		UiWordBookmarkActivity screen = Robolectric.buildActivity(UiWordBookmarkActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View fragmentView = screen.getFragmentManager().findFragmentById(R.id.bookmark_layout).getView();
		// After modeChange(1), the layout with this id inside the fragment's view must be gone.
		assertEquals(View.GONE, fragmentView.findViewById(R.id.bookmark_layout).getVisibility());
	}
}
