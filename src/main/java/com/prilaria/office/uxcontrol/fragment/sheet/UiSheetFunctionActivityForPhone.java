package com.prilaria.office.uxcontrol.fragment.sheet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Phone UI of the fx button: the function categories (UiSheetFunctionFragmentByFxButton) full
 * screen. A category opens UiSheetFunctionContentActivityForPhone; when a function was inserted
 * there, this one closes too with RESULT_OK.
 */
public class UiSheetFunctionActivityForPhone extends AppCompatActivity {

	/**
	 * Marks the content screen's result in onActivityResult.
	 */
	private static final int REQUEST_CONTENT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new categories fragment is made on every onCreate. replace() keeps one in the content
		// area, not a stack of them.
		UiSheetFunctionFragmentByFxButton fragment = UiSheetFunctionFragmentByFxButton.newInstance(this);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(fragment.getTitleString(this));
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}

	// Opens the functions of category position (the list order of the fx button fragment).
	public void showContentFragment(int position) {
		Intent intent = new Intent(this, UiSheetFunctionContentActivityForPhone.class);
		intent.putExtra(UiSheetFunctionContentActivityForPhone.EXTRA_POSITION, position);
		startActivityForResult(intent, REQUEST_CONTENT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK closes this screen as well. Back or up on the content screen returns
		// RESULT_CANCELED, so the user stays on the categories.
		if (requestCode == REQUEST_CONTENT && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Finishing without setResult hands RESULT_CANCELED to the caller.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
