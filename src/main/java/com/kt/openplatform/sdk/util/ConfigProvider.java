/*
 * Reads a string by key from the openplatform-sdk resource bundle; a missing key throws
 * MissingResourceException.
 */
package com.kt.openplatform.sdk.util;

import java.util.ResourceBundle;

public class ConfigProvider {

	public static String get(String key){
		ResourceBundle resource = ResourceBundle.getBundle("openplatform-sdk");
		return resource.getString(key);
	}
}
