/*
 * Turns the writing buddy feature of an EditText on or off, and reads the clipboard key code from
 * KeyEvent, both through reflection, so each does nothing or returns 0 where the member is absent.
 * Each lookup runs at most once, and its result is cached in static fields that every instance
 * shares; callers get the instance from getInstance. If the writing buddy lookup or an invocation
 * fails, the cached support flag becomes false, and both toggle methods then return without
 * acting. The clipboard key code stays 0 when the KeyEvent field cannot be read.
 */
package com.privenex.office.define;

import android.view.KeyEvent;
import android.widget.EditText;

import com.privenex.common.util.CMLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * POS function 사용을 위한 wrapper class
 */
public class POSFeatureWrapper {
	
	/**
	 * When true, log forwards each message to CMLog.d under the class tag; when false, nothing is
	 * logged.
	 */
	static final boolean LOG = true;
	private static POSFeatureWrapper mInstance = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static POSFeatureWrapper getInstance(){
		if( mInstance == null ){
			mInstance = new POSFeatureWrapper();
		}
		return mInstance;
	}
	
	/**
	 * Writing buddy를 지원하는 경우 disable로 변경 한다.
	 * 
	 * @param aEditTextObj EditText
	 */
	public void turnOffWritingBuddy(EditText aEditTextObj){
		log("turnOffWritingBuddy" );
		// Returns early when setWritingBuddyEnabled was not found or an earlier invocation failed.
		if(checkSupportedWritingBuddy() == false ){
			return;
		}	
		// The single boolean argument matches the boolean parameter type used in the getMethod
		// lookup.
		Object[] parameters =  { false };
		try {
			log("invoke method" );
			mMethod_EditText_setWritingBuddyEnabled.invoke(aEditTextObj, parameters);
		} catch (IllegalArgumentException e) {
			log("exception  invoke" );
			e.printStackTrace();
			// Marks the feature unsupported, so every later turnOff or turnOn call returns at the
			// support check.
			mSupported = false;
		} catch (IllegalAccessException e) {
			log("exception  invoke" );
			e.printStackTrace();
			mSupported = false;
		} catch (InvocationTargetException e) {
			log("exception  invoke" );
			e.printStackTrace();
			mSupported = false;
		}
	}
	
	/**
	 * Writing buddy를 지원하는 경우 enable로 변경 한다.
	 * 
	 * @param aEditTextObj EditText
	 */
	public void turnOnWritingBuddy(EditText aEditTextObj){
		log("turnOnWritingBuddy" );
		// Same support check as turnOffWritingBuddy; only the argument passed to the method
		// differs.
		if(checkSupportedWritingBuddy() == false ){
			return;
		}
		Object[] parameters =  { true };
		try {
			log("invoke method" );
			mMethod_EditText_setWritingBuddyEnabled.invoke(aEditTextObj, parameters);
		} catch (IllegalArgumentException e) {
			log("exception  invoke" );
			e.printStackTrace();
			mSupported = false;
		} catch (IllegalAccessException e) {
			log("exception  invoke" );
			e.printStackTrace();
			mSupported = false;
		} catch (InvocationTargetException e) {
			log("exception  invoke" );
			e.printStackTrace();
			mSupported = false;
		}
	}
	
	private static boolean mCheckedSupporting = false;
	private static boolean mSupported = false;
	private static Method mMethod_EditText_setWritingBuddyEnabled = null;

	/**
	 * EditText.setWritingBuddyEnabled 메소드가 있는지 확인한다. (최초 호출 시 한 번만 검사)
	 * 
	 * @return true-Writing Buddy 지원, false - Writing Buddy 미 지원
	 */
	private boolean checkSupportedWritingBuddy(){
		if( mCheckedSupporting == false){
			// Set before the lookup, so a missing method is not searched for again; mSupported
			// then stays false and later calls return false.
			mCheckedSupporting = true;
			Class<?>[] paramTypes = { boolean.class };
			
			try {
				log("get EditText.setWritingBuddyEnabled method" );
				mMethod_EditText_setWritingBuddyEnabled = 
						EditText.class.getMethod("setWritingBuddyEnabled", paramTypes);
			} catch (NoSuchMethodException e) {
				log("Failed getting EditText.setWritingBuddyEnabled method" );
				e.printStackTrace();
				return false;
			} 
			// Reached only when getMethod succeeded.
			mSupported = true;
		}
		
		return mSupported;
	}
	
	/**
	 * Loging 처리 함수. 
	 *
	 * @param szMsg	로그 메시지
	 */
	private void log( String szMsg ) {
		if (LOG)
			CMLog.d("POSFeatureWrapper", szMsg);
	}
	
	/**
	 * KeyEvent.KEYCODE_CLIPBOARD 값 (필드가 없으면 0)
	 */
	public static int m_nKeyCode;
	private static boolean mCheckedClipboardKeycode = false;
	private static Field mMethod_ClipBoard = null;
	
	public int getClipboardKeyCode(){
		if( mCheckedClipboardKeycode == false ){
			// Set before the reflection calls, so a failure is not retried; the cached m_nKeyCode,
			// 0 unless the read succeeded, is returned from then on.
			mCheckedClipboardKeycode = true;
			
			try {
				mMethod_ClipBoard = KeyEvent.class.getField("KEYCODE_CLIPBOARD");
				// Passing null works because KEYCODE_CLIPBOARD is read as a static field, for
				// which the object argument is ignored.
				m_nKeyCode = mMethod_ClipBoard.getInt(null);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return m_nKeyCode;
	}
}
