/*
 * Debug logger over android.util.Log that adds the caller's file, line, method and class to each
 * message. It can also print stack traces and an object's fields via reflection. Every public
 * entry point returns at once while mIsEnable is false, its initial value.
 */
package com.torvoro.service.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NewDocLog {
    public static final String LOG_TAG = "NEWDOC"; // Default TAG

    private static boolean mIsEnable = false;

    // 실제 로그를 출력하는 클래스 까지의 stack trace 거리
    protected static int CURR_STACK_POS = 2;

    // stack trace 기록의 디폴트 깊이
    protected static int DEFAULT_TRACE_DEPTH = 10;
    
	///////////////////////////////////////////////////////////////////////////////////
	// Public Interface
	///////////////////////////////////////////////////////////////////////////////////

    public static void v(String msg) {
        // The level methods share one call depth: getMessage(msg) reads frame CURR_STACK_POS + 1 =
        // 3. Counted as [0] getMessage(String, int), [1] getMessage(String), [2] this method, [3]
        // the code that called it.
        if (isEnable()) {
            android.util.Log.v(getTag(null), getMessage(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (isEnable()) {
            android.util.Log.v(getTag(tag), getMessage(msg));
        }
    }

    public static void d(String msg) {
        if (isEnable()) {
            android.util.Log.d(getTag(null), getMessage(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isEnable()) {
            android.util.Log.d(getTag(tag), getMessage(msg));
        }
    }

    public static void i(String msg) {
        if (isEnable()) {
            android.util.Log.i(getTag(null), getMessage(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isEnable()) {
            android.util.Log.i(getTag(tag), getMessage(msg));
        }
    }

    public static void w(String msg) {
        if (isEnable()) {
            android.util.Log.w(getTag(null), getMessage(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isEnable()) {
            android.util.Log.w(getTag(tag), getMessage(msg));
        }
    }

    public static void e(String msg) {
        if (isEnable()) {
            android.util.Log.e(getTag(null), getMessage(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isEnable()) {
            android.util.Log.e(getTag(tag), getMessage(msg));
        }
    }

	///////////////////////////////////////////////////////////////////////////////////
	// Protected Interface
	///////////////////////////////////////////////////////////////////////////////////
    /**
     * get log tag
     * null 이거나 "" 인 경우 LOG_TAG를 반환
     * @param tag [IN] tag
     */
    protected static String getTag( String tag ) {
        // original tag is only valid logging level enabled
        if (!isEnable()) {
            // Disabled logging yields an empty tag; callers in this class check isEnable before
            // calling, so they do not reach this branch.
            tag = "";
        } else {
            // A null or empty tag becomes NEWDOC.
            if (tag == null || tag.equals("")) {
                tag = LOG_TAG;
            }
        }

        return tag;
    }

    /**
     * With no arguments, prints up to DEFAULT_TRACE_DEPTH (10) frames tagged NEWDOC.
     */
    public static void trace() {
        if(!isEnable())
            return;

        trace(DEFAULT_TRACE_DEPTH);
    }

    public static void trace( final int requestStackDepth ) {
        if(!isEnable())
            return;

        trace(LOG_TAG, requestStackDepth);
    }

    public static void trace( final String tag, final int requestStackDepth ) {
        if(!isEnable())
            return;

        String szMessage;
        Exception curr_e;
        StackTraceElement[] curr_ts;

        // Frame 0 of this exception is this method, so printing starts at 1. Calls through trace()
        // or trace(int) spend one or two of those frames on the overloads themselves, leaving
        // fewer for the real caller.
        curr_e = new Exception();
        curr_ts = curr_e.getStackTrace();

        // A depth below 1 only logs an error line with a null tag and the stack length.
        if( requestStackDepth < 1 )
            android.util.Log.e(null, "-- requestStackDepth = "+requestStackDepth+"  --curr_ts.length = "+curr_ts.length);
        else {
            android.util.Log.d(getTag(tag), ">> Show stack trace");

            for( int i=1; i<requestStackDepth+1; ++i )
            {
                // Stops early when the stack is shorter than the requested depth; depth 10 on a
                // 6-frame stack prints indices 1 to 5.
                if( i >= curr_ts.length )
                    break;

                StackTraceElement curr_t = curr_ts[i];

                szMessage = "[" + i + "] " + curr_t.getFileName() + " " + curr_t.getLineNumber() + ", "
                        + curr_t.getMethodName() + "()" + "  in " + curr_t.getClassName();

                android.util.Log.d(getTag(tag), szMessage);
            }
            android.util.Log.d(getTag(tag), ">> Show stack trace end");
        }
    }

    /**
     * get log message
     * 함수이름과 라인 번호를 출력하는 header를 추가
     * @param msg [IN] message
     */
    protected static String getMessage(String msg) {
        if (!isEnable()) {
            return "";
        }
        return getMessage( msg, CURR_STACK_POS + 1 );
    }

    /**
     * get log message
     * 함수이름과 라인 번호를 출력하는 header를 추가
     * @param msg [IN] message
     * @param stack_pos [IN] message 출력 위치
     */
    protected static String getMessage( final String msg, final int stack_pos ) {
        if (!isEnable()) {
            return "";
        }

        String szOutputMsg;

        Exception curr_e;
        StackTraceElement[] curr_ts;
        curr_e = new Exception();
        // curr_ts[0] 지금 위치
        // curr_ts[1] 이전 로그 호출 위치
        // curr_ts[2] getMessage() 함수를 호출한 위치
        // curr_ts[3] (3+)실제 로그를 출력하는 클래스
        // 4 depth 이상은 일반 클래스에서 로그를 출력하는 것으로만 사용한다.
        curr_ts = curr_e.getStackTrace();

        // A position beyond the stack logs an error and returns an empty string instead of
        // throwing.
        if( stack_pos >= curr_ts.length )
            android.util.Log.e(null, "-- stack_pos = "+stack_pos+"  --curr_ts.length = "+curr_ts.length);
        else
        {
            StackTraceElement curr_t = curr_ts[stack_pos];

            // A null message becomes empty, so only the location suffix is logged.
            if( msg != null )
                szOutputMsg = msg;
            else
                szOutputMsg = "";

            // Example result: "hello [[ at Foo.java 42, bar()  in com.x.Foo ]]".
            szOutputMsg += " [[ at " + curr_t.getFileName() + " " + curr_t.getLineNumber() + ", " + curr_t.getMethodName() + "()" + "  in " + curr_t.getClassName()+" ]]";

            return szOutputMsg;
        }
        return "";
    }

    /**
     * get log message of function
     * 함수이름과 라인 번호를 출력하는 header를 추가
     * @param stack_pos [IN] message 출력 위치
     */
    protected static String getMessageOfFunction(final int stack_pos) {
        if (!isEnable()) {
            return "";
        }

        String szMessage;

        Exception curr_e;
        StackTraceElement[] curr_ts;
        // Same frame lookup as getMessage, but the result is the location alone, e.g. ">>bar() at
        // Foo.java 42 in com.x.Foo"; stack_pos counts this method as frame 0.
        curr_e = new Exception();
        // curr_ts[0] 지금 위치
        // curr_ts[1] 이전 로그 호출 위치
        // curr_ts[2] getMessage() 함수를 호출한 위치
        // curr_ts[3] (3+)실제 로그를 출력하는 클래스
        // 4 depth 이상은 일반 클래스에서 로그를 출력하는 것으로만 사용한다.
        curr_ts = curr_e.getStackTrace();

        if( stack_pos >= curr_ts.length )
            android.util.Log.e(null, "-- stack_pos = "+stack_pos+"  --curr_ts.length = "+curr_ts.length);
        else
        {
            StackTraceElement curr_t = curr_ts[stack_pos];
            szMessage = ">>" + curr_t.getMethodName() + "() at "
                    + curr_t.getFileName() + " " + curr_t.getLineNumber()
                    + " in " + curr_t.getClassName();

            return szMessage;
        }
        return "";
    }

    public static boolean isEnable() {
        return mIsEnable;
    }

    /**
     * Logs the class name followed by each declared field as name=value, e.g. com.x.Point[x=1,
     * y=2], at info level. A null object throws inside the try, so the trace is printed and
     * nothing is logged.
     */
    public static void convertObjectToString(Object o) {
        if(!isEnable())
            return;

        String ret = null;
        try {
            List<Object> list = new ArrayList<Object>();
            convertToString(o, o.getClass(), list);
            ret = o.getClass().getName().concat(list.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != ret) {
            android.util.Log.i(LOG_TAG, ret);
        }
    }

    private static void convertToString (Object o, Class<?> clazz, List<Object> list) {
        try {
            Field[] f = clazz.getDeclaredFields();
            // setAccessible lets private fields be read; an exception here ends the walk for this
            // class and its superclasses, but fields already added are kept.
            AccessibleObject.setAccessible(f, true);
            for (int i = 0; i < f.length; i++) {
                list.add(f[i].getName() + "=" + f[i].get(o));
            }
            // Walks up the hierarchy and stops before Object, whose superclass is null. Fields of
            // the object's own class come first, then each ancestor's.
            if (clazz.getSuperclass().getSuperclass() != null) {
                convertToString(o, clazz.getSuperclass(), list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
