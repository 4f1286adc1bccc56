/*
 * Binds a JSON response to MsgTModel with fastjson.
 */
package com.lorranix.ejia.parser;

import com.alibaba.fastjson.JSON;
import com.lorranix.ejia.bean.MsgTModel;

public class MsgTParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		// When parseObject throws, this empty model is kept, so callers get an empty MsgTModel
		// instead of null.
		MsgTModel model = new MsgTModel();
		try {
			model = JSON.parseObject(response, MsgTModel.class);
		} catch (Exception e) {
		}
		return model;
	}

}
