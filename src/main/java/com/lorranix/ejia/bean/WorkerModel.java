/*
 * Holds one record's summary as a serializable bean, with map coordinates as doubles and three
 * boolean flags beside string fields. Each private field has a plain getter and setter that apply
 * no checks or conversion.
 */
package com.lorranix.ejia.bean;

import java.io.Serializable;

public class WorkerModel implements Serializable{

	/**
	 * A fixed UID keeps serialized instances readable after compatible field additions.
	 */
	private static final long serialVersionUID = -1810133692658556798L;
	private String id ;
	private String mechanic_sn ;
	private String mechanic_name ;
	private String mechanic_phone ;
	private String mechanic_head_image ;
	private String mechanic_form_count ;
	private String mechanic_rank ;
	/**
	 * A boolean here, matching ServiceInfoModel but not WorkerInfoModel, where the same-named
	 * field is a String.
	 */
	private boolean mechanic_gold ;
	/**
	 * Coordinates default to 0.0 when never set, which is indistinguishable from a real zero
	 * latitude or longitude. No range check is applied here, so any double, including NaN, is
	 * stored as given.
	 */
	private double map_lat ;
	private double map_lng ;
	private String average_price ;
    /**
     * Both flags default to false and use get-prefixed readers, which JavaBeans accepts for
     * booleans, unlike isMechanic_gold above them.
     */
    private boolean mechanic_buy_status;//是否是保单机工
    private boolean mechanic_collect_status;//是否已收藏
    
    
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMechanic_sn() {
		return mechanic_sn;
	}
	public void setMechanic_sn(String mechanic_sn) {
		this.mechanic_sn = mechanic_sn;
	}
	public String getMechanic_name() {
		return mechanic_name;
	}
	public void setMechanic_name(String mechanic_name) {
		this.mechanic_name = mechanic_name;
	}
	public String getMechanic_phone() {
		return mechanic_phone;
	}
	public void setMechanic_phone(String mechanic_phone) {
		this.mechanic_phone = mechanic_phone;
	}
	public String getMechanic_head_image() {
		return mechanic_head_image;
	}
	public void setMechanic_head_image(String mechanic_head_image) {
		this.mechanic_head_image = mechanic_head_image;
	}
	public String getMechanic_form_count() {
		return mechanic_form_count;
	}
	public void setMechanic_form_count(String mechanic_form_count) {
		this.mechanic_form_count = mechanic_form_count;
	}
	public String getMechanic_rank() {
		return mechanic_rank;
	}
	public void setMechanic_rank(String mechanic_rank) {
		this.mechanic_rank = mechanic_rank;
	}
	public boolean isMechanic_gold() {
		return mechanic_gold;
	}
	public void setMechanic_gold(boolean mechanic_gold) {
		this.mechanic_gold = mechanic_gold;
	}
	
	public double getMap_lat() {
		return map_lat;
	}
	public void setMap_lat(double map_lat) {
		this.map_lat = map_lat;
	}
	public double getMap_lng() {
		return map_lng;
	}
	public void setMap_lng(double map_lng) {
		this.map_lng = map_lng;
	}
	public String getAverage_price() {
		return average_price;
	}
	public void setAverage_price(String average_price) {
		this.average_price = average_price;
	}
	/**
	 * Returns false when never set, so an unset flag reads the same as an explicit false.
	 */
	public boolean getMechanic_buy_status() {
		return mechanic_buy_status;
	}
	public void setMechanic_buy_status(boolean mechanic_buy_status) {
		this.mechanic_buy_status = mechanic_buy_status;
	}
	public boolean getMechanic_collect_status() {
		return mechanic_collect_status;
	}
	public void setMechanic_collect_status(boolean mechanic_collect_status) {
		this.mechanic_collect_status = mechanic_collect_status;
	}
	
}
