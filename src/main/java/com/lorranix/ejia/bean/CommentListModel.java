/*
 * Wraps a list of comments as returned by the server.
 */
package com.lorranix.ejia.bean;

import java.util.List;

/**
 * 评价列表
 */
public class CommentListModel {
	private List<CommentModel> list;

	public List<CommentModel> getList() {
		return list;
	}

	public void setList(List<CommentModel> list) {
		this.list = list;
	}
}
