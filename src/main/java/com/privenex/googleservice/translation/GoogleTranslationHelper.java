/*
 * Finds the activity that handles plain-text ACTION_PROCESS_TEXT intents and belongs to the
 * package named by GOOGLE_TRANSLATION_PACKAGE_NAME, and caches its ResolveInfo when the helper is
 * built. Callers check isTranslationSupportedActivities, then ask for an explicit intent carrying
 * the selected text and aimed at that cached activity.
 */
package com.privenex.googleservice.translation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class GoogleTranslationHelper {
	
	private static final String GOOGLE_TRANSLATION_PACKAGE_NAME = "com.google.android.apps.translate";
	Context mContext;
	ResolveInfo mTranslationResolveInfo;
	
	public GoogleTranslationHelper(Context context) {
		mContext = context;
		initTranslationInfo();
	}
	
	public void initTranslationInfo() {
		// Cleared first, so calling this again after the package is removed leaves the helper
		// reporting no support.
		mTranslationResolveInfo = null;
		List<ResolveInfo> enableList = getSupportedActivities();
		for (ResolveInfo resolveInfo : enableList) {
			// The loop does not stop at a match, so if the package offers several matching
			// activities, the last one listed is kept.
			if (resolveInfo.activityInfo.packageName.equals(GOOGLE_TRANSLATION_PACKAGE_NAME)){
				mTranslationResolveInfo = resolveInfo;
			}
		}
	}
	
	private Intent createProcessTextIntent() {
		return new Intent()
	        .setAction(Intent.ACTION_PROCESS_TEXT)
	        .setType("text/plain");
	}
	
	private List<ResolveInfo> getSupportedActivities() {
	    PackageManager packageManager = mContext.getPackageManager();
	    return  packageManager.queryIntentActivities(createProcessTextIntent(), 0);
	}
	
	public boolean isTranslationSupportedActivities(){
		
		return mTranslationResolveInfo != null;
	}

	public Intent createProcessTextIntentForResolveInfo(String eSelectedText, boolean eEditable) {
		// Callers must handle null, returned when no matching activity was found.
		if(mTranslationResolveInfo == null)
			return null;
		
		return createProcessTextIntent()
		        .putExtra(Intent.EXTRA_PROCESS_TEXT, eSelectedText)
		        .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, eEditable)
		        .setClassName(mTranslationResolveInfo.activityInfo.packageName, mTranslationResolveInfo.activityInfo.name);
	}
	
}
