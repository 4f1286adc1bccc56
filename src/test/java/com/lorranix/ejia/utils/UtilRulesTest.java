/*
 * Pins three utility rules with fixed cases. MakeMd5.MD5 is checked against known hashes,
 * including the empty string and a non-ASCII input that fixes the encoding hashed.
 * RegularUtil.isMobileNO is checked on a set of accepted and rejected numbers. PinyinComparator is
 * checked for its order of letters and special sort keys.
 */
package com.lorranix.ejia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorranix.ejia.bean.SortModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules of the password hash, the phone check and the city order.
 */
public class UtilRulesTest {

	@Test
	public void md5IsLowerCaseHexOfTheUtf8Bytes() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", MakeMd5.MD5("123456"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MakeMd5.MD5(""));
		assertEquals("a8105204604a0b11e916f3879aae3b0b", MakeMd5.MD5("密码"));
	}

	@Test
	public void aMobileNumberIsElevenDigitsFrom13To19() {
		// The cases cover the rules: the 13 and 19 prefixes pass, a 12 prefix fails, and 10 or 12
		// digits fail. A letter in place of a digit fails, and null gives false rather than an
		// exception.
		assertTrue(RegularUtil.isMobileNO("13800138000"));
		assertTrue(RegularUtil.isMobileNO("19912345678"));
		assertFalse(RegularUtil.isMobileNO("12800138000"));
		assertFalse(RegularUtil.isMobileNO("1380013800"));
		assertFalse(RegularUtil.isMobileNO("138001380001"));
		assertFalse(RegularUtil.isMobileNO("1380013800a"));
		assertFalse(RegularUtil.isMobileNO(null));
	}

	@Test
	public void citiesSortByLetterWithAtFirstAndHashOrNoneLast() {
		List<SortModel> list = new ArrayList<>();
		for (String letter : Arrays.asList("S", "#", "B", "", "@", "H")) {
			SortModel m = new SortModel();
			m.setSortLetters(letter);
			list.add(m);
		}
		Collections.sort(list, new PinyinComparator());
		StringBuilder order = new StringBuilder();
		for (SortModel m : list) {
			order.append(m.getSortLetters().isEmpty() ? "_" : m.getSortLetters());
		}
		// "@" must come first and plain letters in alphabetical order after it. "#" and the empty
		// key (shown as "_") must both come last, in either order.
		assertTrue(order.toString(), order.toString().startsWith("@BHS"));
		assertTrue(order.toString().endsWith("#_") || order.toString().endsWith("_#"));
	}
}
