/*
 * Serializable record of one saved address, holding recipient, area, street address, phones,
 * postcode and whether it is the default. All fields are strings exactly as the server sends them.
 * The default flag, for instance, is the text "1" or "0" and not a boolean.
 */
package com.lorranix.ejia.bean;

import java.io.Serializable;

/**
 * 常用地址信息
 */
public class AddressManageInfo implements Serializable {
	/**
	 * Keeping this constant fixed lets stored or passed instances still deserialize after the
	 * class changes compatibly.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String recipients_name;  //收件人
	private String area_name;  //所在区域
	private String address_name;  //详细地址
	private String mobile;  //手机
	private String telphone;  //电话
	private String postcode;  //邮编
	/**
	 * Code that checks for the default address must compare this string with "1".
	 */
	private String default_add;  //默认地址 1是 0否

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRecipients_name() {
		return recipients_name;
	}

	public void setRecipients_name(String recipients_name) {
		this.recipients_name = recipients_name;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getAddress_name() {
		return address_name;
	}

	public void setAddress_name(String address_name) {
		this.address_name = address_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getDefault_add() {
		return default_add;
	}

	public void setDefault_add(String default_add) {
		this.default_add = default_add;
	}
}
