package com.lorranix.ejia.bean;

import java.util.List;

/**
 * 常用地址列表
 */
public class AddressManageModel {
	/**
	 * The address count arrives as text and is independent of the list size.
	 */
	private String count;  //地址数量
	private List<AddressManageInfo> list;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<AddressManageInfo> getList() {
		return list;
	}

	public void setList(List<AddressManageInfo> list) {
		this.list = list;
	}
}
