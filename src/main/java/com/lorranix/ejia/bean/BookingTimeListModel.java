/*
 * Bundles booking data: plain String lists for dates, times, today's times and timeLong,
 * parallel-named lists of BookingTimeModel objects, one MechanicSortList and one
 * AddressManageInfo. All are plain references with getters and setters. Nothing here links the
 * String lists to the object lists or checks that their lengths match.
 */
package com.lorranix.ejia.bean;

import java.util.List;

public class BookingTimeListModel {
	/**
	 * Each list is null until its setter runs, and every getter returns the stored list itself
	 * rather than a copy.
	 */
	private List<String> date,timeLong,time,today_time;
	private List<BookingTimeModel> date_list,time_list,today_time_list;
	private MechanicSortList mechanicInfo;
	private AddressManageInfo addressmanageInfo;
	
	public List<BookingTimeModel> getTime_list() {
		return time_list;
	}

	public void setTime_list(List<BookingTimeModel> time_list) {
		this.time_list = time_list;
	}

	public List<BookingTimeModel> getToday_time_list() {
		return today_time_list;
	}

	public void setToday_time_list(List<BookingTimeModel> today_time_list) {
		this.today_time_list = today_time_list;
	}

	public List<BookingTimeModel> getDate_list() {
		return date_list;
	}

	public void setDate_list(List<BookingTimeModel> date_list) {
		this.date_list = date_list;
	}

	public List<String> getTime() {
		return time;
	}

	public void setTime(List<String> time) {
		this.time = time;
	}

	public List<String> getToday_time() {
		return today_time;
	}

	public void setToday_time(List<String> today_time) {
		this.today_time = today_time;
	}

	public List<String> getDate() {
		return date;
	}

	public void setDate(List<String> date) {
		this.date = date;
	}

	public List<String> getTimeLong() {
		return timeLong;
	}

	public void setTimeLong(List<String> timeLong) {
		this.timeLong = timeLong;
	}

	public MechanicSortList getMechanicInfo() {
		return mechanicInfo;
	}

	public void setMechanicInfo(MechanicSortList mechanicInfo) {
		this.mechanicInfo = mechanicInfo;
	}

	public AddressManageInfo getAddressmanageInfo() {
		return addressmanageInfo;
	}

	public void setAddressmanageInfo(AddressManageInfo addressmanageInfo) {
		this.addressmanageInfo = addressmanageInfo;
	}
	
}
