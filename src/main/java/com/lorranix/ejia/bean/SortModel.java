/*
 * Holds a city with its id, name, parent area id and index letter. PinyinComparator orders these
 * by sortLetters, putting "@" first and putting "#", empty or null letters last.
 */
package com.lorranix.ejia.bean;

/**
 * 城市信息
 */
public class SortModel {
	private String id;
	private String name;  //城市名称
	private String parentId;  //上级区域
	private String sortLetters;  //首字母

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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
