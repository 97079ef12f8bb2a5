/*
 * Opens a local file in the in-app document viewer. Callers fill a Builder with the path,
 * extension type and optional flags, and create copies them into a new executor whose constructor
 * is private. excute checks that the file exists, then resolves and validates the extension type.
 * It picks an open mode from stored settings, packs every field into the launch intent and hands
 * it to DocumentLauncher. It returns 0 when launched, 10 for a missing file, 8 for an unsupported
 * type, 5 for a first open that is held back, and 1 when no intent is built or the launch throws.
 */
package com.privenex.filemanager.operator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.prilaria.service.launcher.DocumentLauncher;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;

public class FmFileExecutor
{
	private final Context mContext;
	private String			mstrAbsolutePath;
	private String			mstrPoDrivePath;
	private String			mstrFileId;
	private String			mStrCurrentServiceId;
	private int				mnCurrentServiceType;
	private long			mnUpdateTime;
	private long            mnShareCreateTime;
	private boolean				misNewFile = false;
	private boolean				misTemplateFile = false;
	private boolean 		misMyFile;
	private long			mShareId;
	private boolean 		mShared;
	private boolean			misRestoreFile;
	private String 			mStrRestoreFileId;
	private String			mStrRestoreOriginalFilePath;
	private boolean			misRestoreNewFile;
	/**
	 * Only the DOWNLOADED value changes behaviour, through isFirstOpen.
	 */
	private FileOpenBy 		fileopenby;
	private String			mCurrentPath;
	private boolean			misZipPreviewFile;
	/**
	 * Its ordinal is put into the intent without a null check, so a Builder must set it before
	 * excute is called.
	 */
	private FmStorageType mOpenCategoryType;
	private boolean			misSharedFolderChildItem;
	private int 			mnExtType;
	private String			mPoFormatFilePath;
	private long 			mStarredTime;
	private boolean 		mIsFileCached;

	/**
	 * Describes how a file reached the executor; excute only distinguishes DOWNLOADED from every
	 * other value.
	 */
	public enum FileOpenBy
	{
		NONE,
		DOWNLOADED,
		CACHED,
		MESSASE_CONFIRM,
		MESSAGE_NOT_SHOW_AGAIN,
		LOCALFILE, WEBFILE, CHROMECAST_CONFIRMED
	}
	private String			mServiceName;
	private String			mAccountID;
	private String mRealPath;

	/**
	 * Private so every instance comes from Builder.create, which fills all fields.
	 */
	private FmFileExecutor(Context a_oContext) {
		mContext = a_oContext;
	}

