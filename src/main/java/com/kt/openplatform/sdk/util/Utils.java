/*
 * Computes MD5 digests of a string, either as the raw digest bytes wrapped in a String or as
 * lowercase hex text. Both methods hash the same bytes in the same way and differ only in how the
 * digest is turned into text. Both return null for null input or when MD5 is unavailable, after
 * printing the stack trace.
 */
package com.kt.openplatform.sdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

	/**
	 * MD 생성 함수
	 */
	public static String getMD5String(String enc) {
		String retVal = null;
		
		if (enc != null) {
			MessageDigest algorithm;
			try {
				algorithm = MessageDigest.getInstance("MD5");
				algorithm.reset();
				// getBytes uses the platform default charset, so the digest of non-ASCII text
				// depends on that charset.
				algorithm.update(enc.getBytes());
				byte msgDigit[] = algorithm.digest();
				retVal = new String(msgDigit, 0, msgDigit.length);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}

		return retVal;
	}
	
	public static String getMD5HexString(String enc) {
		String retVal = null;
		
		if (enc != null) {
			MessageDigest algorithm;
			try {
				algorithm = MessageDigest.getInstance("MD5");
				algorithm.reset();
				algorithm.update(enc.getBytes());
				StringBuffer hexSb = new StringBuffer();
				byte msgDigit[] = algorithm.digest();

				for (int i = 0; i < msgDigit.length; i++) {
					// Masking with 0xFF turns the signed byte into 0..255 so %02x always gives two
					// digits: byte -1 becomes "ff", and the 16 digest bytes give 32 characters.
					hexSb.append(String.format("%02x", 0xFF & msgDigit[i]));
				}
				return hexSb.toString();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}

		return retVal;
	}
}
