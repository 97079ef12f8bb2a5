package com.privenex.common.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 
 * Support Log.i/Log.e with file, line infomation
 *   - log display with caller name only by name of method 
 * 
 * <pre>
 * <code>
 * |<b>class CMLog</b>
 * <i>
 * +-----------------------+           +--------------------+
 * | 1. CMLog.v()          |===========> 1. GetMessage()
 *                                   GetMessageOfFunction()
 *                                   GetTag()
 * +-----------------------+           +--------------------+
 * </i>
 * |</code>
 * </pre>  
 *
 */

@SuppressWarnings("unused")
public class CMLog
{
	/**
	 * Master switch for all output in this class. While false, every logging method returns before
	 * building a stack trace, and the message helpers return "".
	 */
	public static boolean DEBUG_ENGINE_EXTRACT = false;
	
	public static final String LOGCAT_TAG	= "[Engine]";
	public static final String LOGCAT_IN	= "[In]";
	public static final String LOGCAT_OUT	= "[Out]";
	public static final String LOGCAT_RESULT= "Result:";
	
	/**
	 * Tag used when a caller passes a null tag. GetTag returns it unchanged, so it can itself be
	 * null.
	 */
	protected static String AppTag;
	/**
	 * Base index into the stack trace array. Each helper adds one for every extra frame of this
	 * class between the caller and the point where the trace is captured.
	 */
	protected static int CURR_STACK_POS;
	
	/**
	 * get message  
	 * @param msg
	 * @return DEBUG=true : (msg at filename linenumber method) DEBUG=false : "" (null message)
	 */
	protected static String GetMessage(String msg)
	{
		// Checked before the trace is captured, so a disabled build pays nothing for the stack
		// walk.
		if( CMLog.DEBUG_ENGINE_EXTRACT == false )
			return "";

		// This overload is one frame deeper than the two-argument one, so the index is shifted by
		// one to still reach the same caller.
		return GetMessage(msg, CURR_STACK_POS + 1);		// +1 due to call more depth in this lib
	}
	
	
	/**
	 * get message and which filename and linenumber and/or method
	 * @param msg (null or empty string is available)
	 * @return DEBUG=true : (msg at filename linenumber method) DEBUG=false : "" (null message)
	 */
	protected static String GetMessage(String msg, int stack_pos)
	{
		if( CMLog.DEBUG_ENGINE_EXTRACT == false )
			return "";

		// The throwaway exception exists only for its stack trace. Index 0 is this method, and
		// higher indexes are its callers.
		Exception curr_e = new Exception();
		StackTraceElement[] curr_ts = curr_e.getStackTrace();

		// invalid stack position
		if ( stack_pos >= curr_ts.length )
		{
			// A position past the top of the stack is logged and yields "" rather than throwing
			// ArrayIndexOutOfBounds.
			Log.e(null, "-- stack_pos = " + stack_pos + "  --curr_ts.length = " + curr_ts.length);				
			return "";
		}

		StackTraceElement curr_t = curr_ts[ stack_pos ];

		// A null message is treated as empty, so the output still carries the location suffix.
		String szOutputMsg = msg == null ? "": msg;
		StringBuilder sbMessage = new StringBuilder(szOutputMsg);
		sbMessage.append(" [[ at ").append(curr_t.getFileName()).append(" ").append(curr_t.getLineNumber())
					.append(", ").append(curr_t.getMethodName()).append("() ]]");	//format  msg [[ at FILE_NAME LINE_NUMBER, method() ]]

		return sbMessage.toString();
	}
	
	
	/**
	 * get caller method name only 
	 * @return DEBUG=true : (">>method() at filename linenumber") DEBUG=false : "" (null message)
	 */
	protected static String GetMessageOfFunction()
	{
		// Adds one for the same reason as GetMessage(msg): this overload adds a frame.
		return GetMessageOfFunction(CURR_STACK_POS + 1);
	}
	
	
	/**
	 * get caller method name only 
	 * 
	 * @param stack_pos
	 * @return DEBUG=true : (">>method() at filename linenumber") DEBUG=false : "" (null message)
	 */
	protected static String GetMessageOfFunction(int stack_pos)
	{
		if( CMLog.DEBUG_ENGINE_EXTRACT == false)
			return "";

		Exception curr_e = new Exception();
		StackTraceElement[] curr_ts = curr_e.getStackTrace();

		// invalid stack position
		if ( stack_pos >= curr_ts.length )
		{
			// Same bounds rule as in GetMessage: an out-of-range position gives "" plus an error
			// line.
			Log.e(null, "-- stack_pos = " + stack_pos + "  --curr_ts.length = " + curr_ts.length);
			return "";
		}

		StackTraceElement curr_t = curr_ts[stack_pos];
		return ">>" + curr_t.getMethodName() + "() at " + curr_t.getFileName() + " " + curr_t.getLineNumber();
	}
	
	
	/**
	 * Get appropriate tag
	 *
	 * @param tag
	 * @return DEBUG=false : "", no tag DEBUG=true : tag or AppTag (global tag)
	 */
	protected static String GetTag(String tag)
	{
		if( CMLog.DEBUG_ENGINE_EXTRACT == false )
			return "";

		// A null tag falls back to the shared AppTag. Any other value, including "", is used as
		// given.
		if ( tag == null )
			return AppTag;
		
		return tag;
	}
	
	
	// Engine
	public static void f()
	{
		if( DEBUG_ENGINE_EXTRACT == true ) {
			Log.i(GetTag(null), GetMessageOfFunction(CURR_STACK_POS));
			// Index +2 skips this method and its direct caller, so the line names the frame that
			// called the caller.
			Log.i(GetTag(null), GetMessage(".. .calling from ", CURR_STACK_POS + 2));		// allow depth 1
		}
	}
	
