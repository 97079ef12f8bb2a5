/*
 * String helpers for validating names and emails, splitting file names into base and extension,
 * formatting dates and durations, mapping the default locale to a short language code, detecting
 * emoji code points, and shortening text with "...". Each method is static and stateless. The date
 * helpers that use the system format read the application context from CommonContext, and
 * file-size text is delegated to FmFileUtil.
 */
package com.privenex.util;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class StringUtil {
	public static String findEmailId(String email) {
    	int endIdx_of_id = email.lastIndexOf("@");// @기호가 마지막으로 나오는 위치
    	if(endIdx_of_id < 0)
    		return "";
        return email.substring(0, endIdx_of_id);
	}

	/**
	 * Rejects any name containing at least one character from the class; for example, "a.b" and
	 * "x?y" return false. Characters outside the class, such as "-", "_" or "/", pass.
	 */
	public static boolean isValidName(String name) {
		String regex = "[@`~!#$^&*=+|:;?\"<,.>']"; //빼야하는 문자는 다빼자...
		java.util.regex.Pattern p = java.util.regex.Pattern.compile(regex);
		java.util.regex.Matcher m = p.matcher(name);
		return m.find() ==false;
	}

	/**
	 * Counts encoded bytes, which on Android use UTF-8. For example, "한" is 3 bytes but 1 char, so
	 * with less = 2 this returns true. Null returns false.
	 */
	public static boolean isByteLengthOver(String str, int less) {
		return null != str && str.getBytes().length > less;
	}

	/**
	 * Counts UTF-16 units, so an emoji outside the BMP counts as 2. Null returns false.
	 */
	public static boolean isStringLengthOver(String str, int less) {
		return null != str &&  str.length() > less;
	}

	public static boolean isValidEmail(String string) {
		if(null == string)
			return false;
		else {
			Pattern pattern = Patterns.EMAIL_ADDRESS;
			return pattern.matcher(string.trim()).matches();
		}
	}

	public static String convertFilesize(long _fileSize) {
		return FmFileUtil.getSizeString(_fileSize);
	}

	/**
	 * Strips from the last dot. For example, "report.v2.docx" gives "report.v2" and "README" is
	 * returned unchanged. A name starting with a dot, such as ".hidden", gives "".
	 */
	public static String getFileName(String aFullFileName) {

		String trimFileName = "";
		if (aFullFileName == null) {
			trimFileName = "";
		} else if (aFullFileName.length() == 0) {
			trimFileName = "";
		} else {
			int idx = aFullFileName.lastIndexOf(".");
			if (idx != -1) {
				if (idx == 0) {
					trimFileName = "";
				} else {
					trimFileName = aFullFileName.substring(0, idx);
				}
			} else {
				trimFileName = aFullFileName;
			}
		}
		return trimFileName;
	}

	/**
	 * Takes the text after the last dot. For example, "archive.tar.gz" gives "gz" and ".hidden"
	 * gives "hidden". A trailing dot, no dot, null or empty input all give "".
	 */
	public static String getFileExtension(String aFullFileName) {
		String extension = "";
		if (aFullFileName == null) {
			extension = "";
		} else if (aFullFileName.length() == 0) {
			extension = "";
		} else {
			int idx = aFullFileName.lastIndexOf(".");
			if (idx == -1) {
				extension = "";
			} else if (idx == aFullFileName.length() - 1) {
				extension = "";
			} else {
				extension = aFullFileName.substring(idx + 1, aFullFileName.length());
			}
		}
		return extension;
	}

	/**
	 * Joins the device's date and time formats, which follow the user's locale and 12/24-hour
	 * setting, with one space between them.
	 */
	public static String convertSystemFormat(long mills) {
		java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(CommonContext.getApplicationContext());
		java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(CommonContext.getApplicationContext());

		Date dateTime = new Date(mills);
		return dateFormat.format(dateTime) + " " + timeFormat.format(dateTime);
	}

	/**
	 * Uses the same device date format as convertSystemFormat, without the time part.
	 */
	public static String convertSystemDateFormat(long mills) {
		java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(CommonContext.getApplicationContext());

		Date dateTime = new Date(mills);
		return dateFormat.format(dateTime);
	}

	/**
	 * formater needs two integer placeholders. For example, 125000 ms gives 2 minutes and 125 −
	 * 120 = 5 seconds, so "%02d:%02d" yields "02:05". Minutes are not wrapped into hours.
	 */
	public static String convertRemainFormat(String formater, long mills) {
		// formats whole minutes and the remaining seconds
		return String.format(formater, TimeUnit.MILLISECONDS.toMinutes(mills),
				TimeUnit.MILLISECONDS.toSeconds(mills) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mills)));


	}


	/**
	 * Uses the default locale and time zone. DateFormat.format accepts the boxed Long as epoch
	 * milliseconds; for example, 0 in a UTC zone gives "1970.01.01".
	 */
	public static String convertSimpleDateFormat(long mills){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
		String dateTime = formatter.format(new Long(mills));

		return dateTime;
	}

	/**
	 * Locale.equals compares language, country and variant exactly. So "ko_KR" and plain "ko" map
	 * to "ko", but "zh_HK" matches none of the constants and falls through to "en". Japanese maps
	 * to "jp", not "ja".
	 */
	public static String getCountryCode(){
		String region_code = "en";

		Locale locale = Locale.getDefault();
		if(locale.equals(Locale.KOREA) || locale.equals(Locale.KOREAN)){
			region_code = "ko";
		} else if(locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)){
			region_code = "jp";
		} else if(locale.equals(Locale.CHINA) || locale.equals(Locale.CHINESE)
				|| locale.equals(Locale.SIMPLIFIED_CHINESE) || locale.equals(Locale.TRADITIONAL_CHINESE)){
			region_code = "cn";
		}

		return region_code;
	}
	/**
	 * Scans char indexes with codePointAt. At a high surrogate this yields the full supplementary
	 * code point, and at the following low surrogate it yields the surrogate value, which lies in
	 * no range. The method returns true and logs at the first matching code point, and false for
	 * an empty string. Null input throws NullPointerException.
	 */
	public static boolean hasEmoji(String input) {
		boolean bResult = false;
		for (int k = 0; k < input.length(); k++) {
			int nChar = input.codePointAt(k);


			if (nChar>= 128513 && nChar<= 128591) {		    // Character.UnicodeBlock.EMOTICONS -> 0x1f601 ~ 0x1f64f ,
				bResult =  true ;
				Log.d("scv", "[x1210x] emoji 1 code="+ nChar);
				break;
			}
			else if(nChar >= 9986 && nChar <= 10160) {			// Character.UnicodeBlock.DINGBATS
				bResult =  true ;
				Log.d("scv", "[x1210x] emoji 2 code=" + nChar);
				break;
			}
			else if(nChar >= 128640 && nChar <= 128704) {		// Character.UnicodeBlock.TRANSPORT_AND_MAP_SYMBOL
				bResult =  true ;
				Log.d("scv", "[x1210x] emoji 3 code=" + nChar);
				break;
			}
			else if( nChar == 9410 || (nChar >= 127344 && nChar <= 127569)) {	// Character.UnicodeBlock.ENCLOSED_ALPHANUMERIC_SUPPLEMENT
				bResult =  true ;
				Log.d("scv", "[x1210x] emoji 4 code="+ nChar);
				break;
			}
			else if(nChar >= 128512 && nChar <= 128566) {
				bResult =  true ;
				Log.d("scv", "[x1210x] emoji 6a code=" + nChar);
				break;
			}
			else if(nChar >= 128641 && nChar <= 128709) {
				bResult =  true ;
				Log.d("scv", "[x1210x] emoji 6b code=" + nChar);
				break;
			}
			else if(nChar >= 127757 && nChar <= 128359) {
				bResult =  true ;
				Log.d("scv", "[x1210x] emoji 6c code=" + nChar);
				break;
			}
			else if( nChar == 169 ||    nChar == 174 ||     nChar == 8252 ||
					nChar == 8265 ||    nChar == 8482 ||    nChar == 8505 ||
					(nChar >= 8596 && nChar <= 8601) ||     nChar == 8617 || nChar == 8618 ||
					nChar == 8986 ||    nChar == 8987 ||
					nChar == 9193 ||    nChar == 9194 ||    nChar == 9195 ||     //Media Control Icon
					nChar == 9196 ||    nChar == 9200 ||    nChar == 9203 ||
					nChar == 9642 ||    nChar == 9643 ||    //▪▫
					nChar == 9654 ||    nChar == 9664 ||    //▶◀
					(nChar >= 9723 && nChar == 9726) ||
					nChar == 9728 ||    nChar == 9729 ||  nChar == 9742 ||  //Weather ☀☁☎
					nChar == 9745 ||    nChar == 9748 ||     nChar == 9749 ||   //☑☔☕
					nChar == 9757 ||    nChar == 9786 ||
					(nChar >= 9800 && nChar <= 9811) ||     //Zodiac (♈~♓)
					nChar == 9824 ||    nChar == 9827 ||     //Poker Shapes ♠♣
					nChar == 9829 ||    nChar == 9832 ||     //♥♨
					nChar == 9851 ||
					nChar == 9855 ||
					nChar == 9875 ||    nChar == 9888 ||      nChar == 9889 ||   //⚓⚠⚡
					nChar == 9898 ||
					nChar == 9899 ||
					nChar == 9917 ||    nChar == 9918 ||      //Game Pieces : ⚽⚾
					nChar == 9924 ||    nChar == 9925 ||
					nChar == 9934 ||    nChar == 9940 ||
					nChar == 9962 ||
					( nChar >= 9970 && nChar <= 9981) ||
					nChar == 10548 ||   nChar == 10549 ||
					( nChar >= 11013 && nChar <= 11015) ||
					nChar == 11035 ||   nChar == 11036 ||
					nChar == 11088 ||   nChar == 11093 ||
					nChar == 12336 ||   // WAVY DASH (〰)
					nChar == 12349 ||
					nChar == 12951 ||   nChar == 12953 ||
					nChar == 126980 ||
					nChar == 127183 ||
					( nChar >= 127744 && nChar <= 128511) //food/activity
					) {
				bResult =  true ;
				Log.d("scv", "[x1210x] emoji 5 code="+nChar);
				break;
			} else { //일반 글자
				// A match always breaks out of the loop, so this reset keeps the result false only
				// while no earlier code point has matched.
				bResult =  false ;
			}
		}

		return bResult;
	}

	/**
	 * Returns the text unchanged when it already fits, when maxLenth is below 3, or for an
	 * unhandled mode such as MARQUEE. Otherwise the result is exactly maxLenth chars including the
	 * dots. Null text or a null mode throws NullPointerException.
	 */
	public static String getEllipsizedString(String strText, int maxLenth, TextUtils.TruncateAt ellipsize) {
		String dot = "...";
		String ellipsizedString = null;
		int stringLength = strText.length();

		if (stringLength <= maxLenth) // ellipsize가 필요 없는 길이일 때
			return strText;

		if (maxLenth < dot.length()) // ellipsize dot(...)의 길이보다 maxLenth가 작을 때
			return strText;

		switch (ellipsize) {
			case START:
				// Keeps the last maxLenth − 3 chars. For example, "abcdefghij" with maxLenth 7
				// gives startLeft 6 and the result "...ghij".
				int startLeft = stringLength - maxLenth + dot.length();
				ellipsizedString = dot + strText.substring(startLeft);
				break;

			case MIDDLE:
				// Splits maxLenth − 3 between head and tail, and the loop gives any odd char to
				// the tail. For example, with "abcdefghij", maxLenth 7 gives 2 + 3 + 2 and
				// "ab...ij", while maxLenth 8 raises the tail to 3 and gives "ab...hij".
				int endRight = (maxLenth  - dot.length()) / 2;
				int startRight = (maxLenth  - dot.length()) / 2;
				while (startRight + dot.length() + endRight != maxLenth) {
					startRight++;
				}

				ellipsizedString = strText.substring(0, endRight)
						+ dot + strText.substring(stringLength - startRight, stringLength);
				break;

			case END:
				// Keeps the first maxLenth − 3 chars. For example, "abcdefghij" with maxLenth 7
				// gives "abcd...".
				int endLeft = maxLenth - dot.length();
				ellipsizedString = strText.substring(0, endLeft) + dot;
				break;

			default:
				ellipsizedString = strText;
				break;
		}

		return ellipsizedString;
	}
}
