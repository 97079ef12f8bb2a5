/*
 * Resolves activity classes at run time from their names: a document type code, and for voice
 * memos also a new-document flag and a convert-text flag, selects a class name that is then loaded
 * with Class.forName. An unmatched code or a class that cannot be loaded yields null rather than
 * an exception, so callers must check the result. No state is kept between calls.
 */
package com.privenex.external;

import com.privenex.office.evengine.E;

public class External implements E.EV_DOCEXTENSION_TYPE {

	/**
	 * Prepended only in getVoiceMemoActivtyClass, whose names are relative to it; the other
	 * methods hold full class names.
	 */
	private static final String mClassNamePrefix = "com.privenex.";
	
	/**
	 * Several codes can share one activity, e.g. 4 and 24 both give the word editor class; a code
	 * not listed below returns null.
	 */
	public static Class<?> getActivityClassByExtensionType(int FILE_TYPE)
	{
		String className = null;

		// FILE_TYPE values are document extension type codes
		switch( FILE_TYPE )
		{
			case 4:
			case 24:
			case 37:
			case 38:
			case 45:
			case 49:
				className = "com.privenex.office.word.UxWordEditorActivity";
				break;

			case 11:
			case 30:
			case 31:
				className = "com.privenex.office.hwp.UxHwpEditorActivity";
				break;

			case 20:
			case 25:
			case 41:
			case 42:
			case 46:
				
				className = "com.privenex.office.sheet.UxSheetEditorActivity";
				break;
				
			case 18:
			case 19:
			case 39:
			case 40:
			case 47:
				
				className = "com.privenex.office.slide.UxSlideEditorActivity";
				break;
				
			case 26:
			case 36:
				
				className = "com.privenex.office.slide.UxSlideShowActivity";
				break;
				
			case 17:
				className = "com.solsanix.office.viewer.UxPdfViewerActivity";
				break;

			case 23:
				className = "com.privenex.filemanager.FmFileTreeListActivity";
				break;
				
			case 21:
			case 43:
				className = "com.privenex.office.texteditor.UxTextEditorActivity";
				break;
				
			case 50:
			case 51:
				className = "com.privenex.office.voicememo.UxVMemoEditorActivity";
				break;
			default: break;
		}

		Class<?> activityClass = null;

		if( className != null )
		{
			try {
				// Any loading failure is swallowed here, leaving activityClass null.
				activityClass = Class.forName(className);
			} catch (Exception e) {
			}
		}

		return activityClass;
	}
	
	public static Class<?> getFmLauncherClass()
	{
		String className = "com.privenex.filemanager.FmLauncherActivity";
		Class<?> activityClass = null;

		if( className != null )
		{
			try {
				activityClass = Class.forName(className);
			} catch (Exception e) {
			}
		}

		return activityClass;
	}
	
	public static Class<?> getVoiceMemoActivtyClass(int FILE_TYPE, boolean isNewDoc, boolean isConvertText)
	{
		String className = null;

		// A new document goes to the recorder whatever FILE_TYPE is.
		if( isNewDoc )
		{
			className = "office.voicememo.UxVoiceRecorderActivity";
		}
		else
		{
			switch( FILE_TYPE )
			{
				case 50:
					className = "office.voicememo.UxVMemoPlayerActivity";
					break;
				case 51:
					// Only code 51 looks at isConvertText: 51 with true gives the memo editor, 51
					// with false the player, the same result as 50.
					if( isConvertText )
					{
						className = "office.voicememo.UxVMemoEditorActivity";
					}
					else
					{
						className = "office.voicememo.UxVMemoPlayerActivity";
					}
					break;
				default:
					break;
			}
			
		}
		
		Class<?> activityClass = null;
		
		if( className != null )
		{
			try {
				// E.g. "office.voicememo.UxVMemoPlayerActivity" becomes
				// "com.privenex.office.voicememo.UxVMemoPlayerActivity".
				className = mClassNamePrefix + className;
				activityClass = Class.forName(className);
			} catch (Exception e) {
			}
		}

		return activityClass;
	}
}
