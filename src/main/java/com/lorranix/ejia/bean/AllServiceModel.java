/*
 * Describes a service category with the same four String fields as AllServiceChildModel plus a
 * list of child categories, forming a two-level tree. The two classes share no base type, so code
 * that handles both must read the fields from each class separately.
 */
package com.lorranix.ejia.bean;

import java.util.List;

public class AllServiceModel{
	
	private String maintenance_category_id;
	private String maintenance_category_name;
	private String maintenance_category_picpath;
	private String maintenance_category_parent_id;
	/**
	 * Null until setList is called. The getter returns the stored list itself, so a caller that
	 * edits it changes this model.
	 */
	private List<AllServiceChildModel> list;
	public String getMaintenance_category_id() {
		return maintenance_category_id;
	}
	public void setMaintenance_category_id(String maintenance_category_id) {
		this.maintenance_category_id = maintenance_category_id;
	}
	public String getMaintenance_category_name() {
		return maintenance_category_name;
	}
	public void setMaintenance_category_name(String maintenance_category_name) {
		this.maintenance_category_name = maintenance_category_name;
	}
	public String getMaintenance_category_picpath() {
		return maintenance_category_picpath;
	}
	public void setMaintenance_category_picpath(String maintenance_category_picpath) {
		this.maintenance_category_picpath = maintenance_category_picpath;
	}
	public String getMaintenance_category_parent_id() {
		return maintenance_category_parent_id;
	}
	public void setMaintenance_category_parent_id(
			String maintenance_category_parent_id) {
		this.maintenance_category_parent_id = maintenance_category_parent_id;
	}
	public List<AllServiceChildModel> getList() {
		return list;
	}
	public void setList(List<AllServiceChildModel> list) {
		this.list = list;
	}
	
}
