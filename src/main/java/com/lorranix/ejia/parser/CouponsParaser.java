package com.lorranix.ejia.parser;

import com.alibaba.fastjson.JSON;
import com.lorranix.ejia.bean.CouponsInfoModel;

public class CouponsParaser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		// Parse errors are printed, and null is returned.
		CouponsInfoModel list = null;
		try {
			list = JSON.parseObject(response, CouponsInfoModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
