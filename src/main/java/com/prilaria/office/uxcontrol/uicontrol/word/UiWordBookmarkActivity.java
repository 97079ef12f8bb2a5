/*
 * Hosts the bookmark fragment in its own screen with an action bar. It passes the fragment the
 * view mode and document type from the starting intent through a listener. The activity finishes
 * when the fragment calls close or the home button is pressed.
 */
package com.prilaria.office.uxcontrol.uicontrol.word;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.prilaria.office.reader.team.R;

public class UiWordBookmarkActivity extends AppCompatActivity {
	private UiWordBookmarkFragment mBookmarkFragment;
	
	private int mViewMode;
	private int mDocType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_activity_word_bookmark);
		
		// The starter puts the view mode and doc type in the intent; without them both are 0.
		mViewMode = getIntent().getIntExtra("viewMode", 0);
		mDocType = getIntent().getIntExtra("docType", 0);
		
		// A new fragment is added only when none was restored after a configuration change.
		FragmentManager fmanager = getFragmentManager();
		mBookmarkFragment = (UiWordBookmarkFragment) fmanager.findFragmentById(R.id.bookmark_layout);
		if (mBookmarkFragment == null) {
			mBookmarkFragment	= new UiWordBookmarkFragment();
			FragmentTransaction ft	= fmanager.beginTransaction();
			ft.add(R.id.bookmark_layout, mBookmarkFragment);
			ft.commit();
		}
		// Set on a new fragment and a restored one alike, so the fragment always reads this
		// instance's fields.
		mBookmarkFragment.setListener(mListener);
		
		initActionBar();
	}

	private void initActionBar()
	{
		getSupportActionBar().setTitle(R.string.string_word_contextmenu_insert_bookmark);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Home finishes the activity, and the item is still handed to the superclass for the
	    // return value.
	    if (item.getItemId() == android.R.id.home)
	    {
	        finish();
	    }
	    return super.onOptionsItemSelected(item);
	}

	/**
	 * The fragment's link back to the activity: it returns the intent extras and lets the fragment
	 * end the screen through close.
	 */
	private UiWordBookmarkFragment.UiWordBookmarkListener mListener = new UiWordBookmarkFragment.UiWordBookmarkListener() {
		
		@Override
		public void close() {
			finish();
		}

		public int getViewMode() {
			return mViewMode;
		}

		@Override
		public int getDocTypd() {
			return mDocType;
		}
	};
}
