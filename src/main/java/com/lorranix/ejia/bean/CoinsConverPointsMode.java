/*
 * Holds the reply to a coins-to-points exchange: a status flag, a message, and the resulting coin
 * and points totals. The totals are kept as strings, so any arithmetic needs parsing first.
 */
package com.lorranix.ejia.bean;

/**
 * 金币兑换积分结果
 */
public class CoinsConverPointsMode {
	private String msg;
	/**
	 * Callers should read the totals only when status is true.
	 */
	private boolean status;
	private String total_coins;  //剩余金币
	private String total_points;  //总积分
	private String usable_points;  //可用积分

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getTotal_coins() {
		return total_coins;
	}

	public void setTotal_coins(String total_coins) {
		this.total_coins = total_coins;
	}

	public String getTotal_points() {
		return total_points;
	}

	public void setTotal_points(String total_points) {
		this.total_points = total_points;
	}

	public String getUsable_points() {
		return usable_points;
	}

	public void setUsable_points(String usable_points) {
		this.usable_points = usable_points;
	}
}
