/*
 * Binds a JSON response to CouponsInfoModel with fastjson. If parsing throws, it prints the stack
 * trace and returns null.
 */
package com.lorranix.ejia.parser;

import com.alibaba.fastjson.JSON;
import com.lorranix.ejia.bean.CouponsInfoModel;

public class CouponsParaser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		CouponsInfoModel model = null;
		try {
			model = JSON.parseObject(response, CouponsInfoModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

}
