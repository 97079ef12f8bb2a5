package com.privenex.filemanager.bookclip;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.httpmodule.encryption.PoEncoder;

import java.io.File;

/**
 * Keeps the book clips (document bookmarks) the engine stores for a document in step with file
 * jobs on the document. They sit in the engine's bookmark folder ("bookmark" in the external
 * cache folder, as UxDocViewerBase passes it to the engine), one file per document named by the
 * MD5 of the document path.
 */
public class BookClipHelper
{
	/**
	 * Drops the book clips of a deleted (or replaced) document.
	 */
	public void DeleteFile(String a_strFilePath)
	{
		File oClipFile = getBookClipFile(a_strFilePath);
		if (oClipFile != null && oClipFile.exists())
			oClipFile.delete();
	}

	/**
	 * Gives a copied (saved as) document the book clips of its source.
	 */
	public void CopyFile(String a_strSrcFilePath, String a_strDestFilePath)
	{
		File oSrcClip = getBookClipFile(a_strSrcFilePath);
		File oDestClip = getBookClipFile(a_strDestFilePath);
		// With no source clips nothing is copied, and the destination keeps whatever clips it had.
		if (oSrcClip == null || oDestClip == null || !oSrcClip.exists())
			return;
		FmFileUtil.copyFile(oSrcClip, oDestClip, null);
	}

	private File getBookClipFile(String a_strFilePath)
	{
		Context context = CommonContext.getApplicationContext();
		// Without an external cache folder there is no clip file, and both jobs do nothing.
		if (a_strFilePath == null || context == null || context.getExternalCacheDir() == null)
			return null;
		// Keyed by the exact path string, so two spellings of one path give two different clip
		// files.
		return new File(context.getExternalCacheDir().getPath() + "/bookmark/" + PoEncoder.makeMD5(a_strFilePath));
	}
}
