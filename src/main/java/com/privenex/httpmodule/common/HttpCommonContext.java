package com.privenex.httpmodule.common;

import android.content.Context;

/**
 * POLink Common module의 ApplicationContext를 가지고 있는 클래스이며, 
 * 옵션을 세팅하는 Options를 내부 static 클래스로 생성 구성해 두었습니다.<br>
 * - Options 사용법<br>
   <pre><code>
   
 * 	HttpCommonContext.Options opt = HttpCommonContext.Options.create()<br>
 *									.setApplicationContext(context);<br>
 *  <br>
 * 	HttpCommonContext.setup(opt);
 * 
 * </code></pre>

 * @see HttpCommonContext.Options
 * @see HttpCommonContext
 */
public class HttpCommonContext
{
	static private Context			mContext;
	static private String			mCustomServerUrl;		//custom http api server url
		
	/**
	 * @param context
	 */
	public static void initialize(Context context)
	{
		mContext = context;				
	}
	
	/**
	 * @param options
	 * required to be called before using the module.
	 */
	public static void setup(Options options)
	{
		// Null options fail at once, before either static field is touched, so an earlier setup
		// stays in place.
		if ( options == null )
			throw new NullPointerException("HttpCommonContext Options is NULL !!!!! ");
		
		// Both fields are assigned before the context check, so a null context still overwrites
		// the stored URL and clears the stored context before the exception is thrown.
		mContext = options.getApplicationContext();		
		mCustomServerUrl = options.getCustomServerUrl();
		
		if( mContext == null )
			throw new NullPointerException("HttpCommonContext ApplicationContext is NULL !!!!! ");
	}	
	
	public static void terminate()
	{
		// Calling terminate twice, or before initialize or setup, throws instead of passing
		// silently.
		if(mContext==null)
		{
			throw new UnsupportedOperationException("Required initalize was not excuted");
		}
				
		// Only the context is cleared; mCustomServerUrl keeps its value across terminate.
		mContext=null;
		
	}
	
	/**
	 * Every caller depends on initialize or setup having stored a non-null context, otherwise this
	 * throws.
	 */
	public static Context getApplicationContext()
	{
		if(mContext==null)
		{
			throw new UnsupportedOperationException("Required initalize was not excuted");
		}
		
		return mContext;
	}
	
	/**
	 * setup options<br>
	 * - CustomServerUrl : HTTP Server Module location & schem<br>
	 * 
	 * @see HttpCommonContext
	 */
	public static class Options {
		private Context mAppContext = null;
		/**
		 * There is no setter for this field, so setup always reads null from it.
		 */
		private String  mOpCustomServerUrl = null;
		
		private Options() {}
		/**
		 * Options 생성 함수
		 * @return Options
		 */
		static public Options create(){
			return new Options();
		}
		
		/**
		 * HttpCommonContext가 사용할 application Context를 설정합니다.
		 * @param context
		 */
		public Options setApplicationContext(Context context){
			this.mAppContext = context;
			return this;
		}
				
		public Context getApplicationContext(){
			return mAppContext;
		}
		
		public String getCustomServerUrl(){
			return mOpCustomServerUrl;
		}
	}
}