	// Engine
	public static void f(String tag)
	{
		if( DEBUG_ENGINE_EXTRACT == true ) {
			Log.i(GetTag(tag), GetMessageOfFunction(CURR_STACK_POS));
			// Walks up three frames past the caller. Each line is empty if the stack is shallower
			// than that.
			Log.i(GetTag(tag), GetMessage(".. .calling from ", CURR_STACK_POS + 1));
			Log.i(GetTag(tag), GetMessage(".. ..calling from ", CURR_STACK_POS + 2));
			Log.i(GetTag(tag), GetMessage(".. ...calling from ", CURR_STACK_POS + 3));
		}
	}
	
	// Engine
	public static void f(String tag, String message)
	{
		if( DEBUG_ENGINE_EXTRACT == true ) {
			Log.i(GetTag(tag), GetMessageOfFunction(CURR_STACK_POS));
			// The origin line uses the shared tag, not the given one.
			Log.i(GetTag(null), GetMessage(".. .calling from ", CURR_STACK_POS + 2));		// allow depth 1
			
			// The message is logged as is, with no location suffix.
			Log.i(GetTag(tag), message);
		}		
	}
	
	
	// Engine
	public static void r(boolean bErr, String message)
	{
		if (DEBUG_ENGINE_EXTRACT == true)
		{
			if ( bErr == true ) {
				// The message line gets the location of this method's own frame. The next line, at
				// +1, shows where r was called from.
				Log.e(GetTag(null), GetMessage(message));
				Log.e(GetTag(null), GetMessage(".. .calling from ", CURR_STACK_POS + 1));		// allow depth 1
			}
			else {
				Log.i(GetTag(null), GetMessage(message));
				Log.i(GetTag(null), GetMessage(".. .calling from ", CURR_STACK_POS + 1));		// allow depth 1
			}
		}
	}
	
	// Engine
	public static void r(String tag, boolean bErr, String message)
	{
		if (DEBUG_ENGINE_EXTRACT == true)
		{
			if ( bErr == true ) {
				Log.e(GetTag(tag), GetMessage(message));
				// The caller line always uses the shared tag, even when a tag is given.
				Log.e(GetTag(null), GetMessage(".. .calling from ", CURR_STACK_POS + 1));		// allow depth 1
			}
			else {
				Log.i(GetTag(tag), GetMessage(message));
				Log.i(GetTag(null), GetMessage(".. .calling from ", CURR_STACK_POS + 1));		// allow depth 1
			}
		}
	}


