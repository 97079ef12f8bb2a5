package com.privenex.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privenex.common.util.CMLog;

/**
 * Starts the editor intent that FileUtil.startNewDocument / startEmptyDocument hand over as the
 * "runIntent" extra, then finishes. A new document named "PATH://drive/<name>.<ext>" is given that
 * name in the local storage root, where the editor saves it, with " (n)" added when it is taken.
 */
public class FmLauncherActivity extends Activity
{
	private static final String DRIVE_PATH = "PATH://drive/";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent runIntent = getIntent().getParcelableExtra("runIntent");
		if (runIntent != null)
		{
			String path = runIntent.getStringExtra("key_filename");
			if (path != null && path.startsWith(DRIVE_PATH))
				runIntent.putExtra("key_filename", FmFileUtil.getSameFileNameIfExist(FmFileDefine.ROOT_FILE_MANAGER_PATH + "/" + path.substring(DRIVE_PATH.length())));
			CMLog.d("FmLauncherActivity", "start " + runIntent.getComponent() + " : " + runIntent.getStringExtra("key_filename"));
			startActivity(runIntent);
		}
		// Runs whether or not a runIntent came, so this activity never stays on screen.
		finish();
	}
}
