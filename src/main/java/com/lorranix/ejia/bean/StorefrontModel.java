/*
 * Holds one store entry: id, serial, name, person in charge, phone, image and map coordinates. The
 * coordinates are primitives, so a store whose position was never set reads as 0.0, 0.0 rather
 * than null. Callers cannot tell that case apart from a real position.
 */
package com.lorranix.ejia.bean;

/**
 * 店面信息
 */
public class StorefrontModel {
	private String id;
	private String store_sn;
	private String store_name;  //店名
	private String store_principal_name;  //负责人
	private String store_phone;  //电话
	private String store_image;  //图片
	/**
	 * Defaults to 0.0 when never set, which is itself a valid point on a map.
	 */
	private double map_lat;
	private double map_lng;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStore_sn() {
		return store_sn;
	}

	public void setStore_sn(String store_sn) {
		this.store_sn = store_sn;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getStore_principal_name() {
		return store_principal_name;
	}

	public void setStore_principal_name(String store_principal_name) {
		this.store_principal_name = store_principal_name;
	}

	public String getStore_phone() {
		return store_phone;
	}

	public void setStore_phone(String store_phone) {
		this.store_phone = store_phone;
	}

	public String getStore_image() {
		return store_image;
	}

	public void setStore_image(String store_image) {
		this.store_image = store_image;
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
}
