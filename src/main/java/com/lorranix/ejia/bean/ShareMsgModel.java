/*
 * Share outcome holding a success flag, the coins earned by this share, a message and the coin
 * total. coins is an int but total_coins is a string, so adding one to the other needs parsing.
 */
package com.lorranix.ejia.bean;

/**
 * 分享结果
 */
public class ShareMsgModel {
	private boolean success;
	private int coins;  //本次获得金币
	private String msg;
	private String total_coins;  //金币总数

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTotal_coins() {
		return total_coins;
	}

	public void setTotal_coins(String total_coins) {
		this.total_coins = total_coins;
	}
}