	@SuppressLint("NewApi")
	public int excute()
	{
		// Stays 1 when no launch intent is produced or the launcher throws.
		int nRet = 1;
		if( FmFileUtil.isExist( mstrAbsolutePath ) == false )
		{
			nRet = 10;
		}
		else
		{
			// An extension type of 0 means unknown, so it is derived from the file path before the
			// support check.
			if( mnExtType == 0 )
			{
				mnExtType = FmFileUtil.getExtType( mstrAbsolutePath );
			}
			if( FmFileUtil.isSupportFileType( mnExtType ) == false )
			{
				nRet = 8;
			}
			else
			{
				int openmode = 0;
				Intent oIntent = FmFileUtil.getIntentForExcuteFile(mContext, mstrAbsolutePath, mnExtType, false);
				if (oIntent != null) {
					// Open-mode and first-open flags come from the FmSetting preferences, opened
					// with mode 0.
					SharedPreferences sharedPrefs = mContext.getSharedPreferences("FmSetting", 0);
					// A first open is flagged only for the user's own or unshared files, and then
					// excute returns 5 without launching.
					if ((misMyFile || !mShared) && isFirstOpen(fileopenby, sharedPrefs)) {
						nRet = 5;
					} else {
						// The default mode is 1 when the edit-mode preference is on and 0
						// otherwise; a stored fm_setting_open_mode value overrides that default.
						boolean isSettingEditor = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("KeyOpenEditMode", false);
						int defaultMode = isSettingEditor ? 1 : 0;
						openmode = sharedPrefs.getInt("fm_setting_open_mode", defaultMode);

						// Files that are not the user's own, and po-format files, are forced to
						// mode 0; for example an own file with stored mode 1 keeps 1, while the
						// same file marked not own drops to 0.
						if (!misMyFile || FmFileUtil.isPoFormatType(mnExtType)) {
							openmode = 0;
						}
						boolean isOpenFileZoomInFit = true;

						// The viewer receives every executor field as an extra, whether or not the
						// caller set it; unset Builder strings other than the restore ones arrive
						// as null.
						oIntent.putExtra("new_file", misNewFile);
						oIntent.putExtra("open_file_set_zoom", isOpenFileZoomInFit);
						oIntent.putExtra("template_file", misTemplateFile);
						oIntent.putExtra("myFile", misMyFile);
						oIntent.putExtra("shareId", mShareId);
						oIntent.putExtra("shared", mShared);
						oIntent.putExtra("open_restore_file", misRestoreFile);
						oIntent.putExtra("restore_file_id", mStrRestoreFileId);
						oIntent.putExtra("restore_original_path", mStrRestoreOriginalFilePath);
						oIntent.putExtra("restore_new_file", misRestoreNewFile);
						oIntent.putExtra("key_filename", mstrAbsolutePath);
						oIntent.putExtra("key_PoDrivePath", mstrPoDrivePath);
						oIntent.putExtra("key_updatetime", mnUpdateTime);
                        oIntent.putExtra("shareCreateTime", mnShareCreateTime);
						oIntent.putExtra("file_id", mstrFileId);
						oIntent.putExtra("current_path", mCurrentPath);
						oIntent.putExtra("openCategoryType", mOpenCategoryType.ordinal());
						oIntent.putExtra("preview_temp_file", misZipPreviewFile);
						oIntent.putExtra("isPoFormatFile", FmFileUtil.isPoFormatType(mnExtType));
						oIntent.putExtra("poFormatShortCutFilePath", mPoFormatFilePath);
						oIntent.putExtra("starredTime", mStarredTime);
						oIntent.putExtra("IsFileCached", mIsFileCached);
						oIntent.putExtra("key_sync_service_type", mnCurrentServiceType);
						oIntent.putExtra("key_sync_storage_id", mStrCurrentServiceId);
						oIntent.putExtra("isTeamFolder", misSharedFolderChildItem);
						oIntent.putExtra("service_name", mServiceName);
						oIntent.putExtra("account_id", mAccountID);
						oIntent.putExtra("real_path", mRealPath);

						// template formats always open in view mode
						if(mnExtType == 37 || mnExtType == 38 || mnExtType == 41
								|| mnExtType == 42 || mnExtType == 39 ||mnExtType == 40 )
						{
							// Besides forcing mode 0, these six types are the only ones that add
							// the format_template_file extra.
							oIntent.putExtra("Doc_open_mode", 0);
							oIntent.putExtra("format_template_file", true);
						}
						else
						{
							// Every other type opens with the mode worked out above.
							oIntent.putExtra("Doc_open_mode", openmode);
						}
						try
						{
							// A launch failure is only printed, leaving nRet at 1.
							DocumentLauncher documentLauncher = new DocumentLauncher(mContext);
							documentLauncher.launchDocumentInApp(oIntent);
							nRet = 0;
						}
						catch( Exception e )
						{
							e.printStackTrace();
						}
					}
				}
			}
		}
		return nRet;
	}

	/**
	 * Returns false for any source other than DOWNLOADED; for downloads it reads
	 * fm_setting_first_open, which counts as true until something stores false.
	 */
	private boolean isFirstOpen(FileOpenBy fileopenby, SharedPreferences sharedPrefs) {
		if (fileopenby != FileOpenBy.DOWNLOADED) {
			return false;
		}
		return sharedPrefs.getBoolean("fm_setting_first_open", true);
	}

	/**
	 * Collects executor options with defaults; the context, path and extension type are fixed in
	 * the constructor and every setter returns the builder for chaining.
	 */
	public static class Builder
	{
		private final Context   context;
		private final String    absolutePath;
		private String          PoDrivePath;
		private String          fileId;
		/**
		 * Always replaced by the constructor argument; a value of 0 there makes excute detect the
		 * type from the path.
		 */
		private int             exttype = -1;
		private long            nUpdateTime = 0;
		private long            nShareCreateTime = 0;
		/**
		 * Defaults to owning the file and not shared, which makes a downloaded file eligible for
		 * the first-open check in excute.
		 */
		private boolean         isMyFile = true;
		private long            shareId = 0;
		private boolean         shared = false;

		/**
		 * Restore fields default to false and empty strings rather than null.
		 */
		private boolean         isRestoreFile = false;
		private boolean         isRestoreNewFile = false;
		private String 			mStrRestoreFileId = "";
		private String 			mStrRestoreOriginalFilePath = "";

		private boolean			isNewFile = false;
		private boolean			isTemplateFile = false;

