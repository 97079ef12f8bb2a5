/*
 * onCreateView looks up the view, onActivityCreated fills it, and onConfigurationChanged refills
 * it from the kept bitmap. This lets the image survive a configuration change without being
 * decoded again.
 */
package com.solsanix.office.viewer;

import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilaria.office.reader.team.R;

import java.io.File;

/**
 * Shows the bitmap at docTemp/temp.png in the app's cache folder and deletes that file when destroyed.
 */
public class ObjectViewFragment extends Fragment {

	private ObjectView mImageView = null;
	private Bitmap mBitmap  = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		View oView = inflater.inflate(R.layout.main_object_view, container, false);
		mImageView = new ObjectView(getActivity());
		mImageView = (ObjectView)oView.findViewById(R.id.object_view);

		return oView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Any exception while reading the cache file is swallowed, leaving the view without an
		// image.
		try {
			File file = new File(getActivity().getCacheDir().getPath() + "/docTemp" + "/temp.png");
			if(file.exists() == false){
				onDestroy();
			}
			else{
				// If the file cannot be decoded this yields null, and the view is left unchanged.
				mBitmap = BitmapFactory.decodeFile(getActivity().getCacheDir().getPath() + "/docTemp" + "/temp.png");
				if(mBitmap!=null) {
					mImageView.setImageBitmap(mBitmap);
				}
			}
		} catch (Exception e) {

		}
	}
	
	@Override
	public void onDestroy() {
		try {
			// Same path that onActivityCreated reads. The file is removed before the superclass
			// teardown, and any error is ignored.
			File file = new File(getActivity().getCacheDir().getPath() + "/docTemp" + "/temp.png");
			if(file.exists() == true) file.delete();	
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mImageView.setImageBitmap(mBitmap);
	}
}
