package com.privenex.office.sheet;

/**
 * Splits a formula fragment into its trailing run of ASCII letters, the function name, and the
 * text before that run.
 */
public class FunctionUtil {
	
	/**
	 * 함수의 전체 이름을 전달하면 함수의 이름만 리턴한다.
	 * 
	 * 파라미터가 null 이거나, 함수의 이름이 없는 경우(length == 0)
	 * 그대로 전달한다.
	 */
	public static String getFunctionName(String functionFullName){
		if(functionFullName == null || functionFullName.length() == 0){
			return  functionFullName;
		}
		int lastWordStartPoint = getLastWordStartPoint(functionFullName);
		return functionFullName.substring(lastWordStartPoint, functionFullName.length());
	}
	
	/**
	 * 뒷쪽의 마지막 문자열이 시작되는 위치를 반환한다.
	 * 마지막 문자가 영어가 아니라면 0 을 반환하고 
	 * 전체 문자열이 영어라면 0 을 반환한다.
	 */
	private static int getLastWordStartPoint(String functionFullName){
		int functionNameLength = functionFullName.length();
		int lastStringCode = functionFullName.codePointAt(functionNameLength - 1);
		int index = functionNameLength;
		
		// If the string does not end in an ASCII letter, it has no trailing word, so 0 is returned
		// and getFunctionName returns the whole string.
		if(isEnglishChar(lastStringCode) == false){
			return 0;
		}
		
		int stringCode;
		// Walks back from the end while characters are ASCII letters. For "ㅁㅁSUM" it stops at 2; a
		// string made only of letters reaches 0.
		for(index = functionNameLength; index > 0; index--){
			stringCode = functionFullName.codePointAt(index - 1);
			if(isEnglishChar(stringCode)){
				continue;
			}else{
				break;
			}
		}
		if(index == functionNameLength){
			index = 0;
		}
		return index;
	}
	
	private static boolean isEnglishChar(int stringCode){
		if((stringCode >= "a".codePointAt(0) && stringCode <= "z".codePointAt(0)) || 
				(stringCode >= "A".codePointAt(0) && stringCode <= "Z".codePointAt(0))){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 뒤쪽의 마지막 문자열을 제거하고 문자열을 리턴한다.
	 * 
	 * eg) 
	 * input : ㅁㅁSUM
	 * output : ㅁㅁ
	 * 
	 * input : SUM
	 * output : 
	 * 
	 * input : NULL
	 * output : NULL
	 * 
	 * input : 
	 * output : 
	 */
	public static String removeLastWord(String functionFullName){
		if(functionFullName == null || functionFullName.length() == 0){
			return functionFullName;
		}
		int lastWordStartPoint = getLastWordStartPoint(functionFullName);
		// Since an all-letter string yields 0, "SUM" becomes an empty string here, while
		// getFunctionName returns it unchanged.
		return functionFullName.substring(0, lastWordStartPoint);
	}
}
