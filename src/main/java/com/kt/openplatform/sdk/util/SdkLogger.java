/*
 * Logging contract with info, debug and error levels, where error can also carry a throwable.
 */
package com.kt.openplatform.sdk.util;

public interface SdkLogger {

	void info(Object msg);
	
	void debug(Object msg);
	
	void error(Object msg);
	
	void error(Object msg, Throwable throwable);
}
