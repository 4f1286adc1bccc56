/*
 * Binds a JSON response to an AccountUsableModel with fastjson. If parsing throws, the method
 * returns null.
 */
package com.lorranix.ejia.parser;

import com.alibaba.fastjson.JSON;
import com.lorranix.ejia.bean.AccountUsableModel;

public class AccountUseableParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		AccountUsableModel model = null;
		try {
			model = JSON.parseObject(response, AccountUsableModel.class);
		} catch (Exception e) {
			
		}
		return model;
	}

}
