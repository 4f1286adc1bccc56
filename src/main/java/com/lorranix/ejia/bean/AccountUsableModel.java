/*
 * Holds a server reply for the usable account balance: a success flag, a message, and the balance
 * as a double.
 */
package com.lorranix.ejia.bean;

/**
 * 账户可用余额
 */
public class AccountUsableModel {
	private boolean success;
	private String msg;
	private double usable_money;  //可用余额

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

	public double getUsable_money() {
		return usable_money;
	}

	public void setUsable_money(double usable_money) {
		this.usable_money = usable_money;
	}
}
