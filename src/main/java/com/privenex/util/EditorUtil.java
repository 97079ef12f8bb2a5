/*
 * Static helpers for the editor: they show, hide and detect the soft keyboard, build Handler
 * messages, show one reused Toast, map locales to codes and codes to charsets, look up font names
 * and icons, convert length and twip units, load bitmaps with downscaling and EXIF rotation, and
 * look up MIME types in the media store. The only shared mutable state is the static Toast used by
 * the popup and showToast methods, plus the font-name map filled once at class load. Several
 * helpers feed each other. getLocaleType produces the codes that getANSICharSet reads, and
 * getMimeInfo(Context) tries getMimeInfo(ContentResolver) on up to four tables before falling back
 * to getMimeTypeInfo. isIMEShowing relies on getImeHeight, and registerSoftKeyboardStatus calls
 * isIMEShowing on every layout change. The rotation helpers recycle their input whenever they
 * return a new bitmap, so callers must keep only the returned object.
 */
package com.privenex.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ResultReceiver;
import android.os.UserManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.common.UDM;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Every method of the class is static; besides them it holds two nested enums, a listener
 * interface, one constant, the reused Toast and the font-name map.
 */
@SuppressWarnings("deprecation")
public class EditorUtil
{
	/**
	 * Unit choice for length display; each constant carries a string resource id and reports its
	 * localized label through toString.
	 */
	public enum LENGTH_UNIT
	{
		cm(R.string.string_common_length_unit_cm),
		inch(R.string.string_common_length_unit_inch);

		private final int mStringId;

		LENGTH_UNIT(int stringId)
		{
			mStringId = stringId;
		}

		@Override
		public String toString()
		{
			// Resolves the label through the application context on every call rather than caching
			// it, so the text always comes from the current resources.
			return CommonContext.getApplicationContext().getResources().getString(mStringId);
		}
	};

	/**
	 * 화면에 키보드를 보여주는 기능
	 */
	public static boolean showIme(Context context, View view)
	{
		/* requestFocus가 되어야 showSoftInput이 동작한다. setFocusable 혹은 requestFocus를 호출 해야 한다. */
		if (view.requestFocus())
		{
			// SHOW_IMPLICIT is the default request and is replaced by SHOW_FORCED only in the
			// Bluetooth case below.
			int flag = InputMethodManager.SHOW_IMPLICIT;
			Configuration config = context.getResources().getConfiguration();

			// A null adapter means the device has no Bluetooth, so the implicit flag is kept.
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter != null)
			{
				Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
				// Forced mode applies only when at least one Bluetooth device is bonded and the
				// configuration reports no hardware keys with the hard keyboard hidden. A bonded
				// device alone, or a visible hardware keyboard, keeps the implicit request.
				if (pairedDevices.size() > 0 && config.keyboard == Configuration.KEYBOARD_NOKEYS&& config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)
				{
					flag = InputMethodManager.SHOW_FORCED;
				}
			}
			// Returns false when the focus request fails or the service is missing; otherwise it
			// returns what showSoftInput reports.
			InputMethodManager Imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (Imm != null)
				return Imm.showSoftInput(view, flag);
		}

