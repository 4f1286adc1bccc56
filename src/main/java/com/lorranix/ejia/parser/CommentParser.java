/*
 * Binds a JSON response to CommentListModel with fastjson. When parsing throws, the caller gets
 * null.
 */
package com.lorranix.ejia.parser;

import com.alibaba.fastjson.JSON;
import com.lorranix.ejia.bean.CommentListModel;

public class CommentParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		CommentListModel info = null;
		try {
			info = JSON.parseObject(response, CommentListModel.class);
		} catch (Exception e) {
		}
		return info;
	}

}
