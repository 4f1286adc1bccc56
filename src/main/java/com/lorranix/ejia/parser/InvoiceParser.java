/*
 * Binds a JSON response to InvoiceModel with fastjson, returning null on any parse exception.
 */
package com.lorranix.ejia.parser;

import com.alibaba.fastjson.JSON;
import com.lorranix.ejia.bean.InvoiceModel;

public class InvoiceParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		InvoiceModel model = null;
		try {
			model = JSON.parseObject(response, InvoiceModel.class);
		} catch (Exception e) {
			
		}
		return model;
	}

}
