/*
 * Forwards text-buffer calls by reflection to a class loaded by name, keeping one delegate
 * instance per wrapper. The constructor builds the delegate from an encoding string and copies two
 * print-size values from it into static fields; the other methods look up the matching public
 * method on every call and invoke it. Any reflective failure, including an exception thrown inside
 * the delegate, is logged and rethrown as UnsupportedOperationException.
 */
package com.privenex.external.wrapper;

import com.privenex.common.CoLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TextBufferManagerWrapper
{
	private static final String TAG = "TextBufferManagerWrapper";
	
	private static final String DECLARED_CLASS_NAME = "com.privenex.office.texteditor.manager.TextBufferManager";
	
	public enum UiTextEditorThemeWrapper {
		LightGray, Yellow, Black
	}
	
	public static String TEXTEDITOR_PREFERENCE		= "Pref_TextEditor";
	public static String PREF_ENCODING				= "Pref_TE_Encoding";
	public static String PREF_THEME       			= "Pref_TE_Theme";
	
	/**
	 * Static, so each construction overwrites them and all instances see the values read from the
	 * newest delegate.
	 */
	public static int SIZE_PRINT_STANDARDWIDTH;
	public static int SIZE_PRINT_STANDARDHEIGHT;
	
	/**
	 * Typed as Object because the delegate class is only reached through reflection.
	 */
	Object mBufferManager;
	
	public TextBufferManagerWrapper(String strEncoding) 
	{
		try  
		{
			// Needs a public constructor taking one String; a failure here is dropped and
			// mBufferManager stays null.
			Class<?> classDefinition = Class.forName(DECLARED_CLASS_NAME);
			Constructor<?> constructor = classDefinition.getConstructor(new Class[]{ String.class });
			mBufferManager = constructor.newInstance(strEncoding);
		}
		catch (Exception e) 
		{ 
		}
		
		// With a null delegate getClass throws here, so a failed creation above also ends in the
		// exception below; a wrapper that constructs normally always holds a delegate.
		try  
		{
			/*	Need Fields	*/
			Field fieldPrintWidth = mBufferManager.getClass().getField("SIZE_PRINT_STANDARDWIDTH");
			SIZE_PRINT_STANDARDWIDTH = fieldPrintWidth.getInt(mBufferManager);
			
			fieldPrintWidth = mBufferManager.getClass().getField("SIZE_PRINT_STANDARDHEIGHT");
			SIZE_PRINT_STANDARDHEIGHT = fieldPrintWidth.getInt(mBufferManager);
		}
		catch (Exception e) 
		{ 
			CoLog.d(TAG, e.getMessage());
			throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".<fieldName>");
		}
	}
	
	public boolean initBufferFromFile(String strFilePath)
	{
		Boolean nResult = false;
		
		if( mBufferManager != null )
		{
			Method method;
			try
			{
				// getMethod finds public methods only, and the parameter types must match exactly.
				method = mBufferManager.getClass().getMethod("initBufferFromFile", new Class[]{String.class});
				nResult = (Boolean) method.invoke(mBufferManager, new Object[]{strFilePath});
			}
			catch (Exception e)
			{
				CoLog.d(TAG, e.getMessage());
				throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".initBufferFromFile");
			}
		}
		return nResult;
	}
	
	public void setStopFlag(boolean isStop)
	{
	
		if( mBufferManager != null )
		{
			
			Method method;
			
			try
			{
				// boolean.class, not Boolean.class, matches a primitive parameter; invoke unwraps
				// the boxed isStop.
				method = mBufferManager.getClass().getMethod("setStopFlag", new Class[]{boolean.class});
				method.invoke(mBufferManager, new Object[]{isStop});
			}
			catch (Exception e)
			{
				CoLog.d(TAG, e.getMessage());
				throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".setStopFlag");
			}
		}
		
	}
	
	/**
	 * Returns 0 only when there is no delegate; a null or non-Integer result from the delegate
	 * ends in the exception below.
	 */
	public int getBlockCount()
	{
		int nResult = 0;
		
		if( mBufferManager != null )
		{
			Method method;
			
			try
			{
				method = mBufferManager.getClass().getMethod("getBlockCount");
				nResult = (Integer) method.invoke(mBufferManager);
			}
			catch (Exception e)
			{
				CoLog.d(TAG, e.getMessage());
				throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".getBlockCount");
			}
		}
		
		return nResult;
	}
	
	/**
	 * Returns null when there is no delegate or when the delegate itself returns null.
	 */
	public String getBlockTextFromFile(int nBlock)
	{
		String strResult = null;
		
		if( mBufferManager != null )
		{
			Method method;
			
			try
			{
				method = mBufferManager.getClass().getMethod("getBlockTextFromFile", new Class[]{int.class});
				strResult = (String) method.invoke(mBufferManager, new Object[]{ nBlock });
			}
			catch (Exception e)
			{
				CoLog.d(TAG, e.getMessage());
				throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".getBlockTextFromFile");
			}
		}
		return strResult;
	}
	
	public void loadBuffer(int nPage)
	{
		if( mBufferManager != null )
		{
			Method method;
			
			try
			{
				method = mBufferManager.getClass().getMethod("loadBuffer", new Class[]{int.class});
				method.invoke(mBufferManager, new Object[]{ nPage });
			}
			catch (Exception e)
			{
				CoLog.d(TAG, e.getMessage());
				throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".loadBuffer");
			}
		}
	}
}
