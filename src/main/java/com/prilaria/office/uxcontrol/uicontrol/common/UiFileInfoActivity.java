package com.prilaria.office.uxcontrol.uicontrol.common;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prilaria.office.uxcontrol.uicontrol.UiFileInfoFragment;
import com.privenex.filemanager.FmFileItem;
import com.privenex.office.evengine.CoCoreFunctionInterface;

/**
 * Phone UI: shows the document information (UiFileInfoFragment) of the open document and closes
 * with it. Extras: "fileItem" (FmFileItem), "isNewFile", "isRestoreFile", "docExtensionType".
 */
public class UiFileInfoActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The dialog is on the back stack: when it is dismissed the stack empties and the
		// activity ends.
		getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				if (getFragmentManager().getBackStackEntryCount() == 0)
					finish();
			}
		});
		// After recreation the fragment comes back with its back stack entry, so it is not added
		// again.
		if (savedInstanceState != null)
			return;

		FmFileItem oFileItem = getIntent().getParcelableExtra("fileItem");
		// Without a file item there is nothing to show, so the activity ends at once.
		if (oFileItem == null) {
			finish();
			return;
		}
		int nDocExtensionType = getIntent().getIntExtra("docExtensionType", 0);
		CoCoreFunctionInterface oCore = CoCoreFunctionInterface.getInstance();

		UiFileInfoFragment oInfo = UiFileInfoFragment.newInstance(oFileItem, false);
		// Same details as the tablet dialog: no page count for type 6, characters for 2, 18, 3.
		if (nDocExtensionType != 6)
			oInfo.setPageNumber(oCore.getPageCount());
		if (nDocExtensionType == 2 || nDocExtensionType == 18 || nDocExtensionType == 3) {
			oInfo.setCharacterNumber(oCore.getNumberOfCharactors());
			oInfo.setCharacterNumberWithoutSpace(oCore.getNumberOfCharactorsWithoutSpace());
		}
		oInfo.setAuthor(oCore.getAuthor());
		oInfo.setWordNumber(oCore.getNumberOfWords());
		oInfo.setTitle(oCore.getTitle());
		oInfo.setLastEditor(oCore.getModifiedBy());
		// Both flags default to false when the extra is absent.
		oInfo.setNewDocument(getIntent().getBooleanExtra("isNewFile", false));
		oInfo.setRestoredDocument(getIntent().getBooleanExtra("isRestoreFile", false));

		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// On the back stack, dismissing the fragment pops the entry, and the listener above then
		// finishes the activity.
		ft.addToBackStack(UiFileInfoFragment.TAG);
		// show with a transaction commits it.
		oInfo.show(ft, UiFileInfoFragment.TAG);
	}
}
