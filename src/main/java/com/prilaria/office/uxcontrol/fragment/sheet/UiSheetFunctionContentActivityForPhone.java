package com.prilaria.office.uxcontrol.fragment.sheet;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;

/**
 * Phone UI: the functions of one category (extra EXTRA_POSITION, the category position of the fx
 * button list) full screen. Picking a function closes it with RESULT_OK.
 */
public class UiSheetFunctionContentActivityForPhone extends AppCompatActivity {

	/**
	 * Key of the category position extra.
	 */
	public static final String EXTRA_POSITION = "position";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra means category 0. With no fragment for the position, the screen closes
		// at once and returns RESULT_CANCELED.
		UiCommonBaseFragment fragment = UiSheetFunctionFragmentByFxButton.getSheetContentFragment(this, getIntent().getIntExtra(EXTRA_POSITION, 0));
		if (fragment == null) {
			finish();
			return;
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(fragment.getTitleString(this));
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}

	// A function was picked (position in the shown list): it is inserted, so the screens close.
	public void onItemClicked(int position) {
		// The position is not used here. RESULT_OK is what also closes the categories screen.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
