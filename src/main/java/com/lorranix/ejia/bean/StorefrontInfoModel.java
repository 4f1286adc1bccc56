/*
 * Store detail reply: status and msg report the outcome, and the other fields describe the store,
 * its mechanic and its pictures. image_list holds ImageModel entries, each with an id, a name and
 * an address. Apart from the flag and the list, every field is a plain string, so phone numbers
 * and serials keep exactly the text that was set. All fields start as null or false until their
 * setters run.
 */
package com.lorranix.ejia.bean;

import java.util.List;

/**
 * 店面详情
 */
public class StorefrontInfoModel {
	private boolean status;
	private String msg;
	private String id;
	private String mechanic_sn;
	private String mechanic_name;
	private String mechanic_phone;
	private String store_image;
	private String store_principal_name;  //负责人
	private String resume;  //简介
	private String store_address;  //地址
	/**
	 * Null until setImage_list runs, and nothing here creates an empty list, so callers iterating
	 * it must check for null first.
	 */
	private List<ImageModel> image_list;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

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

	public String getStore_image() {
		return store_image;
	}

	public void setStore_image(String store_image) {
		this.store_image = store_image;
	}

	public String getStore_principal_name() {
		return store_principal_name;
	}

	public void setStore_principal_name(String store_principal_name) {
		this.store_principal_name = store_principal_name;
	}

	public String getResume() {
		return resume;
	}

	public void setResume(String resume) {
		this.resume = resume;
	}

	public String getStore_address() {
		return store_address;
	}

	public void setStore_address(String store_address) {
		this.store_address = store_address;
	}

	public List<ImageModel> getImage_list() {
		return image_list;
	}

	public void setImage_list(List<ImageModel> image_list) {
		this.image_list = image_list;
	}
}
