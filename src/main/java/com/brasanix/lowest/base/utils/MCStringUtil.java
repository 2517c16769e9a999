/*
 * Null and zero-length strings count as empty, but a string of spaces does not.
 */
package com.brasanix.lowest.base.utils;

public class MCStringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
