/*
 * Holds a mechanic category list as two separate lists, one of full category entries and one of
 * names. Nothing here keeps the two lists the same length or in step.
 */
package com.lorranix.ejia.bean;

import java.util.List;

/**
 * 技工分类列表
 */
public class MechanicSortList {
	private List<MechanicSortInfo> list;
	private List<String> name;  //分类名称

	public List<MechanicSortInfo> getList() {
		return list;
	}

	public void setList(List<MechanicSortInfo> list) {
		this.list = list;
	}

	public List<String> getName() {
		return name;
	}

	public void setName(List<String> name) {
		this.name = name;
	}
}
