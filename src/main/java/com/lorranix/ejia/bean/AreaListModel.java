/*
 * Holds the area records together with a separate list of area names.
 */
package com.lorranix.ejia.bean;

import java.util.List;

/**
 * 区域列表
 */
public class AreaListModel {
	/**
	 * areaList and list are separate fields, so nothing here keeps them the same length or order.
	 */
	private List<AreaModel> areaList;
	private List<String> list;  //区域名称

	public List<AreaModel> getAreaList() {
		return areaList;
	}

	public void setAreaList(List<AreaModel> areaList) {
		this.areaList = areaList;
	}

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}
}