	/** Verbose --------------------------------*/
	public static void v( String message )
	{
		// Each level method passes CURR_STACK_POS directly because it calls the two-argument
		// GetMessage itself. Adding a wrapper layer needs a +1.
		if (DEBUG_ENGINE_EXTRACT == true) Log.v(GetTag(null), GetMessage(message, CURR_STACK_POS));
	}
	public static void v( String tag, String message )
	{
		if (DEBUG_ENGINE_EXTRACT == true) Log.v(GetTag(tag), GetMessage(message, CURR_STACK_POS));
	}
	
	/** Debug --------------------------------*/
	public static void d( String message )
	{
		if (DEBUG_ENGINE_EXTRACT == true) Log.d(GetTag(null), GetMessage(message, CURR_STACK_POS));
	}	
	public static void d( String tag, String message )
	{
		if (DEBUG_ENGINE_EXTRACT == true) Log.d(GetTag(tag), GetMessage(message, CURR_STACK_POS));
	}
	
	/** Info --------------------------------*/
	public static void i( String message )
	{
		if (DEBUG_ENGINE_EXTRACT == true) Log.i(GetTag(null), GetMessage(message, CURR_STACK_POS));
	}	
	public static void i( String tag, String message )
	{
		if (DEBUG_ENGINE_EXTRACT == true) Log.i(GetTag(tag), GetMessage(message, CURR_STACK_POS));
	}
	
	/** Warning --------------------------------*/
	public static void w( String message )
	{
		if (DEBUG_ENGINE_EXTRACT == true) Log.w(GetTag(null), GetMessage(message, CURR_STACK_POS));
	}	
	public static void w( String tag, String message )
	{
		if (DEBUG_ENGINE_EXTRACT == true) Log.w(GetTag(tag), GetMessage(message, CURR_STACK_POS));
	}
	
	/** Error --------------------------------*/
	public static void e( String message )
	{
		if (DEBUG_ENGINE_EXTRACT == true) Log.e(GetTag(null), GetMessage(message, CURR_STACK_POS));
	}	
	public static void e( String tag, String message )
	{
		if (DEBUG_ENGINE_EXTRACT == true) Log.e(GetTag(tag), GetMessage(message, CURR_STACK_POS));
	}
	
	
	/** ----------------------------------------*/
	// For Caller
	public static void caller()
	{
		// Index +1 reports one frame above the method that called caller(). It is logged at error
		// level so it stands out.
		if(DEBUG_ENGINE_EXTRACT == true) Log.e(GetTag(null), GetMessage(" [[ Caller ]]", CURR_STACK_POS + 1));
	}
	public static void caller( String tag )
	{
		if(DEBUG_ENGINE_EXTRACT == true) Log.e(GetTag(tag), GetMessage(" [[ Caller ]]", CURR_STACK_POS + 1));
	}
	// Logs the whole call stack that led here.
	public static void trace( String tag )
	{
		if(DEBUG_ENGINE_EXTRACT == true) Log.e(GetTag(tag), " [[ Trace ]]", new Throwable());
	}
	/** ----------------------------------------*/
	
	public static void checkOuterLogEnabler() {
		try {
			// Logging turns on only when this marker file exists on external storage. The method
			// only ever sets the flag to true, never back to false.
			String enablerPath = Environment.getExternalStorageDirectory() + "/polarisoffice_cmlog_enabler";
			File httpLogEnabler = new File(enablerPath);
			if ( httpLogEnabler.exists() ) {
				CMLog.DEBUG_ENGINE_EXTRACT = true;
			}
        } catch ( Exception e ) {
        	e.printStackTrace();
        }
	}
	
	/**
	 * A null array gives "null", and an empty array gives "[]". Otherwise the first element is
	 * always printed, then elements 1 to size-1. For example, {3,4,5} with size 2 gives "[3, 4]".
	 */
	public static String ArraytoString(short[] arr, int size) {
		if (arr == null)
			return "null";
		if (arr.length == 0)
			return "[]";
		// The capacity guess assumes about six characters per element.
		StringBuilder arrayString = new StringBuilder(6 * arr.length);
		arrayString.append('[')
			 .append(arr[0]);
		for (int i = 1; i < size; i++) {
			arrayString.append(", ")
				 .append(arr[i]);
		}
		arrayString.append(']');
		return arrayString.toString();
	}
}
