/*
 * Checks a mobile number: eleven digits, starting with 1 and then 3-9; null returns false.
 */
package com.lorranix.ejia.utils;

/**
 * 正则校验
 */
public class RegularUtil {

	/**
	 * 是否是手机号
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}
}
