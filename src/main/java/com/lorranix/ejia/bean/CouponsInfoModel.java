/*
 * Wraps a list of coupons as returned by the server.
 */
package com.lorranix.ejia.bean;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponsInfoModel {
	private List<CouponsModel> list;

	public List<CouponsModel> getList() {
		return list;
	}

	public void setList(List<CouponsModel> list) {
		this.list = list;
	}
}
