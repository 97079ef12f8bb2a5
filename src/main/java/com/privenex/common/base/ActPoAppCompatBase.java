/*
 * Base activity that remembers, across recreation by the system, whether it has launched another
 * activity for a result. onSaveInstanceState marks the bundle with KEY_RECREATE, and onCreate uses
 * that mark to tell a recreation from a fresh start and to restore the flag.
 */
package com.privenex.common.base;

import android.content.Intent;
import android.os.Bundle;

public class ActPoAppCompatBase extends ActPOCloudBase {

	protected boolean mIsStartActivity;
	protected boolean mRecreate;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A bundle without KEY_RECREATE, or no bundle at all, counts as a fresh start, and
		// mIsStartActivity keeps its default of false.
		mRecreate = (savedInstanceState != null && savedInstanceState.getBoolean("KEY_RECREATE", false)) ? true : false;
		if (mRecreate) {
			mIsStartActivity = savedInstanceState.getBoolean("KEY_START_ACTIVITY", false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("KEY_RECREATE", true);
		outState.putBoolean("KEY_START_ACTIVITY", mIsStartActivity);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Set before delegating. Nothing in this class clears it again.
		mIsStartActivity = true;
		super.startActivityForResult(intent, requestCode);
	}

}
