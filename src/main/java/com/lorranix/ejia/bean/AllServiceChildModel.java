/*
 * Holds one service category: an id, a display name, a picture path and the id of its parent
 * category, all as Strings with plain accessors.
 */
package com.lorranix.ejia.bean;

public class AllServiceChildModel{
	
	private String maintenance_category_id;
	private String maintenance_category_name;
	private String maintenance_category_picpath;
	/**
	 * Links to the parent only by id. This class keeps no reference to the parent object and does
	 * not check that the id exists.
	 */
	private String maintenance_category_parent_id;
	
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
}
