/*
 * Copies a dex jar bundled in the app's assets into a private "dex" directory, replacing the
 * installed copy only when its MD5 hash differs, then opens it with a DexClassLoader and, if its
 * name matches an entry of the inject list, adds it to the app's own class loader through
 * ClassLoaderInjector. load() runs this on the calling thread via prepareDexSyncTask and then
 * notifies the listener, so setOnSecDexLoadedListener must be called before load() for the
 * callback to arrive. PrepareDexTask holds the same loop for AsyncTask use.
 */
package com.privenex.dex;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.privenex.httpmodule.encryption.PoEncoder;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SecDexLoader {
    private final Context m_oContext;

    /**
     * Asset names indexed in step with the File arrays given to prepareDexSyncTask and
     * doInBackground: entry i is copied to path i, so a longer path array would throw
     * ArrayIndexOutOfBoundsException.
     */
    private final String[] mTargetSecondaryDexFileName = new String[]{ GOOGLE_DRIVE_SECONDARY_DEX_NAME };
    private final String[] mInjectTargetDexFilNames = new String[]{ GOOGLE_PLAY_SECONDARY_DEX_NAME };

    /**
     * Compile-time constants, so the instance arrays above can use them even though they are
     * declared later.
     */
    public static final String GOOGLE_DRIVE_SECONDARY_DEX_NAME = "secondary_dex.jar";
    public static final String GOOGLE_PLAY_SECONDARY_DEX_NAME = "google_play_secondary_dex.jar";

    private static final int BUF_SIZE = 8192;

    public SecDexLoader(Context a_oContext){
        this.m_oContext = a_oContext;
    }
    public void load(){
    	// The installed copy keeps the asset's name inside the private "dex" directory, which
    	// getDir creates if absent.
    	File dexInternalStoragePath = new File(m_oContext.getDir("dex", Context.MODE_PRIVATE),mTargetSecondaryDexFileName[0]);
    	prepareDexSyncTask(dexInternalStoragePath);
    }

	private OnSecDexLoadedListener mOnSecDexLoadedListener;
	public interface OnSecDexLoadedListener {
		public abstract void OnSecDexLoaded();
	}
	public void setOnSecDexLoadedListener(OnSecDexLoadedListener listener) {
		mOnSecDexLoadedListener = listener;
	}

	/**
	 * Blocks the caller for the whole copy and dex load; the listener fires once after all paths,
	 * even when prepareDex failed, since its result is not checked.
	 */
	private void prepareDexSyncTask(File... dexInternalStoragePaths) {
		for ( int i = 0;  i < dexInternalStoragePaths.length; i++ ) {
			long secdextime = System.currentTimeMillis();
			android.util.Log.i("secdex", "dex task start");
			prepareDex(dexInternalStoragePaths[i], mTargetSecondaryDexFileName[i]);
			installDexFile(dexInternalStoragePaths[i]);
			for ( String dexfile : mInjectTargetDexFilNames) {
				if ( dexfile.equals(mTargetSecondaryDexFileName[i]) ) {
					injectDexFile(dexInternalStoragePaths[i]);
				}
			}
			long delay = System.currentTimeMillis() - secdextime;
			android.util.Log.i("secdex", "dex task end - " + delay);
		}

		if (mOnSecDexLoadedListener != null)
			mOnSecDexLoadedListener.OnSecDexLoaded();
	}

	/**
	 * Background version of the same loop that skips null paths; onPostExecute calls the listener
	 * on the main thread.
	 */
	private class PrepareDexTask extends AsyncTask<File, Void, Boolean> {

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (mOnSecDexLoadedListener != null)
				mOnSecDexLoadedListener.OnSecDexLoaded();
		}

		@Override
		protected Boolean doInBackground(File... dexInternalStoragePaths) {
			for ( int i = 0;  i < dexInternalStoragePaths.length; i++ ) {
				if ( dexInternalStoragePaths[i] == null ) {
					continue;
				}
				long secdextime = System.currentTimeMillis();
				android.util.Log.i("secdex", "dex task start");
				prepareDex(dexInternalStoragePaths[i], mTargetSecondaryDexFileName[i]);
				installDexFile(dexInternalStoragePaths[i]);
				for ( String dexfile : mInjectTargetDexFilNames) {
					if ( dexfile.equals(mTargetSecondaryDexFileName[i]) ) {
						injectDexFile(dexInternalStoragePaths[i]);
					}
				}
				long delay = System.currentTimeMillis() - secdextime;
				android.util.Log.i("secdex", "dex task end - " + delay);
			}
			return true;
		}
	}

	/**
	 * Returns true when the two files' MD5 hashes differ, meaning the new copy should replace the
	 * installed one.
	 */
	private boolean DiffDexMd5Hash(File newDexFile, File installedDexFile) {
		String OutputDexMD5Hash = PoEncoder.fileToMD5Hash( newDexFile.getAbsolutePath() );
		String InputDexMD5Hash = PoEncoder.fileToMD5Hash( installedDexFile.getAbsolutePath() );

		return (OutputDexMD5Hash.equals(InputDexMD5Hash)) == true ? false : true;
	}
	/**
	 * dex 파일을 dex directory에 설치 하는 과정
	 * @param dexInternalStoragePath : dex 파일이 저장될 파일
	 * @param install_dex_file_name : dex 파일 이름
	 * @return true if the dex file was newly installed or replaced
	 */
	private boolean prepareDex(File dexInternalStoragePath, String install_dex_file_name) {
		BufferedInputStream bis = null;
		OutputStream dexWriter = null;

		try {

			// Writing to a separate "dex_temp" directory first means the installed file is touched
			// only after the whole asset has been copied and compared.
			File dexInternalTemp = new File(m_oContext.getDir("dex_temp", Context.MODE_PRIVATE),install_dex_file_name);
			bis = new BufferedInputStream(m_oContext.getAssets().open(install_dex_file_name));

			dexWriter = new BufferedOutputStream(new FileOutputStream(dexInternalTemp));

			byte[] buf = new byte[BUF_SIZE];
			int len;

			// read returns -1 at end of stream, which ends the loop.
			while ((len = bis.read(buf, 0, BUF_SIZE)) > 0) {
				dexWriter.write(buf, 0, len);
			}

			dexWriter.close();
			bis.close();

			// Example: same hash gives bDiffHash false, the temp file is deleted and false is
			// returned; different hash deletes the old file, renames the temp into place and
			// returns true.
			if (dexInternalStoragePath.exists() == true) {

	            boolean bDiffHash = DiffDexMd5Hash(dexInternalTemp, dexInternalStoragePath);

				if (bDiffHash == true) {
					dexInternalStoragePath.delete();
					dexInternalTemp.renameTo(dexInternalStoragePath);
				}
				dexInternalTemp.delete();
				return bDiffHash;
			} else {
				// First install: the temp file is moved in and true is returned; renameTo's result
				// is not checked.
				dexInternalTemp.renameTo(dexInternalStoragePath);
			}
			return true;
		} catch (IOException ioe) {
			// 실패시 열린 스트림을 닫는다.
			try {
				if (dexWriter != null)
					dexWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (bis != null)
					bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only after an IOException, for example when the asset cannot be opened.
		return false;
	}

    /**
     * dex 파일을 설치한다.
     * @param dexInternalStoragePath : dex 파일이 저장된 경로
     */
	private void installDexFile(File dexInternalStoragePath) {
		File optimizedDexOutputPath = m_oContext.getDir("outdex", Context.MODE_PRIVATE);
		// The loader is not stored or returned; it is built against the private "outdex" directory
		// used for optimized output.
		DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(),
				optimizedDexOutputPath.getAbsolutePath(), null, m_oContext.getClassLoader());
	}

    /**
     * dex 파일을 Main Class Loader에 주입한다.
     * @param dexInternalStoragePath : dex 파일이 저장된 경로
     */
	private void injectDexFile(File dexInternalStoragePath) {
		File optimizedDexOutputPath = m_oContext.getDir("outdex", Context.MODE_PRIVATE);
		// The cast requires the app's class loader to be a PathClassLoader, otherwise a
		// ClassCastException is thrown.
		ClassLoaderInjector.add(dexInternalStoragePath, optimizedDexOutputPath, (PathClassLoader) m_oContext.getClassLoader());
	}
}
