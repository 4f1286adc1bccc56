/*
 * Holds either a booking date or a time slot, because the same type serves both. A date's
 * date_list holds its slots, which are TimeModel entries too, and each slot has its own enabled
 * flag.
 */
package com.lorranix.ejia.bean;

import java.util.List;

/**
 * 预约时间（日期及其时段）
 */
public class TimeModel {
	private String id;
	private String name;
	private boolean enabled;  //是否可选
	private List<TimeModel> date_list;  //当天的时段

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public List<TimeModel> getDate_list() {
		return date_list;
	}

	public void setDate_list(List<TimeModel> date_list) {
		this.date_list = date_list;
	}
}