		private String			currentServiceId;
		private int				currentServiceType = -1;
		private FileOpenBy fileopenby = FileOpenBy.NONE;
		private String			currentPath;
		private boolean			isZipPreviewFile = false;
		private boolean			isSharedFolderChildItem = false;
		private FmStorageType openCategoryType;
		private String 			poFormatFilePath;
		private long 			starredTime;
		private boolean 		isFileCached;
		private String 			mServiceName;

		private String 			mAccountID;
		private String 			mRealPath;

		public Builder ( Context context, String path, int exttype)
		{
			this.context = context;
			this.absolutePath = path;
			this.exttype  = exttype;
		}

		public Builder setPoDrivePath(String PoDrivePath) {
			this.PoDrivePath = PoDrivePath;
			return this;
		}

		public Builder setFileId(String fileId) {
			this.fileId = fileId;
			return this;
		}

		public Builder setShared (boolean shared) {
			this.shared = shared;
			return this;
		}

		public Builder setisRestoreFile (boolean isRestoreFile) {
			this.isRestoreFile = isRestoreFile;
			return this;
		}

		public Builder setRestoreFileId (String restoreFileId) {
			this.mStrRestoreFileId = restoreFileId;
			return this;
		}

		public Builder setRestoreOriginalFilePath (String restoreOriginalFilePath) {
			this.mStrRestoreOriginalFilePath = restoreOriginalFilePath;
			return this;
		}

		public Builder setRestoreNewFile (boolean isRestoreNewFile) {
			this.isRestoreNewFile = isRestoreNewFile;
			return this;
		}

		public Builder setUpdateTime(long updateTime) {
			this.nUpdateTime = updateTime;
			return this;
		}

		public Builder setCurrentServiceType(int currentServiceType) {
			this.currentServiceType = currentServiceType;
			return this;
		}

		public Builder setcurrentServiceId(String currentServiceId) {
			this.currentServiceId = currentServiceId;
			return this;
		}

		public Builder setCurrentPath(String currentPath) {
			this.currentPath = currentPath;
			return this;
		}

		public Builder setisZipPreviewFile(boolean isZipPreviewFile) {
			this.isZipPreviewFile = isZipPreviewFile;
			return this;
		}

		public Builder setOpenCategoryType(FmStorageType categorytype) {
			this.openCategoryType = categorytype;
			return this;
		}

		public Builder setPoFormatShortcutFilePath (String po1FilePath) {
			this.poFormatFilePath = po1FilePath;
			return this;
		}

		public Builder setStarredTime (long starredTime) {
			this.starredTime = starredTime;
			return this;
		}

		public Builder setIsFileCached (boolean isFileCached) {
			this.isFileCached = isFileCached;
			return this;
		}

		public Builder setServiceName (String serviceName) {
			this.mServiceName = serviceName;
			return this;
		}

		public Builder setAccountID (String accountID) {
			this.mAccountID = accountID;
			return this;
		}

		public Builder setRealPath (String realPath) {
			this.mRealPath = realPath;
			return this;
		}

		/**
		 * Copies each builder field into a fresh executor; nothing is validated here, so a missing
		 * path or ext type only surfaces in excute.
		 */
		public FmFileExecutor create()
		{
			FmFileExecutor excutor = new FmFileExecutor(context);
			excutor.mstrAbsolutePath = absolutePath;
			excutor.mnExtType = exttype;
			excutor.misMyFile = isMyFile;
			excutor.mShareId = shareId;
			excutor.mShared = shared;
			excutor.mstrPoDrivePath = PoDrivePath;
			excutor.mstrFileId = fileId;
			excutor.mnUpdateTime = nUpdateTime;
            excutor.mnShareCreateTime = nShareCreateTime;

			excutor.misRestoreFile = isRestoreFile;
			excutor.mStrRestoreFileId = mStrRestoreFileId;
			excutor.mStrRestoreOriginalFilePath = mStrRestoreOriginalFilePath;
			excutor.misRestoreNewFile = isRestoreNewFile;

			excutor.misNewFile = isNewFile;
			excutor.misTemplateFile = isTemplateFile;
			excutor.mnCurrentServiceType = currentServiceType;
			excutor.mStrCurrentServiceId = currentServiceId;
			excutor.fileopenby = fileopenby;
			excutor.mCurrentPath = currentPath;
			excutor.mOpenCategoryType = openCategoryType;
			excutor.misZipPreviewFile = isZipPreviewFile;
			excutor.misSharedFolderChildItem = isSharedFolderChildItem;
			excutor.mPoFormatFilePath = poFormatFilePath;
			excutor.mStarredTime = starredTime;
			excutor.mIsFileCached = isFileCached;
			excutor.mServiceName = mServiceName;
			excutor.mAccountID = mAccountID;
			excutor.mRealPath = mRealPath;
			return excutor;
		}
	}
}
