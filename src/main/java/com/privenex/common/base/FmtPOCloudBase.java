/*
 * Base fragment that binds to its host activity through UIControllerChannel and offers empty hooks
 * for navigator, message-panel and back-press events for subclasses to override. The host must
 * call OnRestoreActivitySavedInstanceState before onCreate for mRecreate to reflect a recreation.
 * checkFilteringFile decides whether a file item passes the current file-type filter.
 */
package com.privenex.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torvoro.service.inf.UIHomeControllerChannel;
import com.privenex.common.constants.EFilteringType;
import com.privenex.filemanager.FmFileDefine.FileCategory;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;

public abstract class FmtPOCloudBase extends Fragment {

	protected Activity 	mActivity;
	protected UIControllerChannel mUIController;
	
	// Activity가 Restart될때 한번만 호출하면 되는 로직의 flag및 activity state
	protected boolean mRecreate;
	protected Bundle mActivitySavedInstanceState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// Reads the same KEY_RECREATE mark that ActPoAppCompatBase writes; without an earlier
		// restore call this is always false.
		mRecreate = ( mActivitySavedInstanceState != null && mActivitySavedInstanceState.getBoolean("KEY_RECREATE")) ? true : false;
	}

	
	protected UIControllerChannel onFragmentBinded(String fragmentTag, FmtPOCloudBase fragment) {
		// mActivity is only set in onCreate, and the host must implement UIControllerChannel,
		// otherwise the cast throws.
		return ((UIControllerChannel)mActivity).onFragmentBinded(fragmentTag, fragment);
	}
	
	protected void onFragmentUnbinded(String fragmentTag, FmtPOCloudBase fragment) {
		((UIControllerChannel)mActivity).onFragmentUnbinded(fragmentTag, fragment);
	}	

	public boolean onBackPressed() {
		// Returning false reports the back press as not handled.
		return false;
	}

	public void onActivitySavedInstanceState(Bundle outState) {
	}

	/**
	 * 로컬 에디터가 System에 의해 소멸되고 재생성 되었을때, onCreate()가 
	 * 호출되기 전 한번 호출된다. mRecreate flag를 세우도록 한다.
	 */
	public void OnRestoreActivitySavedInstanceState(Bundle savedInstanceState) {
		mActivitySavedInstanceState = savedInstanceState;
	}
	
	
	public void onNavigatorOpened() {
	}

	public void onNavigatorClosed() {
	}
	
	public void onMessagePanelShow() {
	}
	
	public void onMessagePanelHide() {
	}
	
	public void onNavigatorSlide(float offset) {
	}
	
	
	/**
	 * Folders always pass. Files pass only when their category matches the active filter, and the
	 * filter is read through mUIController, which must be a UIHomeControllerChannel.
	 */
	protected boolean checkFilteringFile( FmFileItem fileItem ) {
		boolean isOk 	= true;
		
		if( fileItem.isFolder() )
			return isOk;
		
		isOk = false;
		
		FileCategory category 		= FmFileUtil.getFileCategory(  getContext(), fileItem.getFileExtType() );
		EFilteringType filteringType= ((UIHomeControllerChannel)mUIController).getUIStatus().getFilteringType();
		
		switch( filteringType )
		{
		case TypeAllFile:
			isOk = true;
			break;
		case TypeWordFile:			
			if( category != FileCategory.FILE_WORD )
				isOk = false;
			else
				isOk = true;
			break;
		case TypeSheetFile:
			if( category != FileCategory.FILE_SHEET )
				isOk = false;
			else
				isOk = true;
			break;
		case TypeSlideFile:
			if( category != FileCategory.FILE_SLIDE )
				isOk = false;
			else
				isOk = true;
			break;
		case TypePdfFile:
			if( category != FileCategory.FILE_PDF )
				isOk = false;
			else
				isOk = true;
			break;
		case TypeHwpFile:
			if( category != FileCategory.FILE_HWP )
				isOk = false;
			else
				isOk = true;
			break;
		case TypeEtcFile:
		// Both extra-file filters accept the same FILE_ETC_DOC category.
		case TypeKoEtcFile:
			if( category != FileCategory.FILE_ETC_DOC )
				isOk = false;
			else
				isOk = true;
			break;
			
		} 

		
		// A filter value not named in the switch leaves the result false.
		return isOk;
	}

}