		return false;
	}

	/**
	 * 화면에 키보드를 보여주는 기능
	 */
	public static boolean showIme(Context context, View view, ResultReceiver receiver)
	{
		/* requestFocus가 되어야 showSoftInput이 동작한다. setFocusable 혹은 requestFocus를 호출 해야 한다. */
		if (view.requestFocus())
		{
			// Picks the same flag as the two-argument overload; the receiver goes to showSoftInput
			// so the caller is told asynchronously what the input method did with the request.
			int flag = InputMethodManager.SHOW_IMPLICIT;
			Configuration config = context.getResources().getConfiguration();

			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter != null)
			{
				Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
				if (pairedDevices.size() > 0 && config.keyboard == Configuration.KEYBOARD_NOKEYS&& config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)
				{
					flag = InputMethodManager.SHOW_FORCED;
				}
			}
			InputMethodManager Imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (Imm != null)
				return Imm.showSoftInput(view, flag, receiver);
		}

		return false;
	}

    /**
	 * 화면에서 키보드를 숨기는 기능
	 */
	public static boolean hideIme(Context context, IBinder windowToken)
	{
		// Stays false when the context is null, the service is missing or no input method is
		// active; hideSoftInputFromWindow is called only in the remaining case.
		boolean nReturnValue = false;

	    if (context == null)
	    {
	    	CMLog.f("Util.hideIme() - context is null");
	    }
	    else
	    {
	    	InputMethodManager Imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    	// Passing 0 as flags means neither the implicit-only nor the not-always restriction
	    	// applies to the hide request.
	    	if (Imm != null && Imm.isActive())
	    		nReturnValue = Imm.hideSoftInputFromWindow(windowToken, 0);
	    }

	    return nReturnValue;
	}

	/**
	 * Looks the height method up by name at run time. If the platform lacks it or the invocation
	 * throws, the empty catch leaves -1, which isIMEShowing treats as hidden.
	 */
	public static int getImeHeight(Context context){
		int nImeHeight = -1;
		InputMethodManager imm = (InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE);
		try{
			Method m = InputMethodManager.class.getMethod("getInputMethodWindowVisibleHeight");
			if (m != null) {
				nImeHeight = ((Integer) m.invoke(imm));
			}
		} catch (Exception e){}

		return nImeHeight;
	}

	public static boolean isIMEShowing( Context context )
	{
		// Starts true so that, on API 21 and later, only a non-positive height turns the answer
		// off.
		boolean isInputing = true;
		if (Build.VERSION.SDK_INT < 21)
		{
			// Below API 21 visibility is inferred. The text before the first slash of the default
			// input method setting is taken as a process name, and the keyboard counts as showing
			// when a running process with that name has IMPORTANCE_VISIBLE.
			String activeInputString = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
			String activatedPackage = activeInputString.substring(0,activeInputString.indexOf("/"));
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
			isInputing = false;
			for ( ActivityManager.RunningAppProcessInfo appProcess : appProcesses )
			{
				if ( appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE && appProcess.processName.equals(activatedPackage))
				{
					isInputing = true;
					break;
				}
			}
			return isInputing;
		}
		else
		{
			// Both -1 from a failed reflective lookup and 0 report the keyboard as hidden.
			int nHeight = getImeHeight(context);
			if(nHeight <= 0){
				isInputing = false;
			}
		}

		return isInputing;
	}

	/**
	 * Always false; this method does no detection.
	 */
	public static boolean isAccessoryKeyboardState( Context context )
	{
		return false;
	}

	/**
	 * handler 메세지를 생성한다.
	 *
	 * @param a_oHandler
	 * 		Handler 인스턴스
	 * @param a_nMsg
	 * 		메세지(엔진에 대한 명령)
	 * @param a_szText
	 * 		문자 매개변수
	 * @param a_nValue
	 * 		값 매개변수
	 * @return
	 * 		생성된 메세지
	 */
	public static Message createMessage(Handler a_oHandler, int a_nMsg, String a_szText, int a_nValue)
	{
		// Builds the message but does not send it. obtainMessage takes it from the handler's pool
		// with the handler already set as its target, so sendToTarget is enough to deliver it. The
		// int goes into a fresh Bundle under the key a_szText.
		Message msg = a_oHandler.obtainMessage();
		msg.what = a_nMsg;
		Bundle oBundle = new Bundle();
		oBundle.putInt(a_szText, a_nValue);	// 값 매개변수
		msg.setData(oBundle);

		return (msg);
	}

	public static Message createMessage(Handler a_oHandler, int a_nMsg, String a_szText, int a_nValue, String a_szText2, int a_nValue2)
	{
		// If both keys are equal, the second putInt overwrites the first value in the Bundle.
		Message msg = a_oHandler.obtainMessage();
		msg.what = a_nMsg;
		Bundle oBundle = new Bundle();
		oBundle.putInt(a_szText, a_nValue);	// 값 매개변수
		oBundle.putInt(a_szText2, a_nValue2);	// 값 매개변수
		msg.setData(oBundle);

		return msg;
	}

	public static Message createMessage(Handler a_oHandler, int a_nMsg, String a_szText, String a_szValue)
	{
		// String variant of the same pattern; a null value is stored as a null entry under the
		// key.
		Message msg = a_oHandler.obtainMessage();
		msg.what = a_nMsg;
		Bundle oBundle = new Bundle();
		oBundle.putString(a_szText, a_szValue);	// 값 매개변수
		msg.setData(oBundle);

		return (msg);
	}

	/**
	 * User Message를 전송한다.
	 *
	 */
	public static void sendUserMessage(Handler a_oHandler, int a_nMsg, String a_szText, int a_nValue)
	{
		// A null handler makes the call a silent no-op; the createMessage overloads dereference
		// the handler without this check.
		if (a_oHandler != null)
		{
			Message msg = a_oHandler.obtainMessage();
			msg.what = a_nMsg;
			Bundle oBundle = new Bundle();
			oBundle.putInt(a_szText, a_nValue);	// 값 매개변수
			msg.setData(oBundle);
			a_oHandler.sendMessage(msg);
		}
	}

	public static void sendUserMessage(Handler a_oHandler, int a_nMsg, String a_szText, String a_szValue)
	{
		if (a_oHandler != null)
		{
			Message msg = a_oHandler.obtainMessage();
			msg.what = a_nMsg;
			Bundle oBundle = new Bundle();
			oBundle.putString(a_szText, a_szValue);	// 값 매개변수
			msg.setData(oBundle);
			a_oHandler.sendMessage(msg);
		}
	}

	/**
	 * The delay is passed straight to sendMessageDelayed, which counts milliseconds from the time
	 * of the call.
	 */
	public static void sendUserMessageDelayed(Handler a_oHandler, int a_nMsg, String a_szText, int a_szValue, int a_nDelay)
	{
		if (a_oHandler != null)
		{
			Message msg = a_oHandler.obtainMessage();
			msg.what = a_nMsg;
			Bundle oBundle = new Bundle();
			oBundle.putInt(a_szText, a_szValue);	// 값 매개변수
			msg.setData(oBundle);
			a_oHandler.sendMessageDelayed(msg, a_nDelay);
		}
	}

	public static void sendUserMessageDelayed(Handler a_oHandler, int a_nMsg, String a_szText, String a_szValue, int a_nDelay)
	{
		if (a_oHandler != null)
		{
			Message msg = a_oHandler.obtainMessage();
			msg.what = a_nMsg;
			Bundle oBundle = new Bundle();
			oBundle.putString(a_szText, a_szValue);	// 값 매개변수
			msg.setData(oBundle);
			a_oHandler.sendMessageDelayed(msg, a_nDelay);
		}
	}

	/**
	 * Same two-key Bundle layout as the matching createMessage overload, but sent at once.
	 */
	public static void sendUserMessage(Handler a_oHandler, int a_nMsg, String a_szText, int a_nValue, String a_szText2, int a_nValue2)
	{
		if (a_oHandler != null)
		{
			Message msg = a_oHandler.obtainMessage();
			msg.what = a_nMsg;
			Bundle oBundle = new Bundle();
			oBundle.putInt(a_szText, a_nValue);	// 값 매개변수
			oBundle.putInt(a_szText2, a_nValue2);	// 값 매개변수
			msg.setData(oBundle);
			a_oHandler.sendMessage(msg);
		}
	}

	/**
	 * Uses the message's own obj and arg1 fields instead of a Bundle; obj is assigned only when
	 * non-null.
	 */
	public static void sendMessage(Handler a_oHandler, int a_nMsg, Object obj, int arg1)
	{
		if (a_oHandler != null)
		{
			Message msg = a_oHandler.obtainMessage();
			msg.what = a_nMsg;
			if (obj != null) msg.obj = obj;
			msg.arg1 = arg1;
			a_oHandler.sendMessage(msg);
		}
	}

	/**
	 * Start and end page index both get a_nIndex, so the receiver sees a one-page range; the
	 * bitmap travels as a Parcelable inside the same Bundle.
	 */
	public static void sendThumbnailMessage(Handler a_oHandler, int a_nMsg, int a_nIndex, Bitmap a_oThumbnail)
	{
		if (a_oHandler != null)
		{
			Message msg = a_oHandler.obtainMessage();
			msg.what = a_nMsg;
			Bundle oBundle = new Bundle();
			oBundle.putInt("StartPageIndex", a_nIndex);
			oBundle.putInt("EndPageIndex", a_nIndex);
			oBundle.putParcelable("Thumbnail", a_oThumbnail);
			msg.setData(oBundle);
			a_oHandler.sendMessage(msg);
		}
	}

	/**
	 * One Toast shared by the popup and showToast methods, so a new message replaces the one on
	 * screen instead of queuing behind it. It is built with the first context passed in and kept
	 * for the life of the process; later calls change only its text and, in showToast, its
	 * duration.
	 */
	private static Toast	m_oToast = null;
	public static <T> void popupDecimalInputRestrictionToast(Context a_oContext)
	{
		String strMessage = a_oContext.getString(R.string.string_input_decimal_point_restriction);
		// On reuse, the toast is cancelled first if its view is on screen, then the text is
		// replaced and the toast is shown again.
		if (m_oToast == null)	m_oToast = Toast.makeText(a_oContext, strMessage, Toast.LENGTH_SHORT);
		else
		{
			if (m_oToast.getView().isShown())
				m_oToast.cancel();
			m_oToast.setText(strMessage);
		}

		m_oToast.show();
	}
	public static <T> void popupInputLimitationToast(Context a_oContext, T a_nMin, T a_nMax)
	{
		// The two bounds fill the placeholders of the range string in order; for example, 1 and
		// 100 give a message naming 1 as the lower and 100 as the upper limit.
		String strMessage = a_oContext.getString(R.string.string_input_range_x_to_y, a_nMin, a_nMax);
		if (m_oToast == null)	m_oToast = Toast.makeText(a_oContext, strMessage, Toast.LENGTH_SHORT);
		else
		{
			if (m_oToast.getView().isShown())
				m_oToast.cancel();
			m_oToast.setText(strMessage);
		}

		m_oToast.show();
	}

	public static void hideInputLimitationToast()
	{
		// Acts only if the shared toast exists and its view is on screen, so calling this before
		// any popup does nothing.
		if (m_oToast != null && m_oToast.getView().isShown()) m_oToast.cancel();
	}

	public static <T> void popupInputLimitationToast(Context a_oContext, T a_nMaxLength)
	{
		// The single value fills the placeholder of the maximum-length string; the reuse pattern
		// is the same as in the other popups.
		String strMessage = a_oContext.getString(R.string.string_slidenote_max_length, a_nMaxLength);
		if (m_oToast == null)	m_oToast = Toast.makeText(a_oContext, strMessage, Toast.LENGTH_SHORT);
		else
		{
			if (m_oToast.getView().isShown())
				m_oToast.cancel();
			m_oToast.setText(strMessage);
		}

		m_oToast.show();
	}

	public static void showToast(Context context, @StringRes int nStringId, boolean a_bShowLong)
	{
		// Unlike the popups, this method can change the duration, so setDuration is applied when
		// the toast is reused; a new toast takes its duration from makeText.
		int nPeriod = a_bShowLong?Toast.LENGTH_LONG:Toast.LENGTH_SHORT;
		if (m_oToast == null) m_oToast = Toast.makeText(context,context.getText(nStringId).toString(), nPeriod);
		else
		{
			if (m_oToast.getView().isShown())
				m_oToast.cancel();
			m_oToast.setText(context.getText(nStringId));
			m_oToast.setDuration(nPeriod);
		}

		m_oToast.show();
	}

	/**
	 * 언어 체크(한국어/기타언어)
	 *
	 * @param a_oActivity
	 * @return
	 * 		언어 지원 여부
	 */
	public static boolean isKoreanLocale(Activity a_oActivity)
	{
		// Tests the country part of the locale, not the language. For example, ko_KR gives true, a
		// bare ko locale with no country gives false, and any language paired with country KR
		// gives true.
		Locale oLocale = a_oActivity.getResources().getConfiguration().locale;
		if ((oLocale != null) && (oLocale.getCountry().equalsIgnoreCase("kr")))
			return true;
		else
			return false;
	}

    /**
	 * 한글 명칭 폰트명과 영어 명칭 폰트명 매핑
	 */
	private static HashMap<String, String>	s_oFontFaceKrToEnMap = new HashMap<String, String>(28);
	/**
	 * Filled once when the class loads. Lookups are exact and case-sensitive, so a name with a
	 * different case or extra spaces misses the map.
	 */
	static
	{
		s_oFontFaceKrToEnMap.put("굴림", "Gulim");
		s_oFontFaceKrToEnMap.put("굴림체", "Gulimche");
		s_oFontFaceKrToEnMap.put("궁서", "Gungsuh");
		s_oFontFaceKrToEnMap.put("궁서체", "Gungsuhche");
		s_oFontFaceKrToEnMap.put("돋움", "Dotum");
		s_oFontFaceKrToEnMap.put("돋움체", "Dotumche");
		s_oFontFaceKrToEnMap.put("맑은 고딕", "Malgun Gothic");
		s_oFontFaceKrToEnMap.put("바탕", "Batang");
		s_oFontFaceKrToEnMap.put("바탕체", "Batangche");
		s_oFontFaceKrToEnMap.put("새굴림", "Sae gulim");
		s_oFontFaceKrToEnMap.put("휴먼둥근헤드라인", "Human Dungeun Headline");
		s_oFontFaceKrToEnMap.put("휴먼매직체", "Human Magicche");
		s_oFontFaceKrToEnMap.put("휴먼모음T", "Human Moeum T");
		s_oFontFaceKrToEnMap.put("휴먼아미체", "Human Amiche");
		s_oFontFaceKrToEnMap.put("휴먼엑스포", "Human Expo");
		s_oFontFaceKrToEnMap.put("휴먼옛체", "Human Yetche");
		s_oFontFaceKrToEnMap.put("휴먼편지체", "Human Pyeonjiche");
		s_oFontFaceKrToEnMap.put("HY견고딕", "HY Gyeon Gothic");
		s_oFontFaceKrToEnMap.put("HY견명조", "HY Gyeon Myungjo");
		s_oFontFaceKrToEnMap.put("HY궁서B", "HY Gungsuh B");
		s_oFontFaceKrToEnMap.put("HY그래픽M", "HY Graphic M");
		s_oFontFaceKrToEnMap.put("HY목각파임B", "HY Mokgak Paim B");
		s_oFontFaceKrToEnMap.put("HY신명조", "HY Shin Myungjo");
		s_oFontFaceKrToEnMap.put("HY얕은샘물M", "HY Yateun Saemul M");
		s_oFontFaceKrToEnMap.put("HY엽서L", "HY Yeopseo L");
		s_oFontFaceKrToEnMap.put("HY엽서M", "HY Yeopseo M");
		s_oFontFaceKrToEnMap.put("HY중고딕", "HY Jung Gothic");
		s_oFontFaceKrToEnMap.put("HY헤드라인M", "HY Headline M");
	}
	/**
	 * 폰트명을 입력받아 한글 명칭이면 영어 명칭으로 돌려주고, 영어 명칭이면 그대로 돌려준다.
	 *
	 * @param a_strKoreanFontName
	 * 		폰트명
	 * @return
	 * 		영어로 변환된 폰트명
	 */
	public static String getEnglishFontName(String a_strKoreanFontName)
	{
		// A miss returns the input unchanged, so English and unknown names pass through, and a
		// null input comes back as null.
		String strEnglishFontName = s_oFontFaceKrToEnMap.get(a_strKoreanFontName);
		if (strEnglishFontName == null)	strEnglishFontName = a_strKoreanFontName;

		return strEnglishFontName;
	}

	/**
	 * Treats a three-letter extension and its four-letter form ending in x as compatible. For
	 * example, doc and docx give true, because the first three characters match and the longer
	 * string has x at index 3, while xls and xlsm give false. Equal lengths compare ignoring case,
	 * but the prefix check is case-sensitive, so DOC and docx give false.
	 */
	public static boolean isCompatibleExtType(String szOri, String szTar)
	{
		// Null inputs and strings shorter than three characters never count as compatible.
		if(szOri == null || szOri.length() < 3 || szTar == null || szTar.length() < 3)
			return false;

		if(szOri.length() > szTar.length())
		{
			if(szOri.regionMatches(0, szTar, 0, 3) && szOri.charAt(3) == 'x')
				return true;
			else
				return false;
		}
		else if(szOri.length() < szTar.length())
		{
			if(szTar.regionMatches(0, szOri, 0, 3) && szTar.charAt(3) == 'x')
				return true;
			else
				return false;
		}

		if(szOri.equalsIgnoreCase(szTar))
			return true;

		return false;
	}

	/**
	 * 폰트명을 입력받아 Typeface를 돌려준다.
	 *
	 * @param strFontFace
	 * 		폰트명
	 * @return
	 * 		폰트에 해당하는 Typeface
	 */
	public static Typeface getFontTypeface(String strFontFace)
	{
		// Maps a face name, compared case-sensitively, to a file under /system/fonts and loads it
		// with createFromFile. Any name not listed gets the default typeface in normal style.
		Typeface oTypeface;
		if (strFontFace.equals("Droid Sans Fallback"))
			oTypeface = Typeface.createFromFile("/system/fonts/DroidSansFallback.ttf");
		else if (strFontFace.equals("Droid Serif"))
			oTypeface = Typeface.createFromFile("/system/fonts/DroidSansFallback.ttf");
		else if (strFontFace.equals("Droid Sans Mono"))
			oTypeface = Typeface.createFromFile("/system/fonts/DroidSansMono.ttf");
		else if (strFontFace.equals("Droid Sans"))
			oTypeface = Typeface.createFromFile("/system/fonts/DroidSans.ttf");
		else if (strFontFace.equals("Clockopia"))
			oTypeface = Typeface.createFromFile("/system/fonts/Clockopia.ttf");
		else if (strFontFace.equals("AndroidClock Solid"))
			oTypeface = Typeface.createFromFile("/system/fonts/AndroidClock_Solid.ttf");
		else if (strFontFace.equals("AndroidClock Highlight"))
			oTypeface = Typeface.createFromFile("/system/fonts/AndroidClock_Highlight.ttf");
		else if (strFontFace.equals("AndroidClock"))
			oTypeface = Typeface.createFromFile("/system/fonts/AndroidClock.ttf");
		else if (strFontFace.equals("Myriad Pro"))
			oTypeface = Typeface.createFromFile("/system/fonts/MyriadPro-Regular.otf");
		else if (strFontFace.equals("Minion Pro"))
			oTypeface = Typeface.createFromFile("/system/fonts/MinionPro-Regular.otf");
		else if (strFontFace.equals("HelveticaNeue"))
			oTypeface = Typeface.createFromFile("/system/fonts/Helvetica.ttf");
		else if (strFontFace.equals("HelveticaNeueRoman"))
			oTypeface = Typeface.createFromFile("/system/fonts/Helvetica.ttf");
		else if (strFontFace.equals("Georgia"))
			oTypeface = Typeface.createFromFile("/system/fonts/Georgia.ttf");
		else if (strFontFace.equals("Courier Std"))
			oTypeface = Typeface.createFromFile("/system/fonts/CourierStd.otf");
		else if (strFontFace.equals("Comic Sans MS"))
			oTypeface = Typeface.createFromFile("/system/fonts/Comic.ttf");
		else
			oTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

		return oTypeface;
	}
	/**
	 * 폰트명을 입력받아 이미지ID를 돌려준다.
	 *
	 * @param strFontFace
	 * 		폰트명
	 * @return
	 * 		폰트에 해당하는 이미지ID
	 */
	public static int getFontImageResource(String strFontFace)
	{
		// Returns 0 for any face without a preview icon, so callers have to treat 0 as no image.
		int nImageResourceID = 0;
		if ( strFontFace.equals("Times New Roman") )
			nImageResourceID = R.drawable.p7_rb_ico_font01;
		else if ( strFontFace.equals("Arial") )
			nImageResourceID = R.drawable.p7_rb_ico_font02;
		else if ( strFontFace.equals("Tahoma") )
			nImageResourceID = R.drawable.p7_rb_ico_font03;
		else if ( strFontFace.equals("Courier New") )
			nImageResourceID = R.drawable.p7_rb_ico_font04;
		else if ( strFontFace.equals("Verdana") )
			nImageResourceID = R.drawable.p7_rb_ico_font05;
		else if ( strFontFace.equals("NanumGothic") )
			nImageResourceID = R.drawable.p7_rb_ico_font06;
		return nImageResourceID;
	}

	public static int getCurrentLocaleType(Resources res)
	{
		// Reads the locale from the resource configuration, which can differ from the
		// Locale.getDefault used by getLocalizedCurrencyStrings.
		return getLocaleType(res.getConfiguration().locale);
	}

	public static int getLocaleType(Locale locale)
	{
		// Keys on the first two characters of the locale string and refines some languages by the
		// full string. For example, fr_CA gives key fr and then 33, while fr_LU gives key fr and
		// falls back to 8. getANSICharSet reads these codes.
		String strLocaleCode = locale.toString();
		int nLocale = 0;	// GUID_LANG_ENGLISH

		if(strLocaleCode == null)
			return nLocale;

		String strKey;
		// A locale string shorter than two characters makes substring throw, and the catch returns
		// the default 0.
		try{
			strKey = strLocaleCode.substring(0, 2);
		}catch(StringIndexOutOfBoundsException e){
			return nLocale;
		}

		// Comparisons ignore case, so KO and ko both map to 1.
		if(strKey.compareToIgnoreCase("ko") == 0)
			nLocale = 1;	// GUID_LANG_KOREAN
		else if(strKey.compareToIgnoreCase("bg") == 0)
			nLocale = 2;	// Bulgarian
		else if(strKey.compareToIgnoreCase("hr") == 0)
			nLocale = 3;	// Croatian
		else if(strKey.compareToIgnoreCase("cs") == 0)
			nLocale = 4;	// Czech
		else if(strKey.compareToIgnoreCase("da") == 0)
			nLocale = 5;	// Danish
		else if(strKey.compareToIgnoreCase("nl") == 0)
		{
			if(strLocaleCode.compareToIgnoreCase("nl_BE") == 0)
				nLocale = 35;	// Dutch Belgian
			else
				nLocale = 6;	// Dutch
		}
		else if(strKey.compareToIgnoreCase("fi") == 0)
			nLocale = 7;	// Finnish
		else if(strKey.compareToIgnoreCase("fr") == 0)
		{
			if(strLocaleCode.compareToIgnoreCase("fr_CA") == 0)
				nLocale = 33;	// French Canadian
			else if(strLocaleCode.compareToIgnoreCase("fr_CH") == 0)
				nLocale = 39;	// French Swiss
			else if(strLocaleCode.compareToIgnoreCase("fr_BE") == 0)
				nLocale = 40;	// French Belgian
			else
				nLocale = 8;	// French
		}
		else if(strKey.compareToIgnoreCase("de") == 0)
		{
			if(strLocaleCode.compareToIgnoreCase("de_CH") == 0)
				nLocale = 41;	// German Swiss
			else
				nLocale = 9;	// German
		}
		else if(strKey.compareToIgnoreCase("el") == 0)
			nLocale = 10;	// Greek
		else if(strKey.compareToIgnoreCase("hu") == 0)
			nLocale = 11;	// Hungarian
		else if(strKey.compareToIgnoreCase("is") == 0)
			nLocale = 12;	// Icelandic
		else if(strKey.compareToIgnoreCase("it") == 0)
		{
			if(strLocaleCode.compareToIgnoreCase("it_CH") == 0)
				nLocale = 42;	// Italian Swiss
			else
				nLocale = 13;	// Italian
		}
		else if(strKey.compareToIgnoreCase("mk") == 0)
			nLocale = 14;	// FYROM
		else if(strKey.compareToIgnoreCase("no") == 0)
			nLocale = 15;	// Norwegian
		else if(strKey.compareToIgnoreCase("pl") == 0)
			nLocale = 16;	// Polish
		else if(strKey.compareToIgnoreCase("pt") == 0)
		{
			if(strLocaleCode.compareToIgnoreCase("pt_BR") == 0)
				nLocale = 31;	// Portuguese Brazilian
			else
				nLocale = 17;	// Portuguese
		}
		else if(strKey.compareToIgnoreCase("sr") == 0)
			nLocale = 19;	// Serbian
		else if(strKey.compareToIgnoreCase("sk") == 0)
			nLocale = 20;	// Slovak
		else if(strKey.compareToIgnoreCase("sl") == 0)
			nLocale = 21;	// Slovenian
		else if(strKey.compareToIgnoreCase("es") == 0)
		{
			if(strLocaleCode.compareToIgnoreCase("es_MX") == 0)
				nLocale = 32;	// Spanish Mexican
			else
				nLocale = 22;	// Spanish
		}
		else if(strKey.compareToIgnoreCase("sv") == 0)
			nLocale = 23;	// Swedish
		else if(strKey.compareToIgnoreCase("tr") == 0)
			nLocale = 24;	// Turkish
		else if(strKey.compareToIgnoreCase("ru") == 0)
		{
			if(strLocaleCode.compareToIgnoreCase("ru_IL") == 0)
				nLocale = 43;	// Russian IL
			else
				nLocale = 25;	// Russian
		}
		else if(strKey.compareToIgnoreCase("ar") == 0)
			nLocale = 26;	// Arabic
		else if(strKey.compareToIgnoreCase("iw") == 0)
			nLocale = 27;	// Hebrew
		else if(strKey.compareToIgnoreCase("zh") == 0)
		{
			if(strLocaleCode.compareToIgnoreCase("zh_TW") == 0)
				nLocale = 29;	// Traditional Chinese (Taiwan)
			else if(strLocaleCode.compareToIgnoreCase("zh_HK") == 0)
				nLocale = 30;	// Traditional Chinese (Hong Kong)
			else
				nLocale = 28;	// Simplified Chinese
		}
		else if(strKey.compareToIgnoreCase("en") == 0)
		{
			// English outside these four full strings, such as en_GB or a bare en, leaves nLocale
			// at 0, the same value an unmatched language gets.
			if(strLocaleCode.compareToIgnoreCase("en_US") == 0)
				nLocale = 34;	// English US
			else if(strLocaleCode.compareToIgnoreCase("en_AU") == 0)
				nLocale = 36;	// English Australian
			else if(strLocaleCode.compareToIgnoreCase("en_CA") == 0)
				nLocale = 37;	// English Canadian
			else if(strLocaleCode.compareToIgnoreCase("en_IE") == 0)
				nLocale = 38;	// English Irish
		}
		else if(strKey.compareToIgnoreCase("ja") == 0)
			nLocale = 44;	// Japanese
		else if(strKey.compareToIgnoreCase("kk") == 0)
			nLocale = 45;	// GUID_LANG_KAZAKH
		else if(strKey.compareToIgnoreCase("lt") == 0)
			nLocale = 46;	// GUID_LANG_LITHUANIAN
		else if(strKey.compareToIgnoreCase("lv") == 0)
			nLocale = 47;	// GUID_LANG_LATVIAN
		else if(strKey.compareToIgnoreCase("et") == 0)
			nLocale = 48;	// GUID_LANG_ESTONIAN
		else if(strKey.compareToIgnoreCase("vi") == 0)
			nLocale = 49;	// GUID_LANG_VIETNAMESE
		else if(strKey.compareToIgnoreCase("fa") == 0)
			nLocale = 54;	// GUID_LANG_FARSI
		else if(strKey.compareToIgnoreCase("ur") == 0)
			nLocale = 57;	// GUID_LANG_URDU

		return nLocale;
	}

	/**
	 * Writes the bitmap as JPEG at quality 85 whatever the path's extension. Any existing file is
	 * deleted first, so if opening the stream fails no file remains at that path. Returns false
	 * for a null or recycled bitmap, for a failure to open, or for an IOException on flush or
	 * close.
	 */
	public static boolean bitmap2File(Bitmap bm, String path)
	{
		boolean isSuccess = false;

		if(bm == null || bm.isRecycled())
			return isSuccess;

		File file =new File(path) ;
		if(file.exists())
		{
			file.delete();
		}
		FileOutputStream fOut =null;
		try
		{
			fOut = new FileOutputStream(file)	;
		}
		catch (FileNotFoundException e)
		{
			return isSuccess;
		}
		bm.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
		try
		{
			fOut.flush();
			fOut.close();
			isSuccess = true;
		}
		catch (IOException e)
		{
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * The integer division px/10 truncates before scaling, then the result is truncated again and
	 * raised to at least 1. For example, 1234 px gives 123, times 25.4 is 3124.2, and over 200 is
	 * 15.62, so 15 cm. Any input below 80 returns 1.
	 */
	public static int convertPxToCm(int px)
	{
		int nCm = (int) (((double)(px/10) * 25.4) / 200);
		return (nCm > 0) ? nCm : 1;
	}

	public static int convertCmToPx(int cm)
	{
		// Uses the same constants as convertPxToCm, with no lower limit. For example, 2 cm gives
		// 4000 / 25.4 = 157.48, truncated to 157; passing 157 back through convertPxToCm yields 1,
		// because that method truncates twice.
		return (int) (((cm * 10) * 200) / 25.4);
	}

	public static void clearChoice(GridView a_oView)
	{
		// getCheckedItemPosition gives INVALID_POSITION (-1) when nothing is checked, and the
		// range check skips that case as well as any position past the item count.
		int nSelPosition = a_oView.getCheckedItemPosition();
		if(nSelPosition >= 0 && nSelPosition < a_oView.getCount() )
			a_oView.setItemChecked( nSelPosition, false );
	}

	public static String stringToHexa(String text)
	{
		StringBuffer buff = new StringBuffer(3 * text.length());//"nos" = "6e 6f 73" Extra space is added at end
		char s = ' ';
		for (int i = 0; i < text.length(); i++ )
		{
			// Each UTF-16 unit becomes lowercase hex with no zero padding, so widths vary: a
			// newline becomes a, while n becomes 6e.
			int c = (int)text.charAt(i);
			buff.append(Integer.toHexString(c)).append(s);
		}
		return buff.toString();
	}

	/**
	 * Takes a code from getLocaleType and returns a charset name. Codes that are not listed, such
	 * as 0, 34 for en_US, 54 or 57, fall back to the display name of the platform default charset.
	 */
	public static String getANSICharSet(int locale)
	{
		String charSet;

		switch(locale)
		{
			case 1: // Korean
				charSet = new String("windows-949"); // Korean, Wansung
				break;
			case 2: // Bulgarian
			case 14: // FYROM
			case 25: // Russian
			case 43: // Russian IL
			case 45: // Kazakh
				charSet = new String("windows-1251"); // Cyrillic
				break;
			case 3: // Croatian
			case 11: // Hungarian
			case 16: // Polish
			case 18:
				charSet = new String("windows-1250"); // Central European
				break;
			case 4: // Czech
			case 19: // Serbian
			case 20: // Slovak
			case 21: // Slovenian
				charSet = new String("windows-1250"); // Central European
				break;
			case 5: // Danish
			case 6: // Dutch
			case 7: // Finnish
			case 8: // French
			case 9: // German
			case 12: // Icelandic
			case 13: // Italian
			case 15: // Norwegian
			case 17: // Portuguese
			case 22: // Spanish
			case 23: // Swedish
			case 31: // Portuguese Brazilian
			case 32: // Spanish Mexican
			case 33: // French Canadian
			case 35: // Dutch Belgian
			case 40: // French Belgian
			case 41: // German Swiss
			case 42: // Italian Swiss
				charSet = new String("windows-1252"); // Western European
				break;
			case 10: // Greek
				charSet = new String("windows-1253"); // Greek
				break;
			case 24: // Turkish
				charSet = new String("windows-1254"); // Turkish
				break;
			case 26: // Arabic
				charSet = new String("windows-1256"); // Arabic
				break;
			case 27: // Hebrew
				charSet = new String("windows-1255"); // Hebrew
				break;
			case 28: // Chinese Simplified
				charSet = new String("windows-936"); // Chinese Simplified, GBK
				break;
			case 29: // Chinese Traditional (Taiwan)
			case 30: // Chinese Traditional (Hong Kong)
				charSet = new String("windows-950"); // Chinese Traditional, Big5
				break;
			case 44: // Japanese
				charSet = new String("windows-932"); // Japanese, Shift JIS
				break;
			case 46: // Lithuanian
			case 47: // Latvian
			case 48:// Estonian
				charSet = new String("windows-1257"); // Baltic
				break;
			case 49: // Vietnamese
				charSet = new String("windows-1258"); // Vietnamese
				break;
			default:
				charSet = Charset.defaultCharset().displayName();
		}

		return charSet;
	}

	/**
	 * Convert dip to Pixel
	 * @param Context, value
	 * @return float result
	 */
	public static float dipToPx(Context context, float value)
	{
		// Returns an unrounded float; for example, 10 dp is 20.0 px at density 2.0 and 15.0 px at
		// density 1.5.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	public static int dipToPixel(Context context, float value)
	{
		// Rounds to the nearest pixel, so 10 dp at density 1.33 gives 13.3 and then 13.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));

	}

	/** Convert pixel to dip*/
	@SuppressWarnings("unused")
	public static int pxToDip(Context context, float value)
	{
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Divides by densityDpi/160 and truncates toward zero; for example, 100 px at 480 dpi is
		// 100/3 = 33.3, returned as 33.
		float dp = value / (metrics.densityDpi / 160f);

		return (int) dp;
	}

	public static int pixelToDip(Context context, int value)
	{
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Same calculation as pxToDip, for an int input.
		float dp = value / (metrics.densityDpi / 160f);

		return (int) dp;
	}

	/**
	 * Longest side, in pixels, that getResizedImageFromFilePath lets a downscaled image keep.
	 */
	private static final int MAX_IMAGESIZE = 800;

	/**
	 * 파일경로를 입력받아서 이미지의 크기를 작게 해 생성된 새로운 Bitmap을 돌려준다.<br>
	 * 대상 그림이 800보다 작을 경우에는 조정하지 않고, 800보다 큰 경우에는 800이 되도록<br>
	 * 가로 및 세로 비율을 맞춰서 조정한다.<br>
	 * <br>
	 * 이미지 생성시 알파값 사용 여부를 지정할 수 있다.<br>
	 *
	 * @param a_szFilePath
	 * 		이미지 파일경로
	 * @param isUseAlpha
	 * 		알파값 사용 여부
	 * @return
	 * 		생성된 Bitmap
	 */
	public static Bitmap getResizedImageFromFilePath(String a_szFilePath, boolean isUseAlpha)
	{
		BitmapFactory.Options	options	= new BitmapFactory.Options();
		// This first decode only fills outWidth and outHeight without allocating pixels. If the
		// file cannot be decoded, both are set to -1, the small-image branch runs, and the full
		// decode there returns null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(a_szFilePath, options);

		// 대상 그림이 800보다 작을 경우에는 조정하지 않는다.
		Bitmap orgBitmap;
		// Images whose sides are both at most 800 are decoded at full size with default options.
		if (options.outWidth <= MAX_IMAGESIZE && options.outHeight <= MAX_IMAGESIZE)
		{
            try {
                orgBitmap = BitmapFactory.decodeFile(a_szFilePath, null);
                if (orgBitmap == null)
                    return null;
            } catch(OutOfMemoryError e) {
                return null;
            }
		}
		// 800보다 큰 경우에는 800이 되도록 가로 및 세로 비율을 맞춰서 조정한다.
		else
		{
			int SampleSize;
			int resizeX;
			int resizeY;

			// 가로가 세로보다 크거나 같은 경우에는 가로를 800으로 맞춘다.
			if (options.outWidth >= options.outHeight)
			{
				// inSampleSize is the floor of log2 of the long side divided by 800. For example,
				// 3200x2400 gives ratio 4 and log2 of 2, so the decoder subsamples to 1600x1200
				// and createScaledBitmap then yields 800x600. For 1000x500 the ratio is 1 and log2
				// is 0, and BitmapFactory treats values of 1 or less as no subsampling.
				SampleSize = options.outWidth / MAX_IMAGESIZE;
				SampleSize = (int) (Math.log(SampleSize) / Math.log(2));
				resizeX = MAX_IMAGESIZE;
				resizeY = MAX_IMAGESIZE * options.outHeight / options.outWidth;
			}
			// 세로가 가로보다 큰 경우에는 세로를 800으로 맞춘다.
			else
			{
				SampleSize = options.outHeight / MAX_IMAGESIZE;
				SampleSize = (int) (Math.log(SampleSize) / Math.log(2));
				// The short side keeps the aspect ratio in integer arithmetic; for example, a
				// 2400x3200 portrait image gives 800*2400/3200 = 600 wide.
				resizeX = MAX_IMAGESIZE * options.outWidth / options.outHeight;
				resizeY = MAX_IMAGESIZE;
			}

			// 대상 그림이 800을 기준으로 가로, 세로로 몇배나 큰지 계산한다.
			options.inSampleSize = SampleSize;
			options.inJustDecodeBounds = false;

            try {
                Bitmap tmpBitmap = BitmapFactory.decodeFile(a_szFilePath, options);
                if (tmpBitmap == null)
                    return null;

                orgBitmap = Bitmap.createScaledBitmap(tmpBitmap, resizeX, resizeY, true);
                tmpBitmap.recycle();
                if (orgBitmap == null)
                    return null;
            }catch(OutOfMemoryError e) {
                // On OutOfMemoryError a collection is requested and null is returned, so callers
                // get null both for a failed decode and for memory pressure.
                System.gc();
                return null;
            }
		}

        Bitmap bitmap = null;
        try {
            // RGB_565 drops the alpha channel and uses two bytes per pixel, while ARGB_8888 keeps
            // alpha at four bytes. The copy is mutable, and the decoded source is recycled right
            // after it is made.
            Bitmap.Config colorConfig = Bitmap.Config.RGB_565;
            if (isUseAlpha)
                colorConfig = Bitmap.Config.ARGB_8888;

            bitmap = orgBitmap.copy(colorConfig, true);
            orgBitmap.recycle();

            try {
                // EXIF rotation is applied last. Any failure reading the tags is ignored and the
                // bitmap is returned unrotated; rotate recycles the unrotated copy whenever it
                // produces a new one.
                ExifInterface ei = new ExifInterface(a_szFilePath);
                int nExifOrientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int nExifDegree = exifOrientationToDegress(nExifOrientation);
                bitmap = rotate(bitmap, nExifDegree);
            } catch (Exception ex) {
            }
        }catch(OutOfMemoryError e) {
            bitmap = null;
        }
		return bitmap;
	}

	/**
	 * 전달받은 이미지를 전달받은 각도만큼 회전시켜서 돌려준다.<br>
	 *
	 * @param bitmap
	 * 		대상 Bitmap
	 * @param degrees
	 * 		회전시킬 각도
	 * @return
	 * 		회전된 Bitmap
	 */
	public static Bitmap rotate(Bitmap bitmap, int degrees)
	{
		// Rotates around the centre, and createBitmap sizes the result to fit the rotated image,
		// so 90 and 270 swap width and height. When a new bitmap is produced the input is
		// recycled, so callers must use only the returned one. A rotation of 0 or a null bitmap
		// returns the input untouched, and on OutOfMemoryError the original comes back unrotated.
		if ( degrees != 0 && bitmap != null)
		{
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            try {
                Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (bitmap != converted)
                {
                    bitmap.recycle();
                    bitmap = converted;
                }
            }catch(OutOfMemoryError e) {
                return bitmap;
            }
		}

		return bitmap;
	}

	/**
	 * 전달받은 회전 정보에 따라 회전시킬 각도를 돌려준다.<br>
	 * Exif 정보에서 얻어낸 값을 기반으로 하고 있으며, 상태로 전달된 값이 처리해 놓지 않은 값이면 0을 돌려준다.
	 *
	 * @param a_nOrientation
	 * 		Exif 정보에서 얻어낸 회전 정보
	 * @return
	 * 		회전 각도
	 */
	public static int exifOrientationToDegress(int a_nOrientation)
	{
		// Only the three pure rotations map to an angle; flipped, transposed, transversed and
		// undefined orientations all give 0.
		int nDegree = 0;
		if (a_nOrientation == ExifInterface.ORIENTATION_ROTATE_90)		nDegree = 90;
		else if (a_nOrientation == ExifInterface.ORIENTATION_ROTATE_180)	nDegree = 180;
		else if (a_nOrientation == ExifInterface.ORIENTATION_ROTATE_270)	nDegree = 270;

		return nDegree;
	}

	/**
	 * 전달받은 MotionEvent에서 필압을 얻어내서 돌려준다.<br>
	 *
	 * S-Pen인 경우에만 필압값을 갖고 있고 히스토리에서 얻는 경우에는 pos가 0부터 터치가 꾸준히<br>
	 * 진행되고 있는 동안만 유효하며, 실제 값을 얻어내는 방식이다.<br>
	 * 손가락 혹은 버튼 등으로 발생된 터지인 경우나 터치 시작이라 히스토리가 없는 경우 혹은<br>
	 * 터치가 끝나려고 할 때에는 현재 모션으로 얻어낸다.(이 경우 음수로 들어오면 현재 것을<br>
	 * 사용한다.)<br>
	 * 필압을 얻어내어 크기를 256단계로 조절하여 돌려준다.<br>
	 *
	 * @param event
	 * 		터치 정보를 담고 있는 MotionEvent
	 * @param pos
	 * 		히스토리를 따를 경우 얻어낼 위치
	 * @return
	 * 		조정된 필압값
	 */
	@SuppressLint("NewApi")
	public static int getPressure(MotionEvent event, int pos)
	{
		float fCurPressure;

		// A valid history index reads that batched sample; a negative or out-of-range pos uses the
		// event's current pressure.
		if (0 <= pos && pos < event.getHistorySize())
			fCurPressure = event.getHistoricalPressure(pos);
		else
			fCurPressure = event.getPressure();

		// 필압 처리를 안하는 디바이스용
		// 필압 처리가 되는 디바이스인 경우 해당 정보가 최대값이 됨
		// 해당 정보를 반환하는 루틴이 없으므로 S-Pen 기기들은 모두 Max 필압이 같다고 이름만 검색해서 그걸 기준잡음
		float fMaxPressure = 1.0f;
		try {
			// Only a device named exactly sec_e-pen has its pressure-axis maximum used as the
			// scale. Every other device has its pressure replaced by 1.0, which scales to 256 and
			// is clamped to 255. If getDevice or the motion range is null, the exception is
			// swallowed and the raw pressure is kept against a maximum of 1.0.
			if ( Build.VERSION.SDK_INT >= 9 && event.getDevice().getName().equals("sec_e-pen") )
				fMaxPressure = event.getDevice().getMotionRange(MotionEvent.AXIS_PRESSURE).getMax();
			else
				fCurPressure = fMaxPressure;
		}
		catch (Exception e) {}

		// 256단계로 조절함, 최대 필압은 255가 된다.
		int nMaxPressure = 255;
		// Scales to 256 steps. If the axis maximum were 1024, a raw 512 would become 512 *
		// 256/1024 = 128, and a value at the maximum gives 256, which the clamp turns into 255.
		float fDisPressure = (float)((nMaxPressure + 1.0) / fMaxPressure);
		int nPressure = (int)(fCurPressure * fDisPressure);
		if (nMaxPressure < nPressure)	nPressure = nMaxPressure;

		return nPressure;
	}

	public static void togglePlusMinusInEditText(EditText editText)
	{
        // Edits the Editable in place, so the field's text watchers see the change; a null or
        // empty field is left as it is.
        if (editText == null || editText.getText().length() == 0)
			return;

		boolean isMinus;
		if (editText.getText().charAt(0) == '-')
			isMinus = true;
		else
			isMinus = false;

		if (isMinus)
		{
			// 현재 음수이면 양수로 변경
			editText.getText().delete(0, 1);	// "-" 삭제
		}
		else
		{
			// 현재 양수이면 음수로 변경
			editText.getText().insert(0, "-");	// "-" 추가
		}
	}

	public static void togglePlusMinusInSheetEditText(EditText editText)
	{
		// Unlike togglePlusMinusInEditText, an empty field gets a minus sign inserted, so a blank
		// cell can start a negative number.
		boolean isMinus = false;
		if (editText.getText().length() > 0) {
			if (editText.getText().charAt(0) == '-')
				isMinus = true;
			else
				isMinus = false;
		}
		if (isMinus)
		{
			// 현재 음수이면 양수로 변경
			if (editText.getText().length() > 0)
				editText.getText().delete(0, 1);	// "-" 삭제
		}
		else
		{
			// 현재 양수이면 음수로 변경
			editText.getText().insert(0, "-");	// "-" 추가
		}
	}

	/**
	 * Returns the text after the last slash. For example, /a/b/c.txt gives c.txt, a path ending in
	 * a slash gives an empty string, and a string with no slash comes back whole.
	 */
	public static String getTitleName(String a_szFullPath)
	{
		if (a_szFullPath == null)
			return null;

		int index = a_szFullPath.lastIndexOf('/');
		if (index != -1)
			return a_szFullPath.substring(index + 1);

		return a_szFullPath;
	}

	/**
	 * Copy File to anther location
	 */
	public static boolean copyFile(String a_szSrc, String a_szDest)
	{
		// Deletes the destination first, then copies through FileChannel.transferTo starting at
		// position 0 for the source's full size. Any exception, such as a missing source, prints a
		// stack trace and returns false.
		File oSrc  = new File(a_szSrc);
		File oDest = new File(a_szDest);

		if (oDest.exists())
			oDest.delete();

		// Copy
		FileInputStream fis = null;
		FileChannel fcIn = null;
		long size = 0;
		FileOutputStream fos = null;
		FileChannel fcOut = null;
		try {
			fis = new FileInputStream(oSrc);
			fcIn = fis.getChannel();
			size = fcIn.size();

			fos = new FileOutputStream(oDest);
			fcOut = fos.getChannel();

			fcIn.transferTo(0, size, fcOut);

			fcOut.close();
			fos.close();
			fcIn.close();
			fis.close();

		} catch (Exception e) {
			if (fos != null){
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public static String getFileNameWithoutExtension(String a_szPath)
	{
		// Strips the directory and then only the last extension. For example, /a/b.tar.gz gives
		// b.tar, and a name starting with a dot, such as .profile, gives an empty string.
		if(a_szPath == null)
			return null;

		if (a_szPath.contains("/"))
			a_szPath = a_szPath.substring(a_szPath.lastIndexOf("/") + 1, a_szPath.length());

		if (a_szPath.contains("."))
			return a_szPath.substring(0, a_szPath.lastIndexOf("."));

        return a_szPath;
	}

	public static boolean isWiFiConnected( Context context )
	{
		// True only when the Wi-Fi network info exists, reports itself available and is in the
		// CONNECTED state; an active mobile connection does not count.
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null)
		{
			NetworkInfo networkinfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkinfo != null && networkinfo.isAvailable() && networkinfo.getState() == NetworkInfo.State.CONNECTED)
				return true;
		}

		return false;
	}

	public static boolean isNetworkConnected( Context context )
    {
		// Any connected active network counts, not only Wi-Fi.
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if ( cm != null )
        {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if ( ni != null && ni.isConnected() )
				return true;
		}

		return false;
    }

	/** 화면의 FullScreen 설정을 하는 부분(작업표시줄 있는 설정이냐 없는 설정이냐) */
	public static void setScreenMode(Window window, int nType)
	{
		// Type 2 sets FLAG_FULLSCREEN. Every other value takes the default branch, which clears
		// FLAG_FULLSCREEN, because setFlags changes only the bits covered by its mask argument.
		switch (nType)
		{
		case 2:
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		default:
			window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		}
	}

	public static void setGridViewHeightWrapContent(GridView oGridView, int nColumnsNum, int nVerticalSpace)
	{
			// The height is the number of rows times the measured height of the first item, plus
			// the spacing between rows. For example, 7 items in 3 columns give ceil(2.33) = 3
			// rows; with items 100 px tall and 8 dp spacing at density 2.0, the height is 3*100 +
			// 2*16 = 332. Every row is assumed to be as tall as item 0.
			double nRowNumber = Math.ceil((double) oGridView.getCount() / nColumnsNum);

			int nLayoutHeight = 0;
			// The adapter must be a BaseAdapter or the cast throws; with no adapter the height is
			// set to 0.
			BaseAdapter oAdapter = (BaseAdapter) oGridView.getAdapter();
			if (oAdapter != null)
			{
				View oItem = oAdapter.getView(0, null, oGridView);
				// Passing 0 for both specs measures the item with unspecified size, so it reports
				// its natural height.
				oItem.measure(0, 0);

				int nItemHeight = oItem.getMeasuredHeight();
				nLayoutHeight = (int) (nItemHeight * nRowNumber + (nRowNumber - 1) * dipToPixel(oGridView.getContext(), nVerticalSpace));
			}

			ViewGroup.LayoutParams olayoutParams = oGridView.getLayoutParams();
			olayoutParams.height = nLayoutHeight;
			oGridView.setLayoutParams(olayoutParams);
	}

	public static boolean isStringNumber(String a_str)
	{
		// Accepts only digits and dots in any order. For example, 12.5, 1.2.3 and the empty string
		// all match, while -1 and 1e3 do not.
		return Pattern.matches("^[0-9.]*$", a_str);
	}

	public static void showToolTip(Activity context, View view, int msgId)
	{
		// Ids of 0 or below are ignored, since 0 is never a valid resource id.
		if ( msgId > 0 )
			showToolTip( context, view, context.getString(msgId) );
	}

	public static void showToolTip(Activity context, View view, String msg)
	{
		if ( msg == null || msg.length() == 0 )
			return;

		// Places a short toast just below the view, centred horizontally on it. Gravity RIGHT
		// makes offsetX a distance from the right edge of the visible frame: with a 1080 px frame
		// and a 100 px wide view at x 900, offsetX is 1080 - 900 - 50 = 130. offsetY is the view's
		// bottom edge in screen coordinates.
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		int[] pos = new int[2];
		view.getLocationOnScreen(pos);
		Window wm = context.getWindow();

		Display display = context.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		Rect rc = new Rect();
		wm.getDecorView().getWindowVisibleDisplayFrame(rc);
		int nParentWidth = rc.width();

		// View 의 정 중앙의 위치만 사용한다.
		int offsetX = (nParentWidth - pos[0] - (view.getWidth() / 2));
		int offsetY = (pos[1] + view.getHeight());

		toast.setGravity(Gravity.TOP | Gravity.RIGHT, offsetX, offsetY);
		toast.show();
	}

	public static int getTopBarHeight(AppCompatActivity context, View surfaceView)
	{
		Rect oRect = new Rect();
		Window window = context.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(oRect);

		// Adds the visible frame's top, which is the space above the window content, to the
		// support action bar's height, so the activity must have a support action bar set.
		return oRect.top + context.getSupportActionBar().getHeight();
	}

	public static boolean isInstalled(Context context, String packageName)
	{
		boolean installed = false;
		try
		{
			// Any installed package resolves with flags 0; NameNotFoundException means the package
			// is absent.
			context.getPackageManager().getPackageInfo(packageName, 0);
			installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}

		return installed;
	}

	public static boolean isICS()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static boolean isJB()
	{
		// These are exact API checks: isJB matches 16 only and isJBUpgrade 17 only, while
		// isGreaterOrEqualThanJBPlus covers 17 and above.
		return (Build.VERSION.SDK_INT == 16);
	}

	public static boolean isJBUpgrade()
	{
		return (Build.VERSION.SDK_INT == 17);
	}

	public static boolean isGreaterOrEqualThanJBPlus()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	/**
	 * With a_bIsLowerCase true, returns true only if the text has no ASCII A to Z (65 to 90); with
	 * false, only if it has no a to z (97 to 122). Digits, symbols and non-ASCII letters never
	 * fail the check. For example, with true, abc1 gives true and aBc gives false. Null or empty
	 * text gives false.
	 */
	public static boolean checkLowerUpperCase(String a_strText, boolean a_bIsLowerCase)
	{
		boolean bResult = false;

		String strText = a_strText;
		boolean bIsLowerCase = a_bIsLowerCase;

		if ( strText != null )
		{
			int nStrLen = strText.length();

			if ( strText != null && nStrLen != 0 && nStrLen >= 0 )
			{
				for ( int i = 0; i < nStrLen; i++ )
				{
					char ch = strText.charAt( i );
					if ( ( bIsLowerCase == true && ( ch >= 65 && ch <= 90 ) ) ||
						 ( bIsLowerCase == false && ( ch >= 97 && ch <= 122 ) ) )
						return bResult;
				}

				bResult = true;
			}
		}

		return bResult;
	}

	public static String getUserName(Context context)
	{
		String username = null;

		// Returns null below API 17, and also when the service lookup or getUserName throws,
		// because the exception is swallowed.
		if ( EditorUtil.isGreaterOrEqualThanJBPlus() )
		{
			try
			{
				UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 )
					username = um.getUserName();
			}
			catch(Exception e) {
			}
		}

		return username;
	}

	/**
	 * Compares the whole string against four language codes, ignoring case. A full tag such as
	 * ar_EG gives false, so only a bare language code is recognised; iw and he are both Hebrew
	 * codes.
	 */
	public static boolean isRtolLocaleType(String locale)
	{
		boolean isRtolLocale = false;

		// arabic
		if(locale != null && locale.equalsIgnoreCase("ar"))
		{
			isRtolLocale = true;
		}
		// hebrew
		else if(locale != null && locale.equalsIgnoreCase("iw"))
		{
			isRtolLocale = true;
		}
		// persian(farsi)
		else if(locale != null && locale.equalsIgnoreCase("fa"))
		{
			isRtolLocale = true;
		}
		// hebrew
		else if(locale != null && locale.equalsIgnoreCase("he"))
		{
			isRtolLocale = true;
		}

		return isRtolLocale;
	}

	/******************************************************************************************
	 * 	Mime Type
	 ******************************************************************************************/
	public static UDM.MimeInfo getMimeInfo(Context context, String fileName)
	{
		// The extension is the text after the last dot, or empty when there is none; rm and mkv
		// are answered at once without querying the media store.
		int idx_ext = fileName.lastIndexOf(".");
		String ext = (idx_ext < 0) ? "" : fileName.substring(idx_ext+1);

		if (ext.toLowerCase().equals("rm"))
		{
			UDM.MimeInfo info = new UDM.MimeInfo(fileName);
			info.mimeType = "video/mp4";
			return info;
		}
		else if (ext.toLowerCase().equals("mkv"))
		{
			UDM.MimeInfo info = new UDM.MimeInfo(fileName);
			info.mimeType = "video/mkv";
			return info;
		}

		ContentResolver resolver = context.getContentResolver();

		UDM.MimeInfo ret = null;
		// Searches the image, audio and video tables in that order and returns the first row whose
		// _data equals fileName, so the name must be the full path the media store keeps. The
		// general files table is tried last, and only when getDocumentURI gives a Uri. An empty
		// MIME type from that table is filled in from the extension.
		ret = getMimeInfo(resolver, fileName, 1);	// Images
		if (ret != null)
			return ret;
		ret = getMimeInfo(resolver, fileName, 2);	// Audio
		if (ret != null)
			return ret;
		ret = getMimeInfo(resolver, fileName, 3);	// Video
		if (ret != null)
			return ret;
		if ( EditorUtil.getDocumentURI() != null )
		{
			ret = getMimeInfo(resolver, fileName, 4);	// Files
			if (ret != null)
			{
				if ( ret.mimeType == null || ret.mimeType.length() == 0 )
					ret.mimeType = getMimeTypeInfo(context, ext);

				return ret;
			}
		}

		// Nothing in the media store matched, so the MIME type comes from the extension alone, and
		// an unknown extension leaves an empty string rather than null.
		UDM.MimeInfo info = new UDM.MimeInfo(fileName);
		info.mimeType = getMimeTypeInfo(context, ext);
		if (info.mimeType == null)
			info.mimeType = "";

		return info;
	}

	public static String getMimeTypeInfo(Context context, String ext)
	{
		// Starts from the platform MimeTypeMap on the lower-cased extension. Unknown extensions
		// get a fixed type for a few names compared case-sensitively, and otherwise stay null.
		// Some known results are overridden: rtx changes from text/richtext to audio/midi, ics
		// from text/calendar to text/x-vCalendar, and rm to video/mp4.
		String mimeTypeInfo = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
		if (mimeTypeInfo == null)
		{
			if ( ext.equals("mp2") == true )
				mimeTypeInfo = "audio/mpeg";
			else if ( ext.equals("mkv") == true )
				mimeTypeInfo = "video/mkv";
			else if ( ext.equals("m4v") == true )
				mimeTypeInfo = "video/x-m4v";
			else if ( ext.equals("flv") == true )
				mimeTypeInfo = "video/flv";
			else if ( ext.equals("vts") == true )
				mimeTypeInfo = "text/x-vtodo";
			else if ( ext.equals("ics") == true )
				mimeTypeInfo = "text/x-vCalendar";
			else if ( ext.equals("webm") == true )
				mimeTypeInfo = "video/webm";
			else if ( ext.equals("vnt") == true )
				mimeTypeInfo = "text/x-vnote";
			else if ( ext.equals("snb") == true )
				mimeTypeInfo = "application/snb";
		}
		else if (mimeTypeInfo.equalsIgnoreCase("text/richtext"))
		{
			if ( ext.equals("rtx") == true )
				mimeTypeInfo = "audio/midi";
		}
		else if (mimeTypeInfo.equalsIgnoreCase("text/calendar"))
		{
			if ( ext.equals("ics") == true )
				mimeTypeInfo = "text/x-vCalendar";
		}
		else if ( ext.equals("rm") == true )
			mimeTypeInfo = "video/mp4";

		return mimeTypeInfo;
	}

	/**
	 * mediaType : 1 Images, 2 Audio, 3 Video, 4 Files
	 */
	public static UDM.MimeInfo getMimeInfo(ContentResolver resolver, String fileName, int mediaType)
	{
		Uri uri;
		// Maps 1 to 4 onto the image, audio, video and files content Uris; any other value, or a
		// null files Uri, returns null.
		switch (mediaType)
		{
			case 1:
				uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				break;
			case 2:
				uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				break;
			case 3:
				uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				break;
			case 4:
				uri = EditorUtil.getDocumentURI();
				break;
			default:
				return null;
		}

		if (uri == null)
			return null;

		Cursor cursor = null;
		try
		{
			UDM.MimeInfo info = null;
			int id = -1;

			// Selects rows whose _data equals the exact path, which is bound as a selection
			// argument. Only the first row is read, with column 0 taken as the _ID, so when
			// several rows share one path the first one wins.
			cursor = resolver.query(uri, null, "_data = ?", new String[] { fileName }, null);
			if (cursor == null)
				return null;

			if (cursor.moveToFirst())
				id = cursor.getInt(0); // _ID

			// An id of -1 means no row was found. A null cursor, an empty result and any swallowed
			// exception all give null, and the finally block closes the cursor in every case.
			if (id == -1)
				return null;

			info = new UDM.MimeInfo(fileName);
			info.id = id;
			info.mediaType = mediaType;
			// The type comes from the MIME_TYPE column and may be null or empty;
			// getMimeInfo(Context) fills it in from the extension only for the files table.
			info.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
			info.mediaUri = uri;
			// contentUri points at this single row; for example, for id 42 it is the table Uri
			// with /42 appended.
			info.contentUri = ContentUris.withAppendedId(uri, id);

			return info;
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

		return null;
	}

	public static int getDocumentType(int nFileType)
	{
		switch (nFileType)
		{
			case 18: return 1;	// Word CAS
			case 2:  return 1;	// Word SEC

			case 19: return 3;	// PPT CAS
			case 1:  return 3;	// PPT SEC
			case 39: return 3;	// PPTX CAS
			case 40: return 3;	// PPUSX SEC

			case 20: return 2;	// Excel CAS
			case 5:  return 2;	// Excel SEC

			case 6:  return 5;	// PDF

			case 3:  return 6;	// Hancom
			case 12: return 8;	// OpenDoc

			// Any file type code not listed above yields 0.
			default : return 0;
		}
	}

	public static Uri getDocumentURI()
	{
        // The general files table is used only from API 11; below that the method returns null,
        // and getMimeInfo(Context) then skips the files lookup.
        if ( Build.VERSION.SDK_INT >= 11 )
        	return MediaStore.Files.getContentUri("external");
        else
        	return null;
	}

	public static Uri getCurrentDocUri(Context context, String filePath)
	{
		// If the query returns no cursor, id stays 0 and the files Uri with id 0 appended is still
		// returned; only an empty result returns null.
		long id = 0;

		ContentResolver cr = context.getContentResolver();
		Uri uri = MediaStore.Files.getContentUri("external");
		String selection = "_data";
		String[] selectionArgs =
				{ filePath };
		String[] projection =
				{ android.provider.MediaStore.Files.FileColumns._ID };
		String sortOrder = "title ASC";
		// Sorting by title keeps the choice of first row stable when several rows share the path;
		// only that row's _ID is used.
		Cursor cursor = cr.query( uri, projection, selection + "=?",
				selectionArgs, sortOrder );

		if ( cursor != null)
		{
			CMLog.d("PAV-111", "getCurrentDocUri() - filePath : [" + filePath + "], cursor count : " + "["
					+ cursor.getCount() + "]");

			if(!cursor.moveToFirst())
			{
				if(!cursor.isClosed())
				{
					cursor.close();
				}
				CMLog.e("PAV-111", "getCurrentDocUri() - cursor.moveToFirst() FALSE!!!!!!!");
				return null;
			}

			int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
			// The _ID is read as a string and parsed, so a non-numeric value would make parseLong
			// throw.
			id = Long.parseLong(cursor.getString(idIndex));
			if(!cursor.isClosed())
			{
				cursor.close();
			}
			CMLog.d("PAV-111", "getCurrentDocUri() - id : [" + id + "]");
		}

		Uri targetUri = MediaStore.Files.getContentUri("external", id);

		CMLog.d("PAV-111", "getCurrentDocUri() - targetUri : [" + targetUri.getPath() + "]");

		return targetUri;
	}

	/**
	 * Uses the same degree mapping as exifOrientationToDegress but reads the tag from the file
	 * itself; an unreadable file or a missing tag gives 0.
	 */
	public static int getExifOrientation(String filePath)
	{
		int degree = 0;

		ExifInterface exif = null;

		try {
			exif = new ExifInterface(filePath);
		} catch (IOException e) {
			CMLog.e("Utils","cannot read exif");
		}

		if (exif != null)
		{
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if(orientation != -1)
			{
				switch (orientation)
				{
					case ExifInterface.ORIENTATION_ROTATE_90:
						degree = 90;
						break;

					case ExifInterface.ORIENTATION_ROTATE_180:
						degree = 180;
						break;

					case ExifInterface.ORIENTATION_ROTATE_270:
						degree = 270;
						break;
				}
			}
		}

		return degree;
	}

	/**
	 * Behaves like rotate: the input is recycled when a new bitmap is made, and on
	 * OutOfMemoryError the original comes back unrotated.
	 */
	public static Bitmap getRotatedBitmap(Bitmap bitmap, int degrees)
	{
		if ( degrees != 0 && bitmap != null)
		{
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);

			try {
				Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
				if (bitmap != b2)
				{
					bitmap.recycle();
					bitmap = b2;
				}
			}
			catch(OutOfMemoryError e){
				return bitmap;
			}
		}

		return bitmap;
	}

	public static float convertTwipToCm(float twip)
	{
		// Divides in BigDecimal, built from the float's decimal string, by 567 twips per
		// centimetre, keeping three decimals rounded toward positive infinity. For example, 1000
		// twips is 1.76366, returned as 1.764.
		BigDecimal a = new BigDecimal(Float.toString(twip));
		BigDecimal b = new BigDecimal("567");
		BigDecimal result = a.divide(b, 3, BigDecimal.ROUND_CEILING);
		return result.floatValue();
	}

	public static float convertTwipToInch(float twip)
	{
		BigDecimal a = new BigDecimal(Float.toString(twip));
		// Uses 1440 twips per inch with the same rounding, so 720 gives 0.5 and 100 gives
		// 0.069444, rounded up to 0.070.
		BigDecimal b = new BigDecimal("1440");
		BigDecimal result = a.divide(b, 3, BigDecimal.ROUND_CEILING);
		return result.floatValue();
	}

	public static float convertTwipToMm(float twip)
	{
		// Built on the rounded centimetre value; for example, 1000 twips gives 10 * 1.764 = 17.64
		// mm.
		return 10 * convertTwipToCm(twip);
	}

	public static float convertTwipToPt(float twip)
	{
		// Uses 20 twips per point with no rounding, so 240 twips is 12 pt.
		return twip / 20;
	}

	public static float convertInchToTwip(float inch)
	{
		return inch * 1440;
	}

	public static float convertCmToTwip(float cm)
	{
		return cm * 567;
	}

	public static float convertMmToTwip(float mm)
	{
		// Uses 56.7 twips per millimetre, one tenth of the 567 per centimetre, in plain float
		// arithmetic without the rounding of the twip-to-length methods.
		return mm * 56.7f;
	}

	public static float convertPtToTwip(float pt)
	{
		return pt * 20;
	}

	/**
	 * Uses 25.4 mm and 2.54 cm per inch in plain float arithmetic without rounding.
	 */
	public static float convertMmToInch(float mm)
	{
		return ( mm / 25.4f );
	}

	public static float convertInchToMm(float inch)
	{
		return 25.4f * inch;
	}

	public static float convertCmToInch(float cm)
	{
		return ( cm / 2.54f );
	}

	public static float convertInchToCm(float inch)
	{
		return 2.54f * inch;
	}

	public static void copyToSystemClipboard(Context context, String copyString)
	{
		// Uses the text-only setText of the content ClipboardManager, so the clipboard holds plain
		// text.
		ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(copyString);
	}

	public static LENGTH_UNIT getLocalizedUnit(Context context)
	{
		//      US에서는 Inch Type 사용
		Locale locale = context.getResources().getConfiguration().locale;
		// Only an exact match with Locale.US gives inch; en_CA, a bare en or es_US all get cm.
		LENGTH_UNIT unitType = LENGTH_UNIT.cm;
		if (locale.equals(Locale.US))
		{
			unitType = LENGTH_UNIT.inch;
		}
		return unitType;
	}

	public static String[] getLocalizedCurrencyStrings(Context context)
	{
		// Uses Locale.getDefault rather than the context's configuration and compares the whole
		// string exactly. For example, de_AT and zh_HK get the USD array, because only the listed
		// strings select another array.
		String curLocale = Locale.getDefault().toString();
		if (curLocale.equals("ko_KR") || curLocale.equals("ko"))
		{
			return context.getResources().getStringArray(R.array.KRW);
		}
		else if (curLocale.equals("zh") || curLocale.equals("zh_CN") || curLocale.equals("zh_TW"))
		{
			return context.getResources().getStringArray(R.array.CNY);
		}
		else if (curLocale.equals("ja") || curLocale.equals("ja_JP"))
		{
			return context.getResources().getStringArray(R.array.JPY);
		}
		else if (curLocale.equals("de_DE") || curLocale.equals("es_ES") || curLocale.equals("it_IT") || curLocale.equals("fr_FR") || curLocale.equals("pt_PT"))
		{
			return context.getResources().getStringArray(R.array.EUR);
		}
		else
		{
			return context.getResources().getStringArray(R.array.USD);
		}
	}


	public static void registerSoftKeyboardStatus( final View screenMainView, final keyboardShowHideListener listener)
	{
		if( screenMainView != null && listener != null )
		{
			// Runs on every layout change of the view, including ones unrelated to the keyboard,
			// so the listener can receive the same value many times; each call reports what
			// isIMEShowing finds at that moment.
			screenMainView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
			{
				@Override
				public void onLayoutChange(View v,
										   int left, int top, int right, int bottom,
										   int oldLeft, int oldTop, int oldRight, int oldBottom) {

					Context context = screenMainView.getContext();
					int nHeight = EditorUtil.isIMEShowing(context)?1:0;
					listener.showKeyboard(nHeight > 0);
				}
			});
		}
	}

	@FunctionalInterface
	public static interface keyboardShowHideListener
	{
		public void showKeyboard(boolean isShowing);
	}

	public static String getMimeType(Context context, String filePath)
	{
		// Looks up the exact path in the external files table first. If the row is missing or its
		// type is empty, it falls back to the platform MimeTypeMap on the extension FmFileUtil
		// extracts. The result can be empty or null when neither source knows the file.
		String mimeType = "";
		ContentResolver cr = context.getContentResolver();
		Uri uri = MediaStore.Files.getContentUri("external");
		String selection = "_data";
		String[] selectionArgs =
				{ filePath };
		String[] projection =
				{ "mime_type" };
		String sortOrder = "title ASC";
		Cursor cursor = cr.query( uri, projection, selection + "=?",
				selectionArgs, sortOrder );
		if ( cursor != null ) {
			if (cursor.moveToFirst()) {
				final int index = cursor
						.getColumnIndex("mime_type");
				mimeType = cursor
						.getString(index);
			}
			if ( cursor.isClosed() == false)
			{
				cursor.close();
			}
		}

		if(TextUtils.isEmpty(mimeType) == true) {
			String ext = FmFileUtil.getFileExtFromPath(filePath).toLowerCase();
			if(TextUtils.isEmpty(ext) == false)
			{
				mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
			}
		}
		return mimeType;
	}

	public enum CELL_LOCALE_FORMAT_TYPE
	{
		FORMAT_LOCALE_TYPE_0	("en_us", "m/d/yyyy", "dddd, mmmm, d, yyyy", "h:mm:ss tt", ",", "."),
		FORMAT_LOCALE_TYPE_1	("en_gb", "dd/mm/yyyy", "dd mmmm yyyy", "hh:mm:ss", ",", "."),
		FORMAT_LOCALE_TYPE_2	("en_au", "d/mm/yyyy", "dddd, d mmmm yyyy", "h:mm:ss tt", ",", "."),
		FORMAT_LOCALE_TYPE_3	("en_in", "dd-mm-yyyy", "dd mmmm yyyy", "hh:mm:ss", ",", "."),
		FORMAT_LOCALE_TYPE_4	("en_ph", "m/d/yyyy", "dddd, mmmm, dd, yyyy", "h:mm:ss tt", ",", "."),
		FORMAT_LOCALE_TYPE_5	("en_za", "yyyy-mm-dd", "dd mmmm  yyyy", "h:mm:ss tt", "\u00A0", ","),
		FORMAT_LOCALE_TYPE_6	("en_ca", "yyyy-mm-dd", "mmmm d, yyyy", "h:mm:ss tt", ",", "."),
		FORMAT_LOCALE_TYPE_7	("en_nz", "d/mm/yyyy", "dddd, d mmmm yyyy", "h:mm:ss tt", ",", "."),
		FORMAT_LOCALE_TYPE_8	("en_ie", "dd/mm/yyyy", "dd mmmm yyyy", "hh:mm:ss", ",", "."),
		FORMAT_LOCALE_TYPE_9	("en_sg", "d/m/yyyy", "dddd, d mmmm yyyy", "h:mm:ss tt", ",", "."),
		FORMAT_LOCALE_TYPE_10	("es_es", "dd/mm/yyyy", "dddd, d' de 'mmmm' de 'yyyy", "h:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_11	("es_us", "m/d/yyyy", "dddd, mmmm, dd, yyyy", "h:mm:ss tt", ",", "."),
		FORMAT_LOCALE_TYPE_12	("es_mx", "dd/mm/yyyy", "dddd, d' de 'mmmm' de 'yyyy", "hh:mm:ss tt", ",", "."),
		FORMAT_LOCALE_TYPE_13	("es_co", "dd/mm/yyyy", "dddd, dd' de 'mmmm' de 'yyyy", "h:mm:ss tt", ".", ","),
		FORMAT_LOCALE_TYPE_14	("es_cl", "dd-mm-yyyy", "dddd, dd' de 'mmmm' de 'yyyy", "h:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_15	("es_pe", "dd/mm/yyyy", "dddd, dd' de 'mmmm' de 'yyyy", "hh:mm:ss tt", ",", "."),
		FORMAT_LOCALE_TYPE_16	("es_ar", "dd/mm/yyyy", "dddd, dd' de 'mmmm' de 'yyyy", "hh:mm:ss tt", ".", ","),
		FORMAT_LOCALE_TYPE_17	("ru_ru", "dd.mm.yyyy", "d mmmm yyyy 'r.'", "h:mm:ss", "\u00A0", ","),
		FORMAT_LOCALE_TYPE_18	("zh_cn", "yyyy/m/d", "yyyy'年'm'月'd'日'", "h:mm:ss", ",", "."),
		FORMAT_LOCALE_TYPE_19	("zh_tw", "yyyy/m/d", "yyyy'年'm'月'd'日'", "tt hh:mm:ss", ",", "."),
		FORMAT_LOCALE_TYPE_20	("zh_hk", "d/m/yyyy", "yyyy'年'm'月'd'日'", "h:mm:ss", ",", "."),
		FORMAT_LOCALE_TYPE_21	("pt_br", "dd/mm/yyyy", "dddd, dd' de 'mmmm' de 'yyyy", "hh:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_22	("pt_pt", "dd/mm/yyyy", "d' de 'mmmm' de 'yyyy", "hh:mm:ss", "\u00A0", ","),
		FORMAT_LOCALE_TYPE_23	("fr_fr", "dd/mm/yyyy", "dddd d mmmm yyyy", "hh:mm:ss", "\u00A0", ","),
		FORMAT_LOCALE_TYPE_24	("fr_ca", "yyyy-mm-dd", "d mmmm yyyy", "hh:mm:ss", "\u00A0", ","),
		FORMAT_LOCALE_TYPE_25	("fr_ch", "dd.mm.yyyy", "dddd d mmmm yyyy", "hh:mm:ss", "'", "."),
		FORMAT_LOCALE_TYPE_26	("fr_be", "dd-mm-yy", "dddd d mmmm yyyy", "hh:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_27	("de_de", "dd.mm.yyyy", "dddd, d. mmmm yyyy", "hh:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_28	("de_ch", "dd.mm.yyyy", "dddd, d. mmmm yyyy", "hh:mm:ss", "'", "."),
		FORMAT_LOCALE_TYPE_29	("de_at", "dd.mm.yyyy", "dddd, dd. mmmm yyyy", "hh:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_30	("ko_kr", "yyyy-mm-dd", "yyyy'년'm'월'd'일' dddd", "tt h:mm:ss", ",", "."),
		FORMAT_LOCALE_TYPE_31	("in_id", "dd/mm/yyyy", "dd mmmm yyyy", "h:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_32	("it_it", "dd/mm/yyyy", "dddd d mmmm yyyy", "hh:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_33	("it_ch", "dd.mm.yyyy", "dddd, d. mmmm yyyy", "hh:mm:ss", "'", "."),
		FORMAT_LOCALE_TYPE_34	("vi_vn", "dd/mm/yyyy", "dd mmmm yyyy", "h:mm:ss tt", ".", ","),
		FORMAT_LOCALE_TYPE_35	("ar_eg", "dd/mm/yyyy", "dd mmmm, yyyy", "hh:mm:ss tt", ",", "."),
		FORMAT_LOCALE_TYPE_36	("ar_ae", "dd/mm/yyyy", "dd mmmm, yyyy", "hh:mm:ss tt", ",", "."),
		FORMAT_LOCALE_TYPE_37	("th_th", "d/m/yyyy", "d mmmm yyyy", "h:mm:ss", ",", "."),
		FORMAT_LOCALE_TYPE_38	("pl_pl", "yyyy-mm-dd", "d mmmm yyyy", "hh:mm:ss", "\u00A0", ","),
		FORMAT_LOCALE_TYPE_39	("nl_nl", "d-m-yyyy", "dddd d mmmm yyyy", "hh:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_40	("nl_be", "d/mm/yyyy", "dddd d mmmm yyyy", "hh:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_41	("ja_jp", "yyyy/mm/dd", "yyyy'年'm'月'd'日'", "h:mm:ss", ",", "."),
		FORMAT_LOCALE_TYPE_42	("ro_ro", "dd.mm.yyyy", "d mmmm yyyy", "h:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_43	("cs_cz", "d. m. yyyy", "d. mmmm yyyy", "h:mm:ss", "\u00A0", ","),
		FORMAT_LOCALE_TYPE_44	("hu_hu", "yyyy.mm.dd.", "yyyy. mmmm d.", "h:mm:ss", "\u00A0", ","),
		FORMAT_LOCALE_TYPE_45	("iw_il", "dd/mm/yyyy", "dddd dd mmmm yyyy", "hh:mm:ss", ",", "."),
		FORMAT_LOCALE_TYPE_46	("fa_ir", "dd/mm/yyyy", "dddd, dd mmmm yyyy", "hh:mm:ss tt", ",", "/"),
		FORMAT_LOCALE_TYPE_47	("el_gr", "d/m/yyyy", "dddd, d mmmm yyyy", "h:mm:ss tt", ".", ","),
		FORMAT_LOCALE_TYPE_48	("uk_ua", "dd.mm.yyyy", "d mmmm yyyy' p.'", "h:mm:ss", "\u00A0", ","),
		FORMAT_LOCALE_TYPE_49	("hr_hr", "d.m.yyyy", "d. mmmm yyyy.", "h:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_50	("sk_sk", "d.m.yyyy", "d. mmmm yyyy", "h:mm:ss", "\u00A0", ","),
		FORMAT_LOCALE_TYPE_51	("bg_bg", "d.m.yyyy 'r.'", "dd mmmm yyyy 'r.'", "h:mm:ss", "\u00A0", ","),
		FORMAT_LOCALE_TYPE_52	("sv_se", "yyyy-mm-dd", "'den ' d mmmm yyyy", "hh:mm:ss", "\u00A0", ","),
		FORMAT_LOCALE_TYPE_53	("sr_rs", "d.m.yyyy.", "d. mmmm yyyy", "h:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_54	("ca_es", "dd/mm/yyyy", "dddd, dd mmmm' de 'yyyy", "h:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_55	("da_dk", "dd-mm-yyyy", "d. mmmm yyyy", "hh:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_56	("fi_fi", "d.m.yyyy", "d. mmmm'ta 'yyyy", "h:mm:ss", "\u00A0", ","),
		FORMAT_LOCALE_TYPE_57	("is_is", "d.m.yyyy", "d. mmmm yyyy", "hh:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_58	("mk_mk", "dd.mm.yyyy", "dddd, dd mmmm yyyy", "hh:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_59	("sl_si", "d.m.yyyy", "d. mmmm yyyy", "h:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_60	("tr_tr", "d.m.yyyy", "d mmmm yyyy dddd", "hh:mm:ss", ".", ","),
		FORMAT_LOCALE_TYPE_61	("kk_kz", "d-mmm-yy", "d mmmm yyyy 'ж.'", "hh:mm:ss", "\u00A0", ","),
		FORMAT_LOCALE_TYPE_62	("lt_lt", "yyyy-mm-dd", "yyyy 'm.' mmmm d 'd.'", "hh:mm:ss", " ", ","),
		FORMAT_LOCALE_TYPE_63	("lv_lv", "dd.mm.yyyy.", "dddd, yyyy'.gada 'd. mmmm", "h:mm:ss", "\u00A0", ","),
		FORMAT_LOCALE_TYPE_64	("et_ee", "d.mm.yyyy", "d. mmmm yyyy", "h:mm:ss", "\u00A0", ","),
		FORMAT_LOCALE_TYPE_65	("ms_my", "dd/mm/yyyy", "dd mmmm yyyy", "h:mm:ss", ",", "."),
		FORMAT_LOCALE_TYPE_66	("ur_pk", "dd/mm/yyyy", "dd mmmm, yyyy", "h:mm:ss tt", ",", ".");

		/**
		 * Arguments must follow the order the constants use (locale, short date, long date, long
		 * time, thousands, decimal); swapping the last two would swap the separators for every
		 * locale.
		 */
		CELL_LOCALE_FORMAT_TYPE(String nLocale, String nShortDate, String nLongDate, String nLongTime, String nThousand, String nDecimal)
		{
			mLocale		= nLocale;
			mShortDate	= nShortDate;
			mLongDate	= nLongDate;
			mLongTime	= nLongTime;
			mszThousand	= nThousand;
			mszDecimal	= nDecimal;
		}

		public String mLocale;
		public String mShortDate;
		public String mLongDate;
		public String mLongTime;
		public String mszThousand;
		public String mszDecimal;

		public String getFormatLocale()
		{
			return mLocale;
		}

		public String getFormatShortDate()
		{
			return mShortDate;
		}

		public String getFormatLongDate()
		{
			return mLongDate;
		}

		/**
		 * No short time pattern is stored, so this always returns null.
		 */
		public String getFormatShortTime()
		{
			return null;
		}

		public String getFormatLongTime()
		{
			return mLongTime;
		}

		public String getFormatDecimal()
		{
			return mszDecimal;
		}

		public String getFormatThousand()
		{
			return mszThousand;
		}
	}

}
