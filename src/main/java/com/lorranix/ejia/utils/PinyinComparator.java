/*
 * Orders cities by sort letter, mapping special letters to keys that sort first or last.
 */
package com.lorranix.ejia.utils;

import com.lorranix.ejia.bean.SortModel;

import java.util.Comparator;

/**
 * 按首字母排序城市，"@"在最前，"#"和没有字母的在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		return key(o1.getSortLetters()).compareTo(key(o2.getSortLetters()));
	}

	private static String key(String letter) {
		if (letter == null || letter.equals("") || letter.equals("#")) {
			return "\uffff";
		}
		if (letter.equals("@")) {
			return "";
		}
		return letter;
	}
}
