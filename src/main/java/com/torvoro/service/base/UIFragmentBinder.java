/*
 * Keeps a registry of fragments keyed by tag and passes activity-level events on to them.
 * Fragments join with bindFragment and leave with unbindFragment, which removes an entry only when
 * the caller hands back the instance stored under that tag. Each broadcast method first takes a
 * snapshot of the keys, then looks each fragment up again and skips tags whose entry is gone.
 * onBackPressed stops at the first fragment that consumes the press. HashMap order is unspecified,
 * so the order in which fragments are asked is not fixed.
 */
package com.torvoro.service.base;

import android.os.Bundle;

import com.privenex.common.CoLog;
import com.privenex.common.base.FmtPOCloudBase;

import java.util.HashMap;
import java.util.Set;

public class UIFragmentBinder {
	HashMap<String,FmtPOCloudBase> mFragment = new HashMap<String,FmtPOCloudBase>();
	
	/**
	 * Copying the keys to an array lets callers loop over a snapshot rather than the live key set.
	 */
	private Object[] getFragmentKey() {		
		Set<String> keys = mFragment.keySet();
		Object[] keyArray = keys.toArray();
		
		return keyArray;
	}

	/**
	 * Binding again under an existing tag replaces the earlier fragment.
	 */
	public void bindFragment(String aFragmentTag, FmtPOCloudBase f) {
		CoLog.d("DEV", "[Fragment Bind] " + aFragmentTag);
		mFragment.put(aFragmentTag, f);
	}
	
	public void unbindFragment(String aFragmentTag, FmtPOCloudBase f) {
		FmtPOCloudBase fragment = mFragment.get(aFragmentTag);
		// The equals check stops a stale fragment from unbinding a newer one stored under the same
		// tag.
		if(fragment != null && fragment.equals(f) == true) {
			if(mFragment.remove(aFragmentTag)==null)
				CoLog.e("DEV", "Fragment : " + aFragmentTag + " is Already unbinded!!");
			else
				CoLog.d("DEV", "[Fragment Unbind] " + aFragmentTag);
		}
		else
			CoLog.d("DEV", "[Fragment Unbind] Fragment null " + aFragmentTag);
	}
	
	public FmtPOCloudBase getBindingFragment(String aFragmentTag) {
		return mFragment.get(aFragmentTag);
	}
	
	/**
	 * Returns true as soon as one fragment reports it handled back, and later fragments are not
	 * asked. With no fragments bound it returns false.
	 */
	public boolean onBackPressed() {
		boolean bRet = false;
		Object[] tags = getFragmentKey();
		for(Object tag : tags) {
			if(bRet)
				break;
			
			FmtPOCloudBase fragment = mFragment.get(tag);
			if(fragment != null)
				bRet = fragment.onBackPressed();
		}
		
		return bRet;
	}
	
	public void onNavigatorSlide(float aPosition) {		
		Object[] tags = getFragmentKey();
		for(Object tag : tags) {
			FmtPOCloudBase fragment = mFragment.get(tag);
			if(fragment != null) {
				fragment.onNavigatorSlide(aPosition);
			}
		}
	}
	
	public void onNavigatorOpened() {		
		Object[] tags = getFragmentKey();
		for(Object tag : tags) {
			FmtPOCloudBase fragment = mFragment.get(tag);
			if(fragment != null) {
				fragment.onNavigatorOpened();
			}
		}
	}
	
	public void onNavigatorClosed() {		
		Object[] tags = getFragmentKey();
		for(Object tag : tags) {
			FmtPOCloudBase fragment = mFragment.get(tag);
			if(fragment != null) {
				fragment.onNavigatorClosed();
			}
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		Object[] tags = getFragmentKey();
		for(Object tag : tags) {
			FmtPOCloudBase fragment = mFragment.get(tag);
			if(fragment != null) {
				fragment.onActivitySavedInstanceState(outState);
			}
		}
	}
}
