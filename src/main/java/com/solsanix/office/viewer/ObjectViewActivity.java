package com.solsanix.office.viewer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the frame the user tapped in a mobile-view document (saved by the gesture detector as
 * docTemp/temp.png) in ObjectViewFragment.
 */
public class ObjectViewActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager restores the fragment itself, so it is added only
		// on first creation.
		if (savedInstanceState == null)
			getFragmentManager().beginTransaction().replace(android.R.id.content, new ObjectViewFragment()).commit();
	}
}
