/*
 * Base activity that satisfies UIControllerChannel with no-op behaviour. Binding a fragment
 * returns null and unbinding does nothing, so subclasses that hand out a controller must override
 * both.
 */
package com.privenex.common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ActPOCloudBase extends AppCompatActivity implements UIControllerChannel {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public UIControllerChannel onFragmentBinded(String fragmentTag, FmtPOCloudBase fragment) {
		return null;
	}

	@Override
	public void onFragmentUnbinded(String fragmentTag, FmtPOCloudBase fragment) {

	}
}
