/*
 * Provides static helpers for a file manager: checking and splitting path and file names,
 * formatting byte counts, and translating the integer extension-type codes from getExtType into
 * icons, labels, extensions, viewer codes and categories. It also renames, creates folders,
 * copies, moves and deletes recursively, reporting removals to MTPSyncManager. Sharing and viewing
 * build Intents from getMimeInfo and getUriFromFile; getMimeInfo tries the MediaStore image, audio
 * and video tables before falling back to the file extension. Multi-item paste uses static state
 * shared by every caller. setSrcParentPath must run before getCount, which adds up counts, sizes
 * and source items, while copyFolder and countDuplicate queue destination folders that getDestPath
 * hands out in first-in, first-out order. clearCount, clearSize, clearPathList and clearFlags
 * reset that state between operations.
 */
package com.privenex.filemanager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.drm.DrmManagerClient;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.common.CoNotification;
import com.privenex.common.TargetVersionFeature;
import com.privenex.common.UDM;
import com.privenex.external.External;
import com.privenex.filemanager.bookclip.BookClipHelper;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FmFileUtil
{
	/**
	 * Name length cap used by getDuplicateName, which truncates the base name to fit, and by
	 * copyFolder, which returns -18 for longer folder names.
	 */
	private static final int MAXFILENAME = 80;
	/**
	 * Format for the duplicate counter: num 3 becomes "(3)", which getDuplicateName places between
	 * the base name and the extension with no space.
	 */
	private static final String DUPLICATE_PREFIX = "(%d)";

	private static final int PERCENT = 100;

	/** 채널의 버퍼 크기 */
	public static final int CHANNEL_BUFFER_SIZE = 1024 * 128;
	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes. isAvailableFileCopyStatus treats any file larger than
	 * this as needing a fixed 1.5 times this amount of free space.
	 */
	public static final int HUGE_FILE_SIZE = 1024 * 1024 * 5;
	private static final long IOEXCEPTION_EOVERFLOW = Integer.MAX_VALUE;
	
    /**
     * Running total of files and folders seen by getCount. It persists across calls until
     * clearCount resets it, so getCount returns a cumulative figure.
     */
    private static int m_nCount = 0;
    /**
     * Sum of the file lengths that getCount has visited; clearSize zeroes it together with
     * m_nCurSize.
     */
    private static long m_nFullSize = 0;
    private static long m_nCurSize = 0;
    /**
     * Chunk size chosen through FileCopyModeOn and restored to CHANNEL_BUFFER_SIZE by
     * FileCopyModeOff.
     */
    private static int m_nCopyAmount = CHANNEL_BUFFER_SIZE;

	/**
	 * Lets copyFolder report a failed mkdir (-3) only once. Later failures fall through to success
	 * until clearFlags resets the flag.
	 */
	private static boolean m_bDuplicated = false;	
	/**
	 * Parent folder of the items being pasted. getCount reads it without a null check and may
	 * append '/', so setSrcParentPath must be called first.
	 */
	private static String m_strSrcParentPath;

	/**
	 * Items queued by getCount; getSrcPathList hands out this same list object rather than a copy.
	 */
	private static ArrayList<FmFileItem> m_srcPathList = new ArrayList<FmFileItem>();
	/**
	 * Destination folder paths queued by countDuplicate and consumed from the front by
	 * getDestPath.
	 */
	private static ArrayList<String> m_destPathList = new ArrayList<String>();
	/**
	 * Source folders that getCount records when items are moved rather than copied (a_bKeepSrcFile
	 * false).
	 */
	private static ArrayList<File> m_deletePathList = new ArrayList<File>();

	/**
	 * One shared Toast that onToastText reuses, so a new message replaces the current one instead
	 * of queuing behind it.
	 */
	private static Toast m_oToast = null;

	/**
	 * Returns everything up to and including the last '/': "/a/b.txt" gives "/a/". A path already
	 * ending in '/' is returned unchanged, and a name with no slash gives "", because substring(0,
	 * 0) runs.
	 */
	public static String getPathWithSlash(String a_strFullPath)
	{
		int nIndex = a_strFullPath.lastIndexOf('/');
		if ( nIndex != a_strFullPath.length() - 1 )
		{
			String strPath = a_strFullPath.substring(0, nIndex + 1);
			return strPath;
		}
		return a_strFullPath;
	}

	/**
	 * Replaces every occurrence of the stand path, not only a leading one. With stand "/sd/" and
	 * target "/sd/docs/a.txt" the result is "/docs/a.txt".
	 */
	public static String getReleativePath(String a_strStandPath, String a_strTargetPath)
	{
		String strResult = a_strTargetPath;
		strResult = strResult.replace(a_strStandPath, "/");
		return strResult;
	}

	/**
	 * A missing path and an empty file both give 0, so the result cannot tell them apart.
	 */
	public static int getFileSize(String a_strFilePath)
	{
		File oPathFile = new File(a_strFilePath);

		// 해당 경로에 파일이 없음.
		if (!oPathFile.exists())
			return 0;
		
		return (int)oPathFile.length(); 
	}

	/**
	 * 파일 이름 앞뒤 공백 삭제후 해당 파일이름에 "\/:*?"<>|" 가 없는지 확인하여 사용 가능 여부 반환
	 */
	public static boolean isAvailableFilename(String a_strFileName)
	{
		String strTrimmedFileName;
		// trim() runs only when a space is present. It strips leading and trailing characters up
		// to ' ', tabs and control characters included.
		if ( a_strFileName.indexOf(" ") != -1 )
		{
			strTrimmedFileName = a_strFileName.trim();
		}
		else
		{
			strTrimmedFileName = a_strFileName;
		}
		
		// The forbidden characters are looked for in the trimmed name, and the trimmed length must
		// be nonzero, so a name made only of blanks is rejected here.
		if ( strTrimmedFileName.indexOf('?') == -1 &&
				strTrimmedFileName.indexOf('\\') == -1 &&
				strTrimmedFileName.indexOf('/') == -1 &&
				strTrimmedFileName.indexOf('"') == -1 &&
				strTrimmedFileName.indexOf('*') == -1 &&
				strTrimmedFileName.indexOf('<') == -1 &&
				strTrimmedFileName.indexOf('>') == -1 &&
				strTrimmedFileName.indexOf(':') == -1 &&
				strTrimmedFileName.indexOf('|') == -1 &&
				strTrimmedFileName.trim().length() != 0
				)
		{
			// 공백 외의 표시할 수 없는 문자 검사
			for ( int i = 0; i < a_strFileName.length(); i++)
			{
				// This scan covers the untrimmed original and skips plain spaces only, so a tab,
				// zero-width mark or surrogate anywhere in the name makes it invalid.
				if (a_strFileName.charAt(i) == ' ')
					continue;

				if (isGraphic(a_strFileName.charAt(i)) == false)
				{
					return false;
				}
			}

			return true;
		}
		return false;
	}

	/**
	 * 폴더명 사용 가능 여부 (빈 이름도 허용)
	 * @param a_strFileName
     */
	public static boolean isAvailableFoldername(String a_strFileName)
	{

		String strTrimmedFileName;
		if ( a_strFileName.indexOf(" ") != -1 )
		{
			strTrimmedFileName = a_strFileName.trim();
		}
		else
		{
			strTrimmedFileName = a_strFileName;
		}

		// The same checks as isAvailableFilename without the non-empty test, so "" and "   " are
		// both accepted as folder names.
		if ( strTrimmedFileName.indexOf('?') == -1 &&
				strTrimmedFileName.indexOf('\\') == -1 &&
				strTrimmedFileName.indexOf('/') == -1 &&
				strTrimmedFileName.indexOf('"') == -1 &&
				strTrimmedFileName.indexOf('*') == -1 &&
				strTrimmedFileName.indexOf('<') == -1 &&
				strTrimmedFileName.indexOf('>') == -1 &&
				strTrimmedFileName.indexOf(':') == -1 &&
				strTrimmedFileName.indexOf('|') == -1 )
		{
			// 공백 외의 표시할 수 없는 문자 검사
			for ( int i = 0; i < a_strFileName.length(); i++)
			{
				if (a_strFileName.charAt(i) == ' ')
					continue;

				if (isGraphic(a_strFileName.charAt(i)) == false)
				{
					return false;
				}
			}

			return true;
		}
		return false;
	}

	/**
	 * Applies the folder-name rules but allows '/', so "docs/new" passes while "docs:new" fails on
	 * the colon.
	 */
	public static boolean isAvailablePathName(String a_strFileName)
	{
		String strTrimmedFileName;
		if ( a_strFileName.indexOf(" ") != -1 )
		{
			strTrimmedFileName = a_strFileName.trim();
		}
		else
		{
			strTrimmedFileName = a_strFileName;
		}

		// '/' 는 경로 구분자이므로 검사하지 않는다.
		if ( strTrimmedFileName.indexOf('?') == -1 &&
				strTrimmedFileName.indexOf('\\') == -1 &&
                strTrimmedFileName.indexOf('"') == -1 &&
				strTrimmedFileName.indexOf('*') == -1 &&
				strTrimmedFileName.indexOf('<') == -1 &&
				strTrimmedFileName.indexOf('>') == -1 &&
				strTrimmedFileName.indexOf(':') == -1 &&
				strTrimmedFileName.indexOf('|') == -1 )
		{
			// 공백 외의 표시할 수 없는 문자 검사
			for ( int i = 0; i < a_strFileName.length(); i++)
			{
				if (a_strFileName.charAt(i) == ' ')
					continue;
				
				if (isGraphic(a_strFileName.charAt(i)) == false)
				{
					return false;
				}
			}

			return true;
		}
		return false;
	}
	
	 public static String getSizeString( long a_nSize )
	 {
		 // Uses half-up rounding: with this overload 1.5 KB shows as "2KB".
		 return getSizeString(a_nSize, BigDecimal.ROUND_HALF_UP);
	 }
	 
	 /**
	  * Picks a unit by binary thresholds (1024-based), rounds with roundType, then formats using
	  * the default locale's separators. For example 1,572,864 bytes is 1.5 MB and becomes "1.5 MB"
	  * in an English locale.
	  */
	 public static String getSizeString( long a_nSize, int roundType) {
	 
		 String strReturn = null;
	  
		 final long lTera = 1024L * 1024 * 1024 * 1024;
		 final float fGiga = 1024 * 1024 * 1024;
		 final float fMega = 1024 * 1024;
		 final float fKilo = 1024;
		 
		 // The locale decides the decimal mark and grouping, so the same size can read "1.5" or
		 // "1,5" depending on the device.
		 NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
	 
		 if ( a_nSize >= lTera ) {
			 // The terabyte value is computed in float and rounded to two decimals through
			 // BigDecimal before it is formatted.
			 BigDecimal bigData = new BigDecimal((float)a_nSize/lTera).setScale(2, roundType);
			 double rtnSize = Double.valueOf(bigData.toString());
			 String sizeString = format.format(rtnSize);
			 // A whole number such as 2.00 is printed as plain "2" instead of going through the
			 // locale formatter.
			 if(rtnSize - (long)rtnSize == 0){
				 sizeString = Long.toString((long)rtnSize);}
			 strReturn =  sizeString  + " TB";
		 } else if ( a_nSize >= fGiga ) {
			 // Example: 1,610,612,736 / 2^30 = 1.5, so the result is "1.5 GB"; exactly 2^31 bytes
			 // gives "2 GB" through the whole-number branch.
			 BigDecimal bigData = new BigDecimal(a_nSize/fGiga).setScale(2, roundType);
			 float fSize =Float.valueOf(bigData.toString());
			 String sizeString = format.format(fSize);
			 if(fSize - (int)fSize == 0){sizeString = Integer.toString((int)fSize);}
			 strReturn =  sizeString  + " GB";
		 } else if ( a_nSize >= fMega ) {
			 BigDecimal bigData = new BigDecimal(a_nSize/fMega).setScale(2, roundType);
			 float fSize =Float.valueOf(bigData.toString());
			 String sizeString = format.format(fSize);
			 if(fSize - (int)fSize == 0){sizeString = Integer.toString((int)fSize);}
			 strReturn =  sizeString  + " MB";
		 } else if ( a_nSize >= fKilo ) {
			 // Kilobytes are rounded to whole numbers: 1536 / 1024 = 1.5 rounds to 2 with HALF_UP,
			 // but to 1 with HALF_DOWN.
			 BigDecimal bigData = new BigDecimal(a_nSize/fKilo).setScale(0, roundType);
			 String sizeString = format.format(bigData);
			 strReturn =  sizeString  + "KB";
		 } else if ( a_nSize >= 1 ) {
			 // Covers 1 to 1023 bytes; the count is formatted with grouping, so 1000 may show as
			 // "1,000 Bytes".
			 strReturn = String.format("%s Bytes",format.format(a_nSize));
		 } else {
			 // Zero and any negative size both end up here.
			 strReturn = "0 Byte";
		 }
	 
		 return strReturn;
	} 

	/**
	 * True only for the type codes 45 through 48.
	 */
	public static boolean isPoFormatType(final int a_nExtType)
	{
		switch(a_nExtType)
		{
			case 45:
			case 46:
			case 47:
			case 48:
				return true;

			default:
				return false;
		}
	}

	/**
	 * Exact, case-sensitive match on the four listed words; a null argument throws
	 * NullPointerException because Java's switch on a String dereferences it.
	 */
	public static boolean isPoFormatType(final String ext)
	{
		switch(ext)
		{
			case "word":
			case "sheet":
			case "slide":
			case "note":
				return true;

			default:
				return false;
		}
	}

	public static boolean isShowHiddenFile() {

		// Reads the app preference, and the result is false when the setting has never been
		// stored.
		boolean result = PreferencesUtil.getAppPreferencesBool(CommonContext.getApplicationContext(), "SETTING_PREF", "SETTING_SHOW_HIDDEN_FILE", false);

		return result;
	}

	/**
	 * Same code list as isSupportFileType with 30 added, so files of type 30 are listed even
	 * though isSupportFileType rejects them.
	 */
	public static boolean isShownFileType(final int a_nExtType)
	{
		switch(a_nExtType)
		{
			case 4:
			case 11:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 23:
			case 24:
			case 25:
			case 26:
			case 30:
			case 36:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
				return true;

			default:
				return false;
		}
	}

	public static boolean isSupportFileType(final int a_nExtType)
	{
		switch(a_nExtType)
		{
			case 4:
			case 11:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 23:
			case 24:
			case 25:
			case 26:
			case 36:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
				return true;

			default:
				return false;
		}
	}


	/**
	 * 크롬캐스트에 지원하지 않는 파일은 이 함수에 TRUE를 반환하지 않는다.
	 * @param a_nExtType
	 */
	public static boolean isAviableChromecast(final int a_nExtType)
	{
		// Accepts a subset of isSupportFileType's codes; 21, 23 and 48 are among the supported
		// codes left out here.
		switch( a_nExtType )
		{
			case 4:
			case 11:
			case 17:
			case 18:
			case 19:
			case 20:
			case 24:
			case 25:
			case 26:
			case 36:
			case 45:
			case 46:
			case 47:
			case 49:
				return true;

			default:
				return false;
		}
    }

	public static boolean isExistExtStorage()
	{
		// True when either an SD card or a USB volume is found.
		return (isExistSDCard() || isExistUSB());
	}

	public static boolean isExistSDCard()
	{
		// The SD card path must both exist and be readable; a mounted but unreadable card counts
		// as absent.
		return (isExist(FmFileDefine.SD_CARD_PATH()) && isReadable(FmFileDefine.SD_CARD_PATH()));
	}

	public static boolean isExistUSB()
	{
		// From API 23 the USBStorageScanner decides whether a USB volume is mounted; earlier
		// releases only test whether FmFileDefine.USB_PATH() returns a path.
		if( Build.VERSION.SDK_INT >= 23 )
		{
			USBStorageScanner usbStorageScanner = new USBStorageScanner(CommonContext.getApplicationContext());
			return usbStorageScanner.isMountedUSBStorage();
		}
		else
		{
			String strPath = FmFileDefine.USB_PATH();
			return null != strPath;
		}
	}

	/**
	 * A null name gives false instead of reaching the File constructor.
	 */
	public static boolean isExist(String a_strName)
	{
		 if(a_strName == null)
		 {
			 return false;
		 }
		 
		 File oNewPathFile = new File(a_strName);
		 return oNewPathFile.exists();
	}

	public static boolean isExist(String a_strName, long size)
	{
		 if(a_strName == null)
		 {
			 return false;
		 }

		 File oNewPathFile = new File(a_strName);
		 // The length must match exactly, so a partly written file of the same name counts as not
		 // existing.
		 if (oNewPathFile.exists() && (oNewPathFile.length() == size))
			 return true;

		 return false;
	}
	
	public static boolean isReadable(String name)
	{
		// No null check here: new File(null) throws NullPointerException.
		File oNewPathFile = new File(name);
		return oNewPathFile.canRead();
	}

	/**
	 * Returns the part after the last '/': "/a/b.txt" gives "b.txt", a trailing slash gives "",
	 * and null or empty input gives null.
	 */
	public static String getFileName( String a_strFullPath )
	{
		if(a_strFullPath == null || a_strFullPath.length() == 0)
		{
			return null;
		}

		int nIndex = a_strFullPath.lastIndexOf('/');
		
		if( nIndex == -1 )
			return a_strFullPath;
		else 
			return a_strFullPath.substring( nIndex + 1 );
	}

	/**
	 * Returns the part before the last '/': "/a/b.txt" gives "/a", "/b" gives "", and a name with
	 * no slash comes back whole.
	 */
	public static String getFilePath( String a_strFullPath )
	{
		if(a_strFullPath == null || a_strFullPath.length() == 0)
		{
			return null;
		}

		int nIndex = a_strFullPath.lastIndexOf('/');

		if( nIndex == -1 )
			return a_strFullPath;
		else
			return a_strFullPath.substring( 0, nIndex );
	}
	
	/**
	 * Looks only at the final name component: "/a/b.tar.gz" gives "gz", ".hidden" gives "hidden",
	 * and "a." gives "".
	 */
	public static String getFileExtString( String a_strFullPath )
	{
		String strFileName = getFileName( a_strFullPath );
		if ( strFileName != null )
		{
			int nIndex = strFileName.lastIndexOf('.');
			
			if( nIndex == -1 )
				return null;
			else 
				return strFileName.substring( nIndex + 1 );
		}
		
		return null;
	}
	
	/**
	 * 확장자를 제외한 파일명 반환
	 * @param a_strFilename
	 */
	public static String getFilenameWithoutExt(String a_strFilename)
	{
		String strFilename = a_strFilename;
		if(strFilename != null)
		{
			// The dot is searched for in the whole string, directory parts included: "/a.b/c"
			// gives "/a", while "/d/x.txt" gives "/d/x".
			int nIndex = a_strFilename.lastIndexOf(".");
			if(nIndex != -1)
				strFilename = strFilename.substring(0, nIndex);
		}
		return strFilename;
	}

	public static int getExtType( String a_strFileName )
	{
		String strExtName = null;
		// 6 is the result when no extension can be read: null input, no dot, a leading dot such as
		// ".bashrc", or a trailing dot such as "a.".
		int nFileType = 6;
		int nIndex = 0;
		
		if( a_strFileName != null )
		{
			nIndex = a_strFileName.lastIndexOf('.');
			if( nIndex > 0 && nIndex != a_strFileName.length() - 1 )
			{
				strExtName = a_strFileName.substring(nIndex + 1);
			}

			if( strExtName != null )
			{
				// The extension is lower-cased first, so "A.PDF" is looked up as "pdf" in
				// FmFileTypeMap.
				nFileType = FmFileTypeMap.getFileType( strExtName.toLowerCase() );
			}
		}
		
		return nFileType;
	}

    /**
     * Maps type codes to list icons. Several codes share one icon (4 and 24, 18 and 19, 20 and 25,
     * 26 and 36), and any unlisted code gets the generic icon.
     */
    public static int getResID(int a_nFileType)
	{
		int nResID = R.drawable.ico_file_etc;
		switch( a_nFileType )
		{
			case 1:
				nResID = R.drawable.cmd_list_ico_file_sound;
				break;
			case 2:
				nResID = R.drawable.ico_file_box;
				break;
			case 3:
				nResID = R.drawable.cmd_list_ico_file_contact;
				break;
			case 4:
			case 24:
				nResID = R.drawable.cmd_list_ico_file_docx;
				break;
			case 5:
				nResID = R.drawable.cmd_list_ico_file_drm;
				break;
			case 7:
				nResID = R.drawable.ico_file_folder_normal_normal;
				break;
			case 8:
				nResID = R.drawable.ico_file_folder_upfolder;
				break;
			case 9:
				nResID = R.drawable.ico_file_google;
				break;
			case 10:
				nResID = R.drawable.ico_file_google_small;
				break;
			case 11:
				nResID = R.drawable.cmd_list_ico_file_hwp;
				break;
			case 12:
				nResID = R.drawable.ico_file_photo;
				break;
			case 13:
				nResID = R.drawable.ico_file_apk;
				break;
			case 14:
				nResID = R.drawable.cmd_list_ico_file_html;
				break;
			case 15:
				nResID = R.drawable.ico_file_not_img;
				break;
			case 16:
				nResID = R.drawable.ico_file_not_txt;
				break;
			case 17:
				nResID = R.drawable.cmd_list_ico_file_pdf;
				break;
			case 18:
				nResID = R.drawable.cmd_list_ico_file_pptx;
				break;
			case 19:
				nResID = R.drawable.cmd_list_ico_file_pptx;
				break;
			case 20:
				nResID = R.drawable.cmd_list_ico_file_xlsx;
				break;
			case 21:
				nResID = R.drawable.cmd_list_ico_file_txt;
				break;
			case 22:
				nResID = R.drawable.cmd_list_ico_file_movie;
				break;
			case 23:
				nResID = R.drawable.cmd_list_ico_file_zip;
				break;
			case 25:
				nResID = R.drawable.cmd_list_ico_file_xlsx;
				break;
			case 26:
				nResID = R.drawable.cmd_list_ico_file_ppsx;
				break;
			case 27:
				nResID = R.drawable.cmd_list_ico_file_vnt;
				break;
			case 28:
				nResID = R.drawable.cmd_list_ico_file_epub;
				break;
			case 29:
				nResID = R.drawable.ico_file_webarchivexml;
				break;
			case 30:
				nResID = R.drawable.cmd_list_ico_file_csv;
				break;
			case 31:
				nResID = R.drawable.cmd_list_ico_file_rtf;
				break;
			case 33:
				nResID = R.drawable.cmd_list_ico_file_vcs;
				break;
			case 35:
				nResID = R.drawable.ico_file_snb;
				break;
			case 36:
				nResID = R.drawable.cmd_list_ico_file_ppsx;
				break;
			case 37:
				nResID = R.drawable.cmd_list_ico_file_dotx;
				break;
			case 38:
				nResID = R.drawable.cmd_list_ico_file_dotx;
				break;
			case 39:
				nResID = R.drawable.cmd_list_ico_file_potx;
				break;
			case 40:
				nResID = R.drawable.cmd_list_ico_file_potx;
				break;
			case 49:
				nResID = R.drawable.cmd_list_ico_file_odt;
				break;
			case 50:
				nResID = R.drawable.cmd_list_ico_file_spx;
				break;
			case 51:
				nResID = R.drawable.cmd_list_ico_file_vmemo;
				break;

			default :
				nResID = R.drawable.ico_file_etc;
				break;
		}				
		
		return nResID;
	}

    /**
     * Returns null for codes not listed, for example 30 or 45, so callers must handle a missing
     * extension.
     */
    public static String getExtString(int a_nFileType )
    {
        String strExt = null;
        switch( a_nFileType )
        {
        case 4:
            strExt = "docx";
            break;

        case 11:
            strExt = "hwp";
            break;

        case 17:
            strExt = "pdf";
            break;

        case 18:
            strExt = "ppt";
            break;

        case 19:
            strExt = "pptx";
            break;

        case 20:
            strExt = "xls";
            break;

        case 21:
            strExt = "txt";
            break;

        case 23:
            strExt = "zip";
            break;

        case 24:
            strExt = "doc";
            break;

        case 25:
            strExt = "xlsx";
            break;

        case 26:
            strExt = "pps";
            break;

        case 27:
            strExt = "vnt";
            break;

        case 28:
            strExt = "epub";
            break;

        case 29:
            strExt = "webarchivexml";
            break;

        case 36:
            strExt = "ppsx";
            break;

        case 37:
            strExt = "dot";
            break;
            
        case 38:
            strExt = "dotx";
            break;

        case 39:
            strExt = "pot";
            break;

        case 40:
            strExt = "potx";
            break;

        case 41:
            strExt = "xlt";
            break;

        case 42:
            strExt = "xltx";
            break;

        case 49:
            strExt = "odt";
            break;

        case 50:
            strExt="spx";
            break;

        case 51:
            strExt="vmemo";
            break;
        }

        return strExt;
    }
	
	// =========================================================================
	// FILE I/O
	// =========================================================================

    public static boolean rename( Context a_oContext, String a_strCurPath, String a_strOldName, String a_strNewName )
    {
    	// indexOf(...) > 0 rejects a '/' after the first character; a name starting with '/' is
    	// not caught by this test.
    	if ( a_strOldName.indexOf("/") > 0 || a_strNewName.indexOf("/") > 0 )
    	{
    		return false;
    	}
    	
    	String strOldFilePath = null;
    	String strNewFilePath = null;
    	
    	// Makes sure the folder ends with '/' before the names are appended.
    	a_strCurPath = addPathDelemeter(a_strCurPath);
    	
    	strOldFilePath = a_strCurPath + a_strOldName;
    	strNewFilePath = a_strCurPath + a_strNewName;
    	
    	File oNewFile = new File(strNewFilePath);
    	// When the new name already exists, nothing is renamed and true is still returned.
    	if ( !oNewFile.exists() )
    	{
    		File oOldFile = new File(strOldFilePath);
    		return oOldFile.renameTo(oNewFile);	
    	}

    	return true;
    }        
    
	/**
	 * Returns -10 for an invalid name, -3 when mkdir fails (including when the folder already
	 * exists) and 0 on success. a_strCurPath is concatenated as-is, so it must already end with
	 * '/'.
	 */
	public static int makeNewFolder( Context a_oContext, String a_strCurPath, String a_strFolderName )
	{
		if (false == isAvailableFilename(a_strFolderName) )
			return -10;

		String strNewFolderPath = a_strCurPath + a_strFolderName;
		File oNewPathFile = new File( strNewFolderPath );
		if ( oNewPathFile.mkdir() == false )
		{
			return -3;
		}
		else
		{
			// Only non-hidden folders are reported to MTPSyncManager.
			if(oNewPathFile.isHidden() == false)
			{
				MTPSyncManager.updateFolderCreated( strNewFolderPath );
			}
		}
		
		return 0;
	}

	/**
	 * 복사할곳의 중복된 이름이 있는 폴더나 파일명을 구한다.
	 * 
	 * @param path   중복된 폴더가 있는 경로명
	 * @param name   경로에 이미 존재하는 파일명
	 *  
	 * @return 중복되면 (num) 이 추가된 파일명, 중복이 아니면 원래 파일의 절대 경로를 반환한다.
	 */
	private static String getDuplicateName(String path, String name) {

		// 만약 중복되는 파일명이 있다면..
		File tempFile = new File(path + "/" + name);

		// Tries counters 1 to 999 and returns the first free name, without the path.
		if (tempFile.exists()) {
			int num = 0;
			int index = 0;
			int nDuplicateNum = 0;
			
			// 중복되는 이름은 최대 1000 개까지만 허용.
			for (num = 1; num < 1000; num++) {
				String szNum = String.format(DUPLICATE_PREFIX, num);
				String fileNameExt = "";

				String fileName = tempFile.getName();

				// A folder keeps its whole name as the base; only files are split into base and
				// extension.
				if (!tempFile.isDirectory()) {
					index = fileName.lastIndexOf('.');

					if (index > 0 || (fileName.length() - index) <= 5) {
						fileNameExt = fileName.substring(index);
						fileName = fileName.substring(0, index);
					}
				}

				// Measures the candidate name before it is built so it can be cut to MAXFILENAME.
				nDuplicateNum = (fileName + szNum + fileNameExt).length();
				// 80자 체크
				int nOverSize = MAXFILENAME - nDuplicateNum;

				// 80자 넘어갈경우.. 80자까지 받게끔 함.
				if (nOverSize < 0) {
					// Example: a 78-character base with "(1)" and ".txt" is 85 characters, so the
					// base is cut to 80 - 7 = 73 characters.
					fileName = fileName.substring(0, MAXFILENAME
							- (szNum + fileNameExt).length());
				}

				File targetFile = new File(path + "/" + fileName+ szNum+ fileNameExt);
				if (!targetFile.exists())                                // 복사 경로에 붙일 중복되는 (num) 이 없는 경우.. 즉. 중복된 카운트번호를 구했다
					return targetFile.getName();
			}

			// Every counter from 1 to 999 was taken.
			return "";

		} else {
			// 중복이 아닌경우는 원래 파일 경로를 바로 반환.
			return tempFile.getAbsolutePath();
		}

	}
	
	
	/**
	 * Returns 0 on success, -4 when the destination folder or the source is missing, -8 when
	 * source and destination are the same path, -13 when space is short, and -1 on an I/O error.
	 */
	public static int copyFile(File srcFile, File destFile, copyProgressCallback callback)
	{
		String strSrcPath = srcFile.getParent();
		String strDestPath = destFile.getParent();
		String path = destFile.getAbsolutePath();
		
		File a_oDestPathFile = new File( strDestPath );
		if ( a_oDestPathFile.exists() == false )
		{
			return -4;
		}

		
		// 목적지와 원본 경로가 다른 경우에만 목적지에 중복되는 파일을 지운다.
		if ( strSrcPath.compareTo(strDestPath) != 0 ) 
		{
			if (destFile.exists()) {
				deleteFile(destFile.getPath());
			}
		}

		if ( srcFile.exists() == false )
		{
			return -4;
		}

        // Reached only for the same absolute path, because the deletion above is skipped when both
        // files are in one folder.
        if (srcFile.getAbsolutePath().equals(destFile.getAbsolutePath())) {			// 원본과 파일이름이 같으면 실패하도록.
            return -8;
		}		
		
		int ret = 0;
		FileInputStream fis = null;
		FileOutputStream fos = null;

        try
        {
            fis = new FileInputStream(srcFile);
            // Opening the output stream creates or truncates the destination before the space
            // check below runs.
            fos = new FileOutputStream(destFile);
            
            int readcount = 0;
            long writtenCount = 0;
            // Copies in 1 KiB reads; m_nCopyAmount is not used here.
            byte[] buffer = new byte[1024];

            if ( isAvailableFileCopyStatus( srcFile, destFile ) )
            {
                while((readcount = fis.read(buffer)) != -1)
                {
                    fos.write(buffer, 0, readcount);
                    writtenCount += readcount;
                    if ( callback != null )
                    {
                    	// Progress is reported only when the running total is divisible by 10.
                    	// With full 1024-byte reads that is every fifth read (5120, 10240, and so
                    	// on).
                    	if (writtenCount % 10 == 0) {			// 쓴 크기가 10의 배수일 때 진행 정보 업데이트
                    		callback.onCopyProgress( path, writtenCount );
                    	}
                    }
                }
            }
            else
            {
                ret = -13;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            ret = -1;
        } finally {
        	// A failure while closing either stream overrides the earlier result with -1.
        	try
        	{
	        	if( fis != null )
	        		fis.close();
	        	
	        	if( fos != null )
	        		fos.close();
        	}
        	catch ( IOException e )
        	{
        		ret = -1;
        	}
        }

        return ret;
    }

	/**
	 * Returns 0, -13 when space is short, -1 on an exception, or whatever copyFile returns in the
	 * fallback path.
	 */
	public static int moveFile(File srcFile, File destFile)
	{
		 	int errValue = 0;
		 	
			String strSrcPath = srcFile.getParent();
			String strDestPath = destFile.getParent();

			// 목적지와 원본 경로가 다른 경우에만 목적지에 중복되는 파일을 지운다.
			if ( strSrcPath.compareTo(strDestPath) != 0 ) 
			{
				
				if ( destFile.exists() == true )
				{
					deleteFile(destFile.getPath());
				}
			}
			
	        // The space check runs even though a rename on the same volume needs no extra space.
	        if (isAvailableFileCopyStatus(srcFile, destFile)) {			// 디스크 여유가 있는지 체크!!!
	        	try
	        	{
		        	// A plain rename is tried first; when it fails the file is copied and the
		        	// source removed.
		        	boolean result = srcFile.renameTo(destFile);
		        	
		        	if ( result == false )
		        	{
		        		errValue = copyFile( srcFile, destFile, null);
		    			// The source is deleted only after a successful copy, so a failed fallback
		    			// leaves the original in place.
		    			if ( errValue == 0 )
		    			{
		    				deleteFile(srcFile.getAbsolutePath());
		    			}
		        	}
	        	}
	            catch(Exception e)
	            {
	                e.printStackTrace();
	                errValue = -1;
	            }	        	
			} else {
				errValue = -13;
			}
	        
	        return errValue;
	}
	
	// 목적지에 복사할 파일을 위한 여유 공간이 있는지 확인한다.
    public static boolean isAvailableFileCopyStatus(File srcFile, File destFile) {

        try {
            // StatFs throws IllegalArgumentException for a path it cannot stat, which is caught
            // and reported as no space.
            StatFs sf = new StatFs(destFile.getParent());
            long availablePlace = sf.getAvailableBlocks(); // 사용가능한 블록 수
            long blockSize = sf.getBlockSize(); // 블록 단위 크기

            long fileLength = srcFile.length();

            // 5M 를 넘는 파일은 7.5M, 그 외에는 파일 크기의 1.5배를 필요로 한다.
            if ( fileLength > FmFileUtil.HUGE_FILE_SIZE )
            {
            	fileLength = FmFileUtil.HUGE_FILE_SIZE + FmFileUtil.HUGE_FILE_SIZE / 2;
            }
            else
            {
            	fileLength += fileLength / 2;
            }
            
            // The comparison is made in blocks using integer division: needing 3 MB on 4096-byte
            // blocks means at least 768 free blocks.
            if (availablePlace >= (fileLength / blockSize))
                return true;
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }

        return false;
    }

	public static int copyFolder( Context a_oContext, File a_oSrcPathFile, File a_oDestPathFile, boolean a_bKeepSrcFile )
	{
		// Gives -13 when free external memory does not exceed the length reported for the source
		// File.
		if( FmMemoryStatus.getAvailableExternalMemorySize() <= a_oSrcPathFile.length() )
			return -13;
		
		String strDestPath = a_oDestPathFile.getParent();
		String strSrcPath = a_oSrcPathFile.getParent();
		
		// Both parents get a trailing '/' so that the prefix comparison below compares whole path
		// components.
		if( strSrcPath.charAt(strSrcPath.length() - 1) != '/' )
			strSrcPath += "/";		
		if( strDestPath.charAt(strDestPath.length() - 1) != '/' )
			strDestPath += "/";
		
		String strSrcTempPath = a_oSrcPathFile.getAbsolutePath();
		if( strSrcTempPath.charAt(strSrcTempPath.length() - 1) != '/' )
			strSrcTempPath += "/";
		
		// Case-insensitive check for pasting a folder into itself or below it. With source
		// "/sd/A/", a destination parent of "/sd/A/" gives -2 and one of "/sd/A/B/" gives -21.
		if( strSrcTempPath.regionMatches(true, 0, strDestPath, 0, strSrcTempPath.length()))
		{
			if( strSrcTempPath.length() == strDestPath.length() )
			{
				// 같은 위치에 붙여넣기
				return -2;
			}
			else if( strSrcTempPath.length() < strDestPath.length() )
			{
				// 하위 디렉토리로 이동
				return -21;
			}
		}
		
		int nResult = 0;
		// Copying into the same parent while the target name exists, so a new duplicate name is
		// needed.
		if ( a_bKeepSrcFile && strSrcPath.compareTo(strDestPath) == 0 && a_oDestPathFile.exists() == true ) //  copy 라면 중복이름된것이  paste하기전에 이미 있다.
		{
			//keep(copy) data but new name
			int nNum = 1;
			// The destination exists here, so getDuplicateName returns a bare name such as "A(1)"
			// rather than a path.
			String strPrefixFileName = getDuplicateName(strDestPath, a_oDestPathFile.getName());
			if ( strPrefixFileName.length() > FmFileUtil.MAXFILENAME )
				return -18;

			String strPostfixFileName = "";
			String strNewPath = strDestPath + strPrefixFileName;
			File a_oDestPathFile1 = new File( strNewPath );
			do {
				nNum++;
				// If "A(1)" is also taken, " (2)", " (3)" and so on are appended to it, giving
				// names like "A(1) (2)", until a free name is found or the length passes 80.
				if ( strSrcPath.compareTo(strDestPath) == 0 && a_oDestPathFile1.exists() == true  ) 
				{
					strPostfixFileName =  strPrefixFileName + " (" + nNum + ")";

					strNewPath = strDestPath + strPostfixFileName;
					if ( strPostfixFileName.length() > FmFileUtil.MAXFILENAME )
						return -18;
            		
					a_oDestPathFile1 = new File( strNewPath );
					continue;
				}
				else
				{
					// The new folder is created, and then countDuplicate queues its destination
					// paths for getDestPath. The method still returns 0 afterwards whatever
					// makeNewFolder returned.
					nResult = makeNewFolder( a_oContext, strDestPath, a_oDestPathFile1.getName() );
					countDuplicate( a_oSrcPathFile, strNewPath );            		
					break;
				}
			}
			while( true );
		}
		else
		{
			// Any other case creates the folder under its own name, subject to the 80-character
			// cap.
			if ( a_oDestPathFile.getName().length() > FmFileUtil.MAXFILENAME )
				return -18;
    		
			nResult = makeNewFolder( a_oContext, strDestPath, a_oDestPathFile.getName() );
			
			if ( nResult != 0 )
			{
				switch ( nResult )
				{
				case -10:
					return -10;
				case -3:
					// Only the first failed mkdir is reported. Later -3 results fall through to 0
					// until clearFlags resets the flag.
					if (m_bDuplicated == false)
					{
						m_bDuplicated = true;
						return -3;
					}
					break;
				}
			}
		}
		
		return 0;		
	}

	public static void onAttachFile( Activity a_oContext, String fileName )
	{
		if(fileName != null)
		{
			// With no dot, idx_exe is -1, so the "extension" becomes the whole name.
			int idx_exe = fileName.lastIndexOf('.');
			String temp = fileName.substring(idx_exe+1);

			Intent oIntent = new Intent(Intent.ACTION_SEND);
			// In the shown code the Context overload of getMimeInfo always builds a MimeInfo,
			// falling back to the extension when the media tables have no match.
			UDM.MimeInfo oMimeInfo = FmFileUtil.getMimeInfo(a_oContext, fileName);

			if (oMimeInfo != null)
			{
                DrmManagerClient oDrmManagerClient = new DrmManagerClient(a_oContext);
                // A rights status of 2 stops the share and shows a toast instead.
                if (oDrmManagerClient.checkRightsStatus(fileName) == 2)
               	{
                    onToastText(a_oContext, a_oContext.getString(R.string.string_dont_send_drm));
                }
                else
				{
                    // Files found in MediaStore are shared by their content URI; others use a
                    // FileProvider URI when the file exists, otherwise the MimeInfo's fileUri.
                    if (oMimeInfo.mediaType != 0)
                    {
                        oIntent.putExtra(Intent.EXTRA_STREAM, oMimeInfo.contentUri);
                    }
                    else
					{
                        Uri uri = oMimeInfo.fileUri;
                        File file = new File(fileName);

                        if (file != null && file.exists())
                        {
                            uri = getUriFromFile(a_oContext, file);
                        }
                        oIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    }

					// With no known MIME type, one is made from the extension, for example
					// "application/docx".
					if (oMimeInfo.mimeType == null)
						oMimeInfo.mimeType = "application/" + temp.toLowerCase();

					// 확장자 txt 는 텍스트 타입
					if(temp.equals("txt"))
						oMimeInfo.mimeType = "application/text";

					oIntent.setType(oMimeInfo.mimeType);

					// Wrapping the intent in a chooser makes the user pick the target app; failure
					// to start it shows a toast.
					Intent wrapperIntent = Intent.createChooser(oIntent, a_oContext.getText(R.string.string_common_share));
					try
					{
						a_oContext.startActivityForResult(wrapperIntent, 20);
					}
					catch (Exception e)
					{
						onToastText(a_oContext, a_oContext.getString(R.string.string_user_registration_error_regist_unknown));
					}
				}
			}
			else
			{
				onToastText(a_oContext, a_oContext.getString(R.string.string_user_registration_error_regist_unknown));
			}
		}
	}

    //--------------------------------------------------------------------------
    // 지정된 파일을 email에 attach 한다.
    //--------------------------------------------------------------------------

	public static boolean sendEmail(Activity a_oContext, List<String> fileNameList)
	{
        boolean result = false;

        ArrayList<Uri> oAttachFiles = new ArrayList<Uri>();

        for (String filepath : fileNameList)
        {
            File oFile = new File(filepath);
            // Only existing, readable regular files are attached; folders and unreadable entries
            // are skipped silently.
            if (oFile.exists() && oFile.isFile() && oFile.canRead())
            {
                Uri oUri = getUriFromFile(a_oContext, oFile);
                if (oUri != null)
                {
                    oAttachFiles.add(oUri);
                }
            }
        }

        // Returns false without starting anything when no file could be attached.
        if (oAttachFiles.size() != 0)
        {
            Intent oIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            oIntent.putExtra(Intent.EXTRA_STREAM, oAttachFiles);
            // "message/rfc822" limits the share to apps that handle email messages.
            oIntent.setType("message/rfc822");

            try
            {
                a_oContext.startActivityForResult(oIntent, 7000);
                // True only once the activity has actually been started.
                result = true;
            }
            catch (ActivityNotFoundException e)
            {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static Uri getUriFromFile(Context context, File file)
	{
		Uri uri = null;

		try
		{
			Locale locale;

			// Android N moved the primary locale into a LocaleList, so the lookup differs by
			// version.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				locale = context.getResources().getConfiguration().getLocales().get(0);
			else
				locale = context.getResources().getConfiguration().locale;

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && (Locale.KOREA.equals(locale) || Locale.KOREAN.equals(locale)))
			{
				uri = Uri.fromFile(file);
			}
			else
			{
				uri = FileProvider.getUriForFile(context, "com.prilaria.office.reader.team.provider", file);
			}
		}
		catch (IllegalArgumentException e)
		{
			// FileProvider throws IllegalArgumentException for files outside its configured roots.
			// Below N this falls back to a file URI; from N on, null is returned.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
				uri = Uri.fromFile(file);
		}

		return uri;
	}

	public static UDM.MimeInfo getMimeInfo(Context context, String fileName)
	{
		ContentResolver resolver = context.getContentResolver();
		// Lookup order is images (1), then audio (2), then video (3); the first match wins.
		UDM.MimeInfo mimeInfo = getMimeInfo(resolver, fileName, 1);

		if (mimeInfo == null)
		{
			mimeInfo = getMimeInfo(resolver, fileName, 2);

			if (mimeInfo == null)
			{
				mimeInfo = getMimeInfo(resolver, fileName, 3);

				if (mimeInfo == null)
				{
					// No media table matched, so the MIME type comes from the extension: "snb" and
					// "xml" get fixed types, and anything else goes to MimeTypeMap, which may
					// return null.
					mimeInfo = new UDM.MimeInfo(fileName);
					int idx_ext = fileName.lastIndexOf('.');

					String ext;
					if (idx_ext < 0)
					{
						ext = "";
					}
					else
					{
						ext = fileName.substring(idx_ext + 1);
					}

					if (ext.toLowerCase().equalsIgnoreCase("snb"))
					{
						mimeInfo.mimeType = "application/snb";
					}
					else if (ext.toLowerCase().equalsIgnoreCase("xml"))
					{
						mimeInfo.mimeType = "application/xhtml+xml";
					}
					else
					{
						mimeInfo.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
					}
				}
			}
		}

		return mimeInfo;
	}


	/**
	 * Queries the external image, audio or video table for a row whose DATA column equals the
	 * path. Null is returned when there is no row, the cursor is null, an exception occurs, or
	 * mediaType is not 1 to 3.
	 */
	public static UDM.MimeInfo getMimeInfo(ContentResolver resolver, String fileName, int mediaType)
	{
		UDM.MimeInfo mimeInfo = new UDM.MimeInfo(fileName);
		Cursor cursor = null;
		int id = -1;

		try
		{
			switch (mediaType)
			{
				case 1 :
					cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.DATA + " = ?", new String[] { fileName }, null);

					if (cursor == null) return null;
					// Column 0 of the first row is read as the id; without a row id stays -1 and
					// null is returned.
					if (cursor.moveToFirst()) id = cursor.getInt(0);
					if (id == -1)
					{
						cursor.close();
						return null;
					}

					mimeInfo.id = id;
					mimeInfo.mediaType = 1;
					mimeInfo.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
					mimeInfo.mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					// The content URI is the table URI with the row id appended, which is what the
					// view and share intents receive.
					mimeInfo.contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
					cursor.close();
					break;

				case 2 :
					cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.DATA + " = ?", new String[] { fileName }, null);

					if (cursor == null) return null;
					if (cursor.moveToFirst()) id = cursor.getInt(0);
					if (id == -1)
					{
						cursor.close();
						return null;
					}

					mimeInfo.id = id;
					mimeInfo.mediaType = 2;
					mimeInfo.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE));
					mimeInfo.mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					mimeInfo.contentUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
					cursor.close();
					break;

				case 3 :
					cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media.DATA + " = ?", new String[] { fileName }, null);

					if (cursor == null) return null;
					if (cursor.moveToFirst()) id = cursor.getInt(0);
					if (id == -1)
					{
						cursor.close();
						return null;
					}

					mimeInfo.id = id;
					mimeInfo.mediaType = 3;
					mimeInfo.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
					mimeInfo.mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					mimeInfo.contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
					cursor.close();
					break;

				default :
					return null;
			}
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			// Closes the cursor on the exception and early-return paths that have not closed it
			// already.
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		return mimeInfo;
	}

	public static void onViewFile( Context a_oContext, String fileName )
	{
		UDM.MimeInfo oMimeInfo = FmFileUtil.getMimeInfo(a_oContext, fileName);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is added on ICS and later, which lets a non-Activity context start the viewer.
		if (TargetVersionFeature.isICS())
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if (oMimeInfo == null)
		{
			onToastText(a_oContext, a_oContext.getString(R.string.string_filemanager_web_upload_fail_not_support));
		}
		else
		{
			// Media-table matches are opened by content URI; other files by FileProvider URI with
			// a read grant.
			if (oMimeInfo.mediaType != 0)
			{
				intent.setDataAndType(oMimeInfo.contentUri, oMimeInfo.mimeType);
				try
				{
					a_oContext.startActivity(intent);
				}
				catch (Exception e)
				{
					onToastText(a_oContext, a_oContext.getString(R.string.string_filemanager_web_upload_fail_not_support));
				}
			}
			else
			{
				Uri oFileUri = getUriFromFile(a_oContext, new File(fileName));
				intent.setDataAndType(oFileUri != null ? oFileUri : oMimeInfo.fileUri, oMimeInfo.mimeType);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				PackageManager packageManager = a_oContext.getPackageManager();
				a_oContext.getPackageManager();
				// Asks the package manager for matching viewers first, so a device with none gets
				// the "not supported" toast instead of an exception.
				List<ResolveInfo> Apps = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if(Apps.size() > 0)
				{
					try
					{
						a_oContext.startActivity(intent);
					}
					catch (Exception e)
					{
						onToastText(a_oContext, a_oContext.getString(R.string.string_filemanager_web_upload_fail_not_support));
					}
				}
				else
				{
					onToastText(a_oContext, a_oContext.getString(R.string.string_filemanager_web_upload_fail_not_support));
				}
			}
		}
	}

	private static void onToastText( Context a_oContext, String a_strToastText )
	{
		if( a_oContext == null )
			return;
		
	    // The first call creates the toast. Later calls change its text, cancel it if it is
	    // showing, and show it again, so messages replace each other.
	    if( m_oToast == null )
	    {
	    	m_oToast = Toast.makeText( a_oContext, a_strToastText, Toast.LENGTH_SHORT );
        }
	    else
	    {
	    	m_oToast.setText( a_strToastText );
			if( m_oToast.getView().isShown() )
				m_oToast.cancel();
	    }
	    
	    m_oToast.show();
	}	
	
	public static void deleteFile( String a_strFilePath )
	{
		File oFile = new File( a_strFilePath );
		if( oFile.exists() )
		{
			// MTPSyncManager is told only when the delete succeeds.
			if ( oFile.delete() )
			{
				String strAbsolutePath = oFile.getAbsolutePath();

				MTPSyncManager.updateItemDeleted( strAbsolutePath );
			}
            // BookClip 정보 삭제
            BookClipHelper book = new BookClipHelper();
            // BookClip data for the path is removed whenever the file existed, even if the delete
            // failed.
            book.DeleteFile(a_strFilePath);
		}
	}

    /**
     * Empties the folder but keeps it. Plain files here are deleted without MTP notification;
     * subfolders go through deleteFolder, which does notify.
     */
    public static void deleteFileInFolder( String a_strFolderName )
    {
        File oFolder = new File( a_strFolderName );
        File[] oChildFile = oFolder.listFiles();
        if ( oChildFile == null )
            return ;
        
        int nFileCount = oChildFile.length;
        if( nFileCount > 0 )
        {
        	for( int i = 0; i < nFileCount; i++ )
        	{        		 	
        		if ( oChildFile[i].isDirectory() == false )
        		{
        			oChildFile[i].delete();
        		}
        		else
        		{
        			deleteFolder(oChildFile[i]);
        		}
        	}
        }
    }
	
	/**
	 * Deletes depth-first: each child is removed before the folder itself, and each successful
	 * delete is reported to MTPSyncManager.
	 */
	public static void deleteFolder( File a_oTargetFolder )
	{
		if( a_oTargetFolder.exists() == false )
			return;
		
		File[] oChildFile = a_oTargetFolder.listFiles();
		// An unreadable folder (null listing) is left in place untouched.
		if ( oChildFile == null )
		    return ;
		
		int nFileCount = oChildFile.length;
		if( nFileCount > 0 )
		{
        	for( int i = 0; i < nFileCount; i++ )
        	{
        		if ( oChildFile[i].isDirectory() == false )
        		{
        			if ( oChildFile[i].delete() )
        			{
        				String strAbsolutePath = oChildFile[i].getAbsolutePath();
        				
    					MTPSyncManager.updateItemDeleted( strAbsolutePath );
        			}
        		}
        		else
        		{
        			deleteFolder(oChildFile[i]);
        		}
        	}
		}

		// The folder is removed only after its children; if any child could not be deleted, this
		// delete fails and nothing is reported.
		if ( a_oTargetFolder.delete() )
		{
			MTPSyncManager.updateItemDeleted( a_oTargetFolder.getAbsolutePath() );
		}
	}

    public static void writeStringToFile( String writeOutFilePath, String writeInData ) throws IOException
    {
        FileWriter mFile = null;
        // FileWriter overwrites any existing file and uses the platform default charset.
        mFile = new FileWriter(writeOutFilePath);
        mFile.write(writeInData);
        mFile.flush();
        mFile.close();
    }

	public static int getFileTypeStringResID( int a_nFileType )
	{
		// Unlisted codes, including 48, get the "unknown" label.
		int nResID = R.string.fm_property_type_unknown;
		switch( a_nFileType )
		{
		case 1:
			nResID = R.string.fm_property_type_audio;
			break;
		case 4:
			nResID = R.string.fm_property_type_docx;
			break;
		case 7:
			nResID = R.string.fm_property_type_folder;
			break;
		case 8:
			nResID = R.string.fm_property_type_folder;
			break;
		case 11:
			nResID = R.string.fm_property_type_hwp;
			break;
		case 12:
			nResID = R.string.fm_property_type_image;
			break;
		case 13:
			nResID = R.string.fm_property_type_app;
			break;
		case 14:
			nResID = R.string.fm_property_type_html;
			break;
		case 17:
			nResID = R.string.fm_property_type_pdf;
			break;
		case 18:
			nResID = R.string.fm_property_type_ppt;
			break;
		case 19:
			nResID = R.string.fm_property_type_pptx;
			break;
		case 20:
			nResID = R.string.fm_property_type_xls;
			break;
		case 21:
			nResID = R.string.fm_property_type_text;
			break;
		case 22:
			nResID = R.string.fm_property_type_video;
			break;
		case 23:
			nResID = R.string.fm_property_type_zip;
			break;
		case 24:
			nResID = R.string.fm_property_type_doc;
			break;
		case 25:
			nResID = R.string.fm_property_type_xlsx;
			break;
		case 26:
			nResID = R.string.fm_property_type_pps;
			break;
		case 27:
			nResID = R.string.fm_property_type_text;
			break;
		case 28:
			nResID = R.string.fm_property_type_text;
			break;
		case 29:
			nResID = R.string.fm_property_type_html;
			break;
		case 30:
			nResID = R.string.fm_property_type_csv;
			break;
		case 31:
			nResID = R.string.fm_property_type_rtf;
			break;
		case 36:
			nResID = R.string.fm_property_type_pps;
			break;
		case 37:
			nResID = R.string.fm_property_type_doc;
			break;
		case 38:
			nResID = R.string.fm_property_type_docx;
			break;
		case 39:
			nResID = R.string.fm_property_type_ppt;
			break;
		case 40:
			nResID = R.string.fm_property_type_pptx;
			break;
		case 43:
			nResID = R.string.fm_property_type_asc;
			break;
		case 45:
			nResID = R.string.fileTypePolarisWord;
			break;
		case 46:
			nResID = R.string.fileTypePolarisSheet;
			break;
		case 47:
			nResID = R.string.fileTypePolarisSlide;
			break;
		case 49:
			nResID = R.string.fileTypeODT;
			break;
		case 50:
			nResID = R.string.fileTypeSPX;
			break;
		case 51:
			nResID = R.string.fileTypeVMEMO;
			break;
		}
		
		return nResID;
	}

	public static int getCount( File a_oSrcPathFile, String a_strDestPath, boolean a_bKeepSrcFile )
	{
		// Requires setSrcParentPath to have been called; both paths get a trailing '/' so the
		// equality test is not thrown off by a missing slash.
		if( m_strSrcParentPath.charAt(m_strSrcParentPath.length() - 1) != '/' )
			m_strSrcParentPath += "/";		
		if( a_strDestPath.charAt(a_strDestPath.length() - 1) != '/' )
			a_strDestPath += "/";		
		
		if( a_oSrcPathFile.isDirectory() == false )
		{
			m_nFullSize += a_oSrcPathFile.length();
			m_nCount++;
			
			// An item is queued when copying, when moving to a different parent, or when the
			// source is missing. Moving within the same parent counts the item but does not queue
			// it.
			if ( ( a_bKeepSrcFile )
					|| ( m_strSrcParentPath.compareTo(a_strDestPath) != 0 || a_oSrcPathFile.exists() == false ) )
			{
				m_srcPathList.add(new FmFileItem(a_oSrcPathFile));
			}
		}
		else
		{
			m_nCount++;
			
			if ( ( a_bKeepSrcFile )
					|| ( m_strSrcParentPath.compareTo(a_strDestPath) != 0 || a_oSrcPathFile.exists() == false ) )
			{
				if ( a_bKeepSrcFile == false )
				{
					// On a move the source folder is recorded so it can be removed afterwards.
					m_deletePathList.add(a_oSrcPathFile);
				}
				
				m_srcPathList.add(new FmFileItem(a_oSrcPathFile));
				
				File[] oSrcChildFile = a_oSrcPathFile.listFiles();
				if ( oSrcChildFile == null )
				    return -22; // parameter Error
				
				int nFileCount = oSrcChildFile.length;
				if( nFileCount > 0 )
				{
		        	for( int i = 0; i < nFileCount; i++ )
		        	{
		        		// Direct child files are counted and queued without re-checking the
		        		// condition above; subfolders recurse.
		        		if ( oSrcChildFile[i].isDirectory() == false )
		        		{
		        			m_nFullSize += oSrcChildFile[i].length();
		        			m_nCount++;

		        			m_srcPathList.add(new FmFileItem(oSrcChildFile[i]));
		        		}
		        		else
		        		{
		        			if( getCount( oSrcChildFile[i], a_strDestPath, a_bKeepSrcFile ) < 0 )
		        				return -22; // parameter Error
		        		}
		        	}
				}
			}
		}
		// Example: copying folder A with two files and a subfolder B holding one file counts A, 2,
		// B, 1, giving 5, plus whatever was counted before the last clearCount.
		return m_nCount;
	}

	public static void countDuplicate( File a_oSrcPathFile, String a_strDestPath  )
	{		
		if( a_oSrcPathFile.isDirectory() == false )
		{
			// For a file, the folder path it will land in is queued.
			m_destPathList.add(a_strDestPath);
		}
		else
		{			
			File[] oSrcChildFile = a_oSrcPathFile.listFiles();
			if ( oSrcChildFile == null )
			    return ;
			
			int nFileCount = oSrcChildFile.length;
			if( nFileCount > 0 )
			{
	        	for( int i = 0; i < nFileCount; i++ )
	        	{
	        		if ( oSrcChildFile[i].isDirectory() == false )
	        		{
	        			m_destPathList.add(a_strDestPath);
	        		}
	        		else
	        		{
	        			// A subfolder queues the current path and then recurses with the child's
	        			// own path, adding '/' only when needed.
	        			m_destPathList.add(a_strDestPath);
	        			String strNewPath = null;
	        			if( a_strDestPath.charAt(a_strDestPath.length() - 1) != '/' )
	        				strNewPath = a_strDestPath + "/" + oSrcChildFile[i].getName();
	        			else
	        				strNewPath = a_strDestPath + oSrcChildFile[i].getName();
	        			countDuplicate(oSrcChildFile[i], strNewPath);
	        		}
	        	}
			}
		}
	}	
	
	public static int get1DepthCount( File a_oSrcPathFile )
	{
		if( a_oSrcPathFile.isDirectory() == false )
		{
			return 0;
		}
		else
		{
			File[] oSrcChildFile = a_oSrcPathFile.listFiles();
			// Counts direct children only; files and unreadable folders give 0.
			int nChildSize = oSrcChildFile == null ? 0 : oSrcChildFile.length;
			return nChildSize;
		}
	}	
	
	public static void clearCount()
	{
		// Resets only the count. Sizes and lists have their own clear methods, so a new operation
		// must call each one it relies on.
		m_nCount = 0;
	}
	
	public static void clearSize()
	{
	    m_nFullSize =  0;
	    m_nCurSize = 0;
	}
	
	public static ArrayList<FmFileItem> getSrcPathList()
	{
		// The live static list is returned, so changes made by the caller affect the next
		// operation.
		return m_srcPathList;
	}
	
	public static String getDestPath()
	{
		// Hands out destination paths first-in, first-out, returning null once the queue is empty.
		if ( m_destPathList.size() > 0 )
			return m_destPathList.remove(0);
		return null;
	}
	
	public static ArrayList<File> getDeletePathList()
	{
		return m_deletePathList;
	}
	
	public static void setSrcParentPath( String a_strStcPath )
	{
		m_strSrcParentPath = a_strStcPath;
	}
	
	public static String getSrcParentPath()
	{
		return m_strSrcParentPath;
	}
	
	public static void clearPathList()
	{
		m_srcPathList.clear();
		m_deletePathList.clear();
		m_destPathList.clear();
	}
	
	public static void clearFlags()
	{
		m_bDuplicated = false;
	}	
	
	public static void FileCopyModeOn(final int a_eMode, final int a_nCopyAmount, final int a_nYieldInterval)
	{
		// Mode 0 restores the default chunk size; mode 1 uses a_nCopyAmount, falling back to the
		// default when it is zero or negative. Other modes change nothing.
		switch(a_eMode)
		{
			case 0:
			{
				m_nCopyAmount = CHANNEL_BUFFER_SIZE;
			}
			break;
			
			case 1:
			{
				m_nCopyAmount = a_nCopyAmount <= 0 ? CHANNEL_BUFFER_SIZE : a_nCopyAmount;
			}
			break;
		}
	}

	public static void FileCopyModeOff()
	{
        m_nCopyAmount = CHANNEL_BUFFER_SIZE;
    }

	// 마지막에  '/' 있는 것을 빼버린다.
	public static String getRidOfLastPathSeperator( String orgPath )
	{
		int  index = orgPath.lastIndexOf( "/" );
		if( !orgPath.equals( "PATH://" ) && index > 0 && index == orgPath.length()-1 )
			return orgPath.substring( 0, index );
		else
			return orgPath;
	}

	/**
	 * 경로 끝에 '/' 경로 구분자를 붙인다.
	 * @param path
	 */
	public static String addPathDelemeter(String path)
	{
		// Null is returned unchanged instead of becoming "null/".
		if(path != null && path.endsWith("/") == false)
			return path + "/";
		else
			return path;
	}
	
	/**
	 * Path 제일 처음 '/' 경로 구분자를 제거하기 위한 함수
	 * Path의 첫번째 문자가 경로 구분자('/')일 경우 만 제거한다
	 * Path가 null 이거나 시작 문자가 경로 구분자('/')가 아닐경우 Path 그대로 반환.
	 * @param Path
	 * @return Path String 
	 */
	public static String removeStartDelemeter(String Path)
	{
		if(Path != null && Path.startsWith("/"))
			return Path.substring(1);
		else
			return Path;
	}
	
	public static boolean isFileManagerRootPath(String path)
	{
		if(path != null)
		{
			// Exact string equality, so a root given with a trailing '/' does not match.
			if(path.equals(FmFileDefine.ROOT_FILE_MANAGER_PATH))
				return true;
		}
		return false;
	}

	public static boolean isExtStorageRootPath(String path)
	{
		if(path != null)
		{
			if(path.equals( FmFileDefine.SD_CARD_PATH() ))
				return true;
		}
		return false;
	}

	public static boolean isExtUSBRootPath(String path)
	{
		if(path != null)
		{
			if(path.equals( FmFileDefine.USB_PATH() ))
				return true;
		}
		return false;
	}
	/**
	 * @param path
	 * @return 로컬 스토리지 루트 패스이면 TRUE ( 파일매니저 루트 or 외장 SD 카드 루트 or USB 루트 )
	 */
	public static boolean isLocalStorageRootPath( String path )
	{
		// True when the path equals any of the three roots exactly.
		if( isFileManagerRootPath( path ) || isExtStorageRootPath( path ) || isExtUSBRootPath( path ) )
			return true;
		else
			return false;
	}

	public static boolean is2003FormatDocumentsType(final int extType)
	{
		// True only for codes 18, 20 and 24.
		switch(extType)
		{
			case 18:
			case 20:
			case 24:
			{
				return true;
			}
			default:
			{
				return false;
			}
		}
	}

	/**
	 * 인자값이 DOT, DOTX, POT, POTX, XLT, XLTX 중 하나면 TRUE 값 리턴
	 * @param currentPath
	 */
	public static boolean isFormatDocumentsType(String currentPath)
	{
		// Takes a path, not a code, and derives the code through getExtType, so a name without an
		// extension gives 6 and false.
		int currentExtType = FmFileUtil.getExtType(currentPath);
		boolean result = false;

		switch (currentExtType)
		{
			case 37 :
			case 38 :
			case 39 :
			case 40 :
			case 41 :
			case 42 :
				result = true;
				break;
			default : result = false;
		}
		
		return result;
	}
	
	public static boolean isReflowTextModeInformEnabled(Context a_oContext)
	{
		SharedPreferences pref = a_oContext.getSharedPreferences("FileOpenedByReflowTextMode", Context.MODE_PRIVATE);
		// Defaults to true, so the notice is enabled until it is explicitly turned off.
		boolean false_state = pref.getBoolean("fm_setting_text_reflow_inform", true);
		return false_state;
	}

	public static void setReflowTextModeInformEnabled(Context a_oContext, boolean enable)
	{
		SharedPreferences pref = a_oContext.getSharedPreferences("FileOpenedByReflowTextMode", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("fm_setting_text_reflow_inform", enable);
		// commit() writes synchronously and blocks until the preference is stored.
		edit.commit();
	}
	
	public static boolean isReflowTextModeInformForNewDocEnabled(Context a_oContext)
	{
		SharedPreferences pref = a_oContext.getSharedPreferences("FileOpenedByReflowTextMode", Context.MODE_PRIVATE);
		boolean false_state = pref.getBoolean("fm_setting_text_reflow_inform_for_new_doc", true);
		return false_state;
	}

	public static void setReflowTextModeInformForNewDocEnabled(Context a_oContext, boolean enable)
	{
		SharedPreferences pref = a_oContext.getSharedPreferences("FileOpenedByReflowTextMode", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("fm_setting_text_reflow_inform_for_new_doc", enable);
		edit.commit();
	}

	public static void setFileOpenedByReflowTextMode(Context a_oContext, File oFile, boolean enable)
	{
		SharedPreferences pref = a_oContext.getSharedPreferences("FileOpenedByReflowTextMode", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// The key combines name and modification time, for example "report.docx:12345", so editing
		// the file produces a new key and the stored flag no longer applies.
		String prefKey = oFile.getName() + ":" + oFile.lastModified();
		// Stores 1 for enabled and -1 for disabled; a key that was never written has neither
		// value.
		edit.putInt(prefKey, enable ? 1 : -1);
		edit.commit();
	}

	/*
	 * 확장자 타입을 문서 뷰어에 넘기는 파일 타입으로 변환한다.
	 */
	public static int convertFileType(int a_nExtType)
	{
		// Codes not listed come back as 0.
		int nFileType = 0;

		switch( a_nExtType )
		{
		case 4:
		case 45:
		case 49:
			nFileType = 18;
			break;

		case 11:
			nFileType = 3;
			break;

		case 17:
			nFileType = 6;
			break;

		case 18:
			nFileType = 1;
			break;

		case 19:
		case 47:
			nFileType = 19;
			break;

		case 20:
		case 46:
			nFileType = 5;
			break;

		case 21:
		case 43:
			nFileType = 12;
			break;

		case 24:
			nFileType = 2;
			break;

		case 25:
			nFileType = 20;
			break;

		case 26:
			nFileType = 39;
			break;

		case 30:
			nFileType = 38;
			break;

		case 31:
			nFileType = 37;
			break;

		case 36:
			nFileType = 40;
			break;
		}
		
		return nFileType;
	}

	/**
	 * Looks up an in-app activity for the type code. When External has none, or the code is
	 * unhandled, onViewFile is started right away and null is returned, so a null result does not
	 * mean nothing happened.
	 */
	public static Intent getIntentForExcuteFile(final Context a_oContext, final String a_strAbsolutePath, final int a_nExtType, boolean isVMemoConvertText)
	{
		Intent oIntent = null;
		Class<?> cls = null;
		
		switch( a_nExtType )
		{
			case 4:
			case 45:
			case 49:
				cls = External.getActivityClassByExtensionType(a_nExtType);
				if ( cls == null )
				{
					onViewFile(a_oContext, a_strAbsolutePath);
				}
				else
				{
					oIntent = new Intent(a_oContext, cls);			
					// Each case records its viewer code in the "file_type" extra; the file path
					// itself is put in only for code 23, under "defaultpath".
					oIntent.putExtra("file_type", 18);
				}
				break;
			case 11:
				cls = External.getActivityClassByExtensionType(a_nExtType);
				if ( cls == null )
				{
					onViewFile(a_oContext, a_strAbsolutePath);
				}
				else
				{
					oIntent = new Intent(a_oContext, cls);
					oIntent.putExtra("file_type", 3);
				}
				break;
			case 17:
				cls = External.getActivityClassByExtensionType(a_nExtType);
				if ( cls == null )
				{
					onViewFile(a_oContext, a_strAbsolutePath);
				}
				else
				{					
					oIntent = new Intent(a_oContext, cls);
					oIntent.putExtra("file_type", 6);
				}				
				break;
			case 18:
				cls = External.getActivityClassByExtensionType(a_nExtType);
				if ( cls == null )
				{
					onViewFile(a_oContext, a_strAbsolutePath);
				}
				else
				{
					oIntent = new Intent(a_oContext, cls);
					oIntent.putExtra("file_type", 1);
				}
				break;
			case 19:
			case 47:
				cls = External.getActivityClassByExtensionType(a_nExtType);
				if ( cls == null )
				{
					onViewFile(a_oContext, a_strAbsolutePath);
				}
				else
				{
					oIntent = new Intent(a_oContext, cls);
					oIntent.putExtra("file_type", 19);
				}
				break;
			case 20:
				cls = External.getActivityClassByExtensionType(a_nExtType);
				if ( cls == null )
				{
					onViewFile(a_oContext, a_strAbsolutePath);
				}
				else
				{
					oIntent = new Intent(a_oContext, cls);
					oIntent.putExtra("file_type", 5);
				}
				break;
			case 21:
			case 43:
				cls = External.getActivityClassByExtensionType(a_nExtType);
				if ( cls == null )
				{
					onViewFile(a_oContext, a_strAbsolutePath);
				}
				else
				{
					oIntent = new Intent(a_oContext, cls);
					oIntent.putExtra("file_type", 12);
				}
				break;
			case 23:
				cls = External.getActivityClassByExtensionType(a_nExtType);
				if ( cls == null )
				{
					onViewFile(a_oContext, a_strAbsolutePath);
				}
				else
				{
					oIntent = new Intent( a_oContext, cls );
					oIntent.putExtra( "defaultpath", a_strAbsolutePath );
				}
				break;
			case 24:
				cls = External.getActivityClassByExtensionType(a_nExtType);
				if ( cls == null )
				{
					onViewFile(a_oContext, a_strAbsolutePath);
				}
				else
				{
					oIntent = new Intent(a_oContext, cls);
					oIntent.putExtra("file_type", 2);
				}
				break;
			case 25:
			case 46:
				cls = External.getActivityClassByExtensionType(a_nExtType);
				if ( cls == null )
				{
					onViewFile(a_oContext, a_strAbsolutePath);
				}
				else
				{
					oIntent = new Intent(a_oContext, cls);
					oIntent.putExtra("file_type", 20);
				}
				break;		
			case 26:
				cls = External.getActivityClassByExtensionType(a_nExtType);
				if ( cls == null )
				{
					onViewFile(a_oContext, a_strAbsolutePath);
				}
				else
				{
					oIntent = new Intent(a_oContext, cls);
					// Codes 26 and 36 also set "key_pps" to true.
					oIntent.putExtra("key_pps", true);
					oIntent.putExtra("file_type", 39);
				}						
				break;
			case 30:
				cls = External.getActivityClassByExtensionType(a_nExtType);
				if ( cls == null )
				{
					onViewFile(a_oContext, a_strAbsolutePath);
				}
				else
				{
					oIntent = new Intent(a_oContext, cls);
					oIntent.putExtra("file_type", 38);
				}
				break;
			case 31:
				cls = External.getActivityClassByExtensionType(a_nExtType);
				if ( cls == null )
				{
					onViewFile(a_oContext, a_strAbsolutePath);
				}
				else
				{
					oIntent = new Intent(a_oContext, cls);
					oIntent.putExtra("file_type", 37);
				}
				break;
			case 36:
				cls = External.getActivityClassByExtensionType(a_nExtType);
				if ( cls == null )
				{
					onViewFile(a_oContext, a_strAbsolutePath);
				}
				else
				{
					oIntent = new Intent(a_oContext, cls);
					oIntent.putExtra("key_pps", true);
					oIntent.putExtra("file_type", 40);
				}						
				break;
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
				cls = External.getActivityClassByExtensionType(a_nExtType);
				if ( cls == null )
				{
					onViewFile(a_oContext, a_strAbsolutePath);
				}
				else
				{
					// Codes 37 to 42 get an intent with no extras at all.
					oIntent = new Intent(a_oContext, cls);			
				}	
				break;
            case 50:
			case 51:
				// Codes 50 and 51 take their activity from getVoiceMemoActivtyClass, which also
				// receives isVMemoConvertText.
				cls = External.getVoiceMemoActivtyClass(a_nExtType,false,isVMemoConvertText);
				if ( cls == null )
				{
					onViewFile(a_oContext, a_strAbsolutePath);
				}
				else
				{
                    oIntent = new Intent(a_oContext, cls);
				}
				break;
			default:
				onViewFile(a_oContext, a_strAbsolutePath);
				break;
		}
		
		return oIntent;
	}

	/**
	 * Receives progress from copyFile: the destination path and the bytes written so far.
	 */
	public interface copyProgressCallback
	{
		public void onCopyProgress(String filePath, long writtenLength);
	}
	
	public static boolean checkNetworkConnect(Activity a_oActivity)
	{
		boolean bRet = true;
		// When there is no network, an error dialog is shown, using the airplane-mode message if
		// that setting is on, and false is returned.
		if( !DeviceUtil.isNetworkEnable(a_oActivity) )
		{
			if(isAirplaneModeOn(a_oActivity))
				CoNotification.Error(a_oActivity, R.string.cm_error_title, R.string.string_network_airplane_mode);
			else
				CoNotification.Error(a_oActivity, R.string.cm_error_title, R.string.string_network_not_connect);
			bRet = false;
		}
		
		return bRet;
	}

    public static boolean isAirplaneModeOn(Context context) {

        boolean airplaneOn;

        // The airplane-mode setting is read from Settings.System before API 17 and from
        // Settings.Global from 17 on; any nonzero value means on.
        if (Build.VERSION.SDK_INT < 17)
            //noinspection deprecation
            airplaneOn = (Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 0) ? false : true;
        else
            airplaneOn = (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 0) ? false : true;

        return airplaneOn;
    }
	
	public static FmFileItem makeFileItem(File a_oFile)
	{
		// Directories give null; only files are turned into items.
		if ( a_oFile.isDirectory() )
		{
			return null;
		}

		FmFileItem oFileItem = new FmFileItem();
		
		oFileItem.m_strFullPath = a_oFile.getPath();
		// m_strPath keeps the trailing '/', for example "/d/" for "/d/a.txt".
		oFileItem.m_strPath = getPathWithSlash( a_oFile.getPath() );
		oFileItem.m_nUpdateTime = a_oFile.lastModified();		
		oFileItem.m_bIsFolder = false;
		
		oFileItem.setName( a_oFile.getName(), "" );

		oFileItem.m_nSize = a_oFile.length();
		oFileItem.m_nUpdateTime = a_oFile.lastModified();		
		
		return oFileItem;
	}
	
	public static FmFileItem makeFileItem(File a_oFile, String a_strFileId, String a_strTaskId)
	{
		// Unlike the single-argument version, this one does not reject directories and does not
		// set the update time.
		FmFileItem oFileItem = new FmFileItem();
		
		oFileItem.m_nSize = a_oFile.length();
		oFileItem.m_strFullPath = a_oFile.getPath();
		oFileItem.m_strPath = getPathWithSlash( a_oFile.getPath() );
		oFileItem.m_strFileId = a_strFileId;
		oFileItem.m_bIsFolder = false;
		
		oFileItem.setName(a_oFile.getName(), "");
		
		return oFileItem;
	}
	
	public static String makeZipTempPath( String zipFilePath )
	{
		File zipFile = new File( zipFilePath );
		// The zip file name must contain a dot; with none, substring(0, -1) throws
		// StringIndexOutOfBoundsException.
		int nFolderPathIndex = zipFile.getName().lastIndexOf(".");
		// Example: "/x/data.zip" maps to ZIP_TEMP_PATH + "data/". The folder is created if it is
		// missing, and the absolute path is returned with a trailing '/'.
		String tempPath = FmFileDefine.ZIP_TEMP_PATH +  zipFile.getName().substring( 0, nFolderPathIndex ) + "/";	
		
		File tempFile = new File( tempPath );
		
		if( tempFile.exists() == false )
		{
			tempFile.mkdirs();
		}
		
		return addPathDelemeter( tempFile.getAbsolutePath() );
	}
	
	public static String getNewFileName( String strExt )
	{
		// Matching is exact and case-sensitive, so "DOCX" or an unlisted extension gives "".
		if ( strExt == null || strExt.length() <= 0 )
		{
			return "";
		}
		
		if ( strExt.equals("doc") || strExt.equals("docx") )
		{
			return CommonContext.getApplicationContext().getResources().getString(R.string.cm_default_file_name_doc);
		}
		if ( strExt.equals("xls") || strExt.equals("xlsx") )
		{			
			return CommonContext.getApplicationContext().getResources().getString(R.string.cm_default_file_name_xls);
		}
		if ( strExt.equals("ppt") || strExt.equals("pptx") )
		{			
			return CommonContext.getApplicationContext().getResources().getString(R.string.cm_default_file_name_ppt);
		}
		if ( strExt.equals("txt") )
		{			
			return CommonContext.getApplicationContext().getResources().getString(R.string.cm_default_file_name_txt);
		}
		if ( strExt.equals("hwp") )
		{			
			return CommonContext.getApplicationContext().getResources().getString(R.string.cm_default_file_name_hwp);
		}
		if ( strExt.equals("jpeg") )
		{
			return "Capture";
		}			
		
		return "";
	}

	private static int changePermissons(File path, int mode) throws Exception
    {
		// Calls the non-public android.os.FileUtils.setPermissions through reflection; any lookup
		// or invocation failure is thrown to the caller.
		Class<?>fileUtils = Class.forName("android.os.FileUtils");
		Method setPermisions = fileUtils.getMethod("setPermissions", String.class, int.class, int.class, int.class);
		return (Integer)setPermisions.invoke(null, path.getAbsolutePath(), mode, -1, -1);
	}

	public static void changePermissons(File dir, int mode, boolean bRecursive)
	{
		if(dir == null || !dir.exists())
			return;

		try
		{
			// Errors for a single entry are swallowed so the walk continues with the remaining
			// files.
			changePermissons(dir, mode);
		}
		catch (Exception e) {}

		if(bRecursive && dir.isDirectory())
		{
			try
			{
				// A null listing throws inside this try and is swallowed, stopping recursion into
				// that folder.
				File files[] = dir.listFiles();
				for(File file : files)
					changePermissons(file, mode, true);
			}
			catch (Exception e) {}
		}
	}

	public static String getPath( String a_szFullPath )
	{
		String szTmp = a_szFullPath;

		// Returns null for a name with no '/': "/a/b" gives "/a", "/a" gives "/", and "a/b/" gives
		// "a/b".
		if( szTmp == null || szTmp.length() == 0 || !szTmp.contains("/") )
			return null;
		else
		{
			// '/' 가 맨 앞에만 있는 root 의 경우엔 그대로 반환
			if( szTmp.lastIndexOf("/") != 0 )
				szTmp = szTmp.substring(0,szTmp.lastIndexOf("/") );
			return szTmp;
		}
	}

	public static String getFullName( String a_szFullPath )
	{
		String szTmp = a_szFullPath;
		if( szTmp == null || szTmp.length() == 0 )
			return null;
		else
		{
			// Returns the part after the last '/', or the whole string when there is none; a
			// trailing slash gives "".
			if( szTmp.contains("/") )
				szTmp = szTmp.substring( szTmp.lastIndexOf("/")+1, szTmp.length() );
			return szTmp;
		}
	}

	public static String getFileNameWithPathFromPath( String a_strFullPath )
	{
		if(a_strFullPath == null || a_strFullPath.length() == 0)
			return null;

		// Same splitting as getFileName: the part after the last '/', or the whole input when
		// there is no slash.
		int nIndex = a_strFullPath.lastIndexOf('/');

		String fileName;

		if(nIndex == -1)
			fileName = a_strFullPath;
		else
			fileName = a_strFullPath.substring(nIndex + 1);

		return fileName;
	}

	public static String getFileNameFromPath( String a_strFullPath )
	{
		if(a_strFullPath == null || a_strFullPath.length() == 0)
			return null;

		int nIndex = a_strFullPath.lastIndexOf('/');

		String fileName;

		if(nIndex == -1)
			fileName = a_strFullPath;
		else
			fileName = a_strFullPath.substring(nIndex + 1);

		int nExtIndex = fileName.lastIndexOf('.');
		// A dot at index 0 is kept, so "/d/.hidden" gives ".hidden", while "/d/a.b.txt" gives
		// "a.b".
		if(nExtIndex > 0)
			fileName = fileName.substring(0, nExtIndex);

		return fileName;
	}

	public static String getFileExtFromPath( String a_strFullPath )
	{
		String strExt;

		if(a_strFullPath == null || a_strFullPath.length() == 0)
			return null;

		// The last dot in the whole path is used, so "/a.b/c" gives "b/c" and "x." gives "".
		int nIndex = a_strFullPath.lastIndexOf('.');

		if(nIndex == -1 || nIndex + 1 > a_strFullPath.length())
			return null;

		strExt = a_strFullPath.substring(nIndex + 1);

		return strExt;
	}

	public static boolean isGraphic( char c ) {
	    int gc = Character.getType( c ) ;
	    // Rejects control, format (for example zero-width marks) and surrogate characters, so
	    // characters outside the Basic Multilingual Plane, which are stored as surrogate pairs,
	    // fail the name checks.
	    return gc != Character.CONTROL && gc != Character.FORMAT && gc !=  Character.SURROGATE ;
	}
	
	public static String getSameFileNameIfExist(String destFilePath)
	{
		// 같은 경로에 동일 파일명이 있으면 파일명 뒤에 (n) 을 붙인다.
		String modifyFileName = "";

		int index = 1;
		// Works on the full path: the base path without its extension is reused for each
		// candidate.
		modifyFileName = FmFileUtil.getFilenameWithoutExt(destFilePath);

		String extension = FmFileUtil.getFileExtFromPath(destFilePath);
		// a name without an extension (a folder) gets no ".null"
		String dotExtension = extension == null ? "" : "." + extension;
		while(true)
		{
			File destFile = new File(modifyFileName + dotExtension);
			// Example: if "/d/a.txt" and "/d/a (1).txt" both exist, the loop goes on to return
			// "/d/a (2).txt"; if "/d/a.txt" is free it is returned unchanged.
			if(destFile.exists())
				modifyFileName = FmFileUtil.getFilenameWithoutExt(destFilePath) + " (" + index++ + ")";
			else
			{
				modifyFileName = modifyFileName + dotExtension;
				break;
			}
		}

		return modifyFileName;
	}

	public static FmFileDefine.FileCategory getFileCategory(Context context, int fileType)
	{
		// Unlisted codes fall into FILE_NO_DOC.
		FmFileDefine.FileCategory category = FmFileDefine.FileCategory.FILE_NO_DOC;

		switch(fileType)
		{
			case 4 :
			case 24 :
			case 37 :
			case 38 :
			case 45 :
				category = FmFileDefine.FileCategory.FILE_WORD;
				break;

			case 20 :
			case 25 :
			case 41 :
			case 42 :
			case 46 :
				category = FmFileDefine.FileCategory.FILE_SHEET;
				break;

			case 18 :
			case 19 :
			case 26 :
			case 36 :
			case 47 :
				category = FmFileDefine.FileCategory.FILE_SLIDE;
				break;

			case 17 :
				category = FmFileDefine.FileCategory.FILE_PDF;
				break;

			case 21 :
			case 27 :
			case 28 :
			case 31 :
			case 32 :
			case 49 :
			case 51 :
				category = FmFileDefine.FileCategory.FILE_ETC_DOC;
				break;

			case 11 :
				// Code 11 is its own category only under a Korean locale; elsewhere it is grouped
				// with the other documents.
				if (DeviceUtil.isLocaleKorea(context))
					category = FmFileDefine.FileCategory.FILE_HWP;
				else
					category = FmFileDefine.FileCategory.FILE_ETC_DOC;

				break;

			default :
				category = FmFileDefine.FileCategory.FILE_NO_DOC;
				break;
		}

		return category;
	}
}
