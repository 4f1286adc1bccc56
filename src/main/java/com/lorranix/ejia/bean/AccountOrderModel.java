/*
 * Carries a charge-order result: a success flag and message, the order's id, serial number and
 * price, and a package's name, introduction and default image id, URL and name. Every field is
 * private with a plain getter and setter and no checks, so each value is whatever was last set.
 */
package com.lorranix.ejia.bean;

public class AccountOrderModel {
	/**
	 * Defaults to false, so an instance that was never filled reads as unsuccessful.
	 */
	private boolean success;
	private String msg;
	/***********订单信息************/
	private String charge_order_id,charge_order_sn;
	/**
	 * The only numeric field. It defaults to 0.0 and is a double, while the prices in
	 * AccountRechargeModel are Strings.
	 */
	private double charge_order_price;
	/***********优惠套餐信息************/
	private String charge_name;
	private String charge_introduce;
	/**
	 * The image id, URL and name are stored separately; nothing here keeps them consistent with
	 * one another.
	 */
	private String charge_default_img_id;
	private String charge_default_img_url;
	private String charge_default_img_name;
	
	public String getCharge_order_sn() {
		return charge_order_sn;
	}
	public void setCharge_order_sn(String charge_order_sn) {
		this.charge_order_sn = charge_order_sn;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getCharge_order_id() {
		return charge_order_id;
	}
	public void setCharge_order_id(String charge_order_id) {
		this.charge_order_id = charge_order_id;
	}
	public double getCharge_order_price() {
		return charge_order_price;
	}
	public void setCharge_order_price(double charge_order_price) {
		this.charge_order_price = charge_order_price;
	}
	public String getCharge_name() {
		return charge_name;
	}
	public void setCharge_name(String charge_name) {
		this.charge_name = charge_name;
	}
	public String getCharge_introduce() {
		return charge_introduce;
	}
	public void setCharge_introduce(String charge_introduce) {
		this.charge_introduce = charge_introduce;
	}
	public String getCharge_default_img_id() {
		return charge_default_img_id;
	}
	public void setCharge_default_img_id(String charge_default_img_id) {
		this.charge_default_img_id = charge_default_img_id;
	}
	public String getCharge_default_img_url() {
		return charge_default_img_url;
	}
	public void setCharge_default_img_url(String charge_default_img_url) {
		this.charge_default_img_url = charge_default_img_url;
	}
	public String getCharge_default_img_name() {
		return charge_default_img_name;
	}
	public void setCharge_default_img_name(String charge_default_img_name) {
		this.charge_default_img_name = charge_default_img_name;
	}
}
