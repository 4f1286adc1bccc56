/*
 * Result of a mechanic recruitment request, carrying only a status flag and a message with no
 * further data.
 */
package com.lorranix.ejia.bean;

/**
 * 招聘技工结果
 */
public class RecruitmentWorkerModel {
	private boolean status;
	private String msg;

	public boolean isStatus() {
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
