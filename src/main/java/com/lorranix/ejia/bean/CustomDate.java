/*
 * A plain calendar date with public, mutable fields and no range checks.
 */
package com.lorranix.ejia.bean;

/**
 * 日历中的日期（月份从1开始）
 */
public class CustomDate {
	public int year;
	public int month;
	public int day;

	public CustomDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}
}
