/*
 * One area record, with its id, name, parent area id and index letter, all kept as strings.
 */
package com.lorranix.ejia.bean;

/**
 * 区域信息
 */
public class AreaModel {
	private String id;
	private String areaName;  //区域名称
	private String parentId;  //上级区域
	/**
	 * Index letters are strings, so a missing letter is null and not a character value.
	 */
	private String letter_index;  //首字母

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getLetter_index() {
		return letter_index;
	}

	public void setLetter_index(String letter_index) {
		this.letter_index = letter_index;
	}
}
