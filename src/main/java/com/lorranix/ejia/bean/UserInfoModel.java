/*
 * Carries one member's profile values as a serializable bean; each private field has a getter and
 * setter that pass the value through unchanged. Nearly all fields are strings, including the
 * points, coins and balance figures, so callers must parse them. Only status is a boolean, and it
 * defaults to false, while unset strings read as null.
 */
package com.lorranix.ejia.bean;

import java.io.Serializable;

public class UserInfoModel implements Serializable{

	/**
	 * Keeping this UID fixed lets streams written before a field was added still deserialize, with
	 * the new field left null.
	 */
	private static final long serialVersionUID = -3872419953049321409L;
	private String member_my_mechanic ;
	private String member_register_date ;
	private String member_little_buddy ;
	private String member_coupons ;
	private String member_zhang_gui ;
	/**
	 * The two point figures are independent strings, each set separately; this class neither
	 * derives one from the other nor checks them against each other.
	 */
	private String member_usable_points ; 
	private String member_total_points ; 
	private String member_rank ; 
	private String member_gold_coins ;
	private String member_qr_code ;
	private String member_id_num ;
	private String head_url ;
	private String phone;
	private String real_name ;
	private String id ;
	private String msg ;
	/**
	 * Defaults to false, so a bean whose status was never set looks the same as one explicitly set
	 * to false.
	 */
	private boolean status ;
	/**
	 * The balance is held as text; for example, "12.50" must be parsed, such as with BigDecimal,
	 * before any arithmetic.
	 */
	private String member_usable_money;//用户可用余额
	private String member_my_collect;//用户收藏的店铺
	
	/**
	 * This boolean reader uses a get- prefix rather than is-. JavaBeans introspection still
	 * accepts it as the reader for the status property. It differs from the isStatus name in the
	 * other beans, so code that switches between them must call the right name.
	 */
	public boolean getStatus() {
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
	public String getReal_name() {
		return real_name;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getHead_url() {
		return head_url;
	}
	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}
	public String getMember_id_num() {
		return member_id_num;
	}
	public void setMember_id_num(String member_id_num) {
		this.member_id_num = member_id_num;
	}
	public String getMember_qr_code() {
		return member_qr_code;
	}
	public void setMember_qr_code(String member_qr_code) {
		this.member_qr_code = member_qr_code;
	}
	public String getMember_gold_coins() {
		return member_gold_coins;
	}
	public void setMember_gold_coins(String member_gold_coins) {
		this.member_gold_coins = member_gold_coins;
	}
	public String getMember_rank() {
		return member_rank;
	}
	public void setMember_rank(String member_rank) {
		this.member_rank = member_rank;
	}
	public String getMember_total_points() {
		return member_total_points;
	}
	public void setMember_total_points(String member_total_points) {
		this.member_total_points = member_total_points;
	}
	public String getMember_usable_points() {
		return member_usable_points;
	}
	public void setMember_usable_points(String member_usable_points) {
		this.member_usable_points = member_usable_points;
	}
	public String getMember_zhang_gui() {
		return member_zhang_gui;
	}
	public void setMember_zhang_gui(String member_zhang_gui) {
		this.member_zhang_gui = member_zhang_gui;
	}
	public String getMember_coupons() {
		return member_coupons;
	}
	public void setMember_coupons(String member_coupons) {
		this.member_coupons = member_coupons;
	}
	public String getMember_little_buddy() {
		return member_little_buddy;
	}
	public void setMember_little_buddy(String member_little_buddy) {
		this.member_little_buddy = member_little_buddy;
	}
	public String getMember_register_date() {
		return member_register_date;
	}
	public void setMember_register_date(String member_register_date) {
		this.member_register_date = member_register_date;
	}
	public String getMember_my_mechanic() {
		return member_my_mechanic;
	}
	public void setMember_my_mechanic(String member_my_mechanic) {
		this.member_my_mechanic = member_my_mechanic;
	}
	public String getMember_my_collect() {
		return member_my_collect;
	}
	public void setMember_my_collect(String member_my_collect) {
		this.member_my_collect = member_my_collect;
	}
	public String getMember_usable_money() {
		return member_usable_money;
	}
	public void setMember_usable_money(String member_usable_money) {
		this.member_usable_money = member_usable_money;
	}
	
	
}
