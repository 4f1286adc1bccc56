/*
 * Holds the head image upload reply: a status flag, a message, and the new image path.
 */
package com.lorranix.ejia.bean;

/**
 * 上传头像结果
 */
public class HeadImageModel {
	private boolean status;
	private String msg;
	private String head_url;  //头像地址

	/**
	 * This boolean uses a get-prefixed accessor, unlike the is-prefixed ones in the other models.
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

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}
}
