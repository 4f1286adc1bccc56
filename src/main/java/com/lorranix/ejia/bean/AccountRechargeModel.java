/*
 * Describes one recharge package: an id, two prices, a name, an introduction and an image path.
 * All are kept as Strings with plain accessors, and nothing here parses or validates them.
 */
package com.lorranix.ejia.bean;

public class AccountRechargeModel {
	private String charge_id;
	/**
	 * Both prices stay text, so code that compares or adds them must parse them first. A null or
	 * non-numeric value reaches that code unchanged.
	 */
	private String charge_reality_price;
	private String charge_price;
	private String charge_name;
	private String charge_introduce;
	private String charge_default_img_url;
	
	public String getCharge_id() {
		return charge_id;
	}
	public void setCharge_id(String charge_id) {
		this.charge_id = charge_id;
	}
	public String getCharge_reality_price() {
		return charge_reality_price;
	}
	public void setCharge_reality_price(String charge_reality_price) {
		this.charge_reality_price = charge_reality_price;
	}
	public String getCharge_price() {
		return charge_price;
	}
	public void setCharge_price(String charge_price) {
		this.charge_price = charge_price;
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
	public String getCharge_default_img_url() {
		return charge_default_img_url;
	}
	public void setCharge_default_img_url(String charge_default_img_url) {
		this.charge_default_img_url = charge_default_img_url;
	}
}
