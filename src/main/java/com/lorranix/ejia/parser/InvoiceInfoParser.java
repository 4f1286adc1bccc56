/*
 * Binds a JSON response to InvoiceInfoModel with fastjson, returning null on any parse exception.
 */
package com.lorranix.ejia.parser;

import com.alibaba.fastjson.JSON;
import com.lorranix.ejia.bean.InvoiceInfoModel;

public class InvoiceInfoParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		InvoiceInfoModel model = null;
		try {
			model = JSON.parseObject(response, InvoiceInfoModel.class);
		} catch (Exception e) {
			
		}
		return model;
	}

}
