/*
 * Server reply with a flag and a message, shaped like MsgModel except that the flag is named
 * success and is read through isSuccess.
 */
package com.lorranix.ejia.bean;

/**
 * 返回消息
 */
public class MsgTModel {
	private boolean success;
	private String msg;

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
}
