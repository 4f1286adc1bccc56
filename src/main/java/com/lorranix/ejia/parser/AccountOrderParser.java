/*
 * Converts a JSON response into an AccountOrderModel through fastjson field mapping. Any exception
 * during parsing yields null.
 */
package com.lorranix.ejia.parser;

import com.alibaba.fastjson.JSON;
import com.lorranix.ejia.bean.AccountOrderModel;

public class AccountOrderParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		AccountOrderModel model = null;
		try {
			model = JSON.parseObject(response, AccountOrderModel.class);
		} catch (Exception e) {
			
		}
		return model;
	}
	
}
