/*
 * Generic server reply with a flag and a message. PayCallback reads getStatus to choose between
 * refreshing and showing msg.
 */
package com.lorranix.ejia.bean;

/**
 * 返回消息
 */
public class MsgModel {
	private boolean status;
	private String msg;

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
}
