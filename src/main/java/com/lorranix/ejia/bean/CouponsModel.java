/*
 * Describes one maintenance coupon: an id, the owning user id, a condition price and a coupon
 * price, start and end times, and a flag with a message for when it cannot be used. It implements
 * Serializable, so instances can be written with Java serialization, for example into an Android
 * Bundle or Intent extra.
 */
package com.lorranix.ejia.bean;

import java.io.Serializable;

public class CouponsModel implements Serializable{
	/**
	 * A fixed value stops the JVM from computing one from the class's shape, so adding a field
	 * does not by itself make coupons serialized earlier unreadable.
	 */
	private static final long serialVersionUID = -8299545832234291857L;
	
	private String id;
	private String maintenancecoupon_user_id;
	/**
	 * Both prices stay Strings and must be parsed before any comparison. Nothing here checks how
	 * the condition price relates to the coupon price.
	 */
	private String maintenancecoupon_condition_price;
	private String maintenancecoupon_coupon_price;
	/**
	 * The start and end times are unparsed text; this class does not decide whether the coupon is
	 * currently valid.
	 */
	private String maintenancecoupon_start_time;
	private String maintenancecoupon_over_time;
	/**
	 * Defaults to false. The flag and its message are set independently, so nothing here keeps
	 * them in step.
	 */
	private boolean maintenancecoupon_cannot;
	private String maintenancecoupon_cannot_message;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMaintenancecoupon_user_id() {
		return maintenancecoupon_user_id;
	}
	public void setMaintenancecoupon_user_id(String maintenancecoupon_user_id) {
		this.maintenancecoupon_user_id = maintenancecoupon_user_id;
	}
	public String getMaintenancecoupon_condition_price() {
		return maintenancecoupon_condition_price;
	}
	public void setMaintenancecoupon_condition_price(String maintenancecoupon_condition_price) {
		this.maintenancecoupon_condition_price = maintenancecoupon_condition_price;
	}
	public String getMaintenancecoupon_coupon_price() {
		return maintenancecoupon_coupon_price;
	}
	public void setMaintenancecoupon_coupon_price(String maintenancecoupon_coupon_price) {
		this.maintenancecoupon_coupon_price = maintenancecoupon_coupon_price;
	}
	public String getMaintenancecoupon_start_time() {
		return maintenancecoupon_start_time;
	}
	public void setMaintenancecoupon_start_time(String maintenancecoupon_start_time) {
		this.maintenancecoupon_start_time = maintenancecoupon_start_time;
	}
	public String getMaintenancecoupon_over_time() {
		return maintenancecoupon_over_time;
	}
	public void setMaintenancecoupon_over_time(String maintenancecoupon_over_time) {
		this.maintenancecoupon_over_time = maintenancecoupon_over_time;
	}
	/**
	 * Uses the get prefix for this boolean rather than is, so callers look it up as
	 * getMaintenancecoupon_cannot.
	 */
	public boolean getMaintenancecoupon_cannot() {
		return maintenancecoupon_cannot;
	}
	public void setMaintenancecoupon_cannot(boolean maintenancecoupon_cannot) {
		this.maintenancecoupon_cannot = maintenancecoupon_cannot;
	}
	public String getMaintenancecoupon_cannot_message() {
		return maintenancecoupon_cannot_message;
	}
	public void setMaintenancecoupon_cannot_message(String maintenancecoupon_cannot_message) {
		this.maintenancecoupon_cannot_message = maintenancecoupon_cannot_message;
	}
}
