/*
 * Friend-list reply in which status and msg give the outcome and list carries the
 * MyFriendChildModel entries. list stays null until setList is called, so callers must check it
 * before iterating.
 */
package com.lorranix.ejia.bean;

import java.util.List;

/**
 * 我的小伙伴列表
 */
public class MyFriendModel {
	private boolean status;
	private String msg;
	private List<MyFriendChildModel> list;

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

	public List<MyFriendChildModel> getList() {
		return list;
	}

	public void setList(List<MyFriendChildModel> list) {
		this.list = list;
	}
}
