package com.prilaria.office.uxcontrol.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Phone UI: shows UiCommonBaseFragment.getShowingFragmentForPhone() full screen, with its title in
 * the action bar. UiNavigationController finishes it on dismiss.
 */
public class UiCommonBaseFragmentActivity extends AppCompatActivity {

	private UiCommonBaseFragment mFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mFragment = UiCommonBaseFragment.getShowingFragmentForPhone();
		// Recreated by the system without a fragment to show: nothing to do here.
		if (mFragment == null || savedInstanceState != null) {
			finish();
			return;
		}
		// Registered only after the checks, so an activity that finishes at once never registers.
		UiNavigationController.getInstance().setFragmentActivityForPhone(this);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			String title = mFragment.getTitleString(this);
			actionBar.setTitle(title != null ? title : "");
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// commit runs later, so the fragment's view may not exist yet when onShow is called.
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commit();
		mFragment.onShow();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow closes the activity, as back does.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// Released on finish, before a next fragment activity can register itself.
	@Override
	public void finish() {
		super.finish();
		UiNavigationController.getInstance().setFragmentActivityForPhone(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only while it is still this activity's fragment, so one set for a next activity
		// stays.
		if (UiCommonBaseFragment.getShowingFragmentForPhone() == mFragment)
			UiCommonBaseFragment.setShowingFragmentForPhone(null);
	}
}
